/*
 * Subclasses fill in the frames, position, speed and game. upDate advances one frame per tick, and
 * isHIt both tests a shot and charges its cost to the game.
 */
package sg.dj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import sg.gm.GameView;

/**
 * A hostage who walks across the stage with the prompt over it, then leaves (isLife). Shot, it
 * plays its shot frames, then leaves, and the player loses 5% of max HP with the red flash.
 */
public abstract class Hostages {
	Bitmap[] walkFrames;
	Bitmap[] shotFrames;
	Bitmap prompt;
	float x;
	float y;
	float vx;
	int frame;
	boolean isShot;
	public boolean isLife;
	GameView game;

	public void onDraw(Canvas g, Paint paint) {
		if (isShot) {
			g.drawBitmap(shotFrames[frame], x, y, paint);
		} else {
			g.drawBitmap(walkFrames[frame], x, y, paint);
			// The prompt is centred over the current walk frame and sits just above its top.
			g.drawBitmap(prompt, x + (walkFrames[frame].getWidth() - prompt.getWidth()) / 2, y - prompt.getHeight(), paint);
		}
	}

	public void upDate() {
		frame++;
		if (isShot) {
			if (frame >= shotFrames.length) {
				// Holding frame on the last shot frame keeps onDraw inside the array.
				frame = shotFrames.length - 1;
				isLife = true;
			}
			return;
		}
		if (frame >= walkFrames.length) {
			frame = 0;
		}
		x += vx;
		// It leaves once x passes 800 or the whole first frame is past the left edge.
		if (x > 800 || x < -walkFrames[0].getWidth()) {
			isLife = true;
		}
	}

	public boolean isHIt(float x, float y) {
		// A hostage already shot can't be hit again, and points on the edges miss.
		if (isShot || x <= this.x || x >= this.x + walkFrames[0].getWidth() || y <= this.y
				|| y >= this.y + walkFrames[0].getHeight()) {
			return false;
		}
		isShot = true;
		frame = 0;
		game.sethp();
		game.setbol();
		return true;
	}
}
