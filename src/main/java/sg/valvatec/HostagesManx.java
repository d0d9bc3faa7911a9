/*
 * Keeps at most one hostage on screen, built as a Hostages1 from six walking frames, five further
 * frames and a prompt image, all loaded once here. Rand spawns it at x 0, y 300 with speed 8 and
 * flag true. upDate advances it and clears the slot once its isLife flag turns true, and onDraw
 * draws it.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import sg.dj.Hostages;
import sg.dj.Hostages1;
import sg.gm.GameView;
import sg.dorvoza.Tools;
import sg.ve.ShotActivity;

public class HostagesManx {
	protected Hostages[] host;
	protected ShotActivity activity;
	protected GameView game;
	protected int StartTime;
	Random r = new Random();
	Bitmap[] bmp;
	Bitmap[] bms;
	Bitmap bb;
	int number;
	public HostagesManx(ShotActivity activity){
		this.activity=activity;
		StartTime=activity.getTime();
		// There is one slot, so Rand does nothing while a hostage is live.
		host=new Hostages[1];
		for(int i=0;i<host.length;i++){
			host[i]=null;
		}
		bmp=new Bitmap[6];
		String[] mm={"host/p1.png","host/p2.png","host/p3.png","host/p4.png","host/p5.png","host/p6.png"};
		for(int i=0;i<bmp.length;i++){
			bmp[i]=Tools.creatBitmap(mm[i]);
		}
		bms=new Bitmap[5];
		String[] nn={"host/s1.png","host/s2.png","host/s3.png","host/s4.png","host/s5.png"};
		for(int i=0;i<nn.length;i++){
			bms[i]=Tools.creatBitmap(nn[i]);
		}
		bb=Tools.creatBitmap("host/prompt.png");
	}
	
	public void onDraw(Canvas g,Paint paint){
		for(int i=0;i<host.length;i++){
			if(host[i]!=null){
				host[i].onDraw(g, paint);
			}
		}
	}
	
	public void upDate(){
		for(int i=0;i<host.length;i++){
			if(host[i]!=null){
				host[i].upDate();
				if(host[i].isLife==true){
					host[i]=null;
				}
			}
		}
	}
	
	public void create(Bitmap[] bmp,Bitmap bms[],float x,float y,float vx,boolean bl){
		for(int i=0;i<host.length;i++){
			if(host[i]==null){
				host[i]=new Hostages1(bmp, bms, x, y, vx, bl,bb,game);
				break;
			}
		}
	}
	
	public void Rand(){
		// The spawn point, speed and flag are fixed, so every hostage enters the same way.
		create(bmp, bms, 0, 300, 8, true);
	}
	
}
