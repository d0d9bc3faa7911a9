/*
 * Each test launches one activity with the same screen qualifiers as GameTest and writes an image
 * of its first screen. For the game, the Surface's own image is saved after its thread has drawn
 * and then been stopped. For the demo, the root view is drawn into a new bitmap after the looper
 * is idled.
 */
package sg.ve;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import brasaria.android.gameoff.MainActivity;
import sg.dorvoza.Surface;

/**
 * The start commands (see README): each starts one program on Robolectric and saves its first
 * screen as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartScreens {

	/** Host set-up: Robolectric's MediaPlayer plays any media as 1 s of silence. */
	public static void tellHostAboutMedia() {
		// The lambda ignores the source, so every data source gets a duration of 1000 ms and no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void game() throws Exception {
		tellHostAboutMedia();
		ShotActivity activity = Robolectric.setupActivity(ShotActivity.class);
		Surface screen = (Surface) content(activity);
		Thread.sleep(1000); // the screen's own thread draws every 100 ms
		// Stopping the thread and then waiting two frame periods keeps it from drawing while image
		// is being written.
		screen.flag = false;
		Thread.sleep(200);
		save(screen.image, "start.png");
	}

	@Test
	public void demo() throws Exception {
		tellHostAboutMedia();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		View root = content(activity);
		// The size comes from layout; a width or height of zero makes createBitmap throw
		// IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		save(shot, "demo.png");
	}

	static View content(Activity activity) {
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void save(Bitmap bitmap, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// PNG is lossless, so the quality of 100 is ignored; target/screens resolves against
			// the working directory.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(dir, name).getAbsolutePath());
	}
}
