/*
 * Each test starts from GameTest's fresh game and presses on-screen buttons by their 800x480
 * coordinates. It then checks which screen the content shows or what state the activity holds.
 */
package sg.ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sg.gm.GameView;

/** The start menu, the loading screen, help and about. */
public class StartViewTest extends GameTest {

	@Test
	public void menuOpensEachScreen() {
		screen(StartView.class);
		tap(600, 190);
		screen(ChooseView.class);
		tap(720, 450); // back, through the loading screen
		screen(Loading.class);
		// Six seconds is one past the loading screen's five, which
		// loadingSendsItsMessageAfterFiveSeconds also relies on.
		passTime(6);
		screen(StartView.class);
		tap(640, 250);
		screen(ChooseView.class);
		send(101);

		tap(600, 445);
		Share help = screen(Share.class);
		// yy follows the drag and stops at 0: a drag from 300 to 100 gives -200, then 100 to 400
		// would give +100 but stays at 0.
		drag(400, 300, 100);
		assertEquals(-200, help.yy, 0);
		drag(400, 100, 400);
		assertEquals(0, help.yy, 0);
		drag(400, 400, 30); // above the frame's top no drag counts
		assertEquals(0, help.yy, 0);
		tap(720, 450);
		screen(StartView.class);

		tap(640, 380);
		Share about = screen(Share.class);
		drag(400, 300, 100); // the about text does not scroll
		assertEquals(0, about.yy, 0);
	}

	@Test
	public void startAsksToBuyTheGameWhileItIsLocked() {
		prefs().edit().putInt("savestartgame", 0).commit();
		send(101);
		assertEquals(0, GameView.kaiqi);
		tap(600, 190);
		idle();
		// The negative button declines the purchase prompt, and the start screen stays.
		click(dialog("4元"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen() instanceof StartView);
	}

	@Test
	public void musicButtonSwitchesTheMusic() {
		StartView start = screen(StartView.class);
		tap(700, 320);
		assertFalse(activity.isSound);
		tap(700, 320);
		assertTrue(activity.isSound);
		// waitFor polls here because the player's state need not have changed by the time the tap
		// returns.
		waitFor("music", () -> activity.start.isPlaying());
		tap(700, 320);
		waitFor("silence", () -> !activity.start.isPlaying());
		assertEquals(0, start.showpress);
	}

	@Test
	public void exitAndBackAskBeforeClosing() {
		screen(StartView.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialog("退出"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// The on-screen exit button at (60, 430) raises the same dialog as the back key.
		tap(60, 430);
		click(dialog("退出"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clockCountsOnceASecondAfterARestart() throws InterruptedException {
		ActivityController<ShotActivity> controller = Robolectric.buildActivity(ShotActivity.class).setup();
		controller.pause().stop().restart().resume();
		ShotActivity restarted = controller.get();
		// time is zeroed after the restart and then runs for 2.5 s of real time. One counter
		// ticking each second gives 2, and 1 leaves room for a late start; a second counter
		// running alongside would roughly double the count and fail the check.
		restarted.time = 0;
		Thread.sleep(2500);
		int seconds = restarted.time;
		controller.pause().stop().destroy();
		assertTrue(seconds + " s", seconds >= 1 && seconds <= 2);
	}

	@Test
	public void loadingSendsItsMessageAfterFiveSeconds() {
		send(2);
		screen(Loading.class);
		passTime(6);
		screen(ChooseView.class);
	}
}
