/*
 * Plays a one-shot explosion. The constructor starts the sound when sound is on, each upDate
 * advances one frame, and isLife turns true after the last frame so the owner can drop it.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.ve.ShotActivity;

public class Explosionx {
	Bitmap[] bmp;
	boolean isLife;
	float x;
	float y;
	int num;

	public Explosionx(Bitmap[] b, float x, float y,MediaPlayer med,ShotActivity act) {
		this.x = x;
		this.y = y;
		num = 0;
		bmp = b;
		isLife = false;
		if(act.isSound==true){
			med.setLooping(false);
			med.start();
		}
		
	}

	public void onDraw(Canvas g, Paint paint) {
		g.drawBitmap(bmp[num], x, y, paint);
	}

	public void upDate() {
		num++;
		if (num >= bmp.length) {
			num = 0;
			isLife = true;
		}
	}
}
