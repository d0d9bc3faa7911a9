/*
 * A drop that starts just above the screen, falls 10 px per tick to y 300, then stays 5 seconds.
 */
package sg.valvatec;

import android.graphics.Bitmap;

public class DJx1 extends DJx {
	public DJx1(Bitmap parachute, Bitmap item, float x, int record) {
		this.parachute = parachute;
		this.item = item;
		this.x = x;
		this.record = record;
		y = -item.getHeight();
		vy = 10;
		groundY = 300;
		stay = 5;
	}
}
