/*
 * Runs the stage-select, shop and rank screen: the constructor reads progress, money, stars and
 * purchases from the "SaveName" preferences, then loads bitmaps and starts a thread that redraws
 * every 100 ms. Each frame draws one of three tabs (stage grid, gun and bomb shop, rank list)
 * chosen by CanvasIndex into the buffer canvas and scales it to the screen. Touches switch tabs,
 * drag the left-hand lists, pick a stage or item, and reach the buttons, whose released callback
 * does purchases. Purchases and stage choices are written straight back to preferences, and
 * navigation and prompts go out as messages to the activity's handler.
 */
package sg.ve;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sg.dorvoza.Button;
import sg.dorvoza.LButtonListener;
import sg.dorvoza.Surface;
import sg.dorvoza.Tools;

/**
 * Acts as its own drawing thread through Runnable, and as the LButtonListener of the back, buy and
 * unlimited-clip buttons, which report by name to released.
 */
public class ChooseView extends Surface implements LButtonListener,Runnable{ 
	//图片
	private Bitmap points0;//选关
	private Bitmap points1;//小图标
	private Bitmap arm0;//枪支
	private Bitmap arm1;//枪支
	private Bitmap rank0;//等级
	private Bitmap rank1;//等级
	private Bitmap[] bmp;
	private Bitmap number;
	private Bitmap star;
	private Bitmap back0;//返回按钮
	private Bitmap back1;
	private Bitmap buy0;//购买的按钮
	private Bitmap buy1;
	private Bitmap buys;//购买成功
	private Bitmap buyf;//现金不够
	private Bitmap buyfx;//积分不够
	private Bitmap huode;
	private Bitmap whuode;
	private Bitmap xzsx;
	Bitmap[] sjx;
	private Bitmap[] gkmin;
	private Bitmap[] gunmax;
	private Bitmap[] gun;
	Bitmap jfsz;//积分数字
	Bitmap wenzi;//弹药
	Bitmap strsl;
	Bitmap strxyjx;
	
