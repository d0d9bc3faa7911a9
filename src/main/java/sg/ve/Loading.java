/*
 * A loading screen shown for a fixed time. A drawing thread started in the constructor repeats at
 * most every 100 ms, draws a six-frame animation, a bar wipe and one random hint line into the
 * offscreen buffer, and scales the buffer to the screen. Once game.getTime() has advanced more
 * than 5 past the start, Update sends one handler message chosen by guan and is not called again.
 * release stops the thread and drops the bitmaps.
 */
package sg.ve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;

import sg.dorvoza.Surface;
import sg.dorvoza.Tools;

public class Loading extends Surface implements Runnable {
	ShotActivity game;
	int StartTime;
	Thread thread;
	
	Bitmap bmpx[];
	
	Bitmap bmp[];
	
	int guan;
	
	int bx;
	
	int num;
	
	int show;
	String s[] = {
			"小提示：点击屏幕任意位置可以开枪。","小提示：点击屏幕右下角的按钮可以更换枪支。",
			"小提示：有些枪械需要达到较高军衔后才能购买。","小提示：是不可解之时，丢出一枚手雷可以有效的打击敌人。",
			"小提示：游戏中的掉落可以起到颠覆效果。","小提示：剩余子弹过低或没有时，点击R按钮进行更换。 "
			,"小提示：敌人攻击和血量均不同。优先击杀攻击高而血量低的敌人才是上策。",
			"小提示：敌人躲在掩体后边，很难被击中。"
			};
	/**
	 * d[i] is the value used to centre s[i] at text size 20.
	 */
	int d[] = {17,21,22,27,19,25,34,19};
	Random r = new Random();
	public Loading(Context context,float x,float y,ShotActivity game,int guan){
		super(context);
		this.game = game;
		ScrW = x;
		ScrH = y;
		flag = true;
		this.guan = guan;
		// While this is true, run calls Update each frame; Update clears it, so the handler
		// message is sent once.
		isfalse = true;
		ispause = 0;
		
		numx = 0;
		bmp = new Bitmap[6];
		
		String image[] = {
				"loading/load1.png","loading/load2.png","loading/load3.png","loading/load4.png","loading/load5.png",
				"loading/load6.png"
		};
		for (int i = 0; i < image.length; i++) {
			bmp[i] = Tools.creatBitmap(image[i]);
		}
		
		bx = 0;
		
		bmpx = new Bitmap[2];
		bmpx[0] = Tools.creatBitmap("loading/loading.png");
		bmpx[1] = Tools.creatBitmap("loading/loadingx.png");
		
		StartTime = game.getTime();
		show = r.nextInt(8);
		thread = new Thread(this);
		thread.start();
	}

	int ispause;
	boolean isfalse;
	int numx;
	@Override
	public void Draw(Canvas c){
		paint.setColor(Color.BLACK);
		c.drawRect(0, 0, BufW, BufH, paint);
		
		// A frame without these bitmaps is skipped.
		if (bmpx[0] == null || bmpx[1] == null) {
			return;
		}
		// Frames cycle 1, 2, 3, 4, 5, 0, because numx is incremented before the first draw.
		if (numx == 5) {
			numx = 0;
		} else {
			numx++;
		}
		c.drawBitmap(bmp[numx], 331, 70, paint);
		
		// bx grows by 10 each frame; once it reaches the bar width it stays past it for 10 more
		// frames, then restarts at 0.
		bx += 10;
		if(bx >= bmpx[1].getWidth()){
			ispause ++;
			if(ispause >= 10){
				bx = 0;
				ispause = 0;
			}
		}
		c.drawBitmap(bmpx[1], 313, 234, paint);
		// Only the part of bmpx[0] from column bx onward is drawn, at the same offset, so bmpx[1]
		// shows to the left of bx.
		c.drawBitmap(bmpx[0], new Rect(bx,0,bmpx[0].getWidth(),bmpx[0].getHeight()), 
				new Rect(bx+313,234,bmpx[0].getWidth()+313,bmpx[0].getHeight()+234), paint);
		paint.reset();
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		// Centres a span of d[show]*20 pixels in the 800-pixel buffer; for show 0 this gives
		// (800-340)/2 = 230.
		int xx = (BufW-d[show]*20)/2;
		c.drawText(s[show], xx, 400, paint);
		paint.reset();
	}

	@Override
	public void Update() {
		// Any other guan value sends nothing, yet isfalse is still cleared.
		if(game.getTime() -StartTime > 5){
			isfalse = false;
			if(guan == 1){
				game.myHandler.sendEmptyMessage(101);
			}else if(guan == 2){
				game.myHandler.sendEmptyMessage(102);
			}else if(guan == 10){
				game.myHandler.sendEmptyMessage(10);
			}else if(guan == 107){
				game.myHandler.sendEmptyMessage(107);
			}else if(guan == 0){
				game.myHandler.sendEmptyMessage(100);
			}else if(guan == 4){
				game.myHandler.sendEmptyMessage(40);
			}else if(guan == 5){
				game.myHandler.sendEmptyMessage(50);
			}
		}
	}

	@Override
	public void run() {
		while (flag) {
			long st = System.currentTimeMillis();
			try {
				Draw(g);
				Canvas _c = sh.lockCanvas();
				if (_c != null) {
					_c.drawBitmap(image, new Rect(0,0,BufW,BufH),
							new RectF(0,0,ScrW,ScrH), paint);
					sh.unlockCanvasAndPost(_c);
				}
				if(isfalse)
					Update();
				long et = System.currentTimeMillis();
				// Pads each pass to at least 100 ms; an exception is only printed and the loop
				// continues.
				if(et - st < 100)
					Thread.sleep(100-(et-st));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void release() {
		// Clearing flag ends the loop after its current pass, which is waited for before the
		// bitmaps are dropped.
		endDrawing(thread);
		thread = null;
		
		for (int i = 0; i < bmp.length; i++) {
			bmp[i] = null;
		}
		for (int i = 0; i < bmpx.length; i++) {
			bmpx[i] = null;
		}
	}
}
