/*
 * Keeps at most one pickup item on screen. addDj spawns a chosen kind and addDjx a random one,
 * each at position 200 to 499, through create into the first empty slot. upDate advances the item
 * with the activity's time and drops it once its isLife flag turns true, and onDraw draws it.
 * isHitdj applies the item's effect to the game when a point lands on it, then removes it.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import sg.dorvoza.Tools;
import sg.ve.ShotActivity;

public class DJxMan {
	Random r=new Random();
	public DJx[] dj;
	ShotActivity activity;
	GameViewx game;
	int StartTime;
	Bitmap jls;
	Bitmap addhp;
	Bitmap addk;
	Bitmap addzd;
	Bitmap addbomb;
	public DJxMan(ShotActivity activity,GameViewx game){
		this.activity=activity;
		this.game=game;
		StartTime=activity.getTime();
		// There is a single slot, so create does nothing while an item is still live.
		dj=new DJx[1];
		for(int i=0;i<dj.length;i++){
			dj[i]=null;
		}
		jls=Tools.creatBitmap("bj/jls.png");
		addhp=Tools.creatBitmap("bj/addhp.png");
		addk=Tools.creatBitmap("bj/addk.png");
		addzd=Tools.creatBitmap("bj/addzd.png");
		addbomb=Tools.creatBitmap("bj/zhadanbj.png");
	}
	public void onDraw(Canvas g,Paint paint) {
		for(int i=0;i<dj.length;i++){
			if(dj[i]!=null)
			dj[i].onDraw(g, paint);
		}
				
	}
	
	public void upDate() {
		for(int i=0;i<dj.length;i++){
			
			if(dj[i]!=null){
				dj[i].upDate(activity.getTime());
				if(dj[i].isLife==true){
					dj[i]=null;
				}
			}
		}
	}
	
	public boolean isHitdj(float x,float y){
		boolean isHitdj=false;
		for(int i=0;i<dj.length;i++){
			if(dj[i]!=null&&dj[i].isHIt(x, y)==true){
				isHitdj=true;
				if(dj[i].record==0){
					// The effect is chosen by record: 0 raises hp by a tenth, so 200 becomes 220.
					game.hp=(float) (game.hp*1.1);
				}else if(dj[i].record==1){
					// Adds 100 to k, capped at hp: k 350 with hp 400 gives 400, and k 200 gives
					// 300.
					if(game.k+100>game.hp){
						game.k=game.hp;
					}else{
						game.k=game.k+100;
					}
					
				}else if(dj[i].record==2){
					game.getZr();
				}else if(dj[i].record==3){
					game.setBomb();
				}
				dj[i]=null;
				
			}
		}
		if(isHitdj==true){
			return true;
		}else{
			return false;
		}
		
	}
	public void create(Bitmap b1,Bitmap b2,float x,int xx){
		for(int i=0;i<dj.length;i++){
			if(dj[i]==null){
				dj[i]=new DJx1(b1,b2,x,xx);
				break;
			}
		}
	}
	public void addDj(int xx){
		// nextInt(300) gives 0 to 299, so the spawn position is 200 to 499.
		float y=r.nextInt(300);
		if(xx==0){
			create(jls, addhp, 200+y, xx);
		}else if(xx==1){
			create(jls, addk, 200+y, xx);
		}else if(xx==2){
			create(jls, addzd, 200+y, xx);
		}else if(xx==3){
			create(jls, addbomb, 200+y, xx);
		}
		
	}
	
	public void addDjx(){
		int x=r.nextInt(4);
		float y=r.nextInt(300);
		if(x==0){
			create(jls, addhp, 200+y, x);
		}else if(x==1){
			create(jls, addk, 200+y, x);
		}else if(x==2){
			create(jls, addzd, 200+y, x);
		}else if(x==3){
			create(jls, addbomb, 200+y, x);
		}
		
	}
}
