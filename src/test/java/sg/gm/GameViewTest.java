/*
 * Plays real stages through the GameTest helpers. Stage choice is written to preferences, the
 * screen reacts to taps at fixed points, and waitFor polls game state while the game loop runs.
 * Some tests stop the loop and call Update themselves to count ticks exactly. Static flags such as
 * GameView.kaiqi are set back at the end because they outlive a test.
 */
package sg.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.gameoff.BrasariaCharge;
import sg.dj.DJMan;
import sg.dj.HostagesMan;
import sg.ve.GameTest;
import sg.ve.Loading;
import sg.zenravio.Npc;

/** A stage: shots, magazine, guns, bombs, drops, hostages, enemy attacks, pause, win and death. */
public class GameViewTest extends GameTest {
	/** Level 1's cover, where shots miss. */
	static final float[][] COVER = {{180, 180, 455, 245}, {700, 150, 800, 230}, {206, 372, 285, 450},
			{495, 380, 685, 455}, {547, 313, 623, 386}, {100, 250, 200, 315}, {420, 250, 580, 270}, {0, 280, 100, 480}};

	/**
	 * The stage under test, set by play.
	 */
	GameView game;

	GameView play(int level, int stage) {
		// savenowlevel is the level and savenowMlevel the zero-based stage; message 10 then opens
		// that stage.
		prefs().edit().putInt("savenowlevel", level).putInt("savenowMlevel", stage).commit();
		send(10);
		game = screen(GameView.class);
		return game;
	}

	void shoot(float x, float y) {
		// Waits until the gun is ready, so the tap fires a shot.
		waitFor("the gun", () -> game.isShot);
		tap(x, y);
	}

	static boolean covered(float x, float y) {
		for (float[] c : COVER) {
			// Boxes are {left, top, right, bottom}, and points on their edges are open.
			if (x > c[0] && x < c[2] && y > c[1] && y < c[3]) {
				return true;
			}
		}
		return false;
	}

	/** Shoots at an enemy's body where no cover is in the way, until one enemy is dying. */
	void killAnEnemy() throws InterruptedException {
		while (dying() == null) {
			waitFor("an enemy", () -> live() != null);
			Npc npc = live();
			// Scans down a column 75 px into the enemy in 10 px steps for the first point on its
			// body that no cover blocks.
			for (float y = 5; y < 480; y += 10) {
				float x = npc.x + 75;
				// An isloca enemy is aimed at only inside the box from (210, 255) to (420, 350).
				if (npc.isHIt(x, y) && !covered(x, y) && (!npc.isloca || x > 210 && y > 255 && x < 420 && y < 350)) {
					shoot(x, y);
					break;
				}
			}
			// The pause gives the game loop time to apply the shot before the next look.
			Thread.sleep(300);
		}
		// Waiting until the dying enemy is gone lets its reward be paid before callers check
		// money.
		waitFor("the reward", () -> dying() == null);
	}

	Npc dying() {
		for (Npc npc : game.npcm.npc) {
			if (npc != null && npc.isDead) {
				return npc;
			}
		}
		return null;
	}

	Npc live() {
		for (Npc npc : game.npcm.npc) {
			if (npc != null && !npc.isDead) {
				return npc;
			}
		}
		return null;
	}

	@Test
	public void shotsHitEnemiesOrMissBehindCover() throws InterruptedException {
		play(1, 0);
		int full = game.plm.sharezd[0];
		// (300, 200) lies in the first cover box, yet the shot still spends one round.
		shoot(300, 200);
		assertTrue(game.isbzhong);
		assertEquals(full - 1, game.plm.sharezd[0]);
		killAnEnemy();
		// One kill pays 10.
		assertEquals(10, game.nowmoney);
	}

	@Test
	public void gunWaitsItsFireRateAfterAShot() {
		play(1, 0);
		stopScreen(); // the test ticks the game itself
		tap(300, 200);
		for (int tick = 1; tick < 5; tick++) { // the pistol's ss 0.5 takes 5 ticks
			game.Update();
			assertFalse(game.isShot);
		}
		game.Update();
		assertTrue(game.isShot);
	}

