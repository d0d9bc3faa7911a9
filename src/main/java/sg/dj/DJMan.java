/*
 * A tap is tested against every slot, not just the first, so all drops overlapping one tap are
 * collected together.
 */
package sg.dj;

import sg.gm.GameView;
import sg.valvatec.DJxMan;
import sg.ve.ShotActivity;

/**
 * GameView's drops: the same falling items as the guide's, with each kind applied to the
 * GameView that picks it up.
 */
public class DJMan extends DJxMan {
	GameView game;

	public DJMan(ShotActivity activity, GameView game) {
		super(activity, null);
		this.game = game;
	}

	@Override
	public boolean isHitdj(float x, float y) {
		boolean isHitdj = false;
		for (int i = 0; i < dj.length; i++) {
			if (dj[i] != null && dj[i].isHIt(x, y)) {
				isHitdj = true;
				// 0: max HP +10%; 1: heal 100, never past max; 2: full magazine; 3: one bomb.
				if (dj[i].record == 0) {
					game.hp = (float) (game.hp * 1.1);
				} else if (dj[i].record == 1) {
					// With hp 110 and k 50, k becomes min(150, 110) = 110.
					game.k = Math.min(game.k + 100, game.hp);
				} else if (dj[i].record == 2) {
					game.getZr();
				} else if (dj[i].record == 3) {
					game.setBomb();
				}
				// The slot is freed whatever the kind, so an unknown record is used up with no
				// effect.
				dj[i] = null;
			}
		}
		return isHitdj;
	}

	/**
	 * Only empties the slots.
	 */
	public void relase() {
		for (int i = 0; i < dj.length; i++) {
			dj[i] = null;
		}
	}
}
