/*
 * Spawning runs on the activity's clock in seconds: StartTime marks the last spawn, Rand adds the
 * next hostage, and the inherited upDate then moves them all.
 */
package sg.dj;

import sg.gm.GameView;
import sg.valvatec.HostagesManx;
import sg.ve.ShotActivity;

/**
 * GameView's hostages: every 15 seconds one crosses the stage, as in the guide.
 */
public class HostagesMan extends HostagesManx {

	public HostagesMan(ShotActivity activity, GameView game, int level, int Mlevel) {
		super(activity);
		this.game = game;
	}

	@Override
	public void upDate() {
		if (activity.getTime() - StartTime >= 15) {
			StartTime = activity.getTime();
			Rand();
		}
		super.upDate();
	}

	/** True when the shot hits a hostage, which then costs the player HP. */
	public boolean NPCHit(float x, float y) {
		for (int i = 0; i < host.length; i++) {
			if (host[i] != null && host[i].isHIt(x, y)) {
				// Returning at the first hit means one shot harms at most one hostage.
				return true;
			}
		}
		return false;
	}

	public void relase() {
		for (int i = 0; i < host.length; i++) {
			host[i] = null;
		}
	}
}
