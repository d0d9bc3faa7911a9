package sg.dj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import sg.dorvoza.Tools;
import sg.gm.GameView;
import sg.ve.R;
import sg.ve.ShotActivity;

/**
 * GameView's bomb flight, as the guide's FlyxMa: each bomb flies diagonally up and right; when it
 * ends it blows up at its spot and at four fixed points.
 */
public class FlyMa {
	Bitmap[] bmp;
	ShotActivity act;
	MediaPlayer med;
	// At most 10 bombs in flight, one slot each.
	float[] x = new float[10];
	float[] y = new float[10];
	int[] num = new int[10];
	boolean[] flying = new boolean[10];

	public FlyMa(ShotActivity act) {
		this.act = act;
		String[] bmpp = {"bomb/bomb1.png", "bomb/bomb2.png", "bomb/bomb3.png",
				"bomb/bomb4.png", "bomb/bomb5.png", "bomb/bomb6.png"};
		bmp = new Bitmap[bmpp.length];
		for (int i = 0; i < bmpp.length; i++) {
			bmp[i] = Tools.creatBitmap(bmpp[i]);
		}
		med = MediaPlayer.create(act, R.raw.zd2_m);
		med.setLooping(false);
	}

	public void onDraw(Canvas g, Paint paint) {
		for (int i = 0; i < flying.length; i++) {
			if (flying[i])
				g.drawBitmap(bmp[num[i]], x[i], y[i], paint);
		}
	}

	public void upDate(GameView game) {
		for (int i = 0; i < flying.length; i++) {
			if (flying[i]) {
				num[i] = (num[i] + 1) % bmp.length;
				x[i] += 15;
				y[i] -= 15;
				if (x[i] >= 500 || y[i] <= 180) {
					flying[i] = false;
					game.addbom(x[i], y[i]);
					game.addbom(20, 20);
					game.addbom(30, 400);
					game.addbom(650, 35);
					game.addbom(600, 380);
				}
			}
		}
	}

	public void create(float x, float y) {
		for (int i = 0; i < flying.length; i++) {
			if (!flying[i]) {
				flying[i] = true;
				this.x[i] = x;
				this.y[i] = y;
				num[i] = 0;
				if (act.isSound)
					med.start();
				break;
			}
		}
	}

	public void relase() {
		for (int i = 0; i < flying.length; i++) {
			flying[i] = false;
		}
		med.release();
	}
}
