/*
 * Pools up to ten projectiles that share six frames and one sound player. create fills the first
 * free slot and drops the request when all ten are in use. upDate passes the game view on, so a
 * finishing flight can add explosions before its slot is cleared.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class FlyxMa {
	protected Flyx[] fly;
	Bitmap[] bmp;
	ShotActivity act;
	protected MediaPlayer med;
	public FlyxMa(ShotActivity act) {
		this.act = act;
		fly = new Flyx[10];
		bmp=new Bitmap[6];
		String[] bmpp={"bomb/bomb1.png","bomb/bomb2.png",
				"bomb/bomb3.png","bomb/bomb4.png",
				"bomb/bomb5.png","bomb/bomb6.png"};
		for(int i=0;i<bmpp.length;i++){
			bmp[i] = Tools.creatBitmap(bmpp[i]);
		}
		med=MediaPlayer.create(act, R.raw.zd2_m);
	}

	public void onDraw(Canvas g, Paint paint) {
		for (int i = 0; i < fly.length; i++) {
			if (fly[i] != null)
				fly[i].onDraw(g, paint);
		}

	}

	public void upDate(GameViewx game) {
		for (int i = 0; i < fly.length; i++) {
			if (fly[i] != null) {
				// The slot is cleared in the same update in which the flight ends.
				fly[i].upDate(game);
				if (fly[i].isLife == true)
					fly[i] = null;
			}
		}
	}

	public void create(float x, float y) {
		for (int i = 0; i < fly.length; i++) {
			if (fly[i] == null) {
				fly[i] = new Flyx(bmp, x, y,med,act);
				break;
			}
		}
	}
}
