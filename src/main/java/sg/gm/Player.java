package sg.gm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

/**
 * Base for one gun: a crosshair whose arms spread after a shot, plus a pool of ejected shells. x
 * and y follow the last touch.
 */
public abstract class Player{
	public float x,y;
	public float ss;
	public float zt;
	public int zr;
	public int wl;
	
	public boolean dodg;
	
	public boolean istrue;// true为开枪 false则不
	public boolean isfalse;// 散弹
	int gap;// 枪口散弹
	
	boolean firePending;// 开枪
	public Bitmap[] gun;// 枪的图片，0为正常图，1为开枪图
	public Bitmap[] gunx;// 准星 0--0度，1--90度
	Bitmap[] splashBitmaps;// 弹壳帧
	ZkL[] splashes; // 弹壳
	
	MediaPlayer media;// 枪声
	
	public Bitmap scale(Bitmap b,double x,double y){
		Matrix mx = new Matrix();
		mx.setScale((float)x,(float)y);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mx, true);
	}
	
	/**
	 * 释放资源
	 */
	public void relase() {
		// Only gun and gunx are recycled, since splashBitmaps is shared by every player. The
		// player must not be drawn after this.
		for(int i = 0;i < gun.length;i++){
			gun[i].recycle();
			gun[i] = null;
		}
		for(int i = 0;i < gunx.length;i++){
			gunx[i].recycle();
			gunx[i] = null;
		}
		media.pause();
		media.stop();
		media.release();
	}
	
	/**
	 * 监听touch事件
	 * @param x
	 * @param y
	 * @param isMusic
	 */
	public abstract void onTouch(float x, float y,boolean isMusic);
	
	/**
	 * 贴图
	 * @param canvas
	 * @param paint
	 */
	public abstract void Draw(Canvas canvas,Paint paint);
}
