package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.dorvoza.Tools;
import sg.gm.Player;
import sg.gm.Player1;
import sg.gm.Player4;
import sg.ve.R;
import sg.ve.ShotActivity;

public class Playma {
	Bitmap[] fnp90;
	Bitmap[] snipe;
	Bitmap[] mp5;
	Bitmap[] pistol;
	Bitmap[] m4a1;
	MediaPlayer fnp90ME;
	MediaPlayer snipeME;
	MediaPlayer mp5ME;
	MediaPlayer pistolME;
	MediaPlayer m4a1ME;
	ShotActivity act;
	int showNum=0;
	int number=0;
	public Player[] pl;
	public int[] sharezd;
	/**
	 * xx lists weapon ids. Only 0 and 4 create a Player, packed from index 0, so any other id leaves
	 * a null slot at the end of pl.
	 */
	public Playma(int[] xx,ShotActivity act){
		this.act = act;
		pl=new Player[xx.length];
		for(int i=0;i<pl.length;i++){
			pl[i]=null;
		}
		sharezd = new int[xx.length];
	    for(int i=0;i<sharezd.length;i++){
	    	sharezd[i]=0;	    	
	    } 
		// The shell frames that every gun shares.
		Bitmap[] zk = new Bitmap[5];
		for(int i=0;i<zk.length;i++){
			zk[i]=Tools.creatBitmap("zk/zk"+(i+1)+".png");
		}
		for(int i=0;i<xx.length;i++){
			switch (xx[i]) {
			case 0:
				pistol=new Bitmap[4];
				pistol[0]=Tools.creatBitmap("gun/usp1.png");
				pistol[1]=Tools.creatBitmap("gun/cross.png");
				pistol[2]=Tools.creatBitmap("gun/vertical.png");
				pistol[3]=Tools.creatBitmap("gun/usp2.png");
				pistolME=MediaPlayer.create(act,R.raw.pistol_m);//音乐
				pl[showNum]=new Player1(pistol, zk, pistolME);
				showNum++;
				break;
			case 4:
				m4a1 = new Bitmap[4];
				m4a1[0]=Tools.creatBitmap("gun/m4a11.png");
				m4a1[1]=Tools.creatBitmap("gun/cross.png");
				m4a1[2]=Tools.creatBitmap("gun/vertical.png");
				m4a1[3]=Tools.creatBitmap("gun/m4a12.png");
				m4a1ME = MediaPlayer.create(act,R.raw.m4a1_m);//音乐
				pl[showNum] = new Player4(m4a1, zk, m4a1ME);
				showNum++;
				break;	
			default:
				break;
			}
		}
	}

	/**
	 * Draws only the currently selected weapon.
	 */
	public void onDraw(Canvas g, Paint paint) {
		for(int i=0;i<pl.length;i++){
			if(number==i){
			if(pl[i] != null){
				pl[i].Draw(g, paint);
			}
			break;
			}
		}
	}
	
	public void onTouch(float x,float y){
		if(pl[number] != null){
			pl[number].onTouch(x, y, act.isSound);
		}
	}
	
	/**
	 * The argument is ignored and number advances cyclically over the created players, e.g. with
	 * two of them 0, 1, 0, so it never lands on a null slot at the end.
	 */
	public void setnum(int x){
		number++;
		if (number >= showNum) {
			number = 0;
		}
	}
	
	public int getnum(){
		return number;
	}
	
}
