/*
 * Hosts the whole game in one activity that swaps full-screen views and runs in-app SMS purchases.
 * Screens change when messages are posted to myHandler, and each switch goes through cleanAll, so
 * the previous view is released before the next one becomes the content. A purchase starts from a
 * confirmation dialog whose positive button calls payBill with an item index. payBill stores that
 * index in the static billingIndex, and the charge callbacks onSuccess and onFailed read it to
 * grant or refuse the item, then reset it to -1. The static ShotGame reference lets this static
 * billing code reach the activity.
 */
package sg.ve;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import brasaria.android.gameoff.OnChargeListener;
import brasaria.android.gameoff.OnInitListener;
import brasaria.android.gameoff.BrasariaCharge;

import sg.gm.GameView;
import sg.valvatec.GameViewx;

public class ShotActivity extends Activity implements OnChargeListener 
{
	/**
	 * Set by the constructor, so it points at the most recently constructed instance; payBill and
	 * showProgressDialog depend on it being set.
	 */
	public static ShotActivity ShotGame;//实例化一个静态的游戏引用
	ChooseView choose;
	/**
	 * Seconds counted by the Timer started in onStart; it is read through getTime.
	 */
	public int time = 0 ;
	StartView startview;
	GameView game;
	GameViewx gamex ;
    Share share ;
	/**
	 * Set to 2 on the share, choose and loading screens and to 1 on the game screen; initStartView
	 * and initGuide leave it unchanged.
	 */
	int puase =0 ;
	String TAG  = "tagsms";
	/**
	 * Index into price of the purchase in progress, or -1 when there is none. It must be set
	 * before the charge callbacks run, because they branch on it.
	 */
	public static int billingIndex =-1;
	private static ProgressDialog mProgressDialog ;
	Display dis;
	public boolean ispause,isSound ;
	/**
	 * Becomes true only when the charge initialisation reports code 0; payBill refuses to charge
	 * until then.
	 */
	public static boolean lfInited;
	private static BrasariaCharge mBrasariaCharge;
	/**
	 * Amount sent with each purchase, indexed by billingIndex; for example, payBill(0) sends 4 and
	 * payBill(7) sends 3.
	 */
	public static short[] price = {4,2,2,2,2,2,2,3 };
	Loading load;
	public MediaPlayer start ;
	Timer mTimer ;
	/**
	 * Runs on the main thread, so views can be replaced safely from messages posted by other
	 * threads.
	 */
	public Handler myHandler = new Handler() 
	{

		@Override
		public void handleMessage(Message msg) {
			// Each code selects one screen or dialog. Code 3 does nothing, code 7 opens loading
			// type 107, and code 6 opens loading type 10, so the message code and the loading type
			// do not always match.
			if(msg.what == 1)
				initLoading(1);
			else if(msg.what ==2)
				initLoading(2);
			else if(msg.what ==3 )
			{
			}

			else if(msg.what ==4)
				initLoading(4);
			else if(msg.what ==5)
				initLoading(5);
			
			else if(msg.what == 10  )
				initGameView();
			else if(msg.what ==7 )
				initLoading(107);
			else if (msg.what ==6)
				initLoading(10);

			else if (msg.what == 101)
				initStartView();
			else if (msg.what == 102)
				initChooseView(1);
			else if(msg.what == 107)
				initChooseView(2);

			else if(msg.what == 100)
				initGuide();

			else if (msg.what == 0)
				initLoading(0);

			else if (msg.what ==40)
				initShareView(2);
			else if (msg.what ==50)
				initShareView(3);
            else if(msg.what == 1000)
            	create( );
            else if(msg.what == 1001)
            	CreateWx( );
            else if(msg.what == 1011)
            	create7( );
            else if(msg.what == 1012)
            	create3( );
            else if(msg.what == 1013)
            	create4( );
            else if(msg.what == 1014)
            	create5( );
            else if(msg.what == 1015)
            	create6( );
            
            else if(msg.what == 999)
            	StartG();
		}
		
	};
    public ShotActivity() 
    {
    	// Published before onCreate runs, so static helpers can reach the activity as soon as it
    	// exists.
    	ShotGame = this ;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before any content view is set, which is why the first
        // setContentView comes later, inside initStartView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        dis=wm.getDefaultDisplay();
        // The looping player is only created here and is released in onDestroy.
        start = MediaPlayer.create(this ,R.raw.start);
        start.setLooping(true);
        initStartView();

        mBrasariaCharge = new BrasariaCharge();

        // Initialisation finishes asynchronously; until onSuccess arrives with code 0, every
        // purchase attempt only shows a toast.
        mBrasariaCharge.init(this, 4, new OnInitListener() {
            @Override
            public void onSuccess(int code, String message) { // code ==
                                                              // 0表示初始化成功
                if (code == 0) {
                    lfInited = true;
                }
            }

            @Override
            public void onFailed(int code, String message) { // code
                                                              // 表示初始化失败时的错误码
                lfInited = false;

            }

        });
    }
    /**
     * Every init method first calls cleanAll, then builds its view at the display's size and makes
     * it the content view.
     */
    public void initGuide() {
    	cleanAll ();
    	gamex = new GameViewx(this ,this , dis.getWidth(), dis.getHeight()) ;
    	setContentView(gamex);
	}
    public void initStartView()
    {
    	cleanAll ();
    	startview = new StartView( this,this,dis.getWidth() ,dis.getHeight() ) ;
    	setContentView (startview);
		
    }
    public void initShareView(int x)
    {
    	cleanAll ();
    	share = new Share(this,this,dis.getWidth() ,dis.getHeight(),x) ;
    	setContentView (share);
    	puase =2;
		
    }
    public void initChooseView (int index) 
    {
		cleanAll ();
		choose = new ChooseView(this,this,dis.getWidth() ,dis.getHeight() ,index) ;
		setContentView(choose);
		puase =2 ;
	}
    public void initLoading(int type)
    {
    	cleanAll ();
    	load = new Loading(this,dis.getWidth(),dis.getHeight(),ShotActivity.this,type ) ;
    	setContentView(load);
    	puase =2 ;
    }
	public void initGameView() 
	{
		cleanAll ();
		game = new GameView( this ,this,dis.getWidth() ,dis.getHeight() ) ;
    	setContentView (game);
    	puase =1 ;
	}
	/**
	 * Releases each screen that exists and nulls its field. Afterwards the init method sets
	 * exactly one field again, so at most one screen holds resources at a time.
	 */
	private void cleanAll() 
	{
		if(game != null  )
		{
			game.release(); //非静态背景的资源回收
			game = null ;
		}
		if(gamex != null  )
		{
			gamex.release(); //非静态背景的资源回收
			gamex = null ;
		}
		
		if(choose != null  )
		{
			choose.release();
			choose =null ;
		}
		if(startview != null )
		{
			startview.release();
			startview = null ;
			
		}
		
		if(share != null )
		{
			share.release();
			share = null ;
		}
		if(load != null )
		{
			load.release(); //非静态背景的资源回收
			load = null ;
		}
		
	}
	public int getTime() {
		return time ;
	}
    protected void onStart()
    {
        super.onStart();
        // After a 1000 ms delay, time goes up by one every second while the activity is started;
        // onStop cancels the timer. The counter is never reset, so it keeps growing across
        // restarts; after 5 seconds it reads 5.
        mTimer = new Timer();
        // A new Timer is needed on each start because onStop cancels the old one, and a cancelled
        // Timer cannot schedule again.
        mTimer.schedule(new TimerTask() 
        {
            public void run() 
            {
            	// Runs on the Timer's background thread, not the main thread.
            	time ++ ;
            }
        }, 1000L,1000L);
        
        Log.e("", "kaishi ");
    }

