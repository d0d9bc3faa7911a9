/*
 * Each tick advances every bomb, and a finished flight becomes five explosions through
 * GameView.addbom.
 */
package sg.dj;

import sg.gm.GameView;
import sg.valvatec.FlyxMa;
import sg.ve.ShotActivity;

/**
 * GameView's bomb flight, as the guide's: each bomb flies diagonally up and right; when it ends
 * it blows up at its spot and at four fixed points.
 */
public class FlyMa extends FlyxMa {

	public FlyMa(ShotActivity act) {
		super(act);
	}

	public void upDate(GameView game) {
		for (int i = 0; i < fly.length; i++) {
			if (fly[i] != null && fly[i].fly()) {
				game.addbom(fly[i].x, fly[i].y);
				game.addbom(20, 20);
				game.addbom(30, 400);
				game.addbom(650, 35);
				game.addbom(600, 380);
				// Freeing the slot at once makes each bomb explode only once.
				fly[i] = null;
			}
		}
	}

	public void relase() {
		for (int i = 0; i < fly.length; i++) {
			fly[i] = null;
		}
		// Clears every flight, then releases med.
		med.release();
	}
}
