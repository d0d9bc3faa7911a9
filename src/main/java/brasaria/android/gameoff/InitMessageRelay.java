/*
 * Handler callback that re-sends each message's what code, as an empty message, to
 * init.mInitHandler when that handler is set; returning true marks every message as handled.
 */
package brasaria.android.gameoff;

import android.os.Handler;
import android.os.Message;

final class InitMessageRelay implements Handler.Callback {

	final BrasariaChargeInit init;

	private InitMessageRelay(final BrasariaChargeInit init) {
		super();
		this.init = init;
	}

	InitMessageRelay(final BrasariaChargeInit init, final byte unused) {
		this(init);
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		if (init.mInitHandler != null) {
			init.mInitHandler.sendEmptyMessage(msg.what);
		}
		return true;
	}
}
