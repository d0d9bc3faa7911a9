/*
 * Before each test this puts static state and saved preferences back to a known start, lets a
 * subclass seed preferences, and starts ShotActivity. After each test it ends the screen's drawing
 * thread. The helpers read the content's first child afresh on every call, and every wait drains
 * the main looper so that work posted by the game's threads runs on the test thread.
 */
package sg.ve;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import brasaria.android.gameoff.BrasariaCharge;
import sg.dorvoza.Surface;

/**
 * Starts the game as its launcher does (800x480 landscape) and drives it through touches in
 * screen coordinates and the messages its threads send to myHandler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
	protected ShotActivity activity;

	/** Preferences to hold before the game starts. */
	protected void saved(SharedPreferences.Editor prefs) {
	}

	@Before
	public void startGame() throws ReflectiveOperationException {
		// This is set before the activity starts so that any MediaPlayer the game creates on start
		// finds media info.
		StartScreens.tellHostAboutMedia();
		// Each test is a new start of the app: no progress dialog of an earlier one is kept.
		Field progress = ShotActivity.class.getDeclaredField("mProgressDialog");
		// A null target in set works only because the field is static; for an instance field it
		// would throw NullPointerException.
		progress.setAccessible(true);
		progress.set(null, null);
		// Static fields are not reset between tests, so each is put back before the next start;
		// answerPaid(false) makes smspay report onFailed.
		ShotActivity.billingIndex = -1;
		BrasariaCharge.answerPaid(false);
		// commit applies clear before the puts made in saved, whatever order they were made in.
		SharedPreferences.Editor prefs = prefs().edit().clear();
		saved(prefs);
		prefs.commit();
		activity = Robolectric.setupActivity(ShotActivity.class);
	}

	@After
	public void stopScreen() {
		View screen = screen();
		if (screen instanceof Surface) {
			((Surface) screen).flag = false;
			try {
				for (Field field : screen.getClass().getDeclaredFields()) {
					if (field.getType() == Thread.class) {
						field.setAccessible(true);
						Thread thread = (Thread) field.get(screen);
						if (thread != null) {
							thread.join(3000);
						}
					}
				}
			} catch (ReflectiveOperationException | InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SaveName", 0);
	}

	protected static int pref(String key) {
		// The -1 default tells a key that was never written apart from one saved as 0.
		return prefs().getInt(key, -1);
	}

	protected View screen() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs what the game's threads have sent to the main thread until the screen is a type. */
	@SuppressWarnings("unchecked")
	protected <T> T screen(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(screen()));
		return (T) screen();
	}

	/** The dialog on screen, which must say text. */
	protected static AlertDialog dialog(String text) {
		// If no dialog has been shown, getLatestDialog gives null and isShowing throws
		// NullPointerException.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(text));
		return dialog;
	}

	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	protected void touch(int action, float x, float y) {
		screen().onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * This sends a single MOVE straight to toY: drag(400, 300, 100) moves 200 up, which the help
	 * screen records as yy -200.
	 */
	protected void drag(float x, float fromY, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, fromY);
		touch(MotionEvent.ACTION_MOVE, x, toY);
		touch(MotionEvent.ACTION_UP, x, toY);
	}

	protected void send(int what) {
		activity.myHandler.sendEmptyMessage(what);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's clock counts real seconds; this moves it on. */
	protected void passTime(int seconds) {
		activity.time += seconds;
	}

	protected static void waitFor(String what, BooleanSupplier condition) {
		// The limit is 30 s of wall-clock time, polled every 20 ms. The looper is drained before
		// each check so queued messages are handled first, and a timeout throws AssertionError
		// naming what was awaited.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}
}
