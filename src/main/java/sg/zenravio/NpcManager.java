/*
 * Runs the enemy wave of one stage. It loads the frame bitmaps and sound players for five npc
 * kinds, fills a fixed set of on-screen slots with npcs at the stage's spawn points, and removes
 * them when they die. The tables NumNpc, ShowNpcMax and NpcAtt are set in instance initializers
 * before the constructor body runs; they decide how many npcs of each kind and level a stage
 * holds, how many may exist at once, and what attributes each gets. On each tick, upDate calls
 * Create to refill empty slots, advances every npc, charges finished attacks to the GameView, pays
 * money and rolls drops on death, and reports a win once the remaining count reaches zero. NPCHit
 * routes a touch to the first npc it hits, onDraw and onDraw1 draw the two groups split by isloca,
 * and relase frees everything and has to be the last call.
 */
package sg.zenravio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Random;

import sg.gm.GameView;
import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class NpcManager {
	/**
	 * Three bitmaps handed to every npc constructor; they are loaded in the constructor rather
	 * than in initbmp.
	 */
	private Bitmap[] npctx;
	/**
	 * Frame sets per kind, where the digit is the kind index plus one. initbmp loads the p, d, s
	 * and x sets with six, six, two and ten frames.
	 */
	private Bitmap[] npcp1;
	private Bitmap[] npcd1;
	private Bitmap[] npcs1;
	private Bitmap[] npcx1;
	private Bitmap[] npcp2;
	private Bitmap[] npcd2;
	private Bitmap[] npcs2;
	private Bitmap[] npcx2;
	private Bitmap[] npcp3;
	private Bitmap[] npcd3;
	private Bitmap[] npcs3;
	private Bitmap[] npcx3;
	private Bitmap[] npcp4;
	private Bitmap[] npcd4;
	private Bitmap[] npcs4;
	private Bitmap[] npcx4;
	private Bitmap[] npcp5;
	private Bitmap[] npcd5;
	private Bitmap[] npcs5;
	private Bitmap[] npcx5;
	/**
	 * Single bitmap loaded from addbm/aida.png and passed to every npc built in Create.
	 */
	private Bitmap tanhao;
	/**
	 * Bitmap loaded from choose/numberbuy.png and passed to every npc as well.
	 */
	Bitmap hpnumber;
	/**
	 * Live npc slots. The length comes from ShowNpcMax for the stage and mode, so it caps how many
	 * npcs exist at once. A null entry is a free slot that Create refills.
	 */
	public Npc[] npc;
	public Npc[] npcx;
	/**
	 * Three death clips; upDate picks one of them at random when a slain npc rolls a sound.
	 */
	MediaPlayer npcdead1;
	MediaPlayer npcdead2;
	MediaPlayer npcdead3;
	/**
	 * One shot clip per kind, handed to that kind's npc constructor in Create.
	 */
	MediaPlayer npcShot1;
	MediaPlayer npcShot2;
	MediaPlayer npcShot3;
	MediaPlayer npcShot4;
	MediaPlayer npcShot5;
	/**
	 * Shared random source for the kind draw in Create, and for the death sound and drop rolls in
	 * upDate.
	 */
	Random r;
	/**
	 * Stage number from 1 to 6. It selects the generate size in the constructor, the spawn table
	 * in Create and the hit zones in NPCHit.
	 */
	private int level;
	/**
	 * Supplies the isSound flag checked before a death clip plays, and the context for
	 * MediaPlayer.create.
	 */
	ShotActivity act;
	/**
	 * GameView given at construction. upDate reads game.k and game.hp from it for the drop rule,
	 * while its other calls go to the GameView passed to upDate.
	 */
	GameView game;

	/**
	 * Index of the spawn point that Create just picked. It is a scratch value passed into the new
	 * npc, which carries it back as its own genx so upDate can free that point.
	 */
	int genx;
	/**
	 * Set by each spawn-point scan in Create. It is true when every point is taken, which stops
	 * the new npc from being built.
	 */
	boolean noGenerate;
	/**
	 * One flag per spawn point, true while an npc occupies it. Create sets it when it places an
	 * npc, and upDate clears it when that npc leaves its slot.
	 */
	boolean[] generate;
	/**
	 * Scratch flag from the chosen spawn point. It is passed to the npc and read back as isloca by
	 * the draw passes and NPCHit.
	 */
	boolean islocation;
	boolean[] rel;
	boolean isNupDate;
	int time;
	/**
	 * Becomes 1 after the guaranteed addDj(1) drop in upDate. Nothing here resets it, so that drop
	 * happens at most once per manager.
	 */
	int diaoluo;
	int Stime;

	// [level - 1][Mlevel][npc kind][npc level] -> number of npcs
	private int[][][][] NumNpc;
	/**
	 * Npcs still to be removed in the stage. It starts as the sum of the stage's NumNpc block and
	 * drops by one per removal, and upDate declares a win when it reaches zero or below.
	 */
	private int sum;
	/**
	 * This stage's slice of NumNpc, indexed [kind][npc level]; Create reads it to pick the level
	 * of each new npc.
	 */
	private int[][] number;
	/**
	 * Npcs of each kind still to be spawned. Create decrements the entry after each build and
	 * skips a kind whose entry is zero.
	 */
	int[] NpcNum;
	/**
	 * Indexed [level - 1][Mlevel]; the value is the length of the npc slot array.
	 */
	int[][] ShowNpcMax;
	// [npc kind][npc level] -> attributes passed to the npc
	int[][][] NpcAtt;
	
	/**
	 * Builds the manager for stage level 1 to 6 and mode Mlevel 0 to 8, which is the second index
	 * of NumNpc and ShowNpcMax. The tables it reads are set by the instance initializer blocks at
	 * the end of the class; Java runs those before this body, so they are already filled here. The
	 * body sizes the spawn flags and slots, totals the counts, loads the shared bitmaps and sound
	 * players, then calls initbmp for the per-kind frames.
	 */
	public NpcManager(int money, int level, int Mlevel, ShotActivity act, GameView game) {
		rel = new boolean[5];
		isNupDate = true;
		Stime = 0;
		this.act = act;
		this.level = level;
		this.game = game;
		number = new int[5][5];
		NpcNum = new int[5];
		time = 0;
		diaoluo = 0;

		// Stage 3 has six spawn points, stage 6 has eight and the others have seven, and these
		// sizes must match the spawn cases in Create. A level outside 1 to 6 leaves generate null,
		// and the loop below then throws.
		switch (level) {
		case 1:
			generate = new boolean[7];
			break;
		case 2:
			generate = new boolean[7];
			break;
		case 3:
			generate = new boolean[6];
			break;
		case 4:
			generate = new boolean[7];
			break;
		case 5:
			generate = new boolean[7];
			break;
		case 6:
			generate = new boolean[8];
			break;
		}

		for (int i = 0; i < generate.length; i++) {
			generate[i] = false;
		}
		r = new Random();
		// For each kind and npc level, the count is copied and added to both the per-kind total
		// and the stage total. For example, level 1 with Mlevel 1 has 24 of kind 0 and 23 of kind
		// 1, both at level 0, so NpcNum becomes {24, 23, 0, 0, 0} and sum becomes 47.
		for (int i = 0; i < 5; i++)
			for (int k = 0; k < 5; k++) {
				number[i][k] = NumNpc[level - 1][Mlevel][i][k];
				NpcNum[i] += NumNpc[level - 1][Mlevel][i][k];
				sum += NumNpc[level - 1][Mlevel][i][k];
			}
		// Example slot count: level 2 with Mlevel 3 reads ShowNpcMax[1][3] = 9, giving nine slots.
		npc = new Npc[ShowNpcMax[level - 1][Mlevel]];

		for (int i = 0; i < npc.length; i++) {
			npc[i] = null;
		}

		npcx = new Npc[5];

		for (int i = 0; i < npcx.length; i++) {
			npcx[i] = null;
		}
		// These three bitmaps go to every npc of every kind, alongside tanhao and hpnumber.
		npctx = new Bitmap[3];
		npctx[0] = Tools.creatBitmap("npctx/tx1.png");
		npctx[1] = Tools.creatBitmap("npctx/tx2.png");
		npctx[2] = Tools.creatBitmap("npctx/tx3.png");

		tanhao = Tools.creatBitmap("addbm/aida.png");
		// Each player is created once here and reused, so every start call in upDate replays the
		// same player.
		npcdead1 = MediaPlayer.create(act, R.raw.dead1);
		npcdead1.setLooping(false);
		npcdead2 = MediaPlayer.create(act, R.raw.dead2);
		npcdead2.setLooping(false);
		npcdead3 = MediaPlayer.create(act, R.raw.dead3);
		npcdead3.setLooping(false);
		npcShot1 = MediaPlayer.create(act, R.raw.npc1);
		npcShot1.setLooping(false);
		npcShot2 = MediaPlayer.create(act, R.raw.npc2);
		npcShot2.setLooping(false);
		npcShot3 = MediaPlayer.create(act, R.raw.npc3);
		npcShot3.setLooping(false);
		npcShot4 = MediaPlayer.create(act, R.raw.npc4);
		npcShot4.setLooping(false);
		npcShot5 = MediaPlayer.create(act, R.raw.npc5);
		npcShot5.setLooping(false);

		hpnumber = Tools.creatBitmap("choose/numberbuy.png");

		initbmp();
	}

	/**
	 * Loads the four frame sets for each of the five kinds from the folders npc1 to npc5. The d
	 * sets repeat entries: kinds 1 to 3 run frames 1, 2, 3, 4, 3, 4, and kinds 4 and 5 run 1, 2,
	 * 3, 2, 2, 1. Each x set has ten frames: it starts on the kind's first d image, steps through
	 * xd2, xd3 and three copies of xd4, comes back through xd3 and xd2, and ends on the first d
	 * image twice.
	 */
	private void initbmp() {
		npcp1 = new Bitmap[6];
		npcp1[0] = Tools.creatBitmap("npc1/npcp1_1.png");
		npcp1[1] = Tools.creatBitmap("npc1/npcp1_2.png");
		npcp1[2] = Tools.creatBitmap("npc1/npcp1_3.png");
		npcp1[3] = Tools.creatBitmap("npc1/npcp1_4.png");
		npcp1[4] = Tools.creatBitmap("npc1/npcp1_5.png");
		npcp1[5] = Tools.creatBitmap("npc1/npcp1_6.png");

		npcd1 = new Bitmap[6];
		npcd1[0] = Tools.creatBitmap("npc1/npcd1_1.png");
		npcd1[1] = Tools.creatBitmap("npc1/npcd1_2.png");
		npcd1[2] = Tools.creatBitmap("npc1/npcd1_3.png");
		npcd1[3] = Tools.creatBitmap("npc1/npcd1_4.png");
		npcd1[4] = Tools.creatBitmap("npc1/npcd1_3.png");
		npcd1[5] = Tools.creatBitmap("npc1/npcd1_4.png");

		npcs1 = new Bitmap[2];
		npcs1[0] = Tools.creatBitmap("npc1/npcs1_1.png");
		npcs1[1] = Tools.creatBitmap("npc1/npcs1_2.png");

		npcx1 = new Bitmap[10];
		String[] npcx = { "npc1/npcd1_1.png", "npc1/xd2.png", "npc1/xd3.png",
				"npc1/xd4.png", "npc1/xd4.png", "npc1/xd4.png",
				"npc1/xd3.png", "npc1/xd2.png", "npc1/npcd1_1.png",
				"npc1/npcd1_1.png" };
		// Ten paths fill the ten-entry array one to one, and each entry gets its own creatBitmap
		// call even where the path repeats.
		for (int i = 0; i < npcx.length; i++) {
			npcx1[i] = Tools.creatBitmap(npcx[i]);
		}
		npcp2 = new Bitmap[6];
		npcp2[0] = Tools.creatBitmap("npc2/b2pd01.png");
		npcp2[1] = Tools.creatBitmap("npc2/b2pd02.png");
		npcp2[2] = Tools.creatBitmap("npc2/b2pd03.png");
		npcp2[3] = Tools.creatBitmap("npc2/b2pd04.png");
		npcp2[4] = Tools.creatBitmap("npc2/b2pd05.png");
		npcp2[5] = Tools.creatBitmap("npc2/b2pd06.png");

		npcd2 = new Bitmap[6];
		npcd2[0] = Tools.creatBitmap("npc2/b201.png");
		npcd2[1] = Tools.creatBitmap("npc2/b202.png");
		npcd2[2] = Tools.creatBitmap("npc2/b203.png");
		npcd2[3] = Tools.creatBitmap("npc2/b204.png");
		npcd2[4] = Tools.creatBitmap("npc2/b203.png");
		npcd2[5] = Tools.creatBitmap("npc2/b204.png");

		npcs2 = new Bitmap[2];
		npcs2[0] = Tools.creatBitmap("npc2/b2sw01.png");
		npcs2[1] = Tools.creatBitmap("npc2/b2sw02.png");

		npcx2 = new Bitmap[10];
		String[] npcx22 = { "npc2/b201.png", "npc2/xd2.png", "npc2/xd3.png",
				"npc2/xd4.png", "npc2/xd4.png", "npc2/xd4.png",
				"npc2/xd3.png", "npc2/xd2.png", "npc2/b201.png",
				"npc2/b201.png" };
		for (int i = 0; i < npcx2.length; i++) {
			npcx2[i] = Tools.creatBitmap(npcx22[i]);
		}

		npcp3 = new Bitmap[6];
		npcp3[0] = Tools.creatBitmap("npc3/b3pd01.png");
		npcp3[1] = Tools.creatBitmap("npc3/b3pd02.png");
		npcp3[2] = Tools.creatBitmap("npc3/b3pd03.png");
		npcp3[3] = Tools.creatBitmap("npc3/b3pd04.png");
		npcp3[4] = Tools.creatBitmap("npc3/b3pd05.png");
		npcp3[5] = Tools.creatBitmap("npc3/b3pd06.png");

		npcd3 = new Bitmap[6];
		npcd3[0] = Tools.creatBitmap("npc3/b301.png");
		npcd3[1] = Tools.creatBitmap("npc3/b302.png");
		npcd3[2] = Tools.creatBitmap("npc3/b303.png");
		npcd3[3] = Tools.creatBitmap("npc3/b304.png");
		npcd3[4] = Tools.creatBitmap("npc3/b303.png");
		npcd3[5] = Tools.creatBitmap("npc3/b304.png");

		npcs3 = new Bitmap[2];
		npcs3[0] = Tools.creatBitmap("npc3/b3sw01.png");
		npcs3[1] = Tools.creatBitmap("npc3/b3sw02.png");

		npcx3 = new Bitmap[10];
		String[] npcx33 = { "npc3/b301.png", "npc3/xd2.png", "npc3/xd3.png",
				"npc3/xd4.png", "npc3/xd4.png", "npc3/xd4.png",
				"npc3/xd3.png", "npc3/xd2.png", "npc3/b301.png",
				"npc3/b301.png" };
		for (int i = 0; i < npcx33.length; i++) {
			npcx3[i] = Tools.creatBitmap(npcx33[i]);
		}

		npcp4 = new Bitmap[6];
		npcp4[0] = Tools.creatBitmap("npc4/b4pd01.png");
		npcp4[1] = Tools.creatBitmap("npc4/b4pd02.png");
		npcp4[2] = Tools.creatBitmap("npc4/b4pd03.png");
		npcp4[3] = Tools.creatBitmap("npc4/b4pd04.png");
		npcp4[4] = Tools.creatBitmap("npc4/b4pd05.png");
		npcp4[5] = Tools.creatBitmap("npc4/b4pd06.png");

		npcd4 = new Bitmap[6];
		npcd4[0] = Tools.creatBitmap("npc4/b401.png");
		npcd4[1] = Tools.creatBitmap("npc4/b402.png");
		npcd4[2] = Tools.creatBitmap("npc4/b403.png");
		npcd4[3] = Tools.creatBitmap("npc4/b402.png");
		npcd4[4] = Tools.creatBitmap("npc4/b402.png");
		npcd4[5] = Tools.creatBitmap("npc4/b401.png");

		npcs4 = new Bitmap[2];
		npcs4[0] = Tools.creatBitmap("npc4/b4sw01.png");
		npcs4[1] = Tools.creatBitmap("npc4/b4sw02.png");

		npcx4 = new Bitmap[10];
		String[] npcx44 = { "npc4/b401.png", "npc4/xd2.png", "npc4/xd3.png",
				"npc4/xd4.png", "npc4/xd4.png", "npc4/xd4.png",
				"npc4/xd3.png", "npc4/xd2.png", "npc4/b401.png",
				"npc4/b401.png" };
		for (int i = 0; i < npcx44.length; i++) {
			npcx4[i] = Tools.creatBitmap(npcx44[i]);
		}

		npcp5 = new Bitmap[6];
		npcp5[0] = Tools.creatBitmap("npc5/b5pd01.png");
		npcp5[1] = Tools.creatBitmap("npc5/b5pd02.png");
		npcp5[2] = Tools.creatBitmap("npc5/b5pd03.png");
		npcp5[3] = Tools.creatBitmap("npc5/b5pd04.png");
		npcp5[4] = Tools.creatBitmap("npc5/b5pd05.png");
		npcp5[5] = Tools.creatBitmap("npc5/b5pd06.png");

		npcd5 = new Bitmap[6];
		npcd5[0] = Tools.creatBitmap("npc5/b501.png");
		npcd5[1] = Tools.creatBitmap("npc5/b502.png");
		npcd5[2] = Tools.creatBitmap("npc5/b503.png");
		npcd5[3] = Tools.creatBitmap("npc5/b502.png");
		npcd5[4] = Tools.creatBitmap("npc5/b502.png");
		npcd5[5] = Tools.creatBitmap("npc5/b501.png");

		npcs5 = new Bitmap[2];
		npcs5[0] = Tools.creatBitmap("npc5/b5sw01.png");
		npcs5[1] = Tools.creatBitmap("npc5/b5sw02.png");

		npcx5 = new Bitmap[10];
		String[] npcx55 = { "npc5/b501.png", "npc5/xd2.png", "npc5/xd3.png",
				"npc5/xd4.png", "npc5/xd4.png", "npc5/xd4.png",
				"npc5/xd3.png", "npc5/xd2.png", "npc5/b501.png",
				"npc5/b501.png" };
		for (int i = 0; i < npcx55.length; i++) {
			npcx5[i] = Tools.creatBitmap(npcx55[i]);
		}
	}

	/**
	 * Draws only npcs whose isloca is false, and onDraw1 draws the rest, so a caller can paint
	 * other layers between the two groups. Empty slots are skipped.
	 */
	public void onDraw(Canvas g, Paint paint) {
		for (int i = 0; i < npc.length; i++) {
			if (npc[i] != null && !npc[i].isloca)
				npc[i].onDraw(g, paint);
		}
	}

	/**
	 * Counterpart of onDraw for npcs with isloca set, which come only from spawn points marked
	 * islocation in Create.
	 */
	public void onDraw1(Canvas g, Paint paint) {
		for (int i = 0; i < npc.length; i++) {
			if (npc[i] != null && npc[i].isloca)
				npc[i].onDraw(g, paint);
		}
	}

	/**
	 * Returns a new bitmap scaled by the same factor on both axes, with filtering on. For example,
	 * x = 0.5 turns a 200 by 100 bitmap into a 100 by 50 one, and the source bitmap is returned to
	 * no one and left as it was.
	 */
	public Bitmap scale(double x, Bitmap bg) {
		Matrix m = new Matrix();
		if (bg != null)
			m.setScale((float) x, (float) x);
		bg = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), m,
				true);
		return bg;
	}

	/**
	 * Returns a new bitmap turned by x degrees about the source's centre. createBitmap sizes the
	 * result to the rotated bounds, so a 90 degree turn of a 200 by 100 bitmap gives 100 by 200.
	 */
	public Bitmap rotate(Bitmap bg, int x) {
		Matrix m = new Matrix();
		if (bg != null)
			m.postRotate(x, bg.getWidth() / 2, bg.getHeight() / 2);
		bg = Bitmap.createBitmap(bg, 0, 0, bg.getWidth(), bg.getHeight(), m,
				true);

		return bg;
	}


	/**
	 * One game tick. Create runs first, so freshly spawned npcs are updated in the same tick. Each
	 * occupied slot is then advanced, and its attack, death sound and removal are handled in that
	 * order.
	 */
	public void upDate(GameView gm) {
		Create();

		// Slots are visited in index order, and a slot emptied during this loop is not refilled
		// until the next call's Create.
		for (int i = 0; i < npc.length; i++) {
			if (npc[i] != null) {
				npc[i].upDate();

				// attackDone is cleared after it is applied, so each finished attack costs the
				// player attack exactly once.
				if(npc[i].attackDone){
					gm.setbol();
					gm.dlhp(npc[i].attack);
					npc[i].attackDone=false;
				}
				
				// isSlain is cleared whether or not a sound plays. A death sound has a 15%
				// chance, then one of three clips is picked with equal odds. It plays only when
				// act.isSound is set.
				if (npc[i].isSlain) {
					npc[i].isSlain = false;
					if (r.nextInt(100) < 15) {
						int deadSound = r.nextInt(3);
						switch (deadSound) {
						case 0:
							if (act.isSound)
								npcdead1.start();
							break;

						case 1:
							if (act.isSound)
								npcdead2.start();
							break;

						case 2:
							if (act.isSound)
								npcdead3.start();
							break;
						}
					}
				}

				// The money value and the spawn point index are read from the npc before its slot
				// is set to null. Clearing generate lets Create reuse that point on a later tick.
				if (!npc[i].isLife) {
					gm.addMoney(npc[i].addmoney);

					generate[npc[i].genx] = false;
					npc[i] = null;
					// The roll is drawn on every removal, even when the branch taken ignores it.
					// When game.k is at most 40% of game.hp (say hp 100 and k 40), the first such
					// removal always gives addDj(1). After that, and whenever the condition fails,
					// there is a 5 in 100 chance of addDj(0).
					int dropRoll = r.nextInt(100);
					if (game.k <= game.hp * 0.4) {
						if (diaoluo == 0) {
							gm.djm.addDj(1);
							diaoluo = 1;
						} else {
							if (dropRoll < 5) {
								gm.djm.addDj(0);
							}
						}
					} else if (dropRoll < 5) {
						gm.djm.addDj(0);
					}
					// sum starts equal to the total of NpcNum, and every built npc is removed
					// exactly once, so sum reaches zero on the removal of the last npc the stage
					// can spawn.
					sum--;
					if (sum <= 0)
						gm.setIsWin();
				}
			}
		}

	}

	/**
	 * Tests a touch at (x, y) against npcs that are alive and not yet dead, in slot order. Only
	 * the first one hit is marked: it gets ispd, k is passed to its setJH, and true is returned;
	 * if none is hit the result is false. For npcs with isloca, stages 1, 4 and 5 first require
	 * the touch to fall inside fixed screen rectangles, and stage 6 needs none. Stages 2 and 3
	 * have no case, so such npcs there are never hit, and Create gives those two stages no isloca
	 * points anyway.
	 */
	public boolean NPCHit(float x, float y, int k) {
		for (int i = 0; i < npc.length; i++) {
			if (npc[i] != null && !npc[i].isDead && npc[i].isLife) {
				if (npc[i].isloca) {
					switch (level) {
					case 1:
						// The bounds are strict, so a touch exactly on an edge such as x = 210
						// counts as outside. Example: (300, 300) lies inside the stage 1 box and
						// goes on to isHIt, while (300, 360) is rejected.
						if (x > 210 && y > 255 && x < 420 && y < 350) {
							if (npc[i].isHIt(x, y)) {
								npc[i].ispd=true;
								npc[i].setJH(k);
								return true;
							}
						}
						break;
					case 4:
						// Stage 4 admits a touch inside any of four rectangles, and stage 5 below
						// works the same way. Outside them the npc cannot be hit, even where isHIt
						// alone would agree.
						if ((x > 385 && y > 205 && x < 420 && y < 330)
								|| (x > 65 && y > 0 && x < 750 && y < 190)
								|| (x > 0 && y > 0 && x < 65 && y < 100)
								|| (x > 749 && x < 800 && y > 0 && y < 120)) {
							if (npc[i].isHIt(x, y)) {
								npc[i].ispd=true;
								npc[i].setJH(k);
								return true;
							}
						}
						break;
					case 5:
						if ((x > 0 && y > 170 && x < 105 && y < 260)
								|| (x > 140 && y > 160 && x < 660 && y < 235)
								|| (x > 695 && y > 170 && x < 800 && y < 260)
								|| (x > 340 && y > 235 && x < 460 && y < 305)) {
							if (npc[i].isHIt(x, y)) {
								npc[i].ispd=true;
								npc[i].setJH(k);
								return true;
							}
						}
						break;
					case 6:
						if (npc[i].isHIt(x, y)) {
							npc[i].ispd=true;
							npc[i].setJH(k);
							return true;
						}
						break;
					}
				} else {
					// For ordinary npcs on stage 6, the touch must lie outside both rectangles.
					// Example: (500, 300) is rejected before isHIt, while (400, 300) is tested.
					if (level == 6) {
						if (!(x > 470 && y > 250 && x < 620 && y < 410)
								&& !(x > 190 && y > 260 && x < 270 && y < 410)) {
							if (npc[i].isHIt(x, y)){
								npc[i].ispd=true;
								npc[i].setJH(k);
								return true;
							}
						}
					} else if (npc[i].isHIt(x, y)) {
						npc[i].ispd=true;
						npc[i].setJH(k);
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * Fills each empty slot at most once per call. A slot gets an npc only when the randomly drawn
	 * kind still has NpcNum left and a spawn point is free. Otherwise it stays null and is tried
	 * again on the next call, so when few kinds remain, refilling may take several ticks.
	 */
	public void Create() {
		for (int i = 0; i < npc.length; i++) {
			if (npc[i] == null) {
				// Each kind from 0 to 4 has equal odds. A kind with nothing left wastes the draw
				// for this slot rather than trying another kind.
				int kind = r.nextInt(5);
				if (NpcNum[kind] > 0) {
					// These spawn values start at zero and null, and every stage case that finds a
					// free point overwrites them before they are used.
					float x = 0;
					float y = 0;
					float[] shotx = null;
					float[] shotw = null;
					float hiddenx = 0;
					float hiddenw = 0;
					switch (level) {
					case 1:
						int randomx1 = 0;
						// The scan keeps the last free index, so the highest numbered free point
						// is always chosen rather than a random one. Example: with all points free
						// it yields 7 and takes point index 6; once that point is taken it yields
						// 6. A result of 0 means every point is taken.
						for (int k = 0; k < 7; k++) {
							if (generate[k] == false) {
								randomx1 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx1 == 0)
							noGenerate = true;
						// Each case sets the start position, the shot and hidden spans passed to
						// the npc, marks its point as taken and records it in genx. On stage 1,
						// only cases 6 and 7 are isloca points.
						switch (randomx1) {
						case 1:
							x = 0f;
							y = 80f;
							shotx = new float[] { 30f, 300f };
							shotw = new float[] { 174f, 180f };
							hiddenx = 210;
							hiddenw = 40;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = 790f;
							y = 80f;
							shotx = new float[] { 490f };
							shotw = new float[] { 210f };
							hiddenx = 710;
							hiddenw = 40;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = 0f;
							y = 300f;
							shotx = new float[] { 135f, 300f };
							shotw = new float[] { 75f, 100f };
							hiddenx = 200;
							hiddenw = 40;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = 800f;
							y = 300f;
							shotx = new float[] { 690f };
							shotw = new float[] { 100f };
							hiddenx = 615;
							hiddenw = 40;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = 800f;
							y = 300f;
							shotx = new float[] { 400f };
							shotw = new float[] { 90f };
							hiddenx = 490;
							hiddenw = 40;
							generate[4] = true;
							genx = 4;
							islocation = false;
							break;
						case 6:
							x = 90;
							y = 225f;
							shotx = new float[] { 215f };
							shotw = new float[] { 45f };
							hiddenx = 140;
							hiddenw = 1;
							generate[5] = true;
							genx = 5;
							islocation = true;
							break;
						case 7:
							x = 510;
							y = 225f;
							shotx = new float[] { 320f };
							shotw = new float[] { 1f };
							hiddenx = 400;
							hiddenw = 1;
							generate[6] = true;
							genx = 6;
							islocation = true;
							break;
						}

						break;
					case 2:
						int randomx2 = 0;
						for (int k = 0; k < 7; k++) {
							if (generate[k] == false) {
								randomx2 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx2 == 0)
							noGenerate = true;
						// Stage 2 has seven points but up to ten slots, so once all seven are
						// taken the remaining empty slots wait until upDate frees a point.
						switch (randomx2) {
						case 1:
							x = -100f;
							y = 20;
							shotx = new float[] { 125f };
							shotw = new float[] { 235f };
							hiddenx = 0;
							hiddenw = 83;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = 800f;
							y = 20;
							shotx = new float[] { 380f };
							shotw = new float[] { 120f };
							hiddenx = 485;
							hiddenw = 80;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = 800f;
							y = 20;
							shotx = new float[] { 720f };
							shotw = new float[] { 1f };
							hiddenx = 600;
							hiddenw = 80;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = -40f;
							y = 310f;
							shotx = new float[] { 410f };
							shotw = new float[] { 90f };
							hiddenx = 330;
							hiddenw = 40;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = -40f;
							y = 310f;
							shotx = new float[] { 0f, 160f };
							shotw = new float[] { 80f, 80f };
							hiddenx = 80;
							hiddenw = 30;
							generate[4] = true;
							genx = 4;
							islocation = false;
							break;
						case 6:
							x = 800f;
							y = 310f;
							shotx = new float[] { 715f };
							shotw = new float[] { 45f };
							hiddenx = 635;
							hiddenw = 25;
							generate[5] = true;
							genx = 5;
							islocation = false;
							break;
						case 7:
							x = 800f;
							y = 310f;
							shotx = new float[] { 490f };
							shotw = new float[] { 1f };
							hiddenx = 550;
							hiddenw = 40;
							generate[6] = true;
							genx = 6;
							islocation = false;
							break;
						}
						break;
					case 3:
						int randomx3 = 0;
						for (int k = 0; k < 6; k++) {
							if (generate[k] == false) {
								randomx3 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx3 == 0)
							noGenerate = true;
						// Stage 3 uses six points, matching its six-entry generate array, and none
						// of them is an isloca point.
						switch (randomx3) {
						case 1:
							x = -40f;
							y = 300;
							shotx = new float[] { 80f };
							shotw = new float[] { 80f };
							hiddenx = 0;
							hiddenw = 40;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = -40f;
							y = 300;
							shotx = new float[] { 160f, 350f };
							shotw = new float[] { 80f, 70f };
							hiddenx = 245;
							hiddenw = 60;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = 800f;
							y = 300;
							shotx = new float[] { 420f };
							shotw = new float[] { 90f };
							hiddenx = 720;
							hiddenw = 1;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = 800f;
							y = 300f;
							shotx = new float[] { 530f };
							shotw = new float[] { 90f };
							hiddenx = 630;
							hiddenw = 50;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = -40;
							y = 130;
							shotx = new float[] { 0f };
							shotw = new float[] { 80f };
							hiddenx = 90;
							hiddenw = 50;
							generate[4] = true;
							genx = 4;
							islocation = false;
							break;
						case 6:
							x = -40;
							y = 130;
							shotx = new float[] { 300f };
							shotw = new float[] { 70f };
							hiddenx = 180;
							hiddenw = 80;
							generate[5] = true;
							genx = 5;
							islocation = false;
							break;
						}
						break;
					case 4:
						int randomx4 = 0;
						for (int k = 0; k < 7; k++) {
							if (generate[k] == false) {
								randomx4 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx4 == 0)
							noGenerate = true;
						// Points 5 to 7 are isloca here, so NPCHit checks those npcs against the
						// stage 4 rectangles.
						switch (randomx4) {
						case 1:
							x = -40;
							y = 300;
							shotx = new float[] { 40f };
							shotw = new float[] { 70f };
							hiddenx = 110;
							hiddenw = 50;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = -40f;
							y = 300;
							shotx = new float[] { 200f };
							shotw = new float[] { 1f };
							hiddenx = 330;
							hiddenw = 10;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = 800f;
							y = 300;
							shotx = new float[] { 465f };
							shotw = new float[] { 60f };
							hiddenx = 400;
							hiddenw = 10;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = 740f;
							y = 300f;
							shotx = new float[] { 525f };
							shotw = new float[] { 65f };
							hiddenx = 625;
							hiddenw = 70;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = -30;
							y = 50;
							shotx = new float[] { 90f };
							shotw = new float[] { 120f };
							hiddenx = 0;
							hiddenw = 10;
							generate[4] = true;
							genx = 4;
							islocation = true;
							break;
						case 6:
							x = 800f;
							y = 50;
							shotx = new float[] { 740f };
							shotw = new float[] { 1f };
							hiddenx = 800;
							hiddenw = 1;
							generate[5] = true;
							genx = 5;
							islocation = true;
							break;
						case 7:
							x = 230f;
							y = 210f;
							shotx = new float[] { 385f };
							shotw = new float[] { 1f };
							hiddenx = 300;
							hiddenw = 50;
							generate[6] = true;
							genx = 6;
							islocation = true;
							break;
						}
						break;
					case 5:
						int randomx5 = 0;
						for (int k = 0; k < 7; k++) {
							if (generate[k] == false) {
								randomx5 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx5 == 0)
							noGenerate = true;
						// Points 6 and 7 are isloca and are gated by the stage 5 rectangles in
						// NPCHit.
						switch (randomx5) {
						case 1:
							x = 800;
							y = 300;
							shotx = new float[] { 570f };
							shotw = new float[] { 90f };
							hiddenx = 660;
							hiddenw = 100;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = -40f;
							y = 300;
							shotx = new float[] { 160f };
							shotw = new float[] { 80f };
							hiddenx = 0;
							hiddenw = 150;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = -40f;
							y = 300;
							shotx = new float[] { 240f, 455f };
							shotw = new float[] { 100f, 90f };
							hiddenx = 350;
							hiddenw = 50;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = -40f;
							y = 0;
							shotx = new float[] { 0f };
							shotw = new float[] { 20f };
							hiddenx = -10;
							hiddenw = 1;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = 800f;
							y = 0f;
							shotx = new float[] { 690f };
							shotw = new float[] { 40 };
							hiddenx = 770;
							hiddenw = 30;
							generate[4] = true;
							genx = 4;
							islocation = false;
							break;
						case 6:
							x = -40f;
							y = 140;
							shotx = new float[] { 250f };
							shotw = new float[] { 120f };
							hiddenx = 120;
							hiddenw = 80;
							generate[5] = true;
							genx = 5;
							islocation = true;
							break;
						case 7:
							x = 800f;
							y = 140;
							shotx = new float[] { 400f };
							shotw = new float[] { 100f };
							hiddenx = 520;
							hiddenw = 100;
							generate[6] = true;
							genx = 6;
							islocation = true;
							break;
						}
						break;
					case 6:
						int randomx6 = 0;
						for (int k = 0; k < 8; k++) {
							if (generate[k] == false) {
								randomx6 = k + 1;
								noGenerate = false;
							}
						}
						if (randomx6 == 0)
							noGenerate = true;
						// Stage 6 has eight points, with the last two isloca, and its generate
						// array has eight entries to match.
						switch (randomx6) {
						case 1:
							x = -40;
							y = 280;
							shotx = new float[] { 20f };
							shotw = new float[] { 130f };
							hiddenx = 190;
							hiddenw = 1;
							generate[0] = true;
							genx = 0;
							islocation = false;
							break;
						case 2:
							x = 800f;
							y = 280f;
							shotx = new float[] { 625f };
							shotw = new float[] { 50f };
							hiddenx = 530;
							hiddenw = 1;
							generate[1] = true;
							genx = 1;
							islocation = false;
							break;
						case 3:
							x = 800f;
							y = 280f;
							shotx = new float[] { 270f };
							shotw = new float[] { 100f };
							hiddenx = 440;
							hiddenw = 1;
							generate[2] = true;
							genx = 2;
							islocation = false;
							break;
						case 4:
							x = 800f;
							y = 80f;
							shotx = new float[] { 625f };
							shotw = new float[] { 100f };
							hiddenx = 530;
							hiddenw = 1;
							generate[3] = true;
							genx = 3;
							islocation = false;
							break;
						case 5:
							x = -40f;
							y = 80f;
							shotx = new float[] { 45f };
							shotw = new float[] { 70f };
							hiddenx = 180;
							hiddenw = 1;
							generate[4] = true;
							genx = 4;
							islocation = false;
							break;
						case 6:
							x = -40f;
							y = 80f;
							shotx = new float[] { 340f };
							shotw = new float[] { 120f };
							hiddenx = 255;
							hiddenw = 1;
							generate[5] = true;
							genx = 5;
							islocation = false;
							break;
						case 7:
							x = -40f;
							y = 300f;
							shotx = new float[] { 170f };
							shotw = new float[] { 100f };
							hiddenx = 20;
							hiddenw = 100;
							generate[6] = true;
							genx = 6;
							islocation = true;
							break;
						case 8:
							x = 800f;
							y = 300f;
							shotx = new float[] { 500f };
							shotw = new float[] { 120f };
							hiddenx = 280;
							hiddenw = 140;
							generate[7] = true;
							genx = 7;
							islocation = true;
							break;
						}
						break;
					}

					// noGenerate holds the value that this call's scan just set, so it blocks the
					// build only when every point was taken.
					if (!noGenerate) {
						
						// The npc level is the first index whose count in number is above zero for
						// that kind. Since number is never changed after the constructor, every
						// npc of a kind in one stage gets the same level. Example: level 2 with
						// Mlevel 6 gives kind 0 level 2, so kind 0 npcs get NpcAtt[0][2] = {99, 5,
						// 80, 15, 5, 26}.
						int NpcLevel = 0;
						for (int k = 0; k < 5; k++) {
							if (number[kind][k] > 0) {
								NpcLevel = k;
								break;
							}
						}

						// Each kind gets its own four frame sets and its own shot player, together
						// with the spawn values from the switch above.
						switch (kind) {
						case 0:
							npc[i] = new Npc1(npcp1, npcs1, npcd1, npcx1, x, y,
									NpcAtt[kind][NpcLevel], npcShot1, hpnumber,
									act, shotx, shotw, hiddenx, hiddenw, genx,
									npctx, islocation, tanhao);
							break;
						case 1:
							npc[i] = new Npc2(npcp2, npcs2, npcd2, npcx2, x, y,
									NpcAtt[kind][NpcLevel], npcShot2, hpnumber,
									act, shotx, shotw, hiddenx, hiddenw, genx,
									npctx, islocation, tanhao);
							break;
						case 2:
							npc[i] = new Npc3(npcp3, npcs3, npcd3, npcx3, x, y,
									NpcAtt[kind][NpcLevel], npcShot3, hpnumber,
									act, shotx, shotw, hiddenx, hiddenw, genx,
									npctx, islocation, tanhao);
							break;
						case 3:
							npc[i] = new Npc4(npcp4, npcs4, npcd4, npcx4, x, y,
									NpcAtt[kind][NpcLevel], npcShot4, hpnumber,
									act, shotx, shotw, hiddenx, hiddenw, genx,
									npctx, islocation, tanhao);
							break;
						case 4:
							npc[i] = new Npc5(npcp5, npcs5, npcd5, npcx5, x, y,
									NpcAtt[kind][NpcLevel], npcShot5, hpnumber,
									act, shotx, shotw, hiddenx, hiddenw, genx,
									npctx, islocation, tanhao);
							break;
						}
						// The quota is reduced only after an npc is built, so a blocked spawn does
						// not use up the kind's count.
						NpcNum[kind]--;
					}
				}
			}
		}

	}

	/**
	 * Frees every bitmap this manager loaded and all eight sound players. Each bitmap is recycled
	 * and its array entry cleared, with System.gc after each one, and the null check covers only
	 * the first two sets. Drawing, Create or playing a clip afterwards would touch freed objects,
	 * so this has to be the last call on the manager.
	 */
	public void relase() {
		Bitmap b;
		if (npcp1 != null) {
			for (int i = 0; i < npcp1.length; i++) {
				b = npcp1[i];
				b.recycle();
				b = null;
				npcp1[i] = null;
				System.gc();
			}

			for (int i = 0; i < npcd1.length; i++) {
				b = npcd1[i];
				b.recycle();
				b = null;
				npcd1[i] = null;
				System.gc();
			}
		}

		for (int i = 0; i < npcs1.length; i++) {
			b = npcs1[i];
			b.recycle();
			b = null;
			npcs1[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcx1.length; i++) {
			b = npcx1[i];
			b.recycle();
			b = null;
			npcx1[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcp2.length; i++) {
			b = npcp2[i];
			b.recycle();
			b = null;
			npcp2[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcd2.length; i++) {
			b = npcd2[i];
			b.recycle();
			b = null;
			npcd2[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcs2.length; i++) {
			b = npcs2[i];
			b.recycle();
			b = null;
			npcs2[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcx2.length; i++) {
			b = npcx2[i];
			b.recycle();
			b = null;
			npcx2[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcp3.length; i++) {
			b = npcp3[i];
			b.recycle();
			b = null;
			npcp3[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcd3.length; i++) {
			b = npcd3[i];
			b.recycle();
			b = null;
			npcd3[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcs3.length; i++) {
			b = npcs3[i];
			b.recycle();
			b = null;
			npcs3[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcx3.length; i++) {
			b = npcx3[i];
			b.recycle();
			b = null;
			npcx3[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcp4.length; i++) {
			b = npcp4[i];
			b.recycle();
			b = null;
			npcp4[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcd4.length; i++) {
			b = npcd4[i];
			b.recycle();
			b = null;
			npcd4[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcs4.length; i++) {
			b = npcs4[i];
			b.recycle();
			b = null;
			npcs4[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcx4.length; i++) {
			b = npcx4[i];
			b.recycle();
			b = null;
			npcx4[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcp5.length; i++) {
			b = npcp5[i];
			b.recycle();
			b = null;
			npcp5[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcd5.length; i++) {
			b = npcd5[i];
			b.recycle();
			b = null;
			npcd5[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcs5.length; i++) {
			b = npcs5[i];
			b.recycle();
			b = null;
			npcs5[i] = null;
			System.gc();
		}

		for (int i = 0; i < npcx5.length; i++) {
			b = npcx5[i];
			b.recycle();
			b = null;
			npcx5[i] = null;
			System.gc();
		}

		// npctx, tanhao and hpnumber were loaded in the constructor rather than initbmp, and they
		// are freed here too.
		for (int i = 0; i < npctx.length; i++) {
			b = npctx[i];
			b.recycle();
			b = null;
			npctx[i] = null;
			System.gc();
		}

		b = tanhao;
		b.recycle();
		b = null;
		tanhao = null;

		b = hpnumber;
		b.recycle();
		b = null;
		hpnumber = null;

		// Each player is paused, then stopped, then released; after release it cannot be started
		// again.
		npcdead1.pause();
		npcdead1.stop();
		npcdead1.release();
		npcdead2.pause();
		npcdead2.stop();
		npcdead2.release();
		npcdead3.pause();
		npcdead3.stop();
		npcdead3.release();
		npcShot1.pause();
		npcShot1.stop();
		npcShot1.release();
		npcShot2.pause();
		npcShot2.stop();
		npcShot2.release();
		npcShot3.pause();
		npcShot3.stop();
		npcShot3.release();
		npcShot4.pause();
		npcShot4.stop();
		npcShot4.release();
		npcShot5.pause();
		npcShot5.stop();
		npcShot5.release();
	}

	{
		// Each of the six stage blocks holds nine Mlevel entries, so Mlevel runs from 0 to 8.
		// Example: level 1 with Mlevel 0 holds 46 npcs, all of kind 0 at level 0, while level 6
		// with Mlevel 8 holds 20 of each kind at level 4, for 100 in all.
		NumNpc = new int[][][][] {
				{
						{ { 46, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 } },
						{ { 24, 0, 0, 0, 0 }, { 23, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 } },
						{ { 16, 0, 0, 0, 0 }, { 16, 0, 0, 0, 0 },
								{ 16, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 } },
						{ { 12, 0, 0, 0, 0 }, { 12, 0, 0, 0, 0 },
								{ 12, 0, 0, 0, 0 }, { 13, 0, 0, 0, 0 },
								{ 0, 0, 0, 0, 0 } },
						{ { 10, 0, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 } },
						{ { 0, 10, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 } },
						{ { 0, 10, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 } },
						{ { 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 }, { 10, 0, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 } },
						{ { 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 10, 0, 0, 0, 0 } } },
				{
						{ { 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 } },
						{ { 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 }, { 0, 10, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 } },
						{ { 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 10, 0, 0, 0 } },
						{ { 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 12, 0, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 11, 0, 0, 0 }, { 0, 11, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 12, 0, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 0, 12, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 12, 0, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 12, 0, 0 }, { 0, 12, 0, 0, 0 },
								{ 0, 12, 0, 0, 0 } } },
				{
						{ { 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 12, 0, 0, 0 } },
						{ { 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 12, 0, 0 } },
						{ { 0, 0, 13, 0, 0 }, { 0, 0, 13, 0, 0 },
								{ 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 12, 0, 0 } },
						{ { 0, 0, 13, 0, 0 }, { 0, 0, 13, 0, 0 },
								{ 0, 0, 12, 0, 0 }, { 0, 0, 12, 0, 0 },
								{ 0, 0, 14, 0, 0 } },
						{ { 0, 0, 13, 0, 0 }, { 0, 0, 13, 0, 0 },
								{ 0, 0, 13, 0, 0 }, { 0, 0, 13, 0, 0 },
								{ 0, 0, 14, 0, 0 } },
						{ { 0, 0, 13, 0, 0 }, { 0, 0, 13, 0, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 } },
						{ { 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 } },
						{ { 0, 0, 0, 14, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 } },
						{ { 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 14, 0, 0 } } },
				{
						{ { 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 14, 0, 0 },
								{ 0, 0, 0, 14, 0 } },
						{ { 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 14, 0, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 0, 14, 0 } },
						{ { 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 0, 14, 0 } },
						{ { 0, 0, 0, 15, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 14, 0 }, { 0, 0, 0, 14, 0 },
								{ 0, 0, 0, 14, 0 } },
						{ { 0, 0, 0, 15, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 14, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 15, 0 } },
						{ { 0, 0, 0, 15, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 16, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 15, 0 } },
						{ { 0, 0, 0, 15, 0 }, { 0, 0, 0, 15, 0 },
								{ 0, 0, 0, 16, 0 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 } },
						{ { 0, 0, 0, 16, 0 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 } },
						{ { 0, 0, 0, 0, 16 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 } } },
				{
						{ { 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 16, 0 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 } },
						{ { 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 }, { 0, 0, 0, 16, 0 },
								{ 0, 0, 0, 16, 0 } },
						{ { 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 16, 0 } },
						{ { 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 16 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 16 },
								{ 0, 0, 0, 0, 16 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 16 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 } } },
				{
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 17 },
								{ 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 17 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 19 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 19 }, { 0, 0, 0, 0, 19 },
								{ 0, 0, 0, 0, 18 }, { 0, 0, 0, 0, 18 },
								{ 0, 0, 0, 0, 18 } },
						{ { 0, 0, 0, 0, 19 }, { 0, 0, 0, 0, 19 },
								{ 0, 0, 0, 0, 19 }, { 0, 0, 0, 0, 19 },
								{ 0, 0, 0, 0, 19 } },
						{ { 0, 0, 0, 0, 20 }, { 0, 0, 0, 0, 20 },
								{ 0, 0, 0, 0, 20 }, { 0, 0, 0, 0, 20 },
								{ 0, 0, 0, 0, 20 } } } };
	}

	{
		// Rows are stages 1 to 6 and columns are Mlevel 0 to 8. Every stage 1 mode gets 7 slots,
		// which matches its seven spawn points, while later stages allow up to 10.
		ShowNpcMax = new int[][] { { 7, 7, 7, 7, 7, 7, 7, 7, 7 },
				{ 8, 8, 8, 9, 9, 9, 10, 10, 10 },
				{ 10, 10, 10, 10, 10, 10, 10, 10, 10 },
				{ 10, 10, 10, 10, 10, 10, 10, 10, 10 },
				{ 10, 10, 10, 10, 10, 10, 10, 10, 10 },
				{ 10, 10, 10, 10, 10, 10, 10, 10, 10 } };
	}

	{
		// Each row of six values is passed unchanged to the npc constructor. Kinds 2 and 3 hold
		// identical rows, and the first value rises with npc level, for example 20, 67, 99, 132
		// and 167 for kind 0.
		NpcAtt = new int[][][] {
				{ { 20, 2, 80, 15, 5, 10 }, { 67, 5, 80, 15, 5, 17 },
						{ 99, 5, 80, 15, 5, 26 }, { 132, 6, 80, 15, 5, 37 },
						{ 167, 6, 80, 15, 5, 50 }, },
				{ { 12, 4, 80, 15, 5, 10 }, { 40, 8, 80, 15, 5, 17 },
						{ 59, 9, 80, 15, 5, 26 }, { 79, 10, 80, 15, 5, 37 },
						{ 100, 11, 80, 15, 5, 50 } },
				{ { 24, 2, 80, 15, 5, 10 }, { 80, 4, 80, 15, 5, 17 },
						{ 119, 4, 80, 15, 5, 26 }, { 158, 5, 80, 15, 5, 37 },
						{ 200, 5, 80, 15, 5, 50 } },
				{ { 24, 2, 80, 15, 5, 10 }, { 80, 4, 80, 15, 5, 17 },
						{ 119, 4, 80, 15, 5, 26 }, { 158, 5, 80, 15, 5, 37 },
						{ 200, 5, 80, 15, 5, 50 } },
				{ { 16, 3, 80, 15, 5, 10 }, { 53, 6, 80, 15, 5, 17 },
						{ 79, 7, 80, 15, 5, 26 }, { 105, 7, 80, 15, 5, 37 },
						{ 133, 8, 80, 15, 5, 50 } } };
	}

}