    protected void onPause()
    {
    	// Only the game screen is told to pause; the other screens are left running.
    	if(game!= null)
        game.setPause();
        super.onPause(); 
        Log.e("", "zanting ");
    }

    protected void onRestart()
    {
        super.onRestart();
        Log.e("", "restart ");
    }

    protected void onResume()
    {
        super.onResume();
        Log.e("", "resume ");
    }

    protected void onStop()
    {
        // Stops the counting started in onStart.
        mTimer.cancel();
        super.onStop();
        Log.e("", "stop ");
    }

    protected void onDestroy()
    {
        // The screen's thread ends before the music it plays is released.
        cleanAll();
        start.release();
        super.onDestroy();
        Log.e("", "xiaohui ");
    }
    
    /**
     * Every purchase dialog follows this pattern: the dialog cannot be cancelled, so only its two
     * buttons close it. setButton is the positive button and setButton2 the negative one, and only
     * the positive button charges. Here that charges item 0.
     */
    public void StartG( )
    {
  		AlertDialog isExitx1 = new AlertDialog.Builder(this).create();
  		isExitx1.setTitle("系统提示");
 		isExitx1.setMessage("购买游戏需收取4元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
 		isExitx1.setButton("确定", listener1);
 		isExitx1.setButton2("取消", listener1);
 		isExitx1.setCancelable(false);
 		isExitx1.show();
 	}   
    /**
     * Any button other than positive falls to the empty default, so cancelling just closes the
     * dialog.
     */
    private DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
			//msm 计费
				payBill(0);

				break;
			default:
			}
		}
	};
    /**
     * Confirming charges item 7; its result is handled in the case-7 branches of the callbacks.
     */
    public void create( )
    {
		AlertDialog isExitx8 = new AlertDialog.Builder(this).create();
		isExitx8.setTitle("系统提示");
		isExitx8.setMessage("复活需需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
		isExitx8.setButton("确定", listener8);
		isExitx8.setButton2("取消", listener8);
		isExitx8.setCancelable(false);
		isExitx8.show();
	}    
    /**
     * Confirming charges item 1.
     */
    public void CreateWx( )
    {
  		AlertDialog isExitx2 = new AlertDialog.Builder(this).create();
  		isExitx2.setTitle("系统提示");
 		isExitx2.setMessage("购买无限子弹需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
 		isExitx2.setButton("确定", listener2);
 		isExitx2.setButton2("取消", listener2);
 		isExitx2.setCancelable(false);
 		isExitx2.show();
 	}   
    private DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
			//msm 计费
				payBill(1);

				break;
			default:
			}
		}
	};
	  /**
	   * Confirming charges item 6.
	   */
	  public void create7( )
	    {
			AlertDialog isExitx7 = new AlertDialog.Builder(this).create();
			isExitx7.setTitle("系统提示");
			isExitx7.setMessage("购买需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
			isExitx7.setButton("确定", listener7);
			isExitx7.setButton2("取消", listener7);
			isExitx7.setCancelable(false);
			isExitx7.show();
		} 
	    private DialogInterface.OnClickListener listener7 = new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
				//msm 计费
					payBill(6);

					break;
				default:
				}
			}
		};
    /**
     * Confirming charges item 2.
     */
    public void create3( )
    {
		AlertDialog isExitx3 = new AlertDialog.Builder(this).create();
		isExitx3.setTitle("系统提示");
		isExitx3.setMessage("购买需需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
		isExitx3.setButton("确定", listener3);
		isExitx3.setButton2("取消", listener3);
		isExitx3.setCancelable(false);
		isExitx3.show();
	} 
    private DialogInterface.OnClickListener listener3 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
			//msm 计费
				payBill(2);

				break;
			default:
			}
		}
	};
	/**
	 * Confirming charges item 3.
	 */
	public void create4( )
    {
		AlertDialog isExitx4 = new AlertDialog.Builder(this).create();
		isExitx4.setTitle("系统提示");
		isExitx4.setMessage("购买需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
		isExitx4.setButton("确定", listener4);
		isExitx4.setButton2("取消", listener4);
		isExitx4.setCancelable(false);
		isExitx4.show();
	} 

    private DialogInterface.OnClickListener listener4 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
			//msm 计费
				payBill(3);

				break;
			default:
			}
		}
	}; 
	/**
	 * Confirming charges item 4.
	 */
	public void create5( )
    {
		AlertDialog isExitx5 = new AlertDialog.Builder(this).create();
		isExitx5.setTitle("系统提示");
		isExitx5.setMessage("购买需需收取2元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
		isExitx5.setButton("确定", listener5);
		isExitx5.setButton2("取消", listener5);
		isExitx5.setCancelable(false);
		isExitx5.show();
	} 

    private DialogInterface.OnClickListener listener5 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
					payBill(4);

				break;
			default:
			}
		}
	}; 
	/**
	 * Confirming charges item 5.
	 */
	public void create6( )
    {
		AlertDialog isExitx6 = new AlertDialog.Builder(this).create();
		isExitx6.setTitle("系统提示");
		isExitx6.setMessage("购买需收取3元信息费（不含通信费），是否确定购买？如有疑问请致电客服电话：010-55501234，我们会立即为您解决！");
		isExitx6.setButton("确定", listener6);
		isExitx6.setButton2("取消", listener6);
		isExitx6.setCancelable(false);
		isExitx6.show();
	} 

    private DialogInterface.OnClickListener listener6 = new DialogInterface.OnClickListener() 
    {
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
					payBill(5);

				break;
			default:
			}
		}
	};

	    /**
	     * Shared by the dialog built in create.
	     */
	    private DialogInterface.OnClickListener listener8 = new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
						payBill(7);

					break;
				default:
				}
			}
		};
		public void exit( )
	    {
			AlertDialog isExitx10 = new AlertDialog.Builder(this).create();
			isExitx10.setTitle("系统提示");
			isExitx10.setMessage("是否退出游戏？");
			isExitx10.setButton("确定", listener10);
			isExitx10.setButton2("取消", listener10);
			isExitx10.setCancelable(false);
			isExitx10.show();
		}  
		
	    /**
	     * Restores the flags that onKeyDown cleared, unless the user confirms, in which case the
	     * activity finishes.
	     */
	    private DialogInterface.OnClickListener listener10 = new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which) {
				case DialogInterface.BUTTON_NEGATIVE:
					if (game != null) 
					{
						game.pflag = true;
					}
					if (gamex != null) 
					{
						gamex.pflag = true;
						gamex.pflagx=true ;
					}
					break;
				case DialogInterface.BUTTON_POSITIVE:
					ShotActivity.this.finish();
					break;
				default:
					// Any other button sets the flag on game only and leaves gamex unchanged.
					if (game != null) {
						game.pflag = true;
					}
					break;
				}
			}
		};
		/**
		 * Shown after every granted purchase; its only button just closes the dialog.
		 */
		public void succes( ) 
		{
			AlertDialog isExitxs = new AlertDialog.Builder(this).create();
			isExitxs.setTitle("系统提示");
			isExitxs.setMessage("稍后您将收到运营商下发的短信提示。此短信提示的游戏名称可能会和您消费的游戏不一样且会有一定时间的延迟。如对短信内容有疑义或者其它任何问题，请致电：010-55501234（游戏主菜单可查询到客服电话），我们竭诚为您服务。");
			isExitxs.setButton("确定", listeners);
			isExitxs.setCancelable(false);
			isExitxs.show();
		}
	    private DialogInterface.OnClickListener listeners = new DialogInterface.OnClickListener() 
	    {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				 
				switch (which) {
				default:
					break;
				}
			}
		};
	/**
	 * Back always opens the exit dialog and is consumed. Its flags are cleared after the dialog is
	 * shown; show does not block, so listener10 sets them again later. All other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			onexit( );
			if(game !=null )
			game.pflag = false;
			if(gamex !=null )
			{
				gamex.pflag = false;
				gamex.pflagx =false ;
			}
		} 
		else 
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	public void onexit() 
	{
		exit () ;
	}
	
	/**
	 * The dialog is created once, bound to ShotGame, and reused on later calls.
	 */
	private static void showProgressDialog() 
	{
		if (mProgressDialog == null) 
		{
			mProgressDialog = new ProgressDialog(ShotGame );
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) 
		{
			mProgressDialog.show();
		}
	}
	public static void dismissProgressDialog() 
	{
		if (mProgressDialog != null && mProgressDialog.isShowing()) 
		{
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Usage: call with an index from 0 to 7, because price has 8 entries. For example, payBill(1)
	 * records 1 and sends price[1] = 2.
	 */
	public static void payBill(int index) 
	{
		if (lfInited) 
		{
			if (mBrasariaCharge != null) 
			{
				// Recorded before smspay so that whichever callback fires can tell which item was
				// being paid for.
				billingIndex = index;
				// Called directly so the game screen pauses while the payment is in progress.
				ShotGame.onPause();
				mBrasariaCharge.smspay(ShotGame, price[index], ShotGame);
				showProgressDialog();
			}
		} else 
		{
			// Used when initialisation has not succeeded; nothing is charged, and the index is
			// cleared so no callback can act on it.
			Toast.makeText(ShotGame, "功能正在准备，请稍后再试...",Toast.LENGTH_SHORT).show();

			billingIndex = -1;

		}
	}

	/**
	 * Only item 7 changes game state on failure, and it needs game to be the current screen. Every
	 * case then clears the index, hides the progress dialog and shows a toast.
	 */
	@Override
	public void onFailed(int code, String message) 
	{
		switch (billingIndex) 
		{
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 7:
			game.setIsFail();
			break;

		default:
			break;
		}
		billingIndex = -1;
		dismissProgressDialog();
		Toast.makeText(ShotGame, "支付失败，请稍后再试...", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Grants the item recorded in billingIndex. Then the index is reset and the progress dialog is
	 * closed, whatever the index was.
	 */
	@Override
	public void onSuccess(int code, String message) 
	{
		switch (billingIndex) 
		{
		case 0:
			succes () ;
			GameView.kaiqi=1 ;
			// commit writes the flag synchronously, so it is saved before the success dialog
			// appears.
			getSharedPreferences("SaveName", 0).edit().putInt("savestartgame", GameView.kaiqi).commit();
			break;
		// Items 1 to 6 call the choose screen, so choose must be the current screen when the
		// payment completes.
		case 1:
			choose.buywx();
			succes () ;
			break;
		case 2:
			choose.buybutton1();
			succes () ;
			break;
		case 3:
			choose.buybutton2();
			succes () ;
			break;
		case 4:
			choose.buybutton3();
			succes () ;
			break;
		case 5:
			choose.buybutton4();
			succes () ;
			break;
		case 6:
			choose.buybutton0();
			succes () ;
			break;
		// Copies game.hp into game.k and sets pflag again. The case then falls through into
		// default, which only breaks.
		case 7:
			game.k = game.hp;
			game.pflag = true; 
			
			succes () ;
		default:
			break;
		}
		// Any callback arriving after this point sees -1 and grants nothing.
		billingIndex = -1;
		dismissProgressDialog();
	}
}
