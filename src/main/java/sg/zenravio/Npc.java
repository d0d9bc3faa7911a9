package sg.zenravio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Random;

import sg.dorvoza.Tools;
import sg.ve.ShotActivity;

/**
 * Base for enemy NPCs, advanced by one upDate per tick and drawn by onDraw. upDate handles death
 * first, then attack (isShot), then walking to a hiding point (isWalking). Subclasses supply the
 * hit box and choose the next action in isProb.
 */
public abstract class Npc {
    Random r = new Random();//随机数
    float Probability;//用于获得行走和攻击概率
    Bitmap[] walkFrames = new Bitmap[6];//Npc走动帧
    Bitmap[] shotFrames = new Bitmap[6];//Npc攻击动画帧
    Bitmap[] deadFrames = new Bitmap[2];//Npc死亡帧
    Bitmap[] walkAnimFrames = new Bitmap[10];//到达隐藏点后的动画帧
    public float x;//Npc位置
    float y;
    /**Npc行走速度*/
    float vx,vy;
    float[] shotx;//可攻击区域X坐标
    float[] shotw;//攻击范围width
    float hiddenx,hiddenw;//隐藏区域X坐标,width
    int hp;//生命值
    int attack;//攻击值

    public int numXd;
    /**npcatt中的概率参数*/
    int pProb,stProb,xdProb;
    boolean isLife;//是否存活
    public boolean isDead;//是否消灭
    boolean isShot;//发动攻击
    int numShot;
    boolean showHpBar;//显示当前血量
    int hpBarFrame;//移动血量条的刷新时间
    float hpBarY;//当前血量的Y坐标
    int hpBarSpeed;//移动血量条的速度
    int[] hhp;
    boolean attackDone;//攻击完成
    /**敌方是否在行走*/
    boolean isWalking;
    private int walkFrame;//行走动画播放
    Bitmap hpnum;//显示血量数字

    /**死亡动画帧*/
    private int numDead;
    int[] Dead;
    float endx,endy;//目标位置
    /**是否到达目标位置*/
    boolean isRun;

    float txX;//击中点X坐标,贴图坐标
    float txY;//击中点Y坐标,贴图坐标
    Bitmap[] txFrames;//贴图
    int txFrame;//贴图播放的帧
    boolean isSlain;

    boolean ispd;//待处理的伤害
    boolean isshotx;//被击中
    int damage;//受到的伤害值
    int addmoney;//死亡加金币
    public int genx;
    public boolean isloca;

    MediaPlayer md;

    Bitmap tanhao;//攻击前动画
    int[] exclaimAlpha;//透明度
    int exclaimAlphaIndex;
    int Cycletime;//透明度循环次数
    int[] exclaimFrames;//攻击前摇帧序号
    int exclaimFrameIndex;//前摇帧指针
    boolean istanhao;
    boolean isaida;

    ShotActivity act;

    boolean isTurn;

    public void onDraw(Canvas canvas,Paint paint){

        // The hit flash outranks every other state. While isshotx is set, the NPC shows
        // deadFrames[0] with the hit effect centred on the stored hit point.
        if(this.isshotx){
            canvas.drawBitmap(deadFrames[0], x-40, y, paint);//绘制一直处于死亡姿势图

            canvas.drawBitmap(txFrames[txFrame], txX-txFrames[txFrame].getWidth()/2, txY-txFrames[txFrame].getHeight()/2, paint);//绘制贴图效果
        }
        else if(isWalking){//绘制走动动画
            if(!isRun){// 绘制行走
                if(isTurn){
                    // isTurn is set while vx > 0. rotate returns a new mirrored copy on each call.
                    Bitmap b = rotate(walkFrames[walkFrame], 180);
                    canvas.drawBitmap(b, x-40, y, paint);
                }else{
                    canvas.drawBitmap(walkFrames[walkFrame], x-40, y, paint);
                }
            }
            else canvas.drawBitmap(walkAnimFrames[numXd], x-40, y, paint);
        }
        else if(isDead){//drawDead
            // Dead maps the death tick to a deadFrames index, so deadFrames needs an entry for
            // every value in Dead.
            canvas.drawBitmap(deadFrames[Dead[numDead]], x-40, y, paint);
        }else if(isShot){//isshot

            if(!isRun){// 绘制行走
                if(isTurn){
                    Bitmap b = rotate(walkFrames[walkFrame], 180);
                    canvas.drawBitmap(b, x-40, y, paint);
                }else{
                    canvas.drawBitmap(walkFrames[walkFrame], x-40, y, paint);
                }
            }
            else if(istanhao){// 攻击前绘制
                paint.reset();
                paint.setAlpha(exclaimAlpha[exclaimAlphaIndex]);
                canvas.drawBitmap(tanhao, x, y-50, paint);
                paint.reset();
                canvas.drawBitmap(shotFrames[exclaimFrames[exclaimFrameIndex]], x-40, y, paint);
            }
            else
                canvas.drawBitmap(shotFrames[numShot], x-40, y, paint);// 绘制攻击动画
        }

        if(showHpBar){
            paint.reset();
            paint.setAlpha(hhp[hpBarFrame]);

            // Shows the damage just taken, not the remaining hp.
            Tools.drawNum(canvas, hpnum, damage+"", x+walkFrames[0].getWidth()/2, hpBarY, 10, 0, paint);
            paint.reset();

        }

    }

