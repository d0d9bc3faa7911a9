package sg.zenravio;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import sg.ve.ShotActivity;

public class Npc1 extends Npc {


    /**
     * npcatt needs at least 6 values. md must not be null here, because setLooping is called on it
     * directly.
     */
    public Npc1(Bitmap[] walkFrames, Bitmap[] deadFrames,
                Bitmap[] shotFrames, Bitmap[] walkAnimFrames,
                float x, float y, int[] npcatt,
                MediaPlayer md,Bitmap hpn,ShotActivity act,float shotx[],float[]
                    shotw,float hiddenx,float hiddenw,int genx,Bitmap[] txFrames,boolean loca,Bitmap tanhao) {
        this.act = act;
        this.walkFrames = walkFrames;
        this.deadFrames = deadFrames;
        this.shotFrames = shotFrames;
        this.walkAnimFrames = walkAnimFrames;
        this.x = x;
        this.y = y;
        this.shotx=shotx;
        this.shotw=shotw;
        this.hiddenx=hiddenx;
        this.hiddenw=hiddenw;
        this.genx=genx;
        vx = 10;
        hp = npcatt[0];
        attack =   npcatt[1];
        pProb =   npcatt[2];
        stProb =   npcatt[3];
        xdProb =   npcatt[4];
        addmoney = npcatt[5];
        this.isLife = true;
        this.isDead = false;
        Probability =0;
        attackDone=false;
        isShot=false;
        numShot=0;
        numXd=0;
        // Death shows deadFrames[0] for one tick, then deadFrames[1] for nine.
        Dead = new int[]{0,1,1,1,1,1,1,1,1,1,};
        hpnum=hpn;
        this.md=md;
        md.setLooping(false);
        hhp = new int[15];
        for(int i=0;i<hhp.length;i++)
            hhp[i]=225-i*15;
        hpBarSpeed=5;
        isRun=false;
        this.txFrame=0;
        this.txFrames=txFrames;
        this.isloca=loca;
        this.istanhao = false;
        this.tanhao = tanhao;
        exclaimAlpha=new int[5];
        for(int i=0;i<exclaimAlpha.length;i++)
            exclaimAlpha[i]=225-i*45;
        exclaimAlphaIndex=0;
        Cycletime=0;
        exclaimFrames=new int[]{0,1};
        exclaimFrameIndex=0;
        // Called last because it reads shotx, shotw, hiddenx, hiddenw and vx.
        isProb();
    }


    @Override
    public boolean isHIt(float barlstx, float barlsty) {
        // The sprite is drawn at x-40, so x+30..x+122 covers 70..162 px across it and the box is
        // 132 px tall. All bounds are exclusive.
        if (barlstx>this.x+30&&barlstx<this.x+122&&barlsty>this.y&&barlsty<this.y+132){
            txX=barlstx;
            txY=barlsty;
            return true;
        }

        return false;
    }

    public void isProb(){
        Probability =r.nextInt(100);

        // Even split between hiding and attacking. hiddenw must be at least 1 after the int cast,
        // or nextInt throws.
        if(Probability<50){

            endx=0;
            endx=r.nextInt((int)hiddenw)+hiddenx;
            // Turns round when the target lies behind. The speed magnitude is kept.
            if(x>endx&&vx>0||x<endx&&vx<0){
                vx=-vx;
            }
            if (vx > 0) {
                isTurn = true;
            } else {
                isTurn = false;
            }
            isWalking=true;
        }
        else{
            endx=0;
            // shotx must be non-empty and each shotw at least 1.
            int i =r.nextInt(shotx.length);
            endx=r.nextInt((int)shotw[i])+shotx[i];

            if(x>endx&&vx>0||x<endx&&vx<0){
                vx=-vx;
            }

            if (vx > 0) {
                isTurn = true;
            } else {
                isTurn = false;
            }
            isShot=true;
        }

        Probability=0;
    }

}
