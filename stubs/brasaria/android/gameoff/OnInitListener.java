// Stand-in for the SMS charge client's init callback (the real client can't be had here).
package brasaria.android.gameoff;

public interface OnInitListener {
	void onSuccess(int code, String message);

	void onFailed(int code, String message);
}