	@Test
	public void emptyMagazineReloadsItself() {
		play(1, 0);
		// With no enemies on stage, the magazine can be emptied with nothing else happening.
		game.npcm.npc = new Npc[0];
		while (game.plm.sharezd[0] > 0) {
			shoot(300, 200);
		}
		// A shot on an empty magazine starts the automatic reload.
		shoot(300, 200);
		assertTrue(game.isauto);
		passTime(4);
		// 12 is the pistol's full magazine.
		waitFor("the automatic reload", () -> game.plm.sharezd[0] == 12);
		shoot(300, 200);
		tap(50, 420); // reload by hand
		assertTrue(game.isZt);
		// A reload by hand is given 1 second of game time, against 4 for the automatic one.
		passTime(1);
		waitFor("the reload", () -> game.plm.sharezd[0] == 12);
	}

	@Test
	public void switchesBetweenOwnedGuns() {
		// savebuy2 10 gives the player a second gun.
		prefs().edit().putInt("savebuy2", 10).commit();
		play(1, 0);
		assertTrue(game.plm.pl[0] instanceof Player4);
		// The gun switch button.
		tap(750, 430);
		assertEquals(1, game.plm.getnum());
		assertTrue(game.plm.pl[1] instanceof Player1);
	}

	@Test
	public void unknownGunCodeLeavesNoEmptySlotToSelect() {
		PlayerManager guns = new PlayerManager(new int[] {0, 9}, activity);
		// Code 9 leaves slot 1 empty, so selecting it keeps slot 0.
		guns.setnum(1);
		assertEquals(0, guns.getnum());
		// ReEmty must run with an unknown code present.
		guns.ReEmty();
	}

	@Test
	public void bombFliesThenKillsEveryEnemy() {
		prefs().edit().putInt("savebomb", 2).commit();
		play(1, 0);
		waitFor("enemies", () -> live() != null);
		// The copy keeps the enemies on stage when the bomb is thrown, so the check follows them.
		Npc[] enemies = game.npcm.npc.clone();
		tap(50, 320);
		// Two bombs stored, one thrown.
		assertEquals(1, game.bombnumber);
		tap(50, 320); // the bomb button waits 3 seconds between bombs
		assertEquals(1, game.bombnumber);
		waitFor("every enemy killed by the blast", () -> {
			for (Npc npc : enemies) {
				if (npc != null && !npc.isDead) {
					return false;
				}
			}
			return true;
		});
	}

	/** Drops fall until picked up; each kind gives its own thing. */
	void pickUp(int kind) {
		DJMan drops = game.djm;
		drops.addDj(kind);
		// Waits until the drop's top is below the screen edge, then taps 25 px into it.
		waitFor("the drop", () -> drops.dj[0] != null && drops.dj[0].y > 0);
		tap(drops.dj[0].x + 25, drops.dj[0].y + 25);
		// A pickup frees slot 0.
		assertEquals(null, drops.dj[0]);
	}

	@Test
	public void dropsRaiseHealAmmoAndBombs() {
		play(1, 0);
		game.npcm.npc = new Npc[0];
		pickUp(0);
		// Max HP 100 × 1.1 = 110.
		assertEquals(110, game.hp, 0.01);
		game.k = 50;
		pickUp(1);
		// 50 + 100 is capped at the new max, 110.
		assertEquals(110, game.k, 0.01);
		game.plm.sharezd[0] = 3;
		pickUp(2);
		// The ammo drop refills the magazine from 3 to 12.
		assertEquals(12, game.plm.sharezd[0]);
		pickUp(3);
		assertEquals(1, game.bombnumber);
	}

