/*
 * Demo activity that shows a layout with a scrollable text view, creates one BrasariaCharge and
 * initialises it in onCreate, then sends each button click to smspay with a fixed point number and
 * a callback object for that number. The charge object is the only state the handlers share.
 * onCreate must run before any click, and the exit handler clears the object and ends the process.
 */
package brasaria.android.gameoff;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import sg.ve.R;

/**
 * Demo screen where each send button requests its own charge point through mBrasariaCharge. The
 * point numbers are 1 to 10, then 15, 20, 25 and 30.
 */
public class MainActivity extends Activity {
	private static final String KEY ="YOUR_CHANNEL_KEY";
	public static String TAG="UrlTestDemo";
	
	TextView textView2=null;	
	/**
	 * Format string that takes two strings and then an integer, in that order.
	 */
	private static final String PAY_MESSAGE = "欢迎使用魔方游戏城%s游戏。\n%s本次服务需要您支付%d元信息费，由中国移动手机游戏基地收取。继续将享受服务，返回则不扣费。客服电话：";

	
	
	
    /**
     * Clears the charge object, finishes the activity and kills the current process, so no later
     * click reaches smspay.
     */
    public void exitButtonClicked(View view){
    	mBrasariaCharge =null;
        finish();    	
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		textView2=(TextView)findViewById(R.id.TextView2);
		textView2.setMovementMethod (ScrollingMovementMethod.getInstance());
		Log.i("tagsms","------------------------BrasariaCharge().init--------------------");
		// Every send handler dereferences mBrasariaCharge, so it must be created here before any
		// button can be used.
		mBrasariaCharge =new BrasariaCharge();		
		mBrasariaCharge.init(this, 30, new InitCallback(this));			
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}	

	
	/**
	 * Each handler passes its own point number and a new callback instance, created on each click
	 * and bound to this activity.
	 */
	public void onSendSms1ButtonClicked(View view){
		mBrasariaCharge.smspay(this,1,new SmsPayCallback1(this));
		}

	public void onSendSms2ButtonClicked(View view){
		mBrasariaCharge.smspay(this,2,new SmsPayCallback2(this));
		}
	
	public void onSendSms3ButtonClicked(View view){
		mBrasariaCharge.smspay(this,3,new SmsPayCallback3(this));
	}

	public void onSendSms4ButtonClicked(View view){
		mBrasariaCharge.smspay(this,4,new SmsPayCallback4(this));
	}

	public void onSendSms5ButtonClicked(View view){
		mBrasariaCharge.smspay(this,5,new SmsPayCallback5(this));
	}

	public void onSendSms6ButtonClicked(View view){
		mBrasariaCharge.smspay(this,6,new SmsPayCallback6(this));
	}

	public void onSendSms7ButtonClicked(View view){
		mBrasariaCharge.smspay(this,7,new SmsPayCallback7(this));
	}

	public void onSendSms8ButtonClicked(View view){
		mBrasariaCharge.smspay(this,8,new SmsPayCallback8(this));
	}

	public void onSendSms9ButtonClicked(View view){
		mBrasariaCharge.smspay(this,9,new SmsPayCallback9(this));
	}

	public void onSendSms10ButtonClicked(View view){
		mBrasariaCharge.smspay(this,10,new SmsPayCallback10(this));
	}

	public void onSendSms15ButtonClicked(View view){		
		mBrasariaCharge.smspay(this,15,new SmsPayCallback15(this));		
	}

	public void onSendSms20ButtonClicked(View view){		
		mBrasariaCharge.smspay(this,20,new SmsPayCallback20(this));		
	}

	public void onSendSms25ButtonClicked(View view){		
		mBrasariaCharge.smspay(this,25,new SmsPayCallback25(this));		
	}

	public void onSendSms30ButtonClicked(View view){		
		mBrasariaCharge.smspay(this,30,new SmsPayCallback30(this));		
	}	

	
	/**
	 * Shared by onCreate, every send handler and exitButtonClicked; it is null before onCreate and
	 * after exit.
	 */
	BrasariaCharge mBrasariaCharge =null;

}
