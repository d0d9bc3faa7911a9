/*
 * Walks the level list and the shop from a fixed save: 6000 money and progress at level 3, stage
 * 2. Money buys bombs and guns, a gun also needs the rank that stars give, and any shortfall
 * becomes a charge dialog.
 */
package sg.ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sg.gm.GameView;
import sg.valvatec.GameViewx;

/** Level choice and the gun shop. */
public class ChooseViewTest extends GameTest {

	@Override
	protected void saved(SharedPreferences.Editor prefs) {
		// The save every test here starts from.
		prefs.putInt("savemoney", 6000).putInt("savelevel", 3).putInt("saveMlevel", 2);
	}

	@Test
	public void firstStageChosenOpensTheGuide() {
		send(102);
		screen(ChooseView.class);
		// The guide isn't done, so the first stage opens the guide after loading, and savenowlevel
		// stays -1.
		tap(350, 180); // stage 1 of level 1
		screen(Loading.class);
		passTime(6);
		screen(GameViewx.class);
		assertEquals(-1, pref("savenowlevel"));
	}

	@Test
	public void stageChosenAfterTheGuideIsSavedAndPlayed() {
		prefs().edit().putInt("savezhiyin", 1000).commit();
		send(102);
		screen(ChooseView.class);
		drag(100, 400, 300); // the list moves up a level, so y 300 now picks level 3
		tap(700, 400); // stage 9 of level 3 is locked
		idle();
		assertTrue(screen() instanceof ChooseView);
		tap(700, 180); // stage 3 of level 3
		screen(Loading.class);
		assertEquals(3, pref("savenowlevel"));
		// Stage 3 is saved as index 2.
		assertEquals(2, pref("savenowMlevel"));
		passTime(6);
		screen(GameView.class);
	}

	@Test
	public void shopSellsBombsAndGunsForMoneyAndRank() {
		send(107);
		screen(ChooseView.class);
		tap(690, 160); // a bomb for 5000
		assertEquals(1, pref("savebomb"));
		// 6000 - 5000 = 1000.
		assertEquals(1000, pref("savemoney"));

		// 1000 is short of 5000.
		tap(690, 160); // short of money: the bomb's charge dialog
		idle();
		AlertDialog charge = dialog("2元");
		click(charge, AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pref("savebomb"));

		// 900 fits in 1000, but the rank isn't reached.
		tap(100, 280); // gun 1, 900: money enough, rank not
		tap(690, 160);
		idle();
		click(dialog("2元"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(-1, pref("savebuy1"));

		tap(390, 450); // unlimited ammo
		idle();
		dialog("无限子弹");
	}

	@Test
	public void starsGiveTheRankThatGunsNeed() {
		// 3 + 1 = 4 stars.
		prefs().edit().putInt("save0", 3).putInt("save1", 1).commit();
		send(107);
		screen(ChooseView.class);
		assertEquals(1, pref("savexzhuode"));
		tap(100, 280);
		tap(690, 160);
		assertEquals(10, pref("savebuy1"));
		// 6000 - 900 = 5100.
		assertEquals(5100, pref("savemoney"));

		for (int i = 2; i < 8; i++) { // 22 stars
			prefs().edit().putInt("save" + i, 3).commit();
		}
		send(102);
		tap(650, 40); // the ranks tab
		screen(ChooseView.class);
		// 4 + 6 × 3 = 22 stars raise the rank to 3.
		assertEquals(3, pref("savexzhuode"));
	}
}