	@Test
	public void hostagesCrossAndShootingOneCostsHealth() {
		play(1, 0);
		game.npcm.npc = new Npc[0];
		game.pflag = false; // the test moves the hostages itself
		HostagesMan hostages = new HostagesMan(activity, game, 1, 0);
		// Replaces the game's manager, so spawns follow this test's calls.
		game.hostm = hostages;
		hostages.upDate();
		// No hostage comes before 15 seconds have passed.
		assertFalse(hostages.NPCHit(10, 360));
		passTime(15);
		for (int i = 0; i < 20; i++) {
			hostages.upDate(); // one crosses from the left, 8 px a frame
		}
		shoot(195, 340);
		// 5% of max HP 100: k drops from 100 to 95.
		assertEquals(95, game.k, 0.01);
		assertTrue(game.isBshot);
		assertFalse(hostages.NPCHit(195, 340)); // once shot it is out of the way
	}

	@Test
	public void finishedEnemyAttacksCostHealth() {
		play(1, 0);
		waitFor("an enemy attack", () -> game.k < game.hp);
		// Each attack costs at least 2.
		assertTrue(game.hp - game.k >= 2);
	}

	@Test
	public void pauseMenuContinuesSwitchesMusicAndLeaves() {
		play(1, 0);
		// The pause button.
		tap(30, 30);
		assertFalse(game.pflag);
		// The music switch, saved as saveshowpress 1.
		tap(400, 230);
		assertTrue(activity.isSound);
		assertEquals(1, pref("saveshowpress"));
		// Continue.
		tap(400, 130);
		assertTrue(game.pflag);
		tap(30, 30);
		// Leave.
		tap(400, 330);
		screen(Loading.class);
	}

	@Test
	public void winSavesStarsProgressAndMoneyThenGoesOn() {
		prefs().edit().putInt("savemoney", 50).commit();
		play(1, 0);
		// 50 saved + 95 earned = 145.
		game.addMoney(95);
		game.setIsWin();
		// Three stars for stage 0 of level 1, and progress moves on to stage 1.
		assertEquals(3, pref("save0"));
		assertEquals(1, pref("savelevel"));
		assertEquals(1, pref("saveMlevel"));
		assertEquals(145, pref("savemoney"));
		tap(690, 300); // next
		// The next stage is stage index 1.
		assertEquals(1, pref("savenowMlevel"));
		screen(Loading.class);
	}

	@Test
	public void lockedGameStopsAfterTheFirstStage() {
		// kaiqi 0 locks the game. It is static, so it is set back to -1 at the end for later
		// tests.
		GameView.kaiqi = 0;
		play(1, 1);
		game.setIsWin();
		// -1: progress isn't saved past the first stage.
		assertEquals(-1, pref("savelevel"));
		tap(690, 300);
		idle();
		dialog("购买游戏");
		GameView.kaiqi = -1;
	}

	@Test
	public void deathOffersARevivalThatUnpaidEndsInFailure() {
		prefs().edit().putInt("savebomb", 3).commit();
		play(1, 0);
		game.bombnumber = 0;
		// Zero HP ends the round and brings the revival offer.
		game.k = 0;
		waitFor("the revival offer", () -> ShadowDialog.getLatestDialog() != null);
		click(dialog("复活"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
		// The stored bombs stay 3 after the unpaid revival.
		assertEquals(3, pref("savebomb"));
		tap(690, 300); // replay
		screen(Loading.class);
	}

	@Test
	public void paidRevivalRestoresHealth() {
		// BrasariaCharge answers paid from here on.
		BrasariaCharge.answerPaid(true);
		play(1, 0);
		game.k = 0;
		waitFor("the revival offer", () -> ShadowDialog.getLatestDialog() != null);
		click(dialog("复活"), AlertDialog.BUTTON_POSITIVE);
		// Revival fills HP back to max and resumes the game.
		assertEquals(game.hp, game.k, 0);
		assertTrue(game.pflag);
	}

	@Test
	public void everyLevelPlays() {
		// Levels 2 to 6 each start and spawn enemies.
		for (int level = 2; level <= 6; level++) {
			play(level, 0);
			waitFor("enemies on level " + level, () -> live() != null);
		}
	}
}
