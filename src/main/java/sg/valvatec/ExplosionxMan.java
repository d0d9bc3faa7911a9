/*
 * Pools up to ten explosions that share one eight-frame animation and one sound player. create
 * places an explosion in the first free slot and sets the game view's isjitter flag only if a slot
 * was free. upDate advances each explosion and clears its slot when it finishes, and onDraw draws
 * the live ones.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class ExplosionxMan {
	protected Explosionx[] ex;
	Bitmap[] bmp;
	ShotActivity act;
	protected MediaPlayer med;
	public ExplosionxMan(ShotActivity act) {
		this.act = act;
		ex = new Explosionx[10];
		bmp=new Bitmap[8];
		String[] bmpp={"bomb/bomb01.png","bomb/bomb02.png",
				"bomb/bomb03.png","bomb/bomb04.png",
				"bomb/bomb05.png","bomb/bomb06.png","bomb/bomb07.png",
				"bomb/bomb08.png"};
		for(int i=0;i<bmpp.length;i++){
			bmp[i] = Tools.creatBitmap(bmpp[i]);
		}
		// This one player is handed to every explosion rather than one player per explosion.
		med=MediaPlayer.create(act, R.raw.zd1_m);
	}

	public void onDraw(Canvas g, Paint paint) {
		for (int i = 0; i < ex.length; i++) {
			if (ex[i] != null)
				ex[i].onDraw(g, paint);
		}

	}

	public void upDate() {
		for (int i = 0; i < ex.length; i++) {
			if (ex[i] != null) {
				ex[i].upDate();
				if (ex[i].isLife == true)
					ex[i] = null;
			}
		}
	}

	public void create(float x, float y,GameViewx gam) {
		if (add(x, y)) {
			gam.isjitter=true;
		}
	}

	/** Starts an explosion in the first free slot; false when every slot is in use. */
	protected boolean add(float x, float y) {
		for (int i = 0; i < ex.length; i++) {
			if (ex[i] == null) {
				ex[i] = new Explosionx(bmp, x, y,med,act);
				return true;
			}
		}
		return false;
	}
}
