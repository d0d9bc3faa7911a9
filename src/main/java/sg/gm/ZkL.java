/*
 * Animates one sprite that steps through five frames in a random rotation while drifting right and
 * bouncing, then flags itself done.
 */
package sg.gm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ZkL {
	boolean isLife;
	Random random;
	Bitmap[] frames;
	float posX, posY;
	int frame;
	int velX,velY;
	int pattern[];
	// 每一行是同一组帧的一种轮转顺序
	int patterns[][] = {
			{0,1,2,3,4},{1,2,3,4,0},
			{2,3,4,0,1},{3,4,0,1,2},
			{4,0,1,2,3}
	};
	
	public ZkL(Bitmap[] frames,float x,float y){
		random = new Random();
		
		this.frames = frames;
		pattern = patterns[random.nextInt(5)];
		this.posX = x;
		this.posY = y;
		velY = 30;
		velX = 30 + random.nextInt( 10 );
		isLife = false;
	}
	
	public void Draw(Canvas canvas,Paint paint){
		canvas.drawBitmap(frames[pattern[frame]], posX, posY,paint);
		posY -= velY;
		posX += velX;
		// Starting at y 429, it is drawn at 429, 399, 369, 399 and 429; the step to 369 flips
		// velY.
		if(posY <= 380){
			velY = -velY;
		}
		frame++;
		if(frame == frames.length){
			frame = 0;
			velY = 30;
			isLife = true;
		}
	}
}
