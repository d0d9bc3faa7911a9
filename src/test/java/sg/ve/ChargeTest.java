/*
 * Each buy sends a charge message and confirms the offer. It then checks that the waiting dialog
 * closes and billingIndex returns to -1 once the main looper runs. BrasariaCharge answers unpaid
 * unless answerPaid(true) is called.
 */
package sg.ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.gameoff.BrasariaCharge;
import sg.gm.GameView;

/** Every charge: its dialog, the wait, and what an unpaid or a paid answer does. */
public class ChargeTest extends GameTest {

	void buy(int message) {
		send(message);
		AlertDialog offer = dialog("元");
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		idle();
		assertFalse(waiting.isShowing());
		assertEquals(-1, ShotActivity.billingIndex);
	}

	@Test
	public void unpaidChargeUnlocksNothing() {
		send(107);
		screen(ChooseView.class);
		buy(1012);
		assertEquals("支付失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
		// -1 is untouched: nothing is unlocked.
		assertEquals(-1, pref("savebuy1"));
		buy(999);
		assertEquals(-1, pref("savestartgame"));
	}

	@Test
	public void paidChargeGivesEachItem() {
		BrasariaCharge.answerPaid(true);
		send(107);
		screen(ChooseView.class);
		buy(1001);
		assertEquals(1, pref("savewxzd"));
		buy(1011);
		assertEquals(10, pref("savebomb"));
		int gun = 1;
		// Messages 1012 to 1015 buy guns 1 to 4, and each purchase grants 10.
		for (int message = 1012; message <= 1015; message++, gun++) {
			buy(message);
			assertEquals(10, pref("savebuy" + gun));
			// Each gun also shows a notice dialog.
			dialog("稍后您将收到");
		}
		buy(999);
		assertEquals(1, pref("savestartgame"));
		assertEquals(1, GameView.kaiqi);
		// kaiqi is static, so it is set back for later tests.
		GameView.kaiqi = -1;
	}

	@Test
	public void noChargeBeforeTheClientIsReady() {
		ShotActivity.lfInited = false;
		// With the client not ready, payBill only shows a toast and sets no billing index.
		ShotActivity.payBill(0);
		assertEquals("功能正在准备，请稍后再试...", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, ShotActivity.billingIndex);
		ShotActivity.lfInited = true;
	}
}