    /**
     * 让图片旋转一个指定角度
     * @param bitmap
     * @param degrees 旋转的角度0°-360°
     * @return 一个Bitmap
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        if ((degrees != 0) && (bitmap != null)) {
            // Rotating 180° about the centre and then flipping vertically gives a horizontal
            // mirror. createBitmap fits the result to its transformed bounds. With degrees 0 the
            // matrix stays identity and a plain copy is returned.
            matrix.setRotate(degrees, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);

            matrix.postScale(1f, -1f); // 翻转中心处理
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public void upDate(){
        // Pending damage is applied here exactly once. It restarts the hp number and the hit
        // flash, and hp at or below 0 starts death.
        if(ispd){
            showHpBar=true;
            isshotx=true;
            hpBarFrame=0;
            hpBarY=y;
            hp-=damage;
            if(hp<=0){
                isshotx=true;
                isDead=true;
                isSlain=true;
            }
            ispd=false;
        }
        if(showHpBar){//更新血量条
            hpBarFrame++;
            hpBarY-=hpBarSpeed;
            // 15 ticks at hpBarSpeed 5 lift the number 75 px. Index 14 is the highest used, which
            // matches the 15-entry hhp.
            if(hpBarFrame>=15){
                hpBarFrame=0;
                showHpBar=false;
            }
        }
        if(isshotx){//更新贴图效果
            txFrame++;
            if(txFrame==txFrames.length){
                txFrame=0;
                isshotx=false;
            }
        }
        if(isDead) {
            // With the 10-entry Dead table, death lasts 10 ticks before isLife drops to false.
            if(numDead==Dead.length-1) {
                numDead=0;
                isDead=false;
                isLife=false;
            }
            numDead++;
            // Death cancels any attack or walk in progress.
            isShot=false;
            isWalking=false;
        }
        else if(isShot) {

            if(!isRun) {
                walkFrame++;
                if (walkFrame >= 6)
                    walkFrame = 0;
                x += vx;
                if (vx > 0) {
                    // Movement stops only after passing endx, so x can overshoot by up to |vx|.
                    // The wind-up starts in the same tick.
                    if (x > endx) {
                        isRun = true;
                        istanhao=true;
                    }
                } else {
                    if (x < endx) {
                        isRun = true;
                        istanhao=true;
                    }
                }
            }
            //前摇
            if(istanhao){

                // Each pass through exclaimAlpha counts one cycle. 5 entries × 3 cycles = 15
                // ticks before the attack frames begin.
                if(Cycletime>=3){
                    Cycletime=0;
                    exclaimAlphaIndex=0;
                    exclaimFrameIndex=0;
                    istanhao=false;
                    isaida=true;
                }
                else {
                    exclaimAlphaIndex++;
                    if (exclaimAlphaIndex == exclaimAlpha.length) {
                        exclaimAlphaIndex = 0;
                        Cycletime++;
                    }
                    exclaimFrameIndex++;
                    if (exclaimFrameIndex == exclaimFrames.length) {
                        exclaimFrameIndex = 0;
                    }
                }
            }
            //后摇
            if(isaida) {

                if (numShot == 1)if (act.isSound && md != null){md.start();};

                // isShot is cleared before isProb, which may set it again. The numShot++ below
                // then leaves numShot at 1.
                if (numShot == 5) {
                    isShot = false;
                    numShot = 0;
                    isRun = false;
                    attackDone = true;
                    isaida=false;
                    isProb();
                }
                numShot++;
            }
        }
        else if(isWalking) {

            if(!isRun) {
                walkFrame++;
                if (walkFrame >= 6)
                    walkFrame = 0;
                x += vx;

                if (vx > 0) {

                    if (x > endx) {
                        isRun = true;
                    }
                } else {

                    if (x < endx) {
                        isRun = true;
                    }
                }
            }
            else {
                // After walkAnimFrames index 9 the next action is chosen. isWalking is cleared
                // first so isProb can set it again.
                if(numXd==9){
                    isWalking=false;
                    isRun=false;
                    numXd = 0;
                    isProb();
                }
                numXd++;
            }
        }
    }

    /**
     * Only stores the amount. upDate applies it once ispd is set.
     */
    public void setJH(int jh){
        this.damage=jh;
    }

    /**
     * True when the point is inside the hit box. On a hit, implementations keep the point as the
     * hit-effect position.
     */
    public abstract boolean isHIt(float barlstx,float barlsty);

    /**
     * Sets endx, the sign of vx and isTurn, then sets isWalking or isShot.
     */
    public abstract void isProb();
}
