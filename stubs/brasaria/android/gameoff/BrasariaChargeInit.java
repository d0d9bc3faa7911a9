// Stand-in for the SMS charge client's init step: it reports success (code 0) through
// InitMessageRelay to mInitHandler, on the main thread.
package brasaria.android.gameoff;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BrasariaChargeInit {

	Handler mInitHandler;

	BrasariaChargeInit(final OnInitListener listener) {
		mInitHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					listener.onSuccess(0, "init ok");
				} else {
					listener.onFailed(msg.what, "init failed");
				}
			}
		};
		new Handler(Looper.getMainLooper(), new InitMessageRelay(this, (byte) 0)).sendEmptyMessage(0);
	}
}
