/*
 * Builds a walking hostage. vx is a speed whose sign comes from toRight: vx 8 with toRight false
 * moves it 8 px left each tick.
 */
package sg.dj;

import android.graphics.Bitmap;

import sg.gm.GameView;

public class Hostages1 extends Hostages {
	/** toRight true walks left to right at speed vx, false right to left. */
	public Hostages1(Bitmap[] walkFrames, Bitmap[] shotFrames, float x, float y, float vx, boolean toRight,
			Bitmap prompt, GameView game) {
		this.walkFrames = walkFrames;
		this.shotFrames = shotFrames;
		this.x = x;
		this.y = y;
		this.vx = toRight ? vx : -vx;
		this.prompt = prompt;
		this.game = game;
	}
}
