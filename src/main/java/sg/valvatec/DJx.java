/*
 * upDate runs in two phases keyed on landTime: -1 means falling by vy each tick; otherwise it
 * holds the second of landing.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A drop: it falls at column x under its parachute, lands, stays a few seconds, then sets isLife
 * so its manager frees the slot. record is its kind (0 max HP, 1 heal, 2 ammo, 3 bomb).
 */
public abstract class DJx {
	Bitmap parachute;
	Bitmap item;
	public float x;
	public float y;
	float vy;
	float groundY;
	int stay;
	int landTime = -1;
	public int record;
	public boolean isLife;

	public void onDraw(Canvas g, Paint paint) {
		if (landTime < 0) {
			// The parachute shows only while falling, centred above the item.
			g.drawBitmap(parachute, x + (item.getWidth() - parachute.getWidth()) / 2, y - parachute.getHeight(), paint);
		}
		g.drawBitmap(item, x, y, paint);
	}

	/** time is the activity's clock in seconds. */
	public void upDate(int time) {
		if (landTime < 0) {
			y += vy;
			if (y >= groundY) {
				y = groundY;
				// Clamping to groundY gives every drop the same resting height, however far the
				// last step overshoots.
				landTime = time;
			}
		} else if (time - landTime > stay) {
			isLife = true;
		}
	}

	public boolean isHIt(float x, float y) {
		// Points on the edges count as misses.
		return x > this.x && x < this.x + item.getWidth() && y > this.y && y < this.y + item.getHeight();
	}
}
