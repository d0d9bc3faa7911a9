/*
 * Follows the guide as a player would. A loop reads the current step zhiyin and whether the hint
 * panel is down. It then taps, shoots, waits or picks up what that step asks for, until the guide
 * saves savezhiyin 1000 or 150 seconds pass. Visited steps are kept in order, so a failure shows
 * where it stopped.
 */
package sg.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import sg.ve.GameTest;
import sg.ve.Loading;

/** The guide, played step by step as a new player follows it. */
public class GuideTest extends GameTest {
	/** Cover, where shots miss, and the button corners, where touches never shoot. */
	static final float[][] BLOCKED = {{180, 180, 455, 245}, {700, 150, 800, 230}, {206, 372, 285, 450},
			{495, 380, 680, 480}, {100, 250, 200, 315}, {420, 250, 580, 270}, {550, 315, 621, 385},
			{700, 380, 800, 480}, {0, 270, 110, 480}, {0, 0, 80, 80}};

	GameViewx guide;

	/**
	 * Points on the edges count as blocked here, unlike in GameViewTest's cover check.
	 */
	static boolean blocked(float x, float y) {
		for (float[] b : BLOCKED) {
			if (x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3]) {
				return true;
			}
		}
		return false;
	}

	/** Shoots at the first enemy that can be hit, where nothing is in the way. */
	void shootAnEnemy(Npcx[] enemies) {
		for (Npcx npc : enemies) {
			if (npc != null && !npc.isDead) {
				// Scans 76 px into the enemy, from 5 to 125 px below its top, in 10 px steps.
				for (float y = npc.y + 5; y < npc.y + 130; y += 10) {
					float x = npc.x + 76;
					if (!blocked(x, y) && (!npc.isloca || x > 210 && y > 255 && x < 420 && y < 350)) {
						waitFor("the gun", () -> guide.isShot);
						tap(x, y);
						// One shot per call; an enemy with no open point is passed over.
						return;
					}
				}
			}
		}
	}

	void pickUpTheDrop() {
		DJx drop = guide.djm.dj[0];
		if (drop != null) {
			tap(drop.x + 25, drop.y + 25);
		}
	}

	@Test
	public void guideTeachesEveryMoveThenOpensTheFirstStage() throws InterruptedException {
		send(100);
		guide = screen(GameViewx.class);
		Set<Integer> steps = new LinkedHashSet<>();
		long end = System.currentTimeMillis() + 150000;
		while (pref("savezhiyin") != 1000 && System.currentTimeMillis() < end) {
			idle();
			int step = guide.zhiyin;
			steps.add(step);
			// Step actions wait for zhiyinY to reach -10, the panel's resting position.
			boolean panelDown = guide.zhiyinY == -10;
			// Rounds left in the selected gun.
			int ammo = guide.plm.sharezd[guide.plm.getnum()];
			if (step == 1 || step == 4 || step == 12 || step == 17) {
				passTime(3); // the guide waits a few seconds between steps
			} else if (panelDown && (step == 100 || step == 40 || step == 9 || step == 122 || step == 15 || step == 220 || step == 1000)) {
				tap(400, 100); // a touch closes the hint
			} else if (panelDown && step == 6) {
				tap(50, 420); // reload
			} else if (panelDown && step == 120) {
				tap(750, 430); // switch gun
			} else if (panelDown && step == 18) {
				tap(50, 320); // bomb
			} else if (step == 10 || step == 150) {
				pickUpTheDrop();
			} else if ((step == 5 || step == 7) && ammo <= 0) {
				tap(400, 100);
				// Steps 5 and 7 need the automatic refill, given 4 seconds of game time.
				passTime(4); // the magazine refills by itself
			} else if ((step == 13 || step == 23) && ammo <= 0 && !guide.isZt) {
				// Skipped while isZt shows a reload is already running.
				tap(50, 420); // reload
			} else if (step == 2 || step == 5 || step == 7 || step == 13) {
				shootAnEnemy(guide.npm.npc);
			} else if (step == 23) {
				// Step 23 shoots the npcx enemies instead of npc.
				shootAnEnemy(guide.npm.npcx);
			}
			// Gives the game thread time to react before the next look.
			Thread.sleep(30);
		}
		assertEquals("steps " + steps + ", at " + guide.zhiyin + " y " + guide.zhiyinY + " pflag " + guide.pflag, 1000, pref("savezhiyin"));
		// Steps that must appear, in any order.
		for (int step : new int[] {100, 2, 40, 6, 9, 10, 120, 122, 13, 15, 150, 18, 21, 220, 23}) {
			assertTrue(step + " missing from " + steps, steps.contains(step));
		}
		waitFor("the win panel's next button", () -> { // the win is saved before its panel opens
			tap(690, 300); // next: stage 1 of level 1
			return pref("savenowlevel") == 1;
		});
		// Stage 0 of level 1, the first stage.
		assertEquals(0, pref("savenowMlevel"));
		screen(Loading.class);
		// Leaving the guide releases its sounds.
		for (MediaPlayer sound : new MediaPlayer[] {guide.winsound, guide.none, guide.reload}) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		}
	}

	@Test
	public void guidePausesAndKeepsTheGunsFireRate() {
		send(100);
		guide = screen(GameViewx.class);
		stopScreen(); // the test ticks the guide itself
		tap(30, 30);
		assertFalse(guide.pflag);
		// Continue sits at (300, 110) in the guide, not at GameView's (400, 130).
		tap(300, 110); // continue
		assertTrue(guide.pflag);

		guide.zhiyin = 13; // the first step that plays freely
		tap(300, 100);
		for (int tick = 1; tick < 5; tick++) { // the pistol's ss 0.5 takes 5 ticks
			guide.Update();
			assertFalse(guide.isShot);
		}
		guide.Update();
		assertTrue(guide.isShot);
	}

	@Test
	public void aSpawnPointIsUsedAfterARequestForNone() {
		NpcxManager enemies = new NpcxManager(activity);
		enemies.Create(0);
		// Create(0) asks for none; the next Create(1) must still fill slot 0.
		enemies.Create(1);
		assertNotNull(enemies.npc[0]);
	}
}