	//背景图需要的数值
	private float[] listY=new float[6];//关卡排列
	/**
	 * Bomb count, stored under "savebomb" and raised by bomb purchases.
	 */
	int bombnum=0;
	/**
	 * Top y of the five shop slots, kept 80 apart; slot 0 is the bomb pack and slots 1 to 4 are
	 * guns.
	 */
	private float[] gunY=new float[5];//枪支排列
	/**
	 * Exactly one entry is true, marking the selected shop slot; Draw shows bomb details when it
	 * is slot 0 and gun details otherwise.
	 */
	private boolean[] visgun=new boolean[5];//可见否
	/**
	 * Owned flags per shop slot; slot 0 is set true in the constructor, so it never shows a lock
	 * or enters the gun-purchase branch.
	 */
	boolean[] boolbuy=new boolean[5];//枪支购买与否
	/**
	 * Top y of the fifteen rank rows, 80 apart.
	 */
	private float[] xzY=new float[15];
	/**
	 * True for every rank index from 0 up to xzhuode, so the rank panel shows those ranks as
	 * obtained.
	 */
	private boolean[] visxz;
	/**
	 * Exactly one entry is true: the stage group that level currently points at.
	 */
	private boolean[] viscover = new boolean[6];//关卡遮盖
	/**
	 * Marks which rank row the rank panel describes; one entry is true at a time.
	 */
	private boolean[] visjx=new boolean[15];
	/**
	 * y of the last touch seen, so each move adds only the distance since the previous event.
	 */
	private float touchy=0;
	private float touchLength=0;
	/**
	 * One-based stage group, used as level-1 to pick the row of points and the block of showstar1;
	 * tapping a group in the list also changes it.
	 */
	private int level=1;//关卡
	/**
	 * Highest stage index unlocked inside group level, used once by initbitmap to fill points.
	 */
	int Mlevel=0;//小关卡
	/**
	 * Unlock flags for 6 groups of 9 stages; static, so it outlasts this view, and this class only
	 * ever sets entries to true.
	 */
	public static boolean[][] points=new boolean[6][9];//关卡
	/**
	 * Column x values of the 3 by 3 stage grid; ycor holds the row y values, and cell (row i,
	 * column j) is stage i*3+j.
	 */
	private int[] xcr;//选关点
	private int[] ycor;
	/**
	 * Price per shop slot, indexed like boolbuy and visgun.
	 */
	private int[] price;
	private Button back;
	private Button buy;
	private int CanvasIndex;
	/**
	 * Shop slot the buy button acts on, set when a slot is tapped; starts at 0, the bomb pack.
	 */
	private int buyIndex;//购买的枪
	private int money=0;//钱
	/**
	 * Stars earned per stage, indexed (group-1)*9+stage over all 54 stages.
	 */
	int[] showstar1;//每关三角
	/**
	 * Sum of all saved stars, compared with column 0 of xzNum to find the reached rank.
	 */
	int totalnum;//所拥有的星的总数
	/**
	 * Alpha per fade frame for the purchase prompt, 225 down to 15 in steps of 15.
	 */
	int[] a;//透明度
	/**
	 * Frame index into a while a purchase prompt shows, advanced by Update.
	 */
	int num;//枪支透明度与星数初始值
	/**
	 * Highest rank index whose star threshold totalnum meets; guns compare it with buygunjx.
	 */
	int xzhuode;
	/**
	 * Indexed by gun slot minus one, so gun 3 needs rank index 9.
	 */
	int[] buygunjx=new int[]{1,5,9,13};//购买枪需要的等级
	/**
	 * Column 0 is the star total that unlocks each rank and is what the code compares; the other
	 * three columns are only drawn as red numbers on the rank panel.
	 */
	int[][] xzNum=new int[][]{//新增关卡 {需要积分，现金，积分}
			{0,100,0,0},
			{4,140,0,0},
			{9,190,1,1},
			{16,260,2,2},
			{23,330,2,2},
			{31,410,3,3},
			{40,500,4,4},
			{50,600,5,5},
			{62,720,6,6},
			{74,840,7,7},
			{87,970,9,9},
			{101,1110,10,10},
			{116,1260,12,12},
			{133,1430,13,13},
			{150,1600,15,15},
	};
	/**
	 * For gun slots 1 to 4 (row = slot minus one), how many filled stars to draw on each of the
	 * four stat rows of the detail panel.
	 */
	int[][] starnum=new int[][]{ {5,1,5,2},{3,3,4,4},{1,5,1,1},{4,4,3,3}};//枪支加强
	/**
	 * Drawn and touchable only while isShowWx is 0.
	 */
	Button wxzd;//无限制子弹
	int touchnum=0;//移动时的数值
	//贴图
	private Bitmap[] xzmin,xzmax;
	//图片
	Bitmap wxzd0,wxzd1;
	/**
	 * Six frames drawn over the unlimited-clip button; wxzdtxnum cycles 0 to 5, one step per
	 * Update.
	 */
	Bitmap[] wxzdtx;
	int wxzdtxnum;
	private int buyPrompt;//0无提示 1购买成功 2现金不足 3积分不足
	/**
	 * Update runs only while this is true; it turns false when a stage is picked with music
	 * playing.
	 */
	boolean ispflag;//是否更新界面
	private Thread thread;
	ShotActivity activity;
	private SharedPreferences prefs;//引入缓存实例
    /**
     * Each is 0 unless a saved value was found; zhiyin decides which message a stage choice sends,
     * and isShowWx 1 hides the unlimited-clip button.
     */
    int zhiyin,kaiqiyouxi,isShowWx;//是否看过指引，是不是开启过游戏的,是不是无限制子弹
	/**
	 * Button names; released compares the name it receives against these three strings.
	 */
	private final String BACK="返回按键";
	private final String BUY="购买";
	private final String WX="无限弹夹";
	/**
	 * Loads saved state and bitmaps, then starts the drawing thread. A key missing from prefs reads
	 * as -1 and leaves the field at its default.
	 */
	public ChooseView(Context context,ShotActivity ref, float wscr, float hscr,int index) {
		super(context);
			activity=ref;
			ScrW = wscr;
			ScrH = hscr;
			ispflag=true;
			thread = new Thread(this);
			flag = true;
			zhiyin=0;kaiqiyouxi=0;isShowWx=0;
			CanvasIndex=index;
			buyPrompt=0;
			 // Every saved value this screen reads or writes lives in this one private preferences
			 // file.
			 prefs = context.getSharedPreferences("SaveName", android.content.Context.MODE_PRIVATE);//缓存
		     int kaiIndex=prefs.getInt("savestartgame", -1);//记录有没有开启游戏
		    if ( kaiIndex != -1) {//有数据时读取
		     kaiqiyouxi=kaiIndex;
		    }
		    int wxIndex=prefs.getInt("savewxzd", -1);//记录有没有
		     if ( wxIndex != -1) {//有数据时读取
		     isShowWx=wxIndex;
		     }
		     int zhiyinIndex=prefs.getInt("savezhiyin", -1);
		     if ( zhiyinIndex != -1) {//有数据时读取
		     zhiyin=zhiyinIndex;
		     }
		   	//钱
		   	int MoneyIndex=prefs.getInt("savemoney", -1);
		   	if ( MoneyIndex != -1) {//有数据时读取
		   	money=MoneyIndex;
		   	}
		   	//游戏开启了几个关卡
			int levelIndex=prefs.getInt("savelevel", -1);
			if ( levelIndex != -1) {//有数据时读取
				level=levelIndex;
			}
			//记录可以到小关卡
			 int MlevelIndex=prefs.getInt("saveMlevel", -1);
			 if ( MlevelIndex != -1) {//有数据时读取
				 Mlevel=MlevelIndex;
			 }
			//引入初始炸弹数
			int bombIndex=prefs.getInt("savebomb", -1);
			if ( bombIndex != -1) {//有数据时读取
				bombnum=bombIndex;
			}
			// 54 slots cover 6 groups of 9 stages.
			showstar1=new int[54];//预设总数
			for(int i=0;i<showstar1.length;i++){
				showstar1[i]=0;
				totalnum=0;
			}
			//需要的信息,关卡信息
			for(int i=0;i<showstar1.length;i++){
				String key="save";
				key+=i;
				int Index=prefs.getInt(key, -1);
				if ( Index != -1) {//有数据时读取
					showstar1[i]=prefs.getInt(key, -1);
					totalnum+=showstar1[i];
				}
			}
			// Thresholds rise with the index, so the last index met is the highest rank; row 0
			// needs 0 stars, so xzhuode is at least 0. With 20 stars, 0, 4, 9 and 16 are met and
			// 23 is not, giving xzhuode 3 and visxz[0..3] true.
			visxz=new boolean[15];
			for(int i=0;i<15;i++){
				if(totalnum>=xzNum[i][0]){
					xzhuode=i;
				}
			}
			for(int i=0;i<=xzhuode;i++){
				visxz[i]=true;
			}
			// Stored again on every construction, so the saved rank follows the current star
			// total.
			prefs.edit().putInt("savexzhuode", xzhuode).commit();
			//枪支购买
			boolbuy[0]=true;//默认第一只枪
			//其他枪支按钮
			int buyIndex;
			// Any saved value marks the gun as owned; purchases write 10.
			buyIndex=prefs.getInt("savebuy1", -1);//记录有没有进行缓存
			if ( buyIndex != -1) {//有数据时读取
				boolbuy[1]=true;
			}
			buyIndex=prefs.getInt("savebuy2", -1);//记录有没有进行缓存
			if ( buyIndex != -1) {//有数据时读取
				boolbuy[2]=true;
			}
			buyIndex=prefs.getInt("savebuy3", -1);//记录有没有进行缓存
			if ( buyIndex != -1) {//有数据时读取
				boolbuy[3]=true;
			}
			buyIndex=prefs.getInt("savebuy4", -1);//记录有没有进行缓存
			if ( buyIndex != -1) {//有数据时读取
				boolbuy[4]=true;
			}
		// Has to follow the preference reads, because initbitmap builds points and viscover from
		// level and Mlevel.
		initbitmap();
		num=0;
		a=new int[15];//购买提示透明度
		// a[0]=225, a[1]=210, down to a[14]=15.
		for(int i=0;i<a.length;i++){
			a[i]=225-i*15;
		}
		// Started last so the first frame finds every bitmap and button in place.
		thread.start();
	}
	
/**
 * Loads every bitmap, resets list positions and selections, fills the unlock table from level and
 * Mlevel, and builds the three buttons; level must be 1 to 6 and Mlevel 0 to 8 or the points
 * writes go out of range.
 */
public void initbitmap(){
		//图片
		points0=Tools.creatBitmap("choose/points0.png");//选关
		points1=Tools.creatBitmap("choose/points1.png");//小图标
		arm0=Tools.creatBitmap("choose/arm0.png");//枪支
		arm1=Tools.creatBitmap("choose/arm1.png");//枪支
		rank0=Tools.creatBitmap("choose/rank0.png");//等级
		rank1=Tools.creatBitmap("choose/rank1.png");//等级
		//图片
		bmp=new Bitmap[21];
		bmp[0]=Tools.creatBitmap("choose/bg.png");
		bmp[1]=Tools.creatBitmap("choose/money.png");
		bmp[2]=Tools.creatBitmap("choose/cjxz.png");
		bmp[3]=Tools.creatBitmap("choose/mask.png");
		bmp[4]=Tools.creatBitmap("choose/number.png");
		bmp[5]=Tools.creatBitmap("choose/kqgk.png");
		bmp[6]=Tools.creatBitmap("choose/wkqgk.png");
		bmp[7]=Tools.creatBitmap("choose/gunbg.png");
		bmp[8]=Tools.creatBitmap("choose/bombyung.png");
		bmp[9]=Tools.creatBitmap("choose/star1.png");
		bmp[10]=Tools.creatBitmap("choose/power.png");
		bmp[11]=Tools.creatBitmap("choose/strshot.png");
		bmp[12]=Tools.creatBitmap("choose/price.png");
		bmp[13]=Tools.creatBitmap("choose/accuracy.png");
		bmp[14]=Tools.creatBitmap("choose/armbox.png");
		bmp[15]=Tools.creatBitmap("choose/guncover.png");
		bmp[16]=Tools.creatBitmap("choose/lock.png");
		bmp[17]=Tools.creatBitmap("choose/strzjf.png");
		bmp[18]=Tools.creatBitmap("choose/xyjf.png");
		bmp[19]=Tools.creatBitmap("choose/strxz.png");
		bmp[20]=Tools.creatBitmap("choose/jxbox.png");
		number=Tools.creatBitmap("choose/numberbuy.png");//购买数字显示
		jfsz=Tools.creatBitmap("choose/jfsz.png");
		star=Tools.creatBitmap("choose/star.png");
		//枪购买时候
		 strsl=Tools.creatBitmap("addbm/strsl.png");
		 wenzi=Tools.creatBitmap("addbm/wenzi.png");//文字
		strxyjx=Tools.creatBitmap("addbm/xyjx.png");//需要积分
		//贴图****************************
		//图片
		String[] img={"choose/dy1.png","choose/dy2.png","choose/dy3.png","choose/dy4.png","choose/dy5.png","choose/dy6.png"};
		gkmin=new Bitmap[6];
		for(int i=0;i<gkmin.length;i++){
			gkmin[i]=Tools.creatBitmap(img[i]);
		}
		// Rows start at 160, 260, up to 660; the clip in Draw shows only 160 to 460.
		for(int i=0;i<listY.length;i++){
			listY[i]=i*100+160;
		}
		// Entry 0 is the bomb-pack image, matching shop slot 0.
		String[] mgun={"addbm/b3.png","choose/gunmax3.png","choose/gunmax2.png","choose/gunmax1.png","choose/gunmax4.png"};
	   gunmax=new Bitmap[mgun.length];
		for(int i=0;i<gunmax.length;i++){
			gunmax[i]=Tools.creatBitmap(mgun[i]);
		}
		String[] gunx={"addbm/b32.png","choose/gunx3.png","choose/gunx2.png","choose/gunx1.png","choose/gunx4.png"};
		 gun=new Bitmap[gunx.length];
		for(int i=0;i<gun.length;i++){
			gun[i]=Tools.creatBitmap(gunx[i]);
		}
		// Slots start at 170, 250, up to 490.
		for(int i=0;i<gunY.length;i++){
			gunY[i]=i*80+170;
		}
		String[] xzmax1={"choose/xzmax1.png","choose/xzmax2.png","choose/xzmax3.png",
						  "choose/xzmax4.png","choose/xzmax5.png","choose/xzmax6.png",
						  "choose/xzmax7.png","choose/xzmax8.png","choose/xzmax9.png",
						  "choose/xzmax10.png","choose/xzmax11.png","choose/xzmax12.png",
						  "choose/xzmax13.png","choose/xzmax14.png","choose/xzmax15.png"};
		xzmax=new Bitmap[xzmax1.length];
		for(int i=0;i<xzmax.length;i++){
			xzmax[i]=Tools.creatBitmap(xzmax1[i]);
		}
		String[] xzmin1={"choose/xzmin1.png","choose/xzmin2.png","choose/xzmin3.png",
						  "choose/xzmin4.png","choose/xzmin5.png","choose/xzmin6.png",
						  "choose/xzmin7.png","choose/xzmin8.png","choose/xzmin9.png",
						  "choose/xzmin10.png","choose/xzmin11.png","choose/xzmin12.png",
						  "choose/xzmin13.png","choose/xzmin14.png","choose/xzmin15.png",};
		xzmin=new Bitmap[xzmin1.length];
		for(int i=0;i<xzmin.length;i++){
			xzmin[i]=Tools.creatBitmap(xzmin1[i]);
		}
		// Rank rows start at 170 and run to 1290, so only a few fit in the clipped window at once.
		for(int i=0;i<xzY.length;i++){
			xzY[i]=i*80+170;
		}
		//关卡遮盖物数值
		 for(int i=0;i<viscover.length;i++){
			viscover[i]=false;
			if(i==level-1){
				viscover[i]=true;
			}
		 }
		 //枪支
		 for(int i=0;i<visgun.length;i++){
			 visgun[i]=false;
				if(i==0){
					visgun[i]=true;
				}
		 }
		 for(int i=0;i<visjx.length;i++){
			 visjx[i]=false;
				if(i==0){
					visjx[i]=true;
				}
		 }
		//给关卡放各个点的数值
		points[0][0]=true;
			  for(int i=0;i<level;i++){
				  if(i==level-1){
					  for(int j=0;j<=Mlevel;j++){
							points[i][j]=true;
						 }
				  }else{
					  for(int j=0;j<9;j++){
							points[i][j]=true;
						 }
				  }
			 }
		    //选关点数值
			xcr=new int[3];
			// Columns at x 310, 480, 650; rows below at y 150, 255, 360.
			for(int i=0;i<xcr.length;i++){
				xcr[i]=i*170+310;
			}
			//行相同
			ycor=new int[3];
			for(int i=0;i<ycor.length;i++){
				ycor[i]=i*105+150;	
			}
			//各个枪的价格
			price=new int[5];
			// Slot 0 is the bomb pack, bought one at a time; slots 1 to 4 are guns bought once.
			price[0]=5000;
			price[1]=900;
			price[2]=19800;
			price[3]=39600;
			price[4]=69300;
			//返回按钮
			back0=Tools.creatBitmap("share/back0.png");//返回按钮
			back1=Tools.creatBitmap("share/back1.png");//返回按钮
			// Positions are in buffer coordinates, the same space onTouchEvent converts touches
			// into.
			back=new Button(back0,back1,690,430,BACK);
			back.setListener(this);
			//按钮
			 buy0=Tools.creatBitmap("choose/buy0.png");//购买按钮
			 buy1=Tools.creatBitmap("choose/buy1.png");//购买按钮
			buy=new Button(buy0,buy1,630,140,BUY);
			buy.setListener(this);
			buyfx=Tools.creatBitmap("choose/nobuyx.png");
			buyf=Tools.creatBitmap("choose/nobuy.png");
			buys=Tools.creatBitmap("choose/ybuy.png");
			huode=Tools.creatBitmap("choose/huode.png");
			whuode=Tools.creatBitmap("choose/whuode.png");
			xzsx=Tools.creatBitmap("choose/xzsx.png");
			sjx=new Bitmap[4];
			sjx[0]=Tools.creatBitmap("wenzi/shibing.png");//士兵
			sjx[1]=Tools.creatBitmap("wenzi/shaowei.png");
			sjx[2]=Tools.creatBitmap("wenzi/zhongwei.png");
			sjx[3]=Tools.creatBitmap("wenzi/shangjiang.png");
			///无限弹夹
			wxzd0=Tools.creatBitmap("addbm/wx0.png");
			wxzd1=Tools.creatBitmap("addbm/wx1.png");
			wxzd=new Button(wxzd1,wxzd0,300,427,WX);
			wxzd.setListener(this);
			// Animation frames drawn over the unlimited-clip button while it is visible.
			wxzdtx=new Bitmap[6];
			String[] strtx={"addbm/tx1.png","addbm/tx2.png","addbm/tx3.png","addbm/tx4.png","addbm/tx5.png","addbm/tx6.png"};
			for(int i=0;i<strtx.length;i++){
				wxzdtx[i]=Tools.creatBitmap(strtx[i]);
			}
			wxzdtxnum=0;
	}

