/*
 * Places explosions for GameView and turns on its shake flag for each one placed.
 */
package sg.dj;

import sg.gm.GameView;
import sg.valvatec.ExplosionxMan;
import sg.ve.ShotActivity;

/**
 * GameView's explosions, the same as the guide's.
 */
public class ExplosMan extends ExplosionxMan {

	public ExplosMan(ShotActivity act) {
		super(act);
	}

	public void create(float x, float y, GameView gam) {
		// The screen shakes only for explosions that add accepted.
		if (add(x, y)) {
			gam.isjitter = true;
		}
	}

	public void relase() {
		for (int i = 0; i < ex.length; i++) {
			ex[i] = null;
		}
		// Slots are cleared first, then med is released.
		med.release();
	}
}
