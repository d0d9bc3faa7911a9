/*
 * A help or about screen with a back button, chosen by view. View 2 draws a vertically scrollable
 * help image, view 3 draws the about text, and any other value draws only the button. Its own
 * thread draws into the offscreen buffer at most every 100 ms and scales it to the screen. Touches
 * are scaled to buffer coordinates and passed to the button, and on the help view they also
 * scroll. A lift on the button sends handler message 101.
 */
package sg.ve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sg.dorvoza.Button;
import sg.dorvoza.LButtonListener;
import sg.dorvoza.Surface;
import sg.dorvoza.Tools;

public class Share extends Surface implements LButtonListener, Runnable {
	ShotActivity activity;
	
	private Bitmap strhelp, strabout;
	private Bitmap back0, back1;
	private final String BACK = "返回按键";
	private Button bBack;
	private Bitmap helpbmp; 	
	private int view;
	Thread thread;
	Bitmap sitebg1;
	Bitmap sitebg2;
	public Share(Context context, ShotActivity activity, float x, float y, int view) {
		super(context);
		this.activity = activity;
		ScrW = x;
		ScrH = y;
		this.view = view;
		initbmp();
		// The scroll offset starts at zero, so the top of the help image is shown first.
		this.x = 0;
		this.yy = 0;
		this.record= 0;
		// Starts the shared start music only when sound is on and the music is not already
		// playing.
		if(activity.isSound&&!activity.start.isPlaying()){
			activity.start.start();
		}
		
		thread = new Thread(this);
		flag = true;
		thread.start();
	}
	public void initbmp() {
		strhelp = Tools.creatBitmap("share/strhelp.png");
		strabout = Tools.creatBitmap("share/strabout.png");
		
		back0 = Tools.creatBitmap("share/back0.png");
		back1 = Tools.creatBitmap("share/back1.png");
		// back0 and back1 are handed to the button, whose release recycles them.
		bBack = new Button(back0, back1, 690, 430, BACK);
		bBack.setListener(this);
		
		helpbmp = Tools.creatBitmap("share/help.png");
		
		sitebg1 = Tools.creatBitmap("share/sitebg1.jpg");
		sitebg2 = Tools.creatBitmap("share/sitebg2.png");
	}
	
	@Override
	public void Draw(Canvas canvas) {
		// A frame without these bitmaps is skipped.
		if (sitebg1 == null || sitebg2 == null) {
			return;
		}
		switch (view) {
		case 2:					
			helpView(canvas);
			break;
		case 3:
			canvas.drawBitmap(sitebg1, 0, 0, paint);
			canvas.drawBitmap(sitebg2, 0, 0, paint);
			aboutView(canvas);
			break;
		}
		bBack.onDraw(canvas, paint);
	}
	
	public void helpView(Canvas g){
		g.drawBitmap(sitebg1, 0, 0, paint);
		// yy is the scroll offset, which onTouchEvent keeps within -1140 to 0; sitebg2 is drawn
		// afterward so it lies on top of the scrolled image.
		g.drawBitmap(helpbmp, x, yy, paint);
		g.drawBitmap(sitebg2, 0, 0, paint);
		g.drawBitmap(strhelp, 323, 10, paint);		
		// Pauses the music if sound was turned off while this screen is showing.
		if(!activity.isSound&&activity.start.isPlaying()){
			activity.start.pause();
		}
	}
	
	public void aboutView(Canvas g) {
		g.drawBitmap(strabout, 323, 10, paint);	
		paint.reset();
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		g.drawText("游戏名称：CS反恐之巅峰对决", 260, 200, paint);
		g.drawText("游戏类型：第一视角射击游戏", 260, 250, paint);
		g.drawText("公司名称：示例游戏工作室", 210, 300, paint);
		g.drawText("客服电话：000-00000000", 280, 350, paint);
		g.drawText("客服邮箱：service@studio.example", 270, 400, paint);
		g.drawText("版本号：1.0", 340, 450, paint);
	}
	float x,yy;
	public void Update() {
		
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

				long et = System.currentTimeMillis();
				if(et - st < 100)
					Thread.sleep(100-(et-st));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void released(String s) {
		// Only the back button's script is acted on.
		if(s.equals(BACK)){
			activity.myHandler.sendEmptyMessage(101);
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
	int record;
	@Override
	public void release() {
		// The drawing thread ends before what it draws is released.
		endDrawing(thread);
		// Recycles back0 and back1 through the button before the fields are cleared.
		bBack.release();
		strhelp = null;
		strabout = null;
		back0 = null;
		back1 = null;
		helpbmp = null;
		sitebg1 = null;
		sitebg2 = null;
		thread = null;
		
		Log.e("-------------------------------", "帮助界面销毁了？？？？？？？？？？？？？？");
	}
	float uplocation;
	float movelenth;
	float tounchdown;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		// Maps screen pixels to the 800x480 buffer; on a 1600-pixel-wide screen, a touch at x=800
		// becomes 400.
		float x = event.getX() * BufW / ScrW;
		float y = event.getY() * BufH / ScrH;
		
		// The button sees every event first, so a drag that starts on it can also scroll the help
		// image.
		bBack.onTouchEvent(action, x, y);
		if(view == 2){
			// Touches above y=60 never scroll the help image; a touch-down there still sets the
			// start point of the drag.
			if((y<60 || y>480) && action != MotionEvent.ACTION_DOWN)
				return true;
			if(action == MotionEvent.ACTION_DOWN){
				tounchdown = y;
				movelenth = 0;
			}else if(action == MotionEvent.ACTION_MOVE){
				// Each move adds only the change since the previous event and then resets the
				// reference point, so a drag from y=300 to y=250 moves yy by -50.
				movelenth = y - tounchdown;
				this.yy=movelenth + this.yy;
				tounchdown = y;
				if (this.yy<-1140) {
					this.yy=-1140;
				}
				if (this.yy>0) {
					this.yy=0;
				}
			}else if(action == MotionEvent.ACTION_UP){
				tounchdown = 0;
			}
		}
		return true;
	}
	
}