	@Override
	public void run() {
		// Each pass draws into the buffer canvas g, then scales the buffer bitmap from BufW by
		// BufH to ScrW by ScrH on the surface; any exception is printed and the loop goes on with
		// the next frame.
		while (flag) {
			long startTime = System.currentTimeMillis();
			try {
				Draw(g);
				Canvas c = sh.lockCanvas();
				// lockCanvas gives null when the surface cannot be drawn on; that frame is skipped
				// and the loop carries on.
				if (c != null) {
					c.drawBitmap(image, new Rect(0, 0, BufW, BufH), new RectF(
							0, 0, ScrW, ScrH), paint);
					sh.unlockCanvasAndPost(c);
				}
                if (ispflag) {
                	Update();
                	
                }
				long ctm = System.currentTimeMillis();
				// Pads each frame to 100 ms: a frame that took 30 ms sleeps 70 ms, and one over
				// 100 ms does not sleep.
				int dtm = 100;
				if ((ctm - startTime) < 100)
					Thread.sleep(dtm - (ctm - startTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	  @Override
		public void Draw(Canvas g) {
				paint.reset();
				// REPLACE drops any clip left from the previous frame, so the full buffer is
				// drawable again.
				g.clipRect(0, 0, BufW, BufH, Region.Op.REPLACE);
				// While this holds, only the waiting box is drawn; Update and onTouchEvent also do
				// nothing until it is -1 again.
				if (ShotActivity.billingIndex!= -1) {		// 订购未完成
					paint.setColor(Color.GRAY);
					paint.setStyle(Paint.Style.FILL);
					g.drawRect(266.66666F,160,533.3334F,320,paint);
					paint.setColor(Color.DKGRAY);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(30);
					g.drawText("处理中 请稍等...",400,240,paint);
				} else {
					if (bmp[0]!=null&&bmp[1]!=null) {
						g.drawBitmap(bmp[0], 0, 0, paint);
						Tools.drawNum(g,bmp[1],(""+money), 60, 90, 10, 0, paint);
						switch (CanvasIndex) {
						case 1://关卡选择
							g.drawBitmap(points0, 30, 10, paint);//上面的选择按钮
							g.drawBitmap(arm1, 300, 10, paint);
							g.drawBitmap(rank1, 570, 10, paint);
							//贴图
							g.save();
							// Confines the scrolling list to the left column so rows dragged above
							// or below the window are cut off.
							g.clipRect(20, 160,223, 460, Region.Op.REPLACE);
							for(int i=0;i<gkmin.length;i++){
								g.drawBitmap(gkmin[i], 20, listY[i], paint);
							}
							for(int i=0;i<6;i++){
								if(viscover[i])g.drawBitmap(bmp[2], 20, listY[i], paint);
								else g.drawBitmap(bmp[3], 20, listY[i], paint);
							}
							g.restore();
						//屏幕中间的选关切换界面
							for(int i=0;i<ycor.length;i++){
								for(int j=0;j<xcr.length;j++){
									 // Cell index is i*3+j within the current group; row 1, column
									 // 2 gives 5, labelled "06" by prefixing 0 to the one-based
									 // number.
									 if(points[level-1][i*xcr.length+j]){
										g.drawBitmap(bmp[5], xcr[j], ycor[i], paint);
										paint.setColor(Color.WHITE);
										paint.setTextSize(40);
										g.drawText("0"+(i*xcr.length+j+1), xcr[j]+25, ycor[i]+10+30, paint);
										// Star count comes from slot (level-1)*9+cell, so group 2,
										// cell 5 reads showstar1[14], one star image per earned
										// star, 30 px apart.
										if(showstar1[(level-1)*9+i*xcr.length+j]>0){
											for(int k=0;k<showstar1[(level-1)*9+i*xcr.length+j];k++){
												g.drawBitmap(star, xcr[j]+k*30, ycor[i]+65, paint);
											}
										}
									 }else{
											g.drawBitmap(bmp[6], xcr[j],ycor[i], paint);
									 }
								}
							}
				  			 break;
						case 2://枪支选择
							g.drawBitmap(points1, 30, 10, paint);//上面的选择按钮
							g.drawBitmap(arm0, 300, 10, paint);
							g.drawBitmap(rank1, 570, 10, paint);
							//透明底图
							g.drawBitmap(bmp[7], 280, 120, paint);
							//屏幕中间为枪支的详细信息
							if(!visgun[0]){//选中的是枪支
								g.drawBitmap(bmp[8], 310, 280, paint);
								// Five empty stars per stat row are drawn first, and the selected
								// gun's filled stars are drawn over them.
								for(int i=0;i<5;i++){
									g.drawBitmap(bmp[9], i*32+360, 280, paint);
								}
								g.drawBitmap(bmp[10], 530, 280, paint);
								for(int i=0;i<5;i++){
									g.drawBitmap(bmp[9], i*32+580, 280, paint);
								}
								g.drawBitmap(bmp[11], 310, 330, paint);
								for(int i=0;i<5;i++){
									g.drawBitmap(bmp[9], i*32+360, 330, paint);
								}
								g.drawBitmap(bmp[13], 310, 385, paint);
								for(int i=0;i<5;i++){
									g.drawBitmap(bmp[9], i*32+360, 385, paint);
								}
								for(int i=1;i<5;i++){
									if(visgun[i]){
										g.drawBitmap(gunmax[i], 310, 190, paint);
										// Price, required rank and the buy button appear only for
										// a gun not yet owned.
										if(!boolbuy[i]){
											g.drawBitmap(bmp[12], 530, 330, paint);
											Tools.drawNum(g,number,(""+price[i]), 640, 332, 10, 0, paint);//显示价格
											g.drawBitmap(strxyjx, 530, 385, paint);
											g.drawBitmap(sjx[i-1], 640, 383, paint);//需要的等级
											buy.onDraw(g, paint);
										}
										for(int j=0;j<starnum[i-1][0];j++){
											g.drawBitmap(star, j*32+360, 280, paint);
										}
										for(int j=0;j<starnum[i-1][1];j++){
											g.drawBitmap(star, j*32+580, 280, paint);
										}
										for(int j=0;j<starnum[i-1][2];j++){
											g.drawBitmap(star, j*32+360, 330, paint);
										}
										for(int j=0;j<starnum[i-1][3];j++){
											g.drawBitmap(star, j*32+360, 385, paint);
										 }
									}
								}
							}else{//选中炸弹时显示价格与炸弹的数量
								// Bomb pack: shows its price and the current bomb count, and the
								// buy button always.
								g.drawBitmap(gunmax[0], 310, 190, paint);
								g.drawBitmap(wenzi, 305, 286, paint);
								g.drawBitmap(strsl, 530, 370, paint);
								g.drawBitmap(bmp[12], 530, 310, paint);
								Tools.drawNum(g,number,(""+price[0]), 640, 310, 10, 0, paint);//显示价格
								Tools.drawNum(g,number,(""+bombnum), 640, 370, 10, 0, paint);//显示炸弹数量
								buy.onDraw(g, paint);
							}
							g.save();
							//裁剪区域
							g.clipRect(20, 160,223, 460, Region.Op.REPLACE);
							for(int i=0;i<5;i++){
								g.drawBitmap(bmp[14], 20, gunY[i], paint);
								g.drawBitmap(gun[i], 20, gunY[i]+5, paint);
							}
							// Unselected slots are dimmed and unowned slots get a lock; slot 0 is
							// always owned, so it never shows one.
							for(int i=0;i<5;i++){
								if(!visgun[i]){
									g.drawBitmap(bmp[15], 20, gunY[i], paint);
								}
							}
							for(int i=0;i<5;i++){
								if(!boolbuy[i]){
									g.drawBitmap(bmp[16], 190, gunY[i]+40, paint);
								}
							}
							g.restore();
							//购买提示
							if(buyPrompt==1){
								paint.reset();
								paint.setAlpha(a[num]);
								g.drawBitmap(buys, 280, 180, paint);
								paint.reset();
							}else 	if(buyPrompt==2){
								paint.reset();
								paint.setAlpha(a[num]);
								g.drawBitmap(buyf, 280, 180, paint);
								paint.reset();
							}else 	if(buyPrompt==3){
								paint.reset();
								paint.setAlpha(a[num]);
								g.drawBitmap(buyfx, 280, 180, paint);
								paint.reset();
							}
							if(isShowWx==0){
								wxzd.onDraw(g, paint);
								g.drawBitmap(wxzdtx[wxzdtxnum], 292, 417, paint);
							}
							break;
						case 3://等级界面
							 g.drawBitmap(points1, 30, 10, paint);//上面的选择按钮
							 g.drawBitmap(arm1, 300, 10, paint);
							 g.drawBitmap(rank0, 570, 10, paint);
							//透明底图
							 g.drawBitmap(bmp[7], 280, 120, paint);
							 g.drawBitmap(bmp[17], 530, 220, paint);
							 g.drawBitmap(bmp[18], 530, 280, paint);
							 g.drawBitmap(bmp[19], 530, 340, paint);
							 // Only the selected rank row is described: its star threshold,
							 // whether it is obtained, its large image and its three red numbers.
							 for(int i=0;i<15;i++){
								if(visjx[i]){
									Tools.drawNum(g,jfsz,(""+xzNum[i][0]), 666, 280, 10, 0, paint);
									if(visxz[i]){
										g.drawBitmap(huode, 630, 340, paint);
									}else{
										g.drawBitmap(whuode, 630, 340, paint);
									}
									g.drawBitmap(xzmax[i], 330, 190, paint);
									paint.reset();
									paint.setColor(Color.RED);
									paint.setTextSize(20);
									g.drawText(""+xzNum[i][1], 403, 420, paint);
									g.drawText(""+xzNum[i][2], 558, 420, paint);
									g.drawText(""+xzNum[i][3], 708, 420, paint);
									paint.reset();
								}
							 }
							// Total stars earned, compared by the player with the threshold above
							// it.
							Tools.drawNum(g,jfsz,(""+totalnum), 635, 224, 10, 0, paint);
							g.drawBitmap(xzsx, 300, 400, paint);
							//裁剪区域
							g.save();
							g.clipRect(20, 160,223, 460, Region.Op.REPLACE);
							for(int i=0;i<15;i++){
								 g.drawBitmap(bmp[20], 20, xzY[i], paint);
								 g.drawBitmap(xzmin[i], 50, xzY[i]+10, paint);
								 g.drawBitmap(bmp[15], 20, xzY[i], paint);
							 }
							 g.restore();
							break;
						}
						 // Drawn on every tab, over whatever the tab drew.
						 back.onDraw(g, paint);
					}
				}
			}
    @Override
	public void Update() {
    	if (ShotActivity.billingIndex==-1) {
    		if(isShowWx==0){
    			 wxzdtxnum++;
    			if(wxzdtxnum==6)wxzdtxnum=0;
    		  }
      		// Fifteen Updates at 100 ms each show a prompt for about 1.5 s, after which it clears
      		// and num returns to 0.
      		if(buyPrompt==1||buyPrompt==2||buyPrompt==3){
        		num++;
        		if(num>=15){
        			num=0;
        			buyPrompt=0;
        		}
        	}
        	if (!activity.isSound) {
    			if(activity.start.isPlaying())  activity.start.pause();
    		} else {
     			if(!activity.start.isPlaying())  activity.start.start();
    		}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
	if (ShotActivity.billingIndex==-1) {
		 int action = e.getAction();
		 // Converts screen pixels into buffer coordinates, the space all hit areas use; if the
		 // screen is twice the buffer width, a touch at x 1000 becomes 500.
		 float x=e.getX()*BufW/ScrW;
		 float y=e.getY()*BufH/ScrH;
		 // The unlimited-clip button only reacts while it is drawn.
		 if(isShowWx==0){
		 wxzd.onTouchEvent(action, x, y);
		 }
		 back.onTouchEvent(action, x,y);
		 if(action==MotionEvent.ACTION_DOWN){
			 // The tab bar spans y 10 to 75; tapping a tab switches CanvasIndex before the rest of
			 // the handling runs.
			 if(x>30&&x<230&&y>10&&y<75){//选关卡
				 CanvasIndex=1;
			 }else if(x>300&&x<500&&y>10&&y<75){//枪支
				 CanvasIndex=2;
			 }else if(x>570&&x<770&&y>10&&y<75){//升级
				 CanvasIndex=3;
			 }
			 if(CanvasIndex==1){
				 // On the stage tab a drag starts only inside the list area; the other two tabs
				 // record touchy from any press.
				 if(x>0&&x<240&&y>180&&y<460){//移动屏幕选择的关卡
					 touchy=y;
					 touchLength=0;
					 touchnum=0;//移动没有距离过
				 }
			 }else if(CanvasIndex==2){
				 touchy=y;
				 touchLength=0;
				 touchnum=0;//移动没有距离过
				// A press clears success and no-money prompts at once; a prompt of 3 keeps fading
				// until Update clears it.
				if(buyPrompt==1||buyPrompt==2){
					buyPrompt=0;
					num=0;
				}
			 }else if(CanvasIndex==3){
				 touchy=y;
				 touchLength=0;
				 touchnum=0;//移动没有距离过
			 }
		 }else if(action==MotionEvent.ACTION_MOVE){
			 if(CanvasIndex==1){
				 if(x>0&&x<240&&y>180&&y<460){//移动屏幕选择的关卡
					 // All rows move by the distance since the last event, then the top row is
					 // held between -140 and 160; from listY[0] 150, a move of 20 gives 170, which
					 // resets the rows to 160, 260 and on.
					 touchLength=y-touchy;
					 for(int i=0;i<6;i++){
							listY[i]+=touchLength;
					}
					touchy=y;
					if(listY[0]>160){
						for(int i=0;i<6;i++){
						    listY[i]=i*100+160;
						}
					}
					if(listY[0]<-140){
						for(int i=0;i<6;i++){
						    listY[i]=i*100-140;
						}
					}
				 }
			 }else if(CanvasIndex==2){
				 if(x>0&&x<240&&y>180&&y<460){//屏幕移动选择枪支
					 touchLength=y-touchy;
					 for(int i=0;i<5;i++){
							gunY[i]+=touchLength;
					} 
					touchy=y;
					// The top slot is held between 60 and 160; because the list starts at 170, the
					// first drag inside the area snaps it to 160.
					if(gunY[0]>160){
						for(int i=0;i<5;i++){
						    gunY[i]=i*80+160;
						}
					}
					if(gunY[0]<60){
						for(int i=0;i<5;i++){
							gunY[i]=i*80+60;
						}
					}
				 }
			 }else if(CanvasIndex==3){
				 if(x>0&&x<240&&y>180&&y<460){//屏幕移动选择等级
					 touchLength=y-touchy;
					 for(int i=0;i<15;i++){
						 xzY[i]+=touchLength;
					}
					 touchy=y;
					// The top row is held between -730 and 160, and when it passes 160 it resets
					// to 170, its start position.
					if(xzY[0]>160){
						for(int i=0;i<15;i++){
						    xzY[i]=i*80+170;
						}
					}
					if(xzY[0]<-730){
						for(int i=0;i<15;i++){
						    xzY[i]=i*80-730;
						}
					}
				 }
			 }
		 }else if(action==MotionEvent.ACTION_UP){
			 if(CanvasIndex==1){
				// Every release in the list area, including the end of a drag, picks the row under
				// it and moves level there; rows are then re-spaced 100 apart from the top row.
				if(x>0&&x<240&&y>180&&y<460){//移动屏幕选择的关卡
					for(int i=0;i<6;i++){
						if(y>listY[i]&&y<listY[i]+100){
							for(int j=0;j<6;j++){
								 viscover[j]=false;
							}
							viscover[i]=true;
							level=i+1;
						}
						listY[i]=listY[0]+i*100;
					}
				}
				 // Only the grid of the current group is tested, with 90 by 65 hit cells; break
				 // leaves the column loop after a hit.
				 for(int i=0;i<6;i++){
						if(level==i+1){
							for(int j=0;j<3;j++){
								for(int k=0;k<3;k++){
									 if(x>xcr[k]&&x<xcr[k]+90&&y>ycor[j]&&y<ycor[j]+65){
										 if(points[i][j*xcr.length+k]){//选定关卡
											 // Update would restart the music since it is no
											 // longer playing, so clearing ispflag stops Update
											 // and keeps it paused while the stage starts.
											 if(activity.start != null && activity.start.isPlaying()){
												  activity.start.pause(); // 暂停
												 ispflag=false;
											 }
											 if(zhiyin==0){
											 activity.myHandler.sendEmptyMessage(0);
											 }else{
											//游戏中记录
											 prefs.edit().putInt("savenowlevel", level).commit();
											 prefs.edit().putInt("savenowMlevel", j*xcr.length+k).commit();
									   	     activity.myHandler.sendEmptyMessage(6);
											 }
										 }
										break;
									 }
								}
							} 
						}
				 }
			 }else if(CanvasIndex==2){
				 if(x>0&&x<240&&y>180&&y<460){//移动屏幕选择的枪支
					// Releasing over a slot, also at the end of a drag, selects it and makes it
					// the buy target; slots are then re-spaced 80 apart from the first.
					for(int i=0;i<5;i++){
						if(y>gunY[i]&&y<gunY[i]+70){
							for(int j=0;j<5;j++){
								 visgun[j]=false;
							}
							visgun[i]=true;
							buyIndex=i;
						}
						gunY[i]=gunY[0]+i*80;
					}
				}
			 }else if(CanvasIndex==3){
				 if(x>0&&x<240&&y>180&&y<460){//移动屏幕选择的等级
					 // Releasing over a rank row selects it for the detail panel; rows are
					 // re-spaced 80 apart from the first.
					 for(int i=0;i<15;i++){
							if(y>xzY[i]&&y<xzY[i]+70){
								for(int j=0;j<15;j++){
									 visjx[j]=false;
								}
								visjx[i]=true;
							}
							xzY[i]=xzY[0]+i*80;
						}
					}
			}
		 
		 }
		 // The buy button gets the event only while it is drawn: for the bomb pack, or for a
		 // selected gun not yet owned.
		 if(CanvasIndex==2){//显示按钮
			 if(!visgun[0]){
			    for(int i=1;i<5;i++){
			    	 if(visgun[i]){
					   	 if(!boolbuy[i]){
					   		 buy.onTouchEvent(action, x,y);
							    return true;
					   	 }
			    	 }
			    }
				return true;
			 }else{
				 buy.onTouchEvent(action, x,y);
				 return true;
			 }
		 }	
		}
		// The event is always reported as handled, billing pending or not.
		return true;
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
	public void release() {
		// Clearing flag ends the run loop after its current frame, which is waited for before the
		// bitmaps and buttons it draws are released.
		endDrawing(thread);
		thread=null;
		//图片
		 points0=null;//选关
		 points1=null;//小图标
		 arm0=null;//枪支
		 arm1=null;//枪支
		 rank0=null;//等级
		 rank1=null;//等级
		 for(int i=0;i<bmp.length;i++){
				bmp[i]=null;
	    	}
		 for(int i=0;i<gkmin.length;i++){
			 gkmin[i]=null;
		    	}
		 for(int i=0;i<gunmax.length;i++){
			 gunmax[i]=null;
		    	}
		 for(int i=0;i<gun.length;i++){
			 gun[i]=null;
		    	}
		 strsl=null;
		 wenzi=null;
		 strxyjx=null;
		 for(int i=0;i<xzmin.length;i++){
			 xzmin[i]=null;
		    	}
		 for(int i=0;i<xzmax.length;i++){
			 xzmax[i]=null;
		    	}
		 number=null;
		 star=null;
		 buy0=null;
		 buy1=null;
		 buys=null;
		 buyf=null;
		 buyfx=null;
		 huode=null;
		 whuode=null;
		 xzsx=null;
		 jfsz=null;
		 buy.release();
		 back.release();
		 Log.e("-------------------------------", "选择界面销毁了？？？？？？？？");
	}

	/**
	 * Saving 1 under "savewxzd" keeps the unlimited-clip button hidden here and on later loads of
	 * this screen.
	 */
	public void buywx(){
		isShowWx=1;
		prefs.edit().putInt("savewxzd", 1).commit();
	}
	/**
	 * Adds 10 bombs and shows the success prompt without taking money.
	 */
	public void buybutton0(){
		buyPrompt=1;
		bombnum+=10;
		prefs.edit().putInt("savebomb", bombnum).commit();
	}
	/**
	 * Grants gun 1 if not owned, without taking money; the stored 10 is what the constructor reads
	 * as owned, and buybutton2 to 4 do the same for their slots.
	 */
	public void buybutton1(){
		if(!boolbuy[1]){
		buyPrompt=1;
		boolbuy[1]=true;
		prefs.edit().putInt("savebuy1", 10).commit();
		}
	}
	public void buybutton2(){
		if(!boolbuy[2]){
		buyPrompt=1;
		boolbuy[2]=true;
		prefs.edit().putInt("savebuy2", 10).commit();
		}
	}
	public void buybutton3(){
		if(!boolbuy[3]){
		buyPrompt=1;
		boolbuy[3]=true;
		prefs.edit().putInt("savebuy3", 10).commit();
		}
	}
	public void buybutton4(){
		if(!boolbuy[4]){
		buyPrompt=1;
		boolbuy[4]=true;
		prefs.edit().putInt("savebuy4", 10).commit();
		}
	}
	@Override
	public void released(String bName) {
		
		if(bName.equals(WX)){
			activity.myHandler.sendEmptyMessage(1001);
		}else if(bName.equals(BACK)){//返回按钮
        	activity.myHandler.sendEmptyMessage(1);
		}else if(bName.equals(BUY)){//购买
			// Bomb pack: with enough money, price[0] is taken and one bomb added, so 6200 becomes
			// 1200; otherwise the no-money prompt shows and message 1011 is sent.
			if(buyIndex==0){
                   if(money-price[0]>=0){
		        	money-=price[buyIndex];
					buyPrompt=1;
					bombnum+=1;
					prefs.edit().putInt("savebomb", bombnum).commit();
					prefs.edit().putInt("savemoney", money).commit();
                   }else{//提示
                	   buyPrompt=2;
                	   activity.myHandler.sendEmptyMessage(1011);
                   }
        	}
			// boolbuy[0] is always true, so a bomb purchase never reaches this block and buygunjx
			// is only indexed with buyIndex 1 to 4.
			if(!boolbuy[buyIndex]){
				//现金解锁
				if(money-price[buyIndex]>=0){
					//等级解锁
					if(xzhuode>=buygunjx[buyIndex-1]){
						//购买
						money-=price[buyIndex];
					buyPrompt=1;
					boolbuy[buyIndex]=true;
					switch (buyIndex) {
					case 1:
						prefs.edit().putInt("savebuy1", 10).commit();
						break;
					case 2:
						prefs.edit().putInt("savebuy2", 10).commit();
						break;
					case 3:
						prefs.edit().putInt("savebuy3", 10).commit();
						break;
					case 4:
						prefs.edit().putInt("savebuy4", 10).commit();
						break;
					}
					prefs.edit().putInt("savemoney", money).commit();
					}else{
						// Rank too low: prompt 3 shows and the gun's message from 1012 to 1015 is
						// sent, the same message the no-money branch below sends, which sets
						// prompt 2 instead.
						buyPrompt=3;//需要升级
						switch (buyIndex) {
						case 1:
							activity.myHandler.sendEmptyMessage(1012);
							break;
						case 2:
							activity.myHandler.sendEmptyMessage(1013);
							break;
						case 3:
							activity.myHandler.sendEmptyMessage(1014);
							break;
						case 4:
							activity.myHandler.sendEmptyMessage(1015);
							break;
						}
						
					}
				}else{
					 buyPrompt=2;//金钱不足
						switch (buyIndex) {
						case 1:
							activity.myHandler.sendEmptyMessage(1012);
							break;
						case 2:
							activity.myHandler.sendEmptyMessage(1013);
							break;
						case 3:
							activity.myHandler.sendEmptyMessage(1014);
							break;
						case 4:
							activity.myHandler.sendEmptyMessage(1015);
							break;
						}
					 
				}
			}
		}
	}


}
