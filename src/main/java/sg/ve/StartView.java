/*
 * Runs the start menu screen on a drawing surface. A background thread draws the background, the
 * menu buttons, a six-frame animation and one of two music toggles into an off-screen canvas, then
 * scales that to the screen. After each frame it steps the animation and matches the activity's
 * start music to isSound, about every 100 ms. Touches are mapped into buffer coordinates and
 * passed to the buttons, which have this view as listener. released then picks an action by button
 * label, and release stops the thread before dropping bitmaps.
 */
package sg.ve;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sg.gm.GameView;
import sg.dorvoza.Button;
import sg.dorvoza.LButtonListener;
import sg.dorvoza.Surface;
import sg.dorvoza.Tools;

public class StartView extends Surface implements LButtonListener, Runnable{
	/**
	 * Each label is both button text and the key released matches on, so all seven must stay
	 * distinct.
	 */
	private final String STARTGAME = "开始游戏";
	private final String GAMESTORE = "游戏商店";
	private final String SHELP = "帮助";
	private final String SABOUT = "关于";
	private final String SMusick = "开";
	private final String SMusicg = "关";
	private final String GAMEexit = "游戏退出";
	
	/**
	 * Indexes into img; slots 2 and 3 also load start0 but no constant names them.
	 */
	private static final short IMG_START0 = 0;
	private static final short IMG_START1 = 1;
	private static final short IMG_STORE0 = 4;
	private static final short IMG_STORE1 = 5;
	private static final short IMG_ABOUT0 = 6;
	private static final short IMG_ABOUT1 = 7;
	private static final short IMG_HELP0 = 8;
	private static final short IMG_HELP1 = 9;
	Bitmap musick0,musick1,musicg0,musicg1,exit0,exit1;
	private Bitmap [] img;
	private Bitmap [] xunFrames;
	private Bitmap bg;
	private Bitmap blue;
	private Button bStart,bStore,bHelp,bAbout,bExit;
	Button musick,musicg;
	ShotActivity activity;
	Thread t;  // 定义了一个线程句柄
	/**
	 * Stays within 0..5: Update advances it and Draw uses it to index xunFrames.
	 */
	private int frameIndex ;

	
	private SharedPreferences prefs;
	/**
	 * When 1, musick is drawn and gets touches; any other value selects musicg.
	 */
	int showpress;
	
	public StartView(Context context, ShotActivity activity, float w, float h) {
		super(context);
		this.activity = activity;
		ScrW = w;
		ScrH = h;
		initBitmap();
		prefs = context.getSharedPreferences("SaveName", 0);// 0---私有
		showpress = 1;
		// -1 marks a missing key, so the default of 1 holds until a value has been saved.
		int showIndex = prefs.getInt("saveshowpress", -1);
		if (showIndex != -1) {
			showpress = showIndex;
		}
		// Stays -1 if never saved; released treats every value except 0 the same way.
		GameView.kaiqi = prefs.getInt("savestartgame", -1);
		// The drawing thread starts once the bitmaps and showpress are set: before that, Update
		// would step frameIndex past the frames while xunFrames is still null.
		t = new Thread(this);
		flag = true;
		t.start();
	}

	
	public void initBitmap(){
		bg = Tools.creatBitmap("start/bg.jpg");
		xunFrames = new Bitmap[6];
		xunFrames[0] = Tools.creatBitmap("start/xun1.png");
		xunFrames[1] = Tools.creatBitmap("start/xun2.png");
		xunFrames[2] = Tools.creatBitmap("start/xun3.png");
		xunFrames[3] = Tools.creatBitmap("start/xun4.png");
		xunFrames[4] = Tools.creatBitmap("start/xun5.png");
		xunFrames[5] = Tools.creatBitmap("start/xun6.png");
		
		blue = Tools.creatBitmap("start/blue.png");
		String [] uri = {
				"start/start0.png",
				"start/start1.png",
				"start/start0.png",
				"start/start0.png",
				"start/store0.png",
				"start/store1.png",
				"start/about0.png",
				"start/about1.png",
				"start/help0.png",
				"start/help1.png",
				};
		
	img = new Bitmap[uri.length];
	for(int i = 0;i<img.length;i++){
		img[i] = Tools.creatBitmap(uri[i]);		
	}
	//开始游戏按钮对象
	 bStart = new Button(img[IMG_START0],img[IMG_START1],520, 165,STARTGAME);
	bStart.setListener(this);
	
	bStore = new Button(img[IMG_STORE0],img[IMG_STORE1],560, 230,GAMESTORE);
	bStore.setListener(this);
	
	bHelp = new Button(img[IMG_HELP0],img[IMG_HELP1],520, 425,SHELP);
	bHelp.setListener(this);
	
	bAbout = new Button(img[IMG_ABOUT0],img[IMG_ABOUT1],560, 360,SABOUT);
	bAbout.setListener(this);
	
	 musick0 = Tools.creatBitmap("addbm/musick0.png");
	 musick1 = Tools.creatBitmap("addbm/musick1.png");
	 musicg0 = Tools.creatBitmap("addbm/musicg0.png");
	 musicg1 = Tools.creatBitmap("addbm/musicg1.png");
	
	 // Both toggles sit at 620,295; the showpress checks in Draw and onTouchEvent make sure only
	 // one is drawn and reacts at a time.
	 musick = new Button(musick0, musick1,620, 295,SMusick);
	 musick.setListener(this);
	 
	 musicg = new Button(musicg0, musicg1,620, 295,SMusicg);
	 musicg.setListener(this);
	
	 exit0 = Tools.creatBitmap("addbm/ex0.png");
	 exit1 = Tools.creatBitmap("addbm/ex1.png");
	 bExit = new Button(exit0, exit1,10, 405,GAMEexit);
	 bExit.setListener(this);
	
 }
	
	
	@Override
	public void Draw(Canvas g) {
		// Returns early once release has cleared the background bitmaps.
		if(bg==null||blue==null){
			return;
		}
		//绘制背景
		g.drawBitmap(bg, 0,0,paint);
		g.drawBitmap(blue, 245,160,paint);
		//绘制游戏按钮
		bStart.onDraw(g, paint);
		bStore.onDraw(g, paint);
		bHelp.onDraw(g, paint);
		bAbout.onDraw(g, paint);
		bExit.onDraw(g, paint);
		//绘制信
		g.drawBitmap(xunFrames[frameIndex], 700,0,paint);
		//绘制音乐开关图片
		if(showpress==1){
		musick.onDraw(g, paint);
		}else{
		musicg.onDraw(g, paint);
				}
		
	}

