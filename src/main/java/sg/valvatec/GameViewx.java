/*
 * Runs one guided shooting level on a Surface: the constructor loads bitmaps, builds the hostage,
 * NPC, item (djm), explosion, flying-object and player managers, and starts a thread whose run()
 * loop draws, blits and updates about every 100 ms. The int zhiyin is a step counter for a
 * scripted sequence. Update() spawns NPCs and moves zhiyin into prompt steps, and each prompt sets
 * pflag false so the world freezes while Draw slides a panel in. onTouchEvent, switched on state
 * for play, pause or win, reacts to taps and moves zhiyin forward. Button presses come back
 * through released(), and step 23 is the open phase in which the win condition is checked. All
 * paths share the per-slot ammo in plm.sharezd, the health pair k/hp, money and bombnumber.
 */
package sg.valvatec;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sg.gm.PlayerManager;
import sg.dorvoza.Button;
import sg.dorvoza.LButtonListener;
import sg.dorvoza.Surface;
import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class GameViewx extends Surface implements LButtonListener,Runnable{
	
	
	/**
	 * These strings are Button ids, and released() tells buttons apart by comparing its argument
	 * to them with equals, so every id must stay distinct.
	 */
	private final String GAME = "继续";
	
	private final String SITE0 = "开";
	private final String SITE1 = "关";
	private final String START = "主界面";
	private final String BOMB = "炸弹";
	private final String LOAD = "装填";
	private final String STORE = "商店";
	private final String REPLAY = "重玩";
	private final String NEXT = "下一关";
	private final String ISSTART = "游戏结束";
	private final String ISexchan="换枪";
	
	
	ShotActivity activity;
	/**
	 * ScrW and ScrH are the real screen size; run() and onTouchEvent convert between them and the
	 * BufW/BufH buffer. The thread is built here but started only as the last step, because run()
	 * calls Draw at once and Draw needs every bitmap and manager set up below.
	 */
	public GameViewx(Context context,ShotActivity activity,float ScrW,float ScrH) {
		super(context);
		this.activity = activity;
		this.ScrW = ScrW;
		this.ScrH = ScrH;
		t = new Thread(this);
		flag  = true;
		state = 0;
		Pause = false;
		pflag = true;
		pflagx = true;
		isWin = false;
		isShot = true;
		isjitter = false;
		jitter = 0;
		vjitter = 5;
		// -193 is the hidden panel position, the same lower clamp that delzhiyinY uses; panels are
		// fully shown at -10.
		zhiyinY = -193;
		nowmoney = 0;
		bombtime = true;
		hp = 100;
		// The health bar is drawn at k/hp of its width, so k = 50 with hp = 100 starts the bar at
		// half width.
		k = 50;
		zyint = 0;
		bombnumber = 0;
		sp = context.getSharedPreferences("SaveName", Context.MODE_PRIVATE);
		// A stored -1 means nothing was saved, so musicswitch keeps its default of 0 unless an
		// earlier toggle wrote 0 or 1.
		int schange = sp.getInt("saveshowpress", -1);
		if(schange != -1){
			musicswitch = schange;
		}		
		initbitmap();
		hostm = new HostagesManx(activity);
		npm = new NpcxManager(activity);
		djm = new DJxMan(activity,this);
		exm = new ExplosionxMan(activity);
		flym = new FlyxMa(activity);
		// sharezd holds the rounds left in each weapon slot and is indexed by plm.getnum(). Slot 0
		// starts with only 3 rounds, which lets the player empty it during the early steps; step 5
		// needs an empty slot to reach the reload prompt.
		plm = new PlayerManager(new int[] { 0, 4 }, activity);
		plm.sharezd[0] = 3;
		plm.sharezd[1] = plm.pl[1].zr;
		// Marks when the level started; setIsWin subtracts it from the current time to get the
		// time shown on the win panel.
		startime = activity.getTime();
		winsound = MediaPlayer.create(activity, R.raw.win_m);
		winsound.setLooping(false);
		none = MediaPlayer.create(activity,R.raw.none);
		none.setLooping(false);
		reload =  MediaPlayer.create(activity,R.raw.reload);
		reload.setLooping(false);
		falred = Tools.creatBitmap("addbm/shanhong.png");
		isBshot = false;
		rgbnum = 0;
		// Fade table for the red hit flash: 225, 210, … down to 15 (i = 14 gives 225 − 210). Draw
		// reads argb[rgbnum] as the alpha, and Update moves rgbnum on by one per tick, so the
		// flash fades over 15 frames.
		argb = new int[15];
		for(int i = 0;i < argb.length;i++){
			argb[i] = 225 - i*15;
		}
		zhiyin = 0;
		// Started last so that run() sees a fully built object.
		t.start();
	}
	
	//地图
	private Bitmap[] map1; 
	//=============================================================================
	private Button conGame; 
	/**
	 * musick and musicg sit at the same spot (290, 200). Draw and the pause handler use only one
	 * of them, picked by musicswitch, so only one is ever visible or touchable.
	 */
	private Button musick; 
	private Button musicg;
	private Button trunStart;//返回主界面按钮
	private Button InGun;//使用炸弹按钮
	private Button Reload;//手动装填按钮
	private Button Store;//商店按钮
	/**
	 * rePlay and nextLevel share position 612, 275. State 2 feeds touches to nextLevel and state 3
	 * feeds them to rePlay, so the two never compete.
	 */
	private Button rePlay;//重玩按钮
	private Button nextLevel;//进入下一关按钮
	private Button isStart;//【游戏结束】按钮
	private Button exchange;//交换武器按钮
		int money;
		int smoney;
		/**
		 * Time at which the current reload started; Update refills the magazine once 4 getTime
		 * units have passed since this value.
		 */
		int addZdTime;//自动装弹计时
		Bitmap musick0;
		Bitmap musick1;
		Bitmap musicg0;
		Bitmap musicg1;
		Bitmap star;
		Bitmap starh;
		Bitmap zybmpz;
		Bitmap addbmp;
		Bitmap[] bmp;
		Bitmap[] endxz;
		boolean[] isendxz;
		boolean guoguan;
		float zdx;
		float zdy;
	//===================开关音乐=======================================//
		int musicswitch;
		
		/**
		 * Running sum that addMoney clamps at 0, kept next to money and changed in the same way.
		 */
		int nowmoney;
		Bitmap tong1;
		Bitmap tong2;
		Bitmap huana;
		Bitmap huanx;
		Bitmap showbomb;
		boolean isbomb;
		/**
		 * True while the pause overlay is shown; set together with state 1 and cleared by the GAME
		 * button.
		 */
		private boolean Pause;
		private boolean isWin;
		private Bitmap[] img;
		Bitmap[] zhong;
		boolean iszhong;//判断是否命中
		int dazhong;
		Bitmap[] bzhong;
		//zhiyinY控制智音的上升下降
		int zhiyinY;
		/**
		 * Fire-rate gate: a shot clears it, and Update sets it again after the weapon's ss
		 * interval has passed.
		 */
		boolean isShot;
		boolean isbzhong;//判断是否未命中
		int buzhong;
		boolean isZt;  //判断是否按下装填
		boolean isauto; //判断是否弹匣打空，自动装填
		Bitmap[] ztzd;//装弹动画
		int ztnum;
		public boolean pflag; //是否可以触摸
		public boolean pflagx;//是否可以触摸
		public boolean isjitter;
		int jitter;//震屏变量
		int vjitter;
		/**
		 * Bomb cooldown flag: released(BOMB) clears it and stores sbombtime, and Update sets it
		 * again 3 getTime units later.
		 */
		boolean bombtime;
		int sbombtime;
		/**
		 * hp is the maximum and k the current value; the bar width and sethp's damage both scale
		 * with hp.
		 */
		public float hp;
		public float k;
		/**
		 * Tracks the reload hint: 0 means it has not been shown, 1 means it is on screen (zhiyin
		 * 1000), 3 means it is sliding out, and 4 means it is done. Once this is non-zero, later
		 * empty magazines start an automatic reload instead.
		 */
		int zyint;
		public int bombnumber;

		/**
		 * Turns on the red damage overlay; setbol sets it and Update clears it after 15 frames.
		 */
		boolean isBshot;
		int rgbnum;
		int[] argb;
		Bitmap falred;
		/**
		 * Loads every bitmap and then builds the buttons. Each Button gets its two images, its
		 * buffer position and its id, and this view as listener so that releases reach released().
		 */
		public void initbitmap(){
		
			//初始化地图
			map1 = new Bitmap[4];//创建一个数组将开始的屋做个切片
			map1[0] = Tools.creatBitmap("map/map1_1.png");
			map1[1] = Tools.creatBitmap("map/map1_2.png");
			map1[2] = Tools.creatBitmap("map/map1_5.jpg");
			map1[3] = Tools.creatBitmap("map/map1_6.png");		
			//==================================================================================================			
			String[] imgs = {
					"img/cont1.png","img/cont2.png","img/cont3.png","img/cont4.png",
					"img/cont5.png","img/cont6.png","img/cont7.png","img/cont8.png",
					"img/cont9.png","img/contt1.png","img/contt2.png","img/contt3.png",
					"img/contt4.png","img/contt5.png","img/contt6.png","img/contt7.png",
					"img/contt8.png","img/contt9.png","img/conttt1.png","img/conttt2.png",
					"img/conttt3.png","img/conttt4.png","img/conttt5.png","img/conttt6.png",
					"img/conttt7.png","img/conttt8.png","img/ui1.png","img/ui2.png",
					"img/ui3.png","img/ui4.png"
			};
			// Sized to match the 30 paths above; Draw and the buttons use fixed indices into this
			// array.
			img = new Bitmap[30];
			for(int i = 0;i < imgs.length;i++){
				img[i] = Tools.creatBitmap(imgs[i]);
			}
			
			zhong = new Bitmap[2];
			zhong[0] = Tools.creatBitmap("zd/zd001.png");
			zhong[1] = Tools.creatBitmap("zd/zd002.png");
			bzhong = new Bitmap[3];
			bzhong[0] = Tools.creatBitmap("zd/zd01.png");
			bzhong[1] = Tools.creatBitmap("zd/zd02.png");
			bzhong[2] = Tools.creatBitmap("zd/zd03.png");
			tong1 = Tools.creatBitmap("bomb/tong1.png");
			tong2 = Tools.creatBitmap("bomb/tong2.png");
			showbomb = Tools.creatBitmap("bj/showbomb.png");
			huana = Tools.creatBitmap("bj/huanq.png");
			huanx = Tools.creatBitmap("bj/huanx.png");
			//==========================================================================================
			ztzd = new Bitmap[8];
			String[] ztzds = {"zt/ztzd1.png","zt/ztzd2.png","zt/ztzd3.png","zt/ztzd4.png","zt/ztzd5.png","zt/ztzd6.png","zt/ztzd7.png","zt/ztzd8.png"};
            // Eight reload frames; Update wraps ztnum back to 0 when it reaches 8, so this length
            // and that limit must match.
            for(int i = 0;i < ztzd.length;i++){
           	 ztzd[i] = Tools.creatBitmap(ztzds[i]);
            }
            
            //==============================
           String[] endxzs ={
           "oo/x1.png","oo/x2.png","oo/x3.png",
           "oo/x4.png","oo/x5.png","oo/x6.png",
           "oo/x7.png","oo/x8.png","oo/x9.png",
           "oo/x10.png","oo/x11.png","oo/x12.png",
           "oo/x13.png","oo/x14.png","oo/x15.png",           		
           };
           endxz = new Bitmap[endxzs.length];
           for(int i = 0;i < endxzs.length;i++){
        	   endxz[i] = Tools.creatBitmap(endxzs[i]);
           }
           // Fifteen flags, one per endxz image, all starting false.
           isendxz = new boolean[15];
           for(int i = 0;i < isendxz.length;i++){
        	   isendxz[i] = false;
           }
           //=======================
           String[] sbmp = {
        		   "guide/bg.png","guide/a.png","guide/a1.png",
        		   "guide/d.png","guide/a2.png","guide/a3.png",
        		   "guide/a4.png","guide/c.png","guide/a5.png",
        		   "guide/a6.png"
           };
            bmp = new Bitmap[sbmp.length];
           for(int i = 0;i < sbmp.length;i++){
        	   bmp[i] = Tools.creatBitmap(sbmp[i]);
           }
           zybmpz = Tools.creatBitmap("guide/ax.png");
           addbmp = Tools.creatBitmap("guide/add.png");
           
           musick0 = Tools.creatBitmap("addbm/musick00.png");
           musick1 = Tools.creatBitmap("addbm/musick11.png");
           musicg0 = Tools.creatBitmap("addbm/musicg00.png");
           musicg1 = Tools.creatBitmap("addbm/musicg11.png");
           star = Tools.creatBitmap("choose/star.png");
           starh = Tools.creatBitmap("choose/star1.png");
           //========================================================================================
            //bitmap1  bitmap2  x   y  id
            exchange = new Button(huanx,huana,710,390,ISexchan);
            exchange.setListener(this);
            conGame = new Button(img[13],img[16],290,100,GAME);//创建继续游戏按钮
            conGame.setListener(this);
    		musick = new Button(musick0,musick1,290,200,SITE0);//创建开关按钮
    		musick.setListener(this);	
    		musicg = new Button(musicg0,musicg1,290,200,SITE1);//创建开关按钮
    		musicg.setListener(this);	
    		trunStart = new Button(img[12],img[11],290,300,START);//创建返回主界面按钮
    		trunStart.setListener(this);
    		// The bomb button at 5, 280 and the reload button at 5, 380 fall inside the touch
    		// column x 5–100, y 280–480 used in steps 13 and 23. Step 7 tests only the reload
    		// part, x 0–100, y 380–480.
    		InGun = new Button(img[3],img[4],5,280,BOMB);//创建炸弹按钮
    		InGun.setListener(this);
    		Reload = new Button(img[10],img[9],5,380,LOAD);//创建装填按钮
    		Reload.setListener(this);
    		Store = new Button(img[22],img[18],612,200,STORE);//创建商店按钮
    		Store.setListener(this);
    		rePlay = new Button(img[25],img[24],612,275,REPLAY);//创建重玩按钮
    		rePlay.setListener(this);
    		// Drawn and touched only on the win screen (state 2).
    		nextLevel = new Button(img[23],img[21],612,275,NEXT);//创建下一关按钮
    		nextLevel.setListener(this);
    		isStart = new Button(img[20],img[19],612,350,ISSTART);//创建游戏结束按钮
    		isStart.setListener(this);
    		//====================================================
    		
		}
		int xzx;
		int shotzd;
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

		Thread t;
		@Override
		public void run() {
			// Each pass draws the frame into the off-screen canvas g and then copies the buffer
			// image to the screen, stretching BufW×BufH to ScrW×ScrH. Update runs only while pflag
			// is true, so during prompts and pause the scene freezes while Draw keeps animating
			// the panel.
			while(flag){
				long st = System.currentTimeMillis();
				try{
					Draw(g);
					Canvas c = sh.lockCanvas(null);
					if(c != null){
						// A shake lasts one frame: a scaled copy is drawn 5 pixels higher and the
						// flag is cleared at once.
						if(isjitter){
							c.drawBitmap(scale(ScrW/BufW,ScrH/BufH,image), 0, -5, paint);
							isjitter = false;
						}
						else{
							c.drawBitmap(image,new Rect(0,0,BufW,BufH), new RectF(0,0,ScrW,ScrH), paint);
						}
						sh.unlockCanvasAndPost(c);
					}
					if(pflag){
						Update();
					}
					
					long et = System.currentTimeMillis();
					// Keeps frames about 100 ms apart: if the work took 30 ms, the loop sleeps 70
					// ms; if it took 100 ms or more, it does not sleep.
					if(et - st < 100){
						Thread.sleep(100 - (et - st));
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Step counter of the guided sequence. Odd and even values pair a panel slide-in step with
		 * its slide-out step, for example 100 and 2, 40 and 5, or 120 and 121. Step 23 is the
		 * final open phase.
		 */
		int zhiyin;
		@Override
		public void Draw(Canvas g) {
			if(map1[1] == null || map1[2] == null){
			}
			else{
				g.drawBitmap(map1[2], 0, 0, paint);//绘制地图
				if(zhiyin == 23){
					npm.onDrawx1(g, paint);
				}
				else{
					npm.onDraw1(g, paint);
				}
				g.drawBitmap(map1[1], 0, 0, paint);//绘制地图
				if(zhiyin == 23){
					npm.onDrawx(g, paint);
				}
				else{
					npm.onDraw(g, paint);
				}
				g.drawBitmap(map1[3], 3, -5, paint);
				hostm.onDraw(g, paint);
				if(isbomb){
					g.drawBitmap(tong2, 140, 400, paint);
				}
				else{
					g.drawBitmap(tong1, 140, 357, paint);
				}
				g.drawBitmap(map1[0], 0, 0, paint);
				g.drawBitmap(img[2], 60,10, paint);
				// Source and target rects share the width img[1].getWidth()*(k/hp), so the bar is
				// cropped rather than stretched. With k = 50 and hp = 100, half the image is
				// shown.
				g.drawBitmap(img[1],new Rect(0, 0, (int)(img[1].getWidth()*(k/hp)),img[1].getHeight()), 
						new Rect(60, 15,(int)(60+img[1].getWidth()*(k/hp)), img[1].getHeight()+15), paint);
				//============================================================================================
				g.drawBitmap(img[8], 472, 10, paint);
				// HUD numbers show the rounds left in the active slot, the bomb count and the
				// money.
				Tools.drawNum(g, img[0], plm.sharezd[plm.getnum()]+"",505, 15, 10, 0, paint);
				g.drawBitmap(showbomb,600,10,paint);
				Tools.drawNum(g, img[0], bombnumber+"",640, 15, 10, 0, paint);		
				g.drawBitmap(img[5],288,10,paint);
				Tools.drawNum(g, img[0], money+"", 328, 15, 10, 0, paint);
				InGun.onDraw(g, paint);
				Reload.onDraw(g, paint);
				exchange.onDraw(g, paint);
		        djm.onDraw(g, paint);
		        if(iszhong){
		        	// The hit and miss sprites are anchored at zdx/zdy, which setXY stored from
		        	// the last shot; the hit sprite sits centred just above that point.
		        	g.drawBitmap(zhong[dazhong], zdx - zhong[dazhong].getWidth()/2, zdy - zhong[dazhong].getHeight()+10, paint);
		        }
		        if(isbzhong){
		        	g.drawBitmap(bzhong[buzhong], zdx - bzhong[buzhong].getWidth()/2, zdy - 60, paint);
		        }
		        if(isZt||isauto){
		        	g.drawBitmap(ztzd[ztnum], 330, 175, paint);
		        }
				plm.onDraw(g, paint);
		        flym.onDraw(g, paint);
		        exm.onDraw(g, paint);
		        if(isBshot){
		        	// The paint is reset before and after the alpha change so the fade alpha does
		        	// not carry over to the sprites drawn after it.
		        	paint.reset();
			        paint.setAlpha(argb[rgbnum]);
		        	g.drawBitmap(falred, 0, 0, paint);
		        	paint.reset();
		        }
				if(Pause){
					g.drawBitmap(img[7], 0, 0, paint);
					g.drawBitmap(img[28], 0, 0, paint);
					conGame.onDraw(g, paint);
					if(musicswitch == 1){
						musick.onDraw(g, paint);
					}
					else{
						musicg.onDraw(g, paint);
					}
					trunStart.onDraw(g, paint);	
				}else{
					g.drawBitmap(img[6], 0, 0, paint);//暂停按钮、
				}
				if(isWin){//如果胜利
					g.drawBitmap(img[28], 0, 0, paint);//绘制一个灰色的背景
					g.drawBitmap(img[29], 100, 100, paint);
					g.drawBitmap(img[27], 210, 150, paint);
					// time is in seconds and is split into minutes and seconds: 135 gives 2 and
					// 15.
					int time2 = time / 60;
					Tools.drawNum(g, img[17], time2+"", 250, 240, 10, 0, paint);
					int time3 = time - time2 * 60;
					Tools.drawNum(g, img[17], time3+"", 300, 240, 10, 0, paint);
					Tools.drawNum(g, img[17], money+"", 250, 290, 10, 0, paint);
					Store.onDraw(g, paint);
					nextLevel.onDraw(g, paint);
					isStart.onDraw(g, paint);
				}
				//新手引导
				if(zhiyin == 100){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[1], 193+(bmp[0].getWidth() - bmp[1].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[1].getHeight())/2, paint);
				}
				if(zhiyin == 2){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[1], 193+(bmp[0].getWidth() - bmp[1].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[1].getHeight())/2, paint);
				}
				if(zhiyin == 40){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[2], 193+(bmp[0].getWidth() - bmp[2].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[2].getHeight())/2, paint);
				}
				if(zhiyin == 5){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[2], 193+(bmp[0].getWidth() - bmp[2].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[2].getHeight())/2, paint);
				}
				if(zhiyin == 6){
					addzhiyinY();
					// While the panel is moving, showIndex flips between 0 and 1 every frame so
					// the reload button blinks; step 7 sets it back to 0.
					if(pflagx){
						Reload.showIndex++;
						if(Reload.showIndex == 2){
							Reload.showIndex = 0;
						}
					}
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[3], 193+(bmp[0].getWidth() - bmp[3].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[3].getHeight())/2, paint);
				}
				if(zhiyin == 7){
					Reload.showIndex = 0;
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[3], 193+(bmp[0].getWidth() - bmp[3].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[3].getHeight())/2, paint);
				}
				if(zhiyin == 9){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[4], 193+(bmp[0].getWidth() - bmp[4].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[4].getHeight())/2, paint);
				}
				if(zhiyin == 10){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[4], 193+(bmp[0].getWidth() - bmp[4].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[4].getHeight())/2, paint);
				}
				if(zhiyin == 120){
					addzhiyinY();
					if(pflagx){
					exchange.showIndex++;
						if(exchange.showIndex == 2){
							exchange.showIndex = 0;
						}
					}
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[5], 193+(bmp[0].getWidth() - bmp[5].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[5].getHeight())/2, paint);
				}
				if(zhiyin == 121){
					delzhiyinY();
					exchange.showIndex = 0;
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[5], 193+(bmp[0].getWidth() - bmp[5].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[5].getHeight())/2, paint);
					// Unlike the other exits, this one moves on to step 122 from Draw itself, once
					// the panel is fully hidden.
					if(zhiyinY <= -193){
						zhiyinY = -193;
						zhiyin = 122;
					}
				}
				if(zhiyin == 15){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[6], 193+(bmp[0].getWidth() - bmp[6].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[6].getHeight())/2, paint);
				}
				if(zhiyin == 150){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[6], 193+(bmp[0].getWidth() - bmp[6].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[6].getHeight())/2, paint);
				}
				if(zhiyin == 18){
					addzhiyinY();
					// The bomb button blinks only after the panel has fully arrived.
					if(zhiyinY == -10){
						if(pflagx){
							InGun.showIndex++;
							if(InGun.showIndex == 2){
								InGun.showIndex = 0;
							}
						}
					}
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[7], 193+(bmp[0].getWidth() - bmp[7].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[7].getHeight())/2, paint);
				}
				if(zhiyin == 19){
					InGun.showIndex = 0;
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[7], 193+(bmp[0].getWidth() - bmp[7].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[7].getHeight())/2, paint);
				}
				if(zhiyin == 21){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[9], 193+(bmp[0].getWidth() - bmp[9].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[9].getHeight())/2, paint);
				}
				if(zhiyin == 220){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[8], 193+(bmp[0].getWidth() - bmp[8].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[8].getHeight())/2, paint);
				}
				if(zhiyin == 23){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(bmp[8], 193+(bmp[0].getWidth() - bmp[8].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[8].getHeight())/2, paint);
				}
				if(zhiyin == 122){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					// The positions use bmp[8]'s size while drawing addbmp, so it lines up with
					// the step 220/23 panel.
					g.drawBitmap(addbmp, 193+(bmp[0].getWidth() - bmp[8].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[8].getHeight())/2, paint);
				}
				if(zhiyin == 13){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(addbmp, 193+(bmp[0].getWidth() - bmp[8].getWidth())/2, zhiyinY+(bmp[0].getHeight() - bmp[8].getHeight())/2, paint);
				}
				if(zhiyin == 1000){
					addzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(zybmpz, 193+(bmp[0].getWidth() - zybmpz.getWidth())/2, zhiyinY+(bmp[0].getHeight() - zybmpz.getHeight())/2, paint);
				}
				// Exit animation of the reload hint: zyint 3 slides the panel out and becomes 4
				// once it reaches -180 or above the screen.
				if(zyint == 3){
					delzhiyinY();
					g.drawBitmap(bmp[0], 193, zhiyinY, paint);
					g.drawBitmap(zybmpz, 193+(bmp[0].getWidth() - zybmpz.getWidth())/2, zhiyinY+(bmp[0].getHeight() - zybmpz.getHeight())/2, paint);
					if(zhiyinY <= -180){
						zyint = 4;
					}
				}
			}
		
		}
		/**
		 * Returns a new bitmap of bg scaled by x and y; run() uses it with the screen/buffer
		 * ratios for the shake frame.
		 */
		public Bitmap scale(double x,double y,Bitmap bg){
			Matrix m = new Matrix();
			if(bg != null){
				m.setScale((float)x,(float)y);
			}
			return Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), m, true);
		}
		/**
		 * Moves the panel down 30 per frame and clamps it at -10. Nothing moves while pflagx is
		 * false, and the same flag stops the button blinking.
		 */
		public void addzhiyinY(){
			if(pflagx){
				zhiyinY +=30;
				if(zhiyinY >= -10){
					zhiyinY = -10;
				}
			}
		}
		/**
		 * Moves the panel up 30 per frame and clamps it at -193, the hidden position.
		 */
		public void delzhiyinY(){
			if(pflagx){
				zhiyinY -=30;
				if(zhiyinY <= - 193){
					zhiyinY = -193;
				}
			}
		}
		/**
		 * Counts ticks since the last shot.
		 */
		float SuTime = 0;
		@Override
		public void Update() {
			if(!bombtime){
				if(activity.getTime()-sbombtime >= 3){
					bombtime = true;
				}
			}
			hostm.upDate();
			npm.upDate(this);
			djm.upDate();
			flym.upDate(this);
			exm.upDate();
			if(isBshot){
				rgbnum++;
				if(rgbnum == 15){
					rgbnum = 0;
					isBshot = false;
				}
			}
			if(iszhong){
				dazhong ++;
				if(dazhong  == 2){
					dazhong = 0;
					iszhong = false;
				}
			}
			if(isbzhong){
				buzhong ++;
				if(buzhong == 3){
					buzhong = 0;
					isbzhong = false;
				}
			}
			// A manual reload fills the active slot to its capacity zr when its 8-frame animation
			// ends.
			if(isZt){
				ztnum++;
				if(ztnum >= 8){
					ztnum = 0;
					isZt = false;
					plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr;
				}
			}
			// An automatic reload loops its animation and refills only when 4 getTime units have
			// passed since addZdTime.
			if(isauto){
				ztnum++;
				if(ztnum >= 8){
					ztnum = 0;
				}
				if(activity.getTime()-addZdTime >= 4){
					addZdTime = activity.getTime();
					plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr;
					isauto = false;
				}
			
			}
			if(isShot == false){
				SuTime += 1;
				// Fire rate: the weapon's ss counts in units of 10 ticks, so ss = 1 re-arms after
				// 10 ticks, about 1 s at 100 ms per frame.
				if(((SuTime)/10) >= plm.pl[plm.getnum()].ss){
					SuTime = 0;
					isShot = true;
				}
			}
			// 		新手引导(养成玩家习惯、熟悉游戏操作)
			if(zhiyin == 0){
				npm.Create(5);
				zhiyin = 1;
				jilu = activity.getTime();
			}
			if(zhiyin == 1){
				if(activity.getTime() - jilu > 3){
					pflag = false;	
					zhiyin = 100;
				}
			}
			if(zhiyin == 3){
				npm.Create(5);
				npm.Create(2);
				npm.Create(1);
				zhiyin = 4;
				jilu = 0;
				jilu = activity.getTime();
			}
			if(zhiyin == 4){
				if(activity.getTime() - jilu > 2){
					zhiyinY = -193;
					zhiyin = 40;
					pflag = false;
				}
			}
			
			// The step waits until npm.getNpc() reports 1 and then drops item type 1.
			if(zhiyin == 7){
				if(npm.getNpc() == 1){
					djm.addDj(1);//创建一个对象
					zhiyin = 8;
				}
			}
			if(zhiyin == 8){
				// Every live item is checked, so several items past y = 100 in one tick only set
				// step 9 more than once.
				for(int i = 0;i < djm.dj.length;i++){
					if(djm.dj[i] != null){
						if(djm.dj[i].y > 100){
							zhiyinY = -193;
							zhiyin = 9;
							pflag = false;
						}
					}
				}
			}
			
			if(zhiyin == 11){
				npm.Create(1);
				npm.Create(2);
				npm.Create(3);
				npm.Create(4);	
				npm.Create(5);
				npm.Create(6);
				npm.Create(7);
				zhiyin = 12;
				jilu = 0;//记录
				jilu = activity.getTime();
			}
			if(zhiyin == 12){
				if(activity.getTime() - jilu > 2){
					pflag = false;
					zhiyinY = -193;
					zhiyin = 120;
				}
			}
			if(zhiyin == 13){
				if(npm.getNpc() == 1){
					djm.addDj(3);//创建一个对象
					zhiyin = 14;
				}
			}
			if(zhiyin == 14){
				for(int i = 0;i < djm.dj.length;i++){
					if(djm.dj[i] != null){
						if(djm.dj[i].y > 100){
							zhiyinY = -193;
							zhiyin = 15;
							pflag = false;
						}
					}
				}
			}
			if(zhiyin == 16){
				npm.Create(1);
				npm.Create(2);
				npm.Create(3);
				npm.Create(4);	
				npm.Create(5);
				npm.Create(6);
				npm.Create(7);
				zhiyin = 17;
				jilu = 0;
				jilu = activity.getTime();
			}
			if(zhiyin == 17){
				if(activity.getTime() - jilu > 2){
					pflag = false;
					zhiyinY = -193;
					zhiyin = 18;
				}
			}
			if(zhiyin == 19){
				if(npm.getNpc() == 1){
					zhiyin = 20;
				}
			}
			if(zhiyin == 20){
				hostm.Rand();
				zhiyinY = -193;
				zhiyin = 21;
			}
			if(zhiyin == 21){
				// Any empty hostage slot is enough to open prompt 220.
				for(int i = 0;i < hostm.host.length;i++){
					if(hostm.host[i] == null){
						zhiyinY = -193;
						zhiyin = 220;
						pflag = false;
					}
				}
			}
			// Hands control to the final phase: from here on, npm.upDatex drives the npcx set and
			// hits are tested with NPCHitx.
			if(zhiyin == 22){
				npm.isssss = true;
				zhiyin = 23;
			}
			if(zhiyin == 23){
				npm.upDatex(this);

				//判断胜利条件
				if(npm.getNpcx() == 1){
					if(npm.num <= 0){
						setIsWin();
					}
				}
			}
			
		}
		/**
		 * Time at which the current timed step began.
		 */
		int jilu;//记录时间
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int action = e.getAction();
			float x = e.getX()*BufW/ScrW;
			float y = e.getY()*BufH/ScrH;
			if(state == 0){
				// The pause button, top left, pauses a running game as in GameView.
				if(pflag && action == MotionEvent.ACTION_DOWN && x > 0 && x < 70 && y > 0 && y < 70){
					Pause = true;
					pflag = false;
					state = 1;
				}
				else if(zhiyin == 100){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							pflag = true;
							zhiyin = 2;
						}
					}
				}
				else if(zhiyin == 2){
					if(action == MotionEvent.ACTION_DOWN){
							// Here only a tap that hits an NPC counts: it uses up a round, records
							// the hit sprite and moves on to step 3.
							if(npm.NPCHit(x, y, plm.pl[plm.getnum()].wl)){
								plm.sharezd[plm.getnum()]--;									
								plm.onTouch(x, y);
								iszhong = true;
								dazhong = 0;
								setXY(x, y);
								zhiyin = 3;
							}
					}
				}
				else if(zhiyin == 40){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							pflag = true;
							zhiyin = 5;
						}
					}
				}
				else if(zhiyin == 5){
					if(action == MotionEvent.ACTION_DOWN){
						// Once the slot is empty, the view freezes and opens the reload prompt
						// (step 6); until then, only hits use up rounds.
						if(plm.sharezd[plm.getnum()] <= 0){
							pflag = false;
							zhiyin = 6;
						}
						else{
							if(npm.NPCHit(x, y, plm.pl[plm.getnum()].wl)){
								plm.sharezd[plm.getnum()]--;									
								plm.onTouch(x, y);
								iszhong = true;
								dazhong = 0;
								setXY(x, y);
							}
						}
					}
				}
				else if(zhiyin == 6){
					if(zhiyinY == -10){
						Reload.onTouchEvent(action, x, y);
					}
				}
				else if(zhiyin == 7){
					// Touches in the reload button's area go to the button. On release,
					// released(LOAD) moves step 6 or 7 on.
					if(x > 0 && x < 100 && y > 380 && y < 480){
						Reload.onTouchEvent(action, x, y);
					}
					else{
						// Firing with an empty slot plays the empty sound. The first time, it
						// opens the reload hint and saves the step to return to in baocun; after
						// that, it starts an automatic reload unless a manual one is already
						// running.
						if(action == MotionEvent.ACTION_DOWN && plm.sharezd[plm.getnum()] <= 0){
								if(activity.isSound)
								{
									none.start();
								}
								plm.sharezd[plm.getnum()] = 0;
								if(zyint == 0){
									pflag = false;
									zhiyin = 1000;
									baocun = 7;	
									zyint = 1;
								}
								else{
									if(isZt){
										isauto = false;
									}else{
										if(!isauto){
											isauto = true;
											ztnum = 0;
											addZdTime = activity.getTime();
										}
									}
								}
								
						}
						else{
							if(plm.sharezd[plm.getnum()] > 0){	
								// In this step a round is used up on every tap, hit or not.
								if(action == MotionEvent.ACTION_DOWN){
										plm.sharezd[plm.getnum()]--;									
										plm.onTouch(x, y);
										if(npm.NPCHit(x, y, plm.pl[plm.getnum()].wl)){
											iszhong = true;
											dazhong = 0;
											setXY(x, y);
										}
								}
							}
						}
					}
				}
				else if(zhiyin == 9){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							zhiyin = 10;
							pflag = true;
						}
					}
				}
				else if(zhiyin == 10){
					if(action == MotionEvent.ACTION_DOWN){
						// Tapping the dropped item moves the sequence on.
						if(djm.isHitdj(x, y)){
							zhiyin = 11;
						}
					}
				}
				else if(zhiyin == 120){
					if(zhiyinY == -10){
						exchange.onTouchEvent(action, x, y);
					}
				}
				else if(zhiyin == 122){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							zhiyin = 13;
							pflag = true;
						}
					}
				}
				else if(zhiyin == 13){
					// Touches inside the button columns go only to the swap and reload buttons and
					// never fire.
					if((x > 710 && x < 800 && y > 390 && y <480)||(x > 5 && x < 100 && y > 280 && y < 480)){
						exchange.onTouchEvent(action, x, y);
						Reload.onTouchEvent(action, x, y);
					}
					else{
						if(action == MotionEvent.ACTION_DOWN){
							if(plm.sharezd[plm.getnum()] <= 0){
								if(activity.isSound)
								{
									none.start();
								}
								plm.sharezd[plm.getnum()] = 0;
								if(zyint == 0){
									pflag = false;
									zhiyin = 1000;		
									baocun = 13;	
									zyint = 1;
								}
								else{
									if(isZt){
										isauto = false;
									}else{
										if(!isauto){
											isauto = true;
											ztnum = 0;
											addZdTime = activity.getTime();
										}
									}
								}
							}
							else{
								if(!isZt){
									//按下时弹匣打空时，给与自动填充
									if(!isauto){									
											if(plm.sharezd[plm.getnum()] <= 0){
												if(activity.isSound)
												{
													none.start();
												}
												plm.sharezd[plm.getnum()] = 0;
												if(zyint == 0){
													pflag = false;
													zhiyin = 1000;		
													baocun = 13;	
													zyint = 1;
								
												}
												else{
													if(isZt){
														isauto = false;
													}else{
														if(!isauto){
															isauto = true;
															ztnum = 0;
															addZdTime = activity.getTime();
														}
													}
												}
											}
											else{
												// A shot needs isShot, the fire-rate gate. Taps
												// inside the listed rectangles always count as
												// misses without an NPC test; elsewhere NPCHit
												// decides between the hit and miss sprites.
												if(isShot){
													plm.sharezd[plm.getnum()]--;									
													plm.onTouch(x, y);
													isShot = false;
													if((x > 180 && x < 455 && y > 180 && y < 245)||(x > 700 && x < 800 && y > 150 && y < 230)||(x > 206 && x < 285 && y > 372 && y < 450)||(x > 495 && x < 680 && y > 380 && y < 480) ||(x > 100 && y > 250 && x < 200 && y < 315)||
															(x >420 && y > 250 && x< 580 && y < 270)||(x > 550 && y > 315 && x < 621 && y < 385)){
														isbzhong = true;
														buzhong = 0;
														setXY(x, y);
													}
													else{										
														if(npm.NPCHit(x, y, plm.pl[plm.getnum()].wl)){
															iszhong = true;
															dazhong = 0;
															setXY(x, y);
														}
														else{
															isbzhong = true;
															buzhong = 0;
															setXY(x, y);
														}
													}
												}
											}
									}
								}
							}
						}
						else if(action == MotionEvent.ACTION_MOVE){
							// Holding and dragging fires repeatedly only for weapons whose dodg is
							// true, and never inside the pause corner or on an item.
							if(!(x > 0 && x < 70 && y > 0 && y < 70)){
								if(!djm.isHitdj(x, y)){
									if(plm.sharezd[plm.getnum()] <= 0){
										if(activity.isSound)
										{
											none.start();
										}
										plm.sharezd[plm.getnum()] = 0;
										if(zyint == 0){
											pflag = false;
											zhiyin = 1000;		
											baocun = 13;	
											zyint = 1;								
										}
										else{
											if(isZt){
												isauto = false;
											}else{
												if(!isauto){
													isauto = true;
													ztnum = 0;
													addZdTime = activity.getTime();
												}
											}
										}
									}
									else{
										if(!isZt && !isauto){			
											if(plm.pl[plm.getnum()].dodg){
											if(plm.sharezd[plm.getnum()] > 0){
												if(isShot){
													plm.sharezd[plm.getnum()]--;									
													plm.onTouch(x, y);
													isShot = false;
													if((x > 180 && x < 455 && y > 180 && y < 245)||(x > 700 && x < 800 && y > 150 && y < 230)||(x > 206 && x < 285 && y > 372 && y < 450)||(x > 100 && y > 250 && x < 200 && y < 315)||
															(x >420 && y > 250 && x< 580 && y < 270)||(x > 550 && y > 315 && x < 621 && y < 385)||(x > 495 && x < 680 && y > 380 && y < 480)){
														isbzhong = true;
														buzhong = 0;
														setXY(x, y);
													}
													else{
														if(npm.NPCHit(x, y, plm.pl[plm.getnum()].wl)){
															iszhong = true;
															dazhong = 0;
															setXY(x, y);
														}
														else{
															isbzhong = true;
															buzhong = 0;
															setXY(x, y);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				}
				else if(zhiyin == 15){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							pflag = true;
							zhiyin = 150;
						}
					}
				}
				else if(zhiyin == 150){
					if(action == MotionEvent.ACTION_DOWN){
						if(djm.isHitdj(x, y)){
							zhiyin = 16;
						}
					}
				}
				else if(zhiyin == 18){
					if(zhiyinY == -10){
						InGun.onTouchEvent(action, x, y);
					}
				}
				else if(zhiyin == 220){
					if(zhiyinY == -10){
						if(action == MotionEvent.ACTION_DOWN){
							zhiyin = 22;
							pflag = true;
						}
					}
				}
				else if(zhiyin == 1000){
					// Closing the reload hint returns to the step saved in baocun and sets zyint
					// to 3 so Draw slides the hint out.
					if(action == MotionEvent.ACTION_DOWN){
						if(zhiyinY == -10){
							pflag = true;
							zhiyin = baocun;
							zyint = 3;
						}
					}
				}
				else if(zhiyin == 23){
					// The final phase: the bomb button is also live here, and hits are tested
					// against the npcx set with NPCHitx.
					if((x > 710 && x < 800 && y > 390 && y <480)||(x > 5 && x < 100 && y > 280 && y < 480)){
						exchange.onTouchEvent(action, x, y);
						InGun.onTouchEvent(action, x, y);
						Reload.onTouchEvent(action, x, y);
					}
					else{
						if(action == MotionEvent.ACTION_DOWN){
							if(plm.sharezd[plm.getnum()] <= 0){
								if(activity.isSound)
								{
									none.start();
								}
								plm.sharezd[plm.getnum()] = 0;
							}
							else{
								if(!isZt){
									//按下时弹匣打空时，给与自动填充
									if(plm.sharezd[plm.getnum()] > 0){
										if(isShot){
											plm.sharezd[plm.getnum()]--;									
											plm.onTouch(x, y);
											isShot = false;
											if((x > 180 && x < 455 && y > 180 && y < 245)||(x > 700 && x < 800 && y > 150 && y < 230)||(x > 206 && x < 285 && y > 372 && y < 450)||(x > 100 && y > 250 && x < 200 && y < 315)||
												(x >420 && y > 250 && x< 580 && y < 270)||(x > 550 && y > 315 && x < 621 && y < 385)||(x > 495 && x < 680 && y > 380 && y < 480)){
												isbzhong = true;
												buzhong = 0;
												setXY(x, y);
											}
											else{										
												// The shot itself works as in step 13, only checked
												// against the npcx set.
												if(npm.NPCHitx(x, y, plm.pl[plm.getnum()].wl)){
													iszhong = true;
													dazhong = 0;
													setXY(x, y);
												}
												else{
													isbzhong = true;
													buzhong = 0;
													setXY(x, y);
												}
											}
										}
									}
									else{
										if(activity.isSound)
										{
											none.start();
										}
										plm.sharezd[plm.getnum()] = 0;
										if(zyint == 0){
											pflag = false;
											zhiyin = 1000;		
											baocun = 23;
											zyint = 1;
										}
										else{
											if(isZt){
												isauto = false;
											}else{
												if(!isauto){
													isauto = true;
													ztnum = 0;
													addZdTime = activity.getTime();
												}
											}
										}
									}
								}
							}
						}
						else if(action == MotionEvent.ACTION_MOVE){
							if(!(x > 0 && x < 70 && y > 0 && y < 70)){
								if(!djm.isHitdj(x, y)){
									if(!isZt){
										// Drag fire here also needs a weapon with dodg true and
										// the fire-rate gate.
										if(plm.pl[plm.getnum()].dodg){
										if(plm.sharezd[plm.getnum()] > 0){
											if(isShot){
												plm.sharezd[plm.getnum()]--;									
												plm.onTouch(x, y);
												isShot = false;
												if((x > 180 && x < 455 && y > 180 && y < 245)||(x > 700 && x < 800 && y > 150 && y < 230)||(x > 206 && x < 285 && y > 372 && y < 450)||(x > 100 && y > 250 && x < 200 && y < 315)||
														(x >420 && y > 250 && x< 580 && y < 270)||(x > 550 && y > 315 && x < 621 && y < 385)||(x > 495 && x < 680 && y > 380 && y < 480)){
													isbzhong = true;
													buzhong = 0;
													setXY(x, y);
												}
												else{										
													if(npm.NPCHitx(x, y, plm.pl[plm.getnum()].wl)){
														iszhong = true;
														dazhong = 0;
														setXY(x, y);
													}
													else{
														isbzhong = true;
														buzhong = 0;
														setXY(x, y);
													}
												}
											}
										}
										else{
											if(activity.isSound)
											{
												none.start();
											}
											plm.sharezd[plm.getnum()] = 0;
											if(zyint == 0){
												pflag = false;
												zhiyin = 1000;		
												baocun = 23;	
												zyint = 1;
											}
											else{
												if(isZt){
													isauto = false;
												}else{
													if(!isauto){
														isauto = true;
														ztnum = 0;
														addZdTime = activity.getTime();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				}
			}
			else if(state == 100){
				// Any tap leaves this state and restarts updates.
				if(action == MotionEvent.ACTION_DOWN){
					state = 0;
					pflag = true;
				}
			}
			else if(state == 1){//状态一
				// The pause menu: only the button visible for the current musicswitch gets
				// touches.
				conGame.onTouchEvent(action, x, y);				
				if(musicswitch == 1){
				    musick.onTouchEvent(action, x, y);//设置按钮1
				}
				else{
					musicg.onTouchEvent(action, x, y);//设置按钮2
					
				}
				trunStart.onTouchEvent(action, x, y);
			}
			else if(state == 2){//状态二
				Store.onTouchEvent(action, x, y);
				nextLevel.onTouchEvent(action, x, y);
				isStart.onTouchEvent(action, x, y);
			}
			else if(state == 3){
				Store.onTouchEvent(action, x, y);
				rePlay.onTouchEvent(action, x, y);
				isStart.onTouchEvent(action, x, y);
			}
			return true;
		}
			

		@Override
		public void release() {
			// The drawing thread is stopped before the bitmaps are dropped and the players
			// released, so run() cannot draw or play sound with freed resources.
			endDrawing(t);
			map1 = null;
			img = null;
			t = null;
			winsound.release();
			none.release();
			reload.release();
		}
		HostagesManx hostm;
		NpcxManager npm;
		public DJxMan djm;
		ExplosionxMan exm;
		FlyxMa   flym;    //飞行物管理者
		public PlayerManager plm;    //角色管理者


		@Override
		public void released(String src) {
			if(src.equals(GAME)){
				Pause = false;
				pflag = true;
				state = 0;
			}else if(src.equals(START)){
				// Message 1, like the other codes sent below, is handled by the activity's
				// myHandler.
				activity.myHandler.sendEmptyMessage(1);
				
			}else if(src.equals(ISexchan)){
				if(zhiyin == 120){
					zhiyin = 121;
				}
				// Whatever the step, the swap always selects slot 1.
				plm.setnum(1);
			}
			else if(src.equals(BOMB)){//此处炸弹
				if(zhiyin == 18){
					pflag = true;
					zhiyin = 19;
				}
				// A bomb fires only when the cooldown is over and at least one bomb is left; it
				// spawns a flying object at 0, 480 and restarts the cooldown.
				if(bombtime){
					if(bombnumber > 0){
						flym.create(0,480);
						bombnumber--;
						bombtime = false;
						sbombtime = activity.getTime();
					}
				}
			}else if(src.equals(LOAD)){	
				if(zhiyin == 6){
					pflag = true;
					zhiyin = 7;
				}				
				// A manual reload cancels any automatic one and restarts the animation; the reload
				// sound is not restarted while it is still playing.
				isZt = true;
				isauto = false;
				ztnum  = 0;
				addZdTime = activity.getTime();
				if(activity.isSound){
					if(!reload.isPlaying()){
					reload.start();
					}
				}
			}else if(src.equals(NEXT)){
				//让记录
				sp.edit().putInt("savenowlevel", 1).commit();
				sp.edit().putInt("savenowMlevel", 0).commit();
				activity.myHandler.sendEmptyMessage(6);
			}else if(src.equals(REPLAY)){
				activity.myHandler.sendEmptyMessage(6);
			}else if(src.equals(ISSTART)){
				activity.myHandler.sendEmptyMessage(1);
			}else if(src.equals(STORE)){
				activity.myHandler.sendEmptyMessage(7);
			}
			else if(src.equals(SITE0)){
				// SITE0 is the button shown while musicswitch is 1. Pressing it turns sound off
				// and saves 0, and from then on musicg is shown instead; SITE1 does the reverse.
				musicswitch = 0;
				activity.isSound = false;
				sp.edit().putInt("saveshowpress", musicswitch).commit();
			}else if(src.equals(SITE1)){
				musicswitch = 1;
				activity.isSound = true;
				sp.edit().putInt("saveshowpress", musicswitch).commit();
			}
			
		}

		private SharedPreferences sp;
		/**
		 * Saves the guide progress key, freezes updates, switches touch handling to the win
		 * buttons (state 2) and stores the elapsed time that Draw splits into minutes and seconds.
		 */
		public void setIsWin(){
			sp.edit().putInt("savezhiyin", 1000).commit();
			isWin = true;
			pflag = false;
			state = 2;
			if(activity.isSound){
				if(activity.isSound){
					winsound.start();
				}
			}
			time = activity.getTime() - startime;
		}
		/**
		 * Stores where the last shot landed, which anchors the hit or miss sprite.
		 */
		public void setXY(float x,float y){
			zdx = x;
			zdy = y;
		}
		int startime;
		/**
		 * 0 is play, 1 the pause menu, 2 the win screen, 3 the replay set of buttons, and 100
		 * waits for a tap to resume.
		 */
		private int state;
		
		/**
		 * Both totals are clamped at 0: with money at 30, addMoney(-50) leaves 0.
		 */
		public void addMoney(int a){
			money += a;
			if(money <= 0){
				money = 0;
			}
			nowmoney += a;
			if(nowmoney <= 0){
				nowmoney = 0;
			}
		}
		MediaPlayer winsound;
		int time;
		MediaPlayer none;
		MediaPlayer reload;
		/**
		 * Restarts the red flash from its strongest alpha.
		 */
		public void setbol(){
			isBshot = true;
			rgbnum = 0;
		}
		/**
		 * Takes 5% of hp from k: with hp 100, k goes from 50 to 45.
		 */
		public void sethp(){
			k -= hp*0.05;
		}
		/**
		 * The step to return to after the reload hint closes.
		 */
		int baocun;
		public void setBomb(){
			bombnumber++;
		}
		/**
		 * Fills the active slot to its capacity zr at once.
		 */
		public void getZr(){
			plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr;
		}
		/**
		 * Takes a off k and clamps the result at 0.
		 */
		public void dlhp(int a){
			k -= a;
			if(k <= 0){
				k = 0;
			}
		}
		/**
		 * Spawns an explosion and marks every live NPC in the active set dead: npcx during step
		 * 23, npc before it.
		 */
		public void addbom(float a,float b){
			exm.create(a, b,this);
			if(zhiyin == 23){
				for(int i = 0; i < npm.npcx.length;i++){
					if(npm.npcx[i] != null){
						npm.npcx[i].isDead = true;
						npm.npcx[i].setJH(1000);
					}
				}
			}
			else{
				for(int i = 0; i < npm.npc.length;i++){
					if(npm.npc[i] != null){
						npm.npc[i].isDead = true;
						npm.npc[i].setJH(1000);
					}
				}
			}
		}
		
}
