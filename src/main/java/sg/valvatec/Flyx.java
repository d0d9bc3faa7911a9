/*
 * A projectile that moves 15 px right and 15 px up per frame while cycling its frames, and plays
 * its sound at creation when sound is on. When fly reports the flight over, upDate asks the game
 * for explosions at its own position and at four fixed screen points.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.ve.ShotActivity;

public class Flyx {
	Bitmap[] bmp;
	boolean isLife;
	public float x;
	public float y;
	int vx;
	int vy;
	int num;
	MediaPlayer med;
	boolean isabc;

	public Flyx(Bitmap[] b, float x, float y,MediaPlayer med,ShotActivity act) {
		this.x = x;
		this.y = y;
		vx = 15;
		vy = -15;
		num = 0;
		bmp = b;
		isLife = false;
		this.med=med;
		isabc=true;
		med.setLooping(false);
		if(act.isSound==true){
			med.setLooping(false);
			med.start();
		}
		
	}

	public void onDraw(Canvas g, Paint paint) {
		g.drawBitmap(bmp[num], x, y, paint);
	}

	public void upDate(GameViewx game) {
		if(fly()){
			game.addbom(x, y);
			game.addbom(20, 20);game.addbom(30, 400);
			game.addbom(650, 35);game.addbom(600, 380);
		}
	}

	/** Moves one frame; true once the flight has ended (isLife). */
	public boolean fly() {
		num++;
		if (num >= bmp.length) {
			num = 0;
		}
		x += vx;
		y += vy;
		// Starting from y 400, the flight ends after 15 frames at y 175.
		if(x>=500||y<=180){
			isLife = true;		
		}
		return isLife;
	}
}
