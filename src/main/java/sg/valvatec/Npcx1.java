/*
 * A concrete enemy with 3 hp and speed 10. Its constructor builds the alpha tables and calls
 * isProb to choose the first action. isProb walks to a random point in the hidden range on 66 of
 * 100 draws; otherwise it walks to a random point in one of the shot ranges. It turns vx toward
 * the target and sets isTurn when moving right, which draws the walk frames mirrored.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import sg.ve.ShotActivity;

public class Npcx1 extends Npcx {
	public Npcx1(Bitmap[] bmp, Bitmap bmps[],Bitmap[] bmpd, Bitmap[] bmpx, float x, float y, MediaPlayer md,Bitmap hpn,ShotActivity act,
			float[] sx,float[] sw,float px,float pw,int gen,Bitmap[] tx,boolean isb,Bitmap tanhao) {
		this.act=act;
		npcp = bmp;
		npcs = bmps;
		npcd = bmpd;
		npcx=bmpx;
		this.x = x;
		this.y = y;
		shotx=sx;
		shotw=sw;
		hiddenx=px;
		hiddenw=pw;
		genx=gen;
		vx = 10;
		hp = 3;
		gjl = 4;
		addmoney = 10;
		isLife = true;
		isDead = false;
		Probability = 0;
		isHp = false;
		isShot = false;
		numShot = 0;
		numXd=0;
		Dead=new int[]{0,1,1,1,1,1,1,1,1,1};
		hpnum=hpn;
		this.md=md;
		if(md!=null){
			md.setLooping(false);
		}
		hhp = new int[15];
		for (int i = 0; i < hhp.length; i++) {
			// Alpha falls from 225 by 15 per step, reaching 15 at index 14.
			hhp[i] = 225-i*15;
		}
		hpvy = 5;
		isRun = false;
		txnum=0;
		npctx=tx;
		isloca=isb;
		istanhao=false;
		this.tanhao=tanhao;
		tmd=new int[5];
		for(int i=0;i<tmd.length;i++){
			// The warning alpha steps through 225, 180, 135, 90 and 45.
			tmd[i]=225-i*45;
		}
		tmdnum=0;
		Cycletime=0;
		kq=new int[]{0,1};
		kqnum=0;
		isProb();
	}
	@Override
	public boolean isHIt(float x, float y) {
		// The hit box spans x+30 to x+122 and y to y+132, with the edges excluded.
		if (x > this.x + 30 && x < this.x + 122 && y > this.y && y < this.y + 132) {
			return true;
		} else {
			return false;
		}
	}
	
	public void setshot(boolean b1,boolean b2){
		isShot=b1;
		isTurn=b2;
	}
	
	public void setxdzl(boolean b1,boolean b2){
		isXdzl=b1;
		isTurn=b2;
	}

	@Override
	public void isProb() {

		Probability = r.nextInt(100);
		if (Probability < 66) {
			endx = 0;
			endx = r.nextInt((int) hiddenw) + hiddenx ;
			if ((x > endx && vx > 0) || (x < endx && vx < 0)) {
				vx = -vx;
			}
			if (vx > 0) {
				isTurn = true;
			} else {
				isTurn = false;
			}
			isXdzl=true;
		} else {
			endx = 0;
			int index = r.nextInt(shotx.length);
			// nextInt needs a positive width: shotw 50 with shotx 300 gives endx 300 to 349.
			endx = r.nextInt((int)shotw[index])+shotx[index]; 
			if ((x > endx && vx > 0) || (x < endx && vx < 0)) {
				vx = -vx;
			}
			if (vx > 0) {
				isTurn = true;
			} else {
				isTurn = false;
			}
			
			isShot = true;
		}
		Probability = 0;
	
  }
}
