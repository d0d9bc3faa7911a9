/*
 * Owns two fixed pools of enemy NPCs, npc with 10 slots and npcx with 15, plus the bitmaps and
 * sounds they share, and drives them each frame. Create fills npc at a spawn point the caller
 * chooses, while Create1, run from upDatex when isssss is set, fills npcx at free points until the
 * num budget runs out. Both pools share the generate array: a spawn marks its point busy and a
 * death frees it through that NPC's genx. The update methods turn NPC flags into effects on
 * GameViewx, the NPCHit methods route shots to one NPC, and the draw methods split each pool by
 * isloca.
 */
package sg.valvatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Random;

import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class NpcxManager {
	/**
	 * A null slot is free; a slot is nulled in upDate or upDatex once its NPC reports isLife
	 * false.
	 */
	public Npcx[] npc,npcx;
	private Bitmap[] npcp1,npcd1,npcs1,npcx1;
	private Bitmap[] npcp4,npcd4,npcs4,npcx4;
	private Bitmap[] npctx;
	private Bitmap tanhao;
	/**
	 * noGenerate is scratch state for Create and Create1 that says whether a point was chosen;
	 * isssss decides whether upDatex calls Create1.
	 */
	boolean noGenerate,isssss;
	/**
	 * One flag per spawn point 1..7, at index point-1, true while an NPC spawned there is alive.
	 */
	boolean[] generate;
	int time;
	Random r=new Random();
	boolean isNupDate=true;
	int Stime=0;
	/**
	 * Spawn budget for Create1; each spawned npcx decrements it, and it is checked once at the
	 * start of each call, not per slot.
	 */
	int num=40;
	ShotActivity act;
	/**
	 * Set by the spawn switch and passed to the new NPC; only points 6 and 7 set it true.
	 */
	boolean islocation;
	MediaPlayer npcdead1,npcdead2,npcdead3;//npc打死的声音
	MediaPlayer npcShot1;
	Bitmap hpnumber;
	public NpcxManager(ShotActivity act){
		this.act=act;
		time=0;
		generate=new boolean[7];
		for (int i = 0; i < generate.length; i++) {
			generate[i]=false;
		}
		npc=new Npcx[10];
		for(int i=0;i<npc.length;i++){
			npc[i]=null;
		}
		npcx=new Npcx[15];
		for(int i=0;i<npcx.length;i++){
			npcx[i]=null;
		}
		this.npctx=new Bitmap[3];
		npctx[0]=Tools.creatBitmap("npctx/tx1.png");
		npctx[1]=Tools.creatBitmap("npctx/tx2.png");
		npctx[2]=Tools.creatBitmap("npctx/tx3.png");
		tanhao=Tools.creatBitmap("addbm/aida.png");
		npcdead1=MediaPlayer.create(act, R.raw.dead1);
		npcdead1.setLooping(false);
		npcdead2=MediaPlayer.create(act, R.raw.dead2);
		npcdead2.setLooping(false);
		npcdead3=MediaPlayer.create(act, R.raw.dead3);
		npcdead3.setLooping(false);
		
		npcShot1=MediaPlayer.create(act, R.raw.npc1);
		npcShot1.setLooping(false);
		
		hpnumber = Tools.creatBitmap("choose/numberbuy.png");
		initbmp();
		
	}
	private void initbmp() {
		npcp1=new Bitmap[6];
		npcp1[0] = Tools.creatBitmap("npc1/npcp1_1.png");
		npcp1[1] = Tools.creatBitmap("npc1/npcp1_2.png");
		npcp1[2] = Tools.creatBitmap("npc1/npcp1_3.png");
		npcp1[3] = Tools.creatBitmap("npc1/npcp1_4.png");
		npcp1[4] = Tools.creatBitmap("npc1/npcp1_5.png");
		npcp1[5] = Tools.creatBitmap("npc1/npcp1_6.png");
		npcd1=new Bitmap[6];
		npcd1[0] = Tools.creatBitmap("npc1/npcd1_1.png");
		npcd1[1] = Tools.creatBitmap("npc1/npcd1_2.png");
		npcd1[2] = Tools.creatBitmap("npc1/npcd1_3.png");
		npcd1[3] = Tools.creatBitmap("npc1/npcd1_4.png");
		// Entries 4 and 5 reuse the third and fourth images, so the six-frame array repeats its
		// last two pictures.
		npcd1[4] = Tools.creatBitmap("npc1/npcd1_3.png");
		npcd1[5] = Tools.creatBitmap("npc1/npcd1_4.png");
		npcs1=new Bitmap[2];
		npcs1[0] = Tools.creatBitmap("npc1/npcs1_1.png");
		npcs1[1] = Tools.creatBitmap("npc1/npcs1_2.png");
		npcx1=new Bitmap[10];
		// Ten frames running npcd1_1, xd2, xd3, then xd4 held for three frames, back through xd3
		// and xd2, then npcd1_1 twice; the npc4 list below follows the same pattern with its own
		// images.
		String[] npcx=new String[]{"npc1/npcd1_1.png","npc1/xd2.png","npc1/xd3.png","npc1/xd4.png","npc1/xd4.png",
				"npc1/xd4.png","npc1/xd3.png","npc1/xd2.png","npc1/npcd1_1.png","npc1/npcd1_1.png",};
		for (int i = 0; i < npcx.length; i++) {
			npcx1[i] = Tools.creatBitmap(npcx[i]);
		}
		
		npcp4=new Bitmap[6];
		npcp4[0] = Tools.creatBitmap("npc4/b4pd01.png");
		npcp4[1] = Tools.creatBitmap("npc4/b4pd02.png");
		npcp4[2] = Tools.creatBitmap("npc4/b4pd03.png");
		npcp4[3] = Tools.creatBitmap("npc4/b4pd04.png");
		npcp4[4] = Tools.creatBitmap("npc4/b4pd05.png");
		npcp4[5] = Tools.creatBitmap("npc4/b4pd06.png");
		npcd4=new Bitmap[6];
		npcd4[0] = Tools.creatBitmap("npc4/b401.png");
		npcd4[1] = Tools.creatBitmap("npc4/b402.png");
		npcd4[2] = Tools.creatBitmap("npc4/b403.png");
		npcd4[3] = Tools.creatBitmap("npc4/b402.png");
		npcd4[4] = Tools.creatBitmap("npc4/b402.png");
		npcd4[5] = Tools.creatBitmap("npc4/b401.png");
		npcs4=new Bitmap[2];
		npcs4[0] = Tools.creatBitmap("npc4/b4sw01.png");
		npcs4[1] = Tools.creatBitmap("npc4/b4sw02.png");
		npcx4=new Bitmap[10];
		String[] npcx44=new String[]{"npc4/b401.png","npc4/xd2.png","npc4/xd3.png","npc4/xd4.png","npc4/xd4.png",
				"npc4/xd4.png","npc4/xd3.png","npc4/xd2.png","npc4/b401.png","npc4/b401.png",};
		for (int i = 0; i < npcx44.length; i++) {
			npcx4[i] = Tools.creatBitmap(npcx44[i]);
		}

	}

	/**
	 * Draws only npc entries whose isloca is false; onDraw1 draws the rest, so every live npc is
	 * drawn by exactly one of the two.
	 */
	public void onDraw(Canvas g,Paint paint){
		for(int i=0;i<npc.length;i++){
			if(npc[i]!=null&&!npc[i].isloca){
				npc[i].onDraw(g, paint);
			}
		}
	}
	/**
	 * Same isloca split for the npcx pool; onDrawx1 draws the entries with isloca set.
	 */
	public void onDrawx(Canvas g,Paint paint){
		for(int i=0;i<npcx.length;i++){
			if(npcx[i]!=null&&!npcx[i].isloca){
				npcx[i].onDraw(g, paint);
			}
		}
	}
	public void onDrawx1(Canvas g,Paint paint){
		for(int i=0;i<npcx.length;i++){
			if(npcx[i]!=null&&npcx[i].isloca){
				npcx[i].onDraw(g, paint);
			}
		}
	}
	public void onDraw1(Canvas g,Paint paint){
		for(int i=0;i<npc.length;i++){
			if(npc[i]!=null&&npc[i].isloca){
				npc[i].onDraw(g, paint);
			}
		}
	}
	/**
	 * Returns a new filtered bitmap scaled uniformly by x, e.g. 0.5 on a 100x60 image gives 50x30.
	 */
	public Bitmap scale(double x,Bitmap bg){
		Matrix m=new Matrix();
		if (bg!=null) {
			m.setScale((float)x, (float)x);
		}
		return Bitmap.createBitmap(bg, 0, 0, bg.getWidth(),bg.getHeight() ,m, true);
	}
	/**
	 * Rotates by x degrees about the centre; createBitmap sizes the result to the rotated bounds,
	 * so 90 degrees on 100x60 gives 60x100.
	 */
	public Bitmap rotate(Bitmap bg,int x){
		Matrix m=new Matrix();
		if (bg!=null) {
			m.postRotate(x,bg.getWidth() / 2, bg.getHeight() / 2);
		}
		return Bitmap.createBitmap(bg, 0, 0, bg.getWidth(),bg.getHeight() ,m, true);
	}
	/**
	 * Returns 0 when any npc slot is occupied and 1 only when all ten are empty; getNpcx does the
	 * same for npcx.
	 */
	public int getNpc(){
		for(int i=0;i<npc.length;i++){
			if(npc[i]!=null){
				return 0;
			}
		}
		return 1;
	}
	public int getNpcx(){
		for(int i=0;i<npcx.length;i++){
			if(npcx[i]!=null){
				return 0;
			}
		}
		return 1;
	}
	/**
	 * Per-frame step for the npc pool: each live NPC updates itself, then its one-shot flags are
	 * consumed and cleared so each event fires only once.
	 */
	public void upDate(GameViewx gm){
		for(int i=0;i<npc.length;i++){
			if(npc[i]!=null){
				npc[i].upDate();
				if(npc[i].isHp){
					gm.setbol();
					npc[i].isHp=false;
				}
				if(npc[i].iscanjiao){
					npc[i].iscanjiao=false;
					// nextInt(100) below 15 is a 15 percent chance; nextInt(3) then picks one of
					// the three death sounds with equal odds, played only if sound is on.
					if(r.nextInt(100)<15){
						int jss = r.nextInt(3);
						switch (jss) {
						case 0:
							if(act.isSound == true){
								npcdead1.start();
							}
							break;
						case 1:
							if(act.isSound == true){
								npcdead2.start();
							}						
							break;
						case 2:
							if(act.isSound == true){
								npcdead3.start();
							}							
							break;
						}
					}
				}
				// Money and the genx spawn point are read before the slot is nulled; clearing
				// generate lets a later spawn reuse that point.
				if(!npc[i].isLife){
					gm.addMoney(npc[i].addmoney);
					generate[npc[i].genx]=false;
					npc[i]=null;
				}
			}
		}
	}
	public void upDatex(GameViewx gm){
		// Spawning runs before the loop, so new NPCs get their first upDate in the same call.
		if(isssss)
		Create1();
		for(int i=0;i<npcx.length;i++){
			if(npcx[i]!=null){
				npcx[i].upDate();
				if(npcx[i].isHp){
					gm.setbol();
					npcx[i].isHp=false;
				}
				if(npcx[i].iscanjiao){
					npcx[i].iscanjiao=false;
					int js = r.nextInt(100);
					if(js<15){
						int jss = r.nextInt(3);
						switch (jss) {
						case 0:
							if(act.isSound == true){
								npcdead1.start();
							}
							break;
						case 1:
							if(act.isSound == true){
								npcdead2.start();
							}						
							break;
						case 2:
							if(act.isSound == true){
								npcdead3.start();
							}							
							break;
						}
					}					
				}					
				if(!npcx[i].isLife){
					gm.addMoney(npcx[i].addmoney);
					generate[npcx[i].genx]=false;
					npcx[i]=null;
					// A second 15 percent roll, here for an item drop through gm.djm, which only
					// the npcx pool makes.
					int dj = r.nextInt(100);
					if(dj < 15){
						gm.djm.addDjx();
					}
				}
			}
		}
	}
	/**
	 * Returns true for the first living, not dead NPC in index order that the point hits, so one
	 * shot marks at most one NPC through ispd and setJH(k). An NPC with isloca set counts only
	 * when the point also lies strictly inside x 210..420 and y 255..350.
	 */
	public boolean NPCHit(float x,float y,int k){
		for(int i=0;i<npc.length;i++){
			if(npc[i]!=null&&!npc[i].isDead&&npc[i].isLife){
				if(npc[i].isHIt(x, y)){
					if(!npc[i].isloca)
					{
						npc[i].ispd=true;
						npc[i].setJH(k);
						return true;
					}
					else if(x>210&&y>255&&x<420&&y<350){
					if(npc[i].isHIt(x, y))
					{
						npc[i].ispd=true;
						npc[i].setJH(k);
						return true;
					}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Same hit rules as NPCHit, applied to the npcx pool.
	 */
	public boolean NPCHitx(float x,float y,int k){
		for(int i=0;i<npcx.length;i++){
			if(npcx[i]!=null&&!npcx[i].isDead&&npcx[i].isLife){
				if(npcx[i].isHIt(x, y)){
					if(!npcx[i].isloca)
					{
						npcx[i].ispd=true;
						npcx[i].setJH(k);
						return true;
					}
					else if(x>210&&y>255&&x<420&&y<350){
					if(npcx[i].isHIt(x, y))
					{
						npcx[i].ispd=true;
						npcx[i].setJH(k);
						return true;
					}
					}
					}
				}
			}
		return false;
	}
	/**
	 * point 1..7 picks the spawn point and point 0 spawns nothing. Only the first empty slot is
	 * filled.
	 */
	public void Create(int point){
		// The break after the first empty slot ends the search whether or not point was 0.
		for(int i=0;i<npc.length;i++){
			if(npc[i]==null){
				float x=0,y=0;
				float[] shotx=null,shotw=null;
				float hiddenx=0,hiddenw=0;
					noGenerate=(point==0);
					
					// Each case sets the spawn position, the shotx and shotw arrays and the hidden
					// pair, then marks generate[point-1] and records genx; generate is set here
					// but not tested first.
					switch (point) {
					case 1:
						x=0;
						y=80;
						shotx=new float[]{30,300};
						shotw=new float[]{174,180};
						hiddenx=210;
						hiddenw=40;
						generate[0]=true;
						genx=0;
						islocation=false;
						break;
					case 2:
						x=790;
						y=80;
						shotx=new float[]{490};
						shotw=new float[]{210};
						hiddenx=710;
						hiddenw=40;
						generate[1]=true;
						genx=1;
						islocation=false;
						break;
					case 3:
						x=0;
						y=300;
						shotx=new float[]{135,300};
						shotw=new float[]{75,100};
						hiddenx=200;
						hiddenw=40;
						generate[2]=true;
						genx=2;
						islocation=false;
						break;
					case 4:
						x=800;
						y=300;
						shotx=new float[]{690};
						shotw=new float[]{100};
						hiddenx=615;
						hiddenw=40;
						generate[3]=true;
						genx=3;
						islocation=false;
						break;
					case 5:
						x=800;
						y=300;
						shotx=new float[]{400};
						shotw=new float[]{90};
						hiddenx=490;
						hiddenw=40;
						generate[4]=true;
						genx=4;
						islocation=false;
						break;
					case 6:
						x=90;
						y=225;
						shotx=new float[]{215};
						shotw=new float[]{45};
						hiddenx=140;
						hiddenw=1;
						generate[5]=true;
						genx=5;
						islocation=true;
						break;
					case 7:
						x=510;
						y=225;
						shotx=new float[]{320};
						shotw=new float[]{1};
						hiddenx=400;
						hiddenw=1;
						generate[6]=true;
						genx=6;
						islocation=true;
						break;
					}
					if(!noGenerate){
						npc[i]=new Npcx1(npcp1,npcs1,npcd1,npcx1,x,y,npcShot1,hpnumber,act, 
								shotx, shotw, hiddenx, hiddenw, genx,npctx,islocation,tanhao);
					}
					
				break;
			}
		}
	}
	
	/**
	 * Index of the point last chosen by Create or Create1; it is passed to each new NPC, whose
	 * genx later frees the generate entry.
	 */
	int genx;

	/**
	 * Fills every empty npcx slot in one call while free points remain, each at a different point
	 * because generate is marked as it goes.
	 */
	public void Create1(){
		if(num>0){
			for(int i=0;i<npcx.length;i++){
				if(npcx[i]==null){
					float x=0,y=0;
					float[] shotx=null,shotw=null;
					float hiddenx=0,hiddenw=0;
					int j1 = 0;
					
					// The loop keeps the last free index, so the highest free point wins: with all
					// seven free j1 is 7, with only points 1 and 3 free it is 3, and j1 stays 0
					// when all are busy.
					for(int j=0;j<7;j++){
						if(!generate[j]){
							j1=j+1;
							noGenerate=false;
						}
					}
					// With no free point noGenerate blocks the spawn, and num is left unchanged.
					if(j1==0){
						noGenerate=true;
					}
					switch (j1) {
					case 1:
						x=0;
						y=80;
						shotx=new float[]{30,300};
						shotw=new float[]{174,180};
						hiddenx=210;
						hiddenw=40;
						generate[0]=true;
						genx=0;
						islocation=false;
						break;
					case 2:
						x=790;
						y=80;
						shotx=new float[]{490};
						shotw=new float[]{210};
						hiddenx=710;
						hiddenw=40;
						generate[1]=true;
						genx=1;
						islocation=false;
						break;
					case 3:
						x=0;
						y=300;
						shotx=new float[]{135,300};
						shotw=new float[]{75,100};
						hiddenx=200;
						hiddenw=40;
						generate[2]=true;
						genx=2;
						islocation=false;
						break;
					case 4:
						x=800;
						y=300;
						shotx=new float[]{690};
						shotw=new float[]{100};
						hiddenx=615;
						hiddenw=40;
						generate[3]=true;
						genx=3;
						islocation=false;
						break;
					case 5:
						x=800;
						y=300;
						shotx=new float[]{400};
						shotw=new float[]{90};
						hiddenx=490;
						hiddenw=40;
						generate[4]=true;
						genx=4;
						islocation=false;
						break;
					case 6:
						x=90;
						y=225;
						shotx=new float[]{215};
						shotw=new float[]{45};
						hiddenx=140;
						hiddenw=1;
						generate[5]=true;
						genx=5;
						islocation=true;
						break;
					case 7:
						x=510;
						y=225;
						shotx=new float[]{320};
						shotw=new float[]{1};
						hiddenx=420;
						hiddenw=1;
						generate[6]=true;
						genx=6;
						islocation=true;
						break;
					}
					if(!noGenerate){
					// nextInt(2)+1 gives 1 or 2 with equal odds, choosing the npc1 or npc4 image
					// sets; both build an Npcx1 with the same sound and spawn data.
					int npci=r.nextInt(2)+1;
					switch (npci) {
					case 1:
						npcx[i]=new Npcx1(npcp1,npcs1,npcd1,npcx1,x,y,npcShot1,hpnumber,act, 
								shotx, shotw, hiddenx, hiddenw, genx,npctx,islocation,tanhao);
						break;
					case 2:
						npcx[i]=new Npcx1(npcp4,npcs4,npcd4,npcx4,x,y,npcShot1,hpnumber,act, 
								shotx, shotw, hiddenx, hiddenw, genx,npctx,islocation,tanhao);
						break;
					}
					num--; 
					}
				}
			}
		}
	}	
	
}
