/*
 * Draws one gun, a four-piece crosshair and ZkL sprites, driven by touches. onTouch restarts the
 * sound, fills the first free of ten ZkL slots, moves the aim and sets firePending. Draw consumes
 * that flag, so the firing image and crosshair widening follow only every second touch.
 */
package sg.gm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

public class Player2 extends Player {

	public Player2(Bitmap[] bmp, Bitmap[] splashBitmaps,MediaPlayer sound){
		x = 100;
		y = 300;
		zr = 50;
		wl = 18;
		ss = 0.2f;
		zt = 2.5f;
		istrue = false;
		
		gun = new Bitmap[2];
		gun[0] = bmp[0];
		gun[1] = bmp[3];
		
		gunx = new Bitmap[2];
		gunx[0] = bmp[1];
		gunx[1] = bmp[2];
		
		gap = 16;
		
		dodg = true;
		
		media = sound;
		media.setLooping(false);
		
		this.splashBitmaps = splashBitmaps;
		splashes = new ZkL[10];
	}
	
	@Override
	public void Draw(Canvas canvas, Paint paint) {
		for(int i = 0;i < splashes.length;i++){
			if(splashes[i] != null){
				splashes[i].Draw(canvas, paint);
				if(splashes[i].isLife)
					splashes[i] = null;
			}
		}
		// The first touch draws the idle image and sets istrue; the second draws the firing image
		// and clears it. Touches between two Draws count once.
		if(firePending){
			firePending = false;
			if(istrue){
				istrue = false;
				isfalse = true;
				gap = 37;
				canvas.drawBitmap(gun[1], x, 320, paint);
			}
			else{
				canvas.drawBitmap(gun[0], x, 320, paint);
				istrue = true;
			}
		}
		else{
			canvas.drawBitmap(gun[0], x, 320, paint);
		}
		
		if(isfalse){
			gap -= 3;
			if(gap < 16){
				isfalse = false;
				gap = 16;
			}
		}
		
		canvas.drawBitmap(gunx[0], x - gap - 11f, y,paint);
		canvas.drawBitmap(gunx[0], x + gap, y,paint);
		
		canvas.drawBitmap(gunx[1], x, y - gap - 11f,paint);
		canvas.drawBitmap(gunx[1], x, y + gap,paint);
	}

	@Override
	public void onTouch(float x, float y,boolean isMusic) {
		if(isMusic){
			if(media.isPlaying()){
				media.seekTo(0);
			}
			else{
				media.start();
			}
		}
		firePending = true;
		for(int i = 0;i < splashes.length;i++){
			if(splashes[i] == null){
				// When all ten slots are busy, this touch adds no sprite.
				splashes[i] = new ZkL(splashBitmaps,175 + x,429);
				break;
			}
		}
		this.x = x;
		this.y = y;
	}
}