	@Override
	public void Update() {
		frameIndex++;
		// Wraps after the sixth frame, e.g. 5 becomes 6 and then resets to 0, so at about 100 ms
		// per frame the loop lasts about 600 ms.
		if(frameIndex>=xunFrames.length){
			frameIndex= 0;
		}
		// Music is synced every frame, so a toggle in released takes effect within one tick.
		if (activity.isSound == true) {
			if (!activity.start.isPlaying()) {// 如果音乐不在播放
				activity.start.start();//开始播放音乐
			}
		}else {
			if (activity.start.isPlaying()) {// 如果音乐在播放
				activity.start.pause();// 暂停播放
}}}
	
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();
		// Converts screen coordinates to buffer coordinates; if the buffer is twice the screen
		// width, a touch at x=100 becomes 200.
		float x = e.getX()*BufW/ScrW;
		float y = e.getY()*BufH/ScrH;
		bStart.onTouchEvent(action, x, y);
		bStore.onTouchEvent(action, x, y);
		bHelp.onTouchEvent(action, x, y);
		bAbout.onTouchEvent(action, x, y);
		bExit.onTouchEvent(action, x, y);
		
		if(showpress==1){
	     musick.onTouchEvent(action, x, y);
		}else{ 
	     musicg.onTouchEvent(action, x, y);
		 }
		// Every touch event is consumed, whether or not a button was hit.
		return true;
	}
	
	@Override
	public void release() {
		// The drawing thread ends before the bitmaps and buttons it draws are released.
		endDrawing(t);
		musick0 = null;
		musick1 = null;
		musicg0 = null;
		musicg1 = null;
		bStart.release();
		bStore.release();
		bHelp.release();
		bAbout.release();
		musick.release();
		musicg.release();
		bExit.release();
		exit0 = null;
		exit1 = null;
		bg = null;
		for(int i = 0; i<xunFrames.length; i++){
			xunFrames[i] = null;
		}
		blue = null;
		for(int i=0;i<img.length;i++){
			img[i] = null;
		}
		t = null;
		Log.e("-------------------------", "开始界面销毁了？？？？？？？？？");
	}

	@Override
	public void run() {
		while(flag) {
			long st = System.currentTimeMillis();// 系统毫秒数
			try {
				Draw(g);// 画到离屏的g画布上
				Canvas _c = sh.lockCanvas(); //画布锁定机制
				if(_c!=null) {
				// Stretches the whole BufW×BufH buffer over the ScrW×ScrH screen.
				_c.drawBitmap(image, new Rect(0,0,BufW,BufH), new RectF(0, 0,ScrW,ScrH), paint);
				sh.unlockCanvasAndPost(_c);
                }
				Update();
				long et = System.currentTimeMillis();
				// Pads each frame to about 100 ms: a 30 ms pass sleeps 70 ms, and a pass of 100 ms
				// or more does not sleep.
				if (et - st < 100)
					Thread.sleep(100 - (et - st));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}


	@Override
	public void released(String s) {
		// Message 999 is sent only when kaiqi is exactly 0; -1 and any other value send 102.
		if (s.equals(STARTGAME)) {
			if (GameView.kaiqi == 0) {
				activity.myHandler.sendEmptyMessage(999);
			} else {
				activity.myHandler.sendEmptyMessage(102);
			}
		} else if (s.equals(GAMESTORE)) {
			activity.myHandler.sendEmptyMessage(107);
		}else if(s.equals(SHELP)) {
			activity.myHandler.sendEmptyMessage(40);
		}else if(s.equals(SABOUT)) {
			activity.myHandler.sendEmptyMessage(50);
		}else if (s.equals(SMusick)) {
			// Pressing the shown on button turns sound off; showpress changes only in memory,
			// since nothing here writes it back to the preferences.
			showpress = 0;
			activity.isSound = false;
		}else if(s.equals(SMusicg)) {
			showpress = 1;
			activity.isSound = true;
		}
		else if(s.equals(GAMEexit)) {
			activity.onexit();
		}
	}
}
