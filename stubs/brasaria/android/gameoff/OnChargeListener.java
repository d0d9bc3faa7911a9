// Stand-in for the SMS charge client's charge callback (the real client can't be had here).
package brasaria.android.gameoff;

public interface OnChargeListener {
	void onSuccess(int code, String message);

	void onFailed(int code, String message);
}
