/*
 * Per-frame logic for an enemy that alternates between actions chosen by the subclass's isProb. In
 * a walking action (isXdzl) it walks toward endx and then plays the npcx frames. In a shooting
 * action (isShot) it walks, flashes a warning mark, plays the npcd frames and then chooses again.
 * A pending hit (ispd) subtracts jhp from hp, plays the npctx effect and shows a rising, fading
 * damage number. When hp falls to zero or below, the death sequence starts and ends with isLife
 * false.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Random;

import sg.dorvoza.Tools;
import sg.ve.ShotActivity;

public abstract class Npcx {
	public float x; // 横坐标
	float y; // 纵坐标
	public int genx;
	float endx;
	float endy;
	float vx; // 横向速度
	float vy; // 纵向速度
	int hp; // 血量
	int jhp;
	int gjl; // 攻击力
	int addmoney; // 掉落的金币
	boolean isLife; // 是否存活
	public boolean isDead; // 是否死掉
	boolean ishhp;
	Bitmap[] npcp = new Bitmap[6];
	Bitmap[] npcs = new Bitmap[2];
	Bitmap[] npcd = new Bitmap[6];
	Bitmap[] npcx = new Bitmap[10];
	Bitmap[] npctx = new Bitmap[3];
	Bitmap hpnum;
	float hiddenx;
	float hiddenw;
	int PPro;
	int StPro;
	int XdPro;
	float[] shotx;
	float[] shotw;
	float Probability;
	private int npcpnum; // 行走张数
	private int numDead; // 死后张数
	int numShot; // 攻击张数
	public boolean isloca;
	public int numXd;
	MediaPlayer md;
	Random r = new Random();
	boolean isTurn;
	boolean isShot;
	boolean isaida;//射出
	boolean isRun; // 判断到达目的地
	boolean isXdzl;
	boolean isHp;
	boolean isshotx;
	boolean iscanjiao;
	boolean istanhao;
	boolean ispd;
	int[] Dead;
	int[] hhp;
	int txnum;
	int hhpnum;
	float hpy;
	int hpvy;
	Bitmap tanhao;
	int Cycletime;
	int[] tmd;
	int tmdnum;
	int[] kq;
	int kqnum;
	ShotActivity act;

	/**
	 * Only one branch draws per frame, in this priority: hit effect, walking action, death,
	 * shooting. The damage number is drawn on top.
	 */
	public void onDraw(Canvas g, Paint paint) {
		if (isshotx) {
			g.drawBitmap(npcs[0], x - 40, y, paint);
			g.drawBitmap(npctx[txnum], (x - (npcs[0].getWidth() - npctx[txnum].getWidth()) / 2 + 10), y + 30,
					paint);
		} else if (isXdzl) {
			if (isRun == false) {
				if (isTurn == true) {
					g.drawBitmap(rotate(npcp[npcpnum], 180), x - 40, y, paint);
				} else {
					g.drawBitmap(npcp[npcpnum], x - 40, y, paint);
				}

			} else {
				g.drawBitmap(npcx[numXd], x - 40, y, paint);
			}
		} else if (isDead) {
			g.drawBitmap(npcs[Dead[numDead]], x - 40, y, paint);
		} else if (isShot) {
			if (isRun == false) {
				if (isTurn == true) {
					g.drawBitmap(rotate(npcp[npcpnum], 180), x - 40, y, paint);
				} else {
					g.drawBitmap(npcp[npcpnum], x - 40, y, paint);
				}
			} else {
				if (istanhao == true) {
					paint.reset();
					paint.setAlpha(tmd[tmdnum]);
					g.drawBitmap(tanhao, x , y - 50,paint);
					paint.reset();
					g.drawBitmap(npcd[kq[kqnum]], x - 40, y, paint);
				} else {
					g.drawBitmap(npcd[numShot], x - 40, y, paint);
				}
			}
		}

		if (ishhp == true) {
			paint.reset();
			paint.setAlpha(hhp[hhpnum]);
			Tools.drawNum(g, hpnum, ("" + jhp), x + npcp[0].getWidth() / 2, hpy, 10, 0, paint);
			paint.reset();
		}

	}

	/**
	 * Rotating by 180 degrees and then scaling y by -1 leaves a left-right mirror, and
	 * createBitmap offsets the result so it is not clipped. With 0 degrees the bitmap comes back
	 * unflipped.
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		Matrix m = new Matrix();
		if (degrees != 0 && b != null) {
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
			m.postScale(1, -1);
		}
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	public void setJH(int x) {
		jhp = x;
	}

	public void upDate() {
		// A pending hit is applied once: setJH supplies the damage, and the number starts at the
		// enemy's y.
		if (ispd) {
			ishhp = true;
			isshotx = true;
			hhpnum = 0;
			hpy = y;
			hp -= jhp;
			if (hp <= 0) {
				isshotx = true;
				isDead = true;
				iscanjiao = true;
				
			}
			ispd = false;
		}
		if (ishhp) {
			hhpnum++;
			hpy -= hpvy;
			// The number lasts fifteen updates and rises by hpvy each one, so with hpvy 5 it
			// climbs 75 px while its alpha follows hhp.
			if (hhpnum >= 15) {
				hhpnum = 0;
				ishhp = false;
			}
		}

		if (isshotx) {
			txnum++;
			if(txnum==npctx.length){
				txnum = 0;
				isshotx = false;
			}
		}

		if (isDead) {
			// The death sequence ends when numDead reaches the last index of Dead. Every death
			// frame cancels both movement actions.
			if (numDead == Dead.length-1) {
				numDead = 0;
				isDead =false;
				isLife=false;
			}
			numDead++;
			isShot = false;
			isXdzl=false;
		} else {

			if (isShot) {
				if (isRun == false) {
					npcpnum++;
					if (npcpnum >= 6) {
						npcpnum = 0;
					}
					x += vx;
					if (vx > 0) {
						// Arrival is judged in the direction of travel, and in a shot it starts
						// the warning.
						if (x > endx) {
							isRun = true;
							istanhao=true;
						}
					} else {
						if (x < endx) {
							isRun = true;
							istanhao=true;
						}
					}
				}
				
				if(istanhao){
					// The warning lasts three full passes over tmd while the pose alternates
					// through kq. With five alpha steps that is 15 updates, and the shot begins on
					// the next one.
					if (Cycletime >=3) {
						Cycletime=0;
						tmdnum = 0;
						kqnum = 0;
						istanhao = false;
						isaida=true;
					} else{
						tmdnum++;
						if (tmdnum == tmd.length) {
							tmdnum = 0;
							Cycletime++;
						}
						kqnum++;
						if (kqnum ==  kq.length) {
							kqnum = 0;
						}
					}
					
				}
				else if(isaida){
					// The shot plays frames 0..5, from the frame after the warning, then a new
					// action is chosen.
					if (numShot == 5) {
						isShot = false;
						numShot = 0;
						isRun = false;
						isHp=true;
						isaida=false;
						isProb();
	
					} else {
						numShot++;
					}
				}
				
			} else if (isXdzl) {
				if (isRun == false) {
					npcpnum++;
					if (npcpnum >= 6) {
						npcpnum = 0;
					}
					x += vx;
					if (vx > 0) {
						if (x > endx) {
							isRun = true;
						}
					} else {
						if (x < endx) {
							isRun = true;
						}
					}
		
				} else {
					
					// Frames 0..9 of npcx play on each arrival, then a new action is chosen.
					if (numXd == 9) {
						isXdzl = false;
						isRun = false;
						numXd = 0;
						isProb();
					} else {
						numXd++;
					}
					
				}
			}

		}

	}

	/**
	 * Subclasses supply the hit test and isProb, which upDate calls when an action ends to choose
	 * the next action.
	 */
	public abstract boolean isHIt(float x, float y);

	public abstract void isProb();
}
