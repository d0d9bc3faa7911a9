/*
 * Starts the demo screen under Robolectric and reads textView2 after each step. Idling the main
 * looper lets queued callbacks run before the text is checked.
 */
package brasaria.android.gameoff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.ve.R;

/** The charge demo: init, then each point's button asks for its point and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachPointButtonShowsItsOutcome() {
		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		String shown = demo.textView2.getText().toString();
		assertTrue(shown, shown.contains("init: success, code 0"));

		// The buttons are reached through TextView2's parent: its first child's first child holds
		// them in point order.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) demo.findViewById(R.id.TextView2).getParent()).getChildAt(0)).getChildAt(0);
		// The order must match the buttons, each of whose labels ends with a space and its number.
		int[] points = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 30};
		for (int i = 0; i < points.length; i++) {
			View button = buttons.getChildAt(i);
			assertTrue(((Button) button).getText().toString().endsWith(" " + points[i]));
			button.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shown = demo.textView2.getText().toString();
			// endsWith checks the newest line; here every point is answered as unpaid with code 1.
			assertTrue(shown, shown.endsWith("point " + points[i] + ": failure, code 1, point " + points[i] + " unpaid"));
		}
		// The last button, Exit, ends the whole process, so it is not pressed here.
	}
}
