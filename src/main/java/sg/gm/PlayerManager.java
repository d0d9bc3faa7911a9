package sg.gm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

/**
 * 管理球员
 */
public class PlayerManager {
	
    /**
     * 球员
     */
	public Player[] pl;
	
	MediaPlayer pistolSound;

	MediaPlayer fnp90Sound;

	MediaPlayer mp5Sound;

	MediaPlayer sniperSound;

	MediaPlayer m4a1Sound;
	
	/**
	 * 贴图
	 */
	Bitmap[] pistolFrames,fnp90Frames,mp5Frames,sniperFrames,m4a1Frames,splashBitmaps;
	
	/**
	 * 共享的枪支
	 */
	public int[] sharezd;
	
	/**
	 * 攻击的球员的序号
	 */
	int number = 0;
	
	/**
	 * 目前创建了多少个player
	 */
	int showNum = 0;
	
	ShotActivity act;
	
	/**
	 * xx lists gun codes in slot order: 0 pistol as Player1, 1 fnp90 as Player2, 2 mp5 as Player4,
	 * 3 sniper as Player5, 4 m4a1 as Player3. Other codes create nothing. Because showNum counts
	 * only created players, the unused slots are left null at the end of pl, and setnum and ReEmty
	 * keep to the first showNum slots.
	 */
	public PlayerManager(int[] xx,ShotActivity act){
		this.act = act;
		this.pl = new Player[xx.length];
		for(int i = 0;i < pl.length;i++)
			pl[i] = null;
		// 共享的枪
		sharezd = new int[xx.length];
		for(int i = 0;i < sharezd.length;i++)
			sharezd[i] = 0;
		// 加载弹壳的贴图
		splashBitmaps = new Bitmap[5];
		splashBitmaps[0] = Tools.creatBitmap("zk/zk1.png");
		splashBitmaps[1] = Tools.creatBitmap("zk/zk2.png");
		splashBitmaps[2] = Tools.creatBitmap("zk/zk3.png");
		splashBitmaps[3] = Tools.creatBitmap("zk/zk4.png");
		splashBitmaps[4] = Tools.creatBitmap("zk/zk5.png");
		for(int i = 0;i < xx.length;i++){
			// A repeated code loads new frames and a new sound and overwrites the field here. The
			// earlier player still keeps its own objects and releases them itself.
			switch(xx[i]){
			case 0:
				pistolFrames = new Bitmap[4];
				pistolFrames[0] = Tools.creatBitmap("gun/usp1.png");
				pistolFrames[1] = Tools.creatBitmap("gun/cross.png");
				pistolFrames[2] = Tools.creatBitmap("gun/vertical.png");
				pistolFrames[3] = Tools.creatBitmap("gun/usp2.png");
				
				pistolSound = MediaPlayer.create(act, R.raw.pistol_m);
				
				pl[showNum] = new Player1(pistolFrames,splashBitmaps,pistolSound);
				showNum++;
				break;
			case 1:
				fnp90Frames = new Bitmap[4];
				fnp90Frames[0] = Tools.creatBitmap("gun/fnp901.png");
				fnp90Frames[1] = Tools.creatBitmap("gun/cross.png");
				fnp90Frames[2] = Tools.creatBitmap("gun/vertical.png");
				fnp90Frames[3] = Tools.creatBitmap("gun/fnp902.png");
				
				fnp90Sound = MediaPlayer.create(act, R.raw.fnp90_m);
				
				pl[showNum] = new Player2(fnp90Frames,splashBitmaps,fnp90Sound);
				showNum++;
				break;
			case 2:
				mp5Frames = new Bitmap[4];
				mp5Frames[0] = Tools.creatBitmap("gun/mp51.png");
				mp5Frames[1] = Tools.creatBitmap("gun/cross.png");
				mp5Frames[2] = Tools.creatBitmap("gun/vertical.png");
				mp5Frames[3] = Tools.creatBitmap("gun/mp52.png");
				
				mp5Sound = MediaPlayer.create(act, R.raw.mp5_m);
				
				pl[showNum] = new Player4(mp5Frames,splashBitmaps,mp5Sound);
				showNum++;
				break;
			case 3:
				sniperFrames = new Bitmap[4];
				sniperFrames[0] = Tools.creatBitmap("gun/amp1.png");
				sniperFrames[1] = Tools.creatBitmap("gun/cross.png");
				sniperFrames[2] = Tools.creatBitmap("gun/vertical.png");
				sniperFrames[3] = Tools.creatBitmap("gun/amp2.png");
				
				sniperSound = MediaPlayer.create(act, R.raw.sniper_m);
				
				pl[showNum] = new Player5(sniperFrames,splashBitmaps,sniperSound);
				showNum++;
				break;
			case 4:
				m4a1Frames = new Bitmap[4];
				m4a1Frames[0] = Tools.creatBitmap("gun/m4a11.png");
				m4a1Frames[1] = Tools.creatBitmap("gun/cross.png");
				m4a1Frames[2] = Tools.creatBitmap("gun/vertical.png");
				m4a1Frames[3] = Tools.creatBitmap("gun/m4a12.png");
				
				m4a1Sound = MediaPlayer.create(act, R.raw.m4a1_m);
				
				pl[showNum] = new Player3(m4a1Frames,splashBitmaps,m4a1Sound);
				showNum++;
				break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 贴图
	 * @param canvas
	 * @param paint
	 */
	public void onDraw(Canvas canvas,Paint paint){
		// Only the current player is drawn. The others keep their state, including shells, until
		// they are selected again.
		for(int i = 0;i < pl.length;i++){
			if(number == i){
				pl[i].Draw(canvas,paint);
				break;
			}
		}
	}
	
	/**
	 * 发射子弹
	 * @param x
	 * @param y
	 */
	public void onTouch(float x,float y){
		// A touch on an empty slot is dropped.
		if(pl[number] != null)
			pl[number].onTouch(x, y,act.isSound);
	}
	
	/**
	 * 切换球员
	 * @param x
	 */
	public void setnum(int x){
		// The argument is ignored. Each call moves to the next created player and wraps to 0, so
		// the empty slots at the end are never selected.
		number++;
		if(number >= showNum)
			number = 0;
	}
	
	/**
	 * 获得攻击的球员的序号
	 * @return
	 */
	public int getnum(){
		return number;
	}
	
	/**
	 * 释放枪支资源
	 */
	public void ReEmty(){
		// Every created player is released and cleared, so onDraw must not be called afterwards.
		for(int i = 0;i < showNum;i++){
			pl[i].relase();
			pl[i] = null;
		}
	}
}
