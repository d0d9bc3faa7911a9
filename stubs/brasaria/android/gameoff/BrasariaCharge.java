// Stand-in for the SMS charge client, which can't be had here: init succeeds, and every charge
// is answered unpaid (onFailed) on the main thread. Only a test may call answerPaid(true).
package brasaria.android.gameoff;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BrasariaCharge {

	private static boolean paid;

	/** For tests only: makes later charges answer paid (onSuccess). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void init(Activity activity, int points, OnInitListener listener) {
		new BrasariaChargeInit(listener);
	}

	public void smspay(Activity activity, final int point, final OnChargeListener listener) {
		new BrasariaDataStatistics(point);
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer) {
					listener.onSuccess(0, "point " + point + " paid");
				} else {
					listener.onFailed(1, "point " + point + " unpaid");
				}
			}
		});
	}
}
