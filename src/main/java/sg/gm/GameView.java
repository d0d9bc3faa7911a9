/*
 * Runs one stage of a touch shooting game on a drawing surface. A thread built in the constructor
 * loops about ten times a second: it calls Draw to paint the level's map layers, NPCs, hostages,
 * HUD, effects and menu overlays, copies the frame to the screen, then calls Update to advance the
 * NpcManager, HostagesMan, DJMan, FlyMa and ExplosMan managers and the local timers. onTouchEvent
 * scales touches to buffer coordinates and routes them by state (0 play, 1 pause, 2 win, 3 fail).
 * During play a touch fires the current gun and tests per-level barrels and cover rectangles
 * before asking the NPC and hostage managers for a hit. Buttons report back through released,
 * which changes state or posts messages to the activity, while setIsWin, setIsFail and StartGame
 * read and write stars, progress, money and bombs in the SaveName preferences.
 */
package sg.gm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import sg.dj.DJMan;
import sg.dj.ExplosMan;
import sg.dj.FlyMa;
import sg.dj.HostagesMan;
import sg.zenravio.NpcManager;
import sg.dorvoza.Button;
import sg.dorvoza.LButtonListener;
import sg.dorvoza.Surface;
import sg.dorvoza.Tools;
import sg.ve.R;
import sg.ve.ShotActivity;

public class GameView extends Surface implements LButtonListener, Runnable {

    /**
     * Set from the savestartgame preference when that key exists. While it is 0, setIsWin saves
     * progress, money and bombs only on the first stage (level 1, Mlevel 0), and NEXT moves on
     * only from that stage. Any other value lifts both limits. The field is static, so every
     * GameView sees the same value.
     */
    public static int kaiqi;

    /**
     * Each Button is built with one of these names, and released compares the name it receives
     * against them with equals. Two buttons given the same string would therefore run the same
     * action.
     */
    private final String GAME = "继续";

    /**
     * SITE0 names the button shown while musicswitch is 1 and SITE1 the one shown while it is 0.
     * Pressing either one switches musicswitch to the other value.
     */
    private final String SITE0 = "开";
    private final String SITE1 = "关";

    private final String START = "主界面";
    private final String BOMB = "炸弹";
    private final String LOAD = "装填";
    private final String STORE = "商店";

    private final String REPLAY = "重玩";
    private final String NEXT = "下一关";

    private final String ISSTART = "游戏结束";

    private final String ISexchan = "换枪";

    /**
     * One array per level. initbitmap fills only the array matching level, so the other five stay
     * null, and Draw and release reach only the array for the same level.
     */
    private Bitmap[] map1, map2, map3, map4, map5, map6;
    private Button trunStart, InGun, Store, nextLevel, isStart, Reload, rePlay,
            conGame, exchange;
    private Button musick, musicg;
    Bitmap[] zhong, bzhong;
    private Bitmap[] img;
    /**
     * ztnum steps through the eight ztzd frames while a reload runs. nowmoney is the money earned
     * in this stage, clamped at 0, and it sets the star score. bombSnum keeps the bomb count
     * loaded at start so setIsFail can write it back. sbombtime is the getTime value of the last
     * bomb. setIsWin and setIsFail fill in time and totalnum.
     */
    int shotzd, ztnum, time, nowmoney, bombSnum, sbombtime, totalnum;
    int[] showstar1;
    /**
     * xzx selects the xzNum row in use. dazhong and buzhong are the current frames of the hit and
     * miss effects. addZdTime is the getTime value when the running reload began. smoney holds the
     * money loaded at start.
     */
    int xzx, dazhong, buzhong, addZdTime, smoney;
    float zdx, zdy;
    Bitmap[] ztzd, endxz;
    boolean[] isendxz;
    /**
     * A shot sets iszhong or isbzhong to play the hit or miss effect at zdx, zdy. isZt marks a
     * manual reload from the LOAD button, and isauto marks an automatic reload started by firing
     * on an empty magazine. isbomb turns true once the level's barrel has been shot; it swaps
     * tong1 for tong2 and stops the barrel from exploding again.
     */
    boolean iszhong, isbzhong, isauto, isZt, isbomb;
    boolean guoguan;
    private boolean isWin, isFail;
    /**
     * While false, run keeps drawing frames but skips Update, so the game stays frozen behind the
     * pause, win and fail screens.
     */
    public boolean pflag;
    boolean isShot;
    float SuTime = 0;

    /**
     * Set to true to shake one frame. run draws that frame 5 pixels higher and then clears the
     * flag.
     */
    public boolean isjitter;
    public int bombnumber;
    /**
     * When musicswitch is 1 the pause menu shows musick, and when it is 0 it shows musicg.
     * replace1 and replace2 are the old and new xzNum rows animated on the win screen.
     */
    int jitter, vjitter, musicswitch, replace1, replace2;
    public int level;
    /**
     * Mlevel is the stage within level, 0 to 8, so (level - 1) * 9 + Mlevel indexes showstar1 and
     * moneymax; for example level 2, Mlevel 3 gives 12. isShowx is loaded from savewxzd, and while
     * it is non-zero shots spend no ammo.
     */
    int Mlevel, money, isShowx;
    /**
     * hp is the maximum health taken from xzNum[xzx][1], and k is the current health. Draw sizes
     * the health bar by k / hp.
     */
    public float hp, k;
    /**
     * Turns false when a bomb is thrown, and Update sets it back to true three getTime units
     * later.
     */
    boolean bombtime;
    private SharedPreferences sp;

    /**
     * Money target per stage, with one entry for each of the 54 stages (6 levels of 9). setIsWin
     * divides nowmoney by the stage's entry to get the star score.
     */
    float[] moneymax = {100, 110, 120, 130, 140, 161, 182, 196, 224, 238, 255, 272,
            289, 306, 323, 350, 386, 422, 458, 494, 520, 546, 572, 598, 624,
            650, 705, 760, 815, 870, 925, 962, 999, 1036, 1073, 1110,
            1188, 1266, 1344, 1422, 1500, 1550, 1600, 1650, 1700, 1750, 1800, 1850, 1900,
            1950, 2000, 2050, 2250, 2500};

    /**
     * One row per tier, chosen by the total number of stars. Column 0 is the star total needed to
     * reach the row, column 1 the maximum health, column 2 extra damage added to the gun's wl, and
     * column 3 extra rounds added to the gun's zr. For example, 10 stars meet the thresholds 0, 4
     * and 9 but not 16, so they give row 2: 190 health and one extra point of damage and of
     * rounds.
     */
    int[][] xzNum = {{0, 100, 0, 0},

            {4, 140, 0, 0},

            {9, 190, 1, 1},

            {16, 260, 2, 2},

            {23, 330, 2, 2},

            {31, 410, 3, 3},

            {40, 500, 4, 4},

            {50, 600, 5, 5},

            {62, 720, 6, 6},

            {74, 840, 7, 7},

            {87, 970, 9, 9},

            {101, 1110, 10, 10},

            {116, 1260, 12, 12},

            {133, 1430, 13, 13},

            {150, 1600, 15, 15}};

    /**
     * Runs this view's run loop. The constructor starts it at its very end, and release hands it
     * to endDrawing.
     */
    Thread t;

    ShotActivity activity;

    private int state;// 游戏状态 0 开始游戏 1 暂停 2 胜利 3 失败

    private boolean Pause;// boolean值暂停按钮 ture 暂停 false 进行

    NpcManager npcm;

    HostagesMan hostm;

    public DJMan djm;

    ExplosMan exm;

    FlyMa flym;

    public PlayerManager plm;

    /**
     * getTime value at construction. setIsWin and setIsFail subtract it from the current time to
     * get the stage duration.
     */
    int startime;

    /**
     * Steps of the win-screen badge swap. isrep is true while the old badge shrinks, isplace while
     * the new badge is shown, isab while the new badge widens, and isbbb while it settles back to
     * size. setIsWin sets isreplace when the win moved the player to a new tier.
     */
    boolean isrep, isplace, isab, isbbb, isreplace;

    Bitmap showbomb, huana, huanx, star, starh, endbmp;

    Bitmap tong1, tong2;

    Bitmap musick0, musick1, musicg0, musicg1;

    /**
     * numb is the old badge's scale, starting at 1. numbb is the new badge's horizontal scale,
     * starting at 0.2.
     */
    float numb, numbb;

    /**
     * none plays when the player fires on an empty magazine and reload when a manual reload
     * starts. winsound and failsound play at the end of a stage. Each one plays only while
     * activity.isSound is true.
     */
    MediaPlayer winsound, failsound, none, reload;

    Bitmap falred;

    /**
     * While true, Draw lays falred over the whole frame and Update fades it out by stepping rgbnum
     * through argb.
     */
    boolean isBshot;

    int rgbnum;

    /**
     * Alpha value for each frame of the red flash. Index 0 holds 225, and each index after it is
     * 15 lower, down to 15 at index 14.
     */
    int[] argb;

    /**
     * Restores the saved stage, money, bombs, stars, tier and settings, then loads bitmaps, builds
     * the managers and the player's guns, prepares the sounds and starts the loop thread.
     */
    public GameView(Context context, ShotActivity activity, float ScrW,
                    float ScrH) {
        super(context);
        this.activity = activity;
        this.ScrW = ScrW;
        this.ScrH = ScrH;
        t = new Thread(this);
        // flag keeps run looping. release clears it through endDrawing.
        flag = true;
        state = 0;

        Pause = false; // 初始化时 暂停不显示（进行）
        // With pflag true, run calls Update from the very first frame.
        pflag = true;
        isWin = false;
        isFail = false;
        // Starting with isShot true lets the first tap fire at once, without waiting for the
        // cooldown.
        isShot = true;
        isjitter = false;
        jitter = 0;
        vjitter = 5;
        nowmoney = 0;

        // With isShowx 0, shots cost ammo unless savewxzd stores another value.
        isShowx = 0;
        bombtime = true;

        //获取数据库的等级
        sp = context.getSharedPreferences("SaveName", Context.MODE_PRIVATE);
        // Every preference is read with -1 as its default, and -1 is taken to mean the key was
        // never saved. In that case the matching field keeps the value it already has.
        int tempIndex = sp.getInt("savenowlevel", -1);
        int MtempIndex = sp.getInt("savenowMlevel", -1);
        int MoneyIndex = sp.getInt("savemoney", -1);
        int xzhuode = sp.getInt("savexzhuode", -1);
        int iskaiqi = sp.getInt("savestartgame", -1);   //是否是开启游戏
        if (iskaiqi != -1) {
            kaiqi = iskaiqi;
        }
        int isshowindex = sp.getInt("savewxzd", -1);
        if (isshowindex != -1) {
            isShowx = isshowindex;
        }
        if (tempIndex != -1) {   //数据库是否有数据
            level = tempIndex;
        }
        if (MtempIndex != -1) {
            Mlevel = MtempIndex;
        }
        if (MoneyIndex != -1) {
            money = smoney = MoneyIndex;
        }
        if (xzhuode != -1) {
            xzx = xzhuode;
        }
        // xzx must be loaded before this line because its row sets maximum health. k starts equal
        // to hp, which shows a full bar.
        hp = xzNum[xzx][1];      //英雄的血量
        k = hp;

        bombnumber = 0;
        int bombIndex = sp.getInt("savebomb", -1);
        if (bombIndex != -1) {
            // bombSnum keeps the count loaded here so that a failed stage can write it back
            // unchanged.
            bombSnum = bombnumber = bombIndex;
        }
        // Stars earned per stage, read from keys save0 to save53. A stage with no saved key has 0
        // stars.
        showstar1 = new int[54];
        for (int i = 0; i < showstar1.length; i++) {
            showstar1[i] = 0;
            String key = "save" + i;
            if (sp.getInt(key, -1) != -1) {
                showstar1[i] = sp.getInt(key, -1);
            }
        }
        int musicIndex = sp.getInt("saveshowpress", -1);
        if (musicIndex != -1) {
            musicswitch = musicIndex;
        }
        // initbitmap depends on level, and the managers are built only after it, with level,
        // Mlevel and money already restored.
        initbitmap();
        npcm = new NpcManager(money, level, Mlevel, activity, this);
        hostm = new HostagesMan(activity, this, level, Mlevel);
        djm = new DJMan(activity, this);
        exm = new ExplosMan(activity);
        flym = new FlyMa(activity);

        //要把拥有的枪定义出来
        boolean[] vlay = new boolean[5];
        // vlay[i] records whether gun i is owned. Gun 0 is always owned, and guns 1 to 4 are owned
        // when their savebuy key exists. infq counts the owned guns and sizes nav.
        for (int i = 0; i < vlay.length; i++) {
            vlay[i] = false;
        }
        vlay[0] = true;
        int infq = 1;
        if (sp.getInt("savebuy1", -1) != -1) {
            infq++;
            vlay[1] = true;
        }
        if (sp.getInt("savebuy2", -1) != -1) {
            infq++;
            vlay[2] = true;
        }
        if (sp.getInt("savebuy3", -1) != -1) {
            infq++;
            vlay[3] = true;
        }
        if (sp.getInt("savebuy4", -1) != -1) {
            infq++;
            vlay[4] = true;
        }
        int[] nav = new int[infq];
        for (int i = 0; i < nav.length; i++) {
            nav[i] = 0;
        }
        // Each owned gun id is placed in the first nav slot that still holds 0. Because 0 also
        // counts as an empty slot, gun 0's entry is overwritten by the next owned gun, and 0 ends
        // up in the last slot. For example, owning guns 0, 1 and 3 gives nav {1, 3, 0}, while
        // owning only gun 0 gives {0}.
        for (int i = 0; i < vlay.length; i++) {
            if (vlay[i]) {
                for (int j = 0; j < nav.length; j++) {
                    if (nav[j] == 0) {
                        nav[j] = i;		//给数组id坐标赋值，方便下面的new对象
                        break;
                    }
                }
            }
        }
        plm = new PlayerManager(nav, activity);
        // Each gun starts with a full magazine: its zr plus the tier's extra rounds. For example,
        // zr 10 at tier 3 gives 12.
        for (int i = 0; i < plm.sharezd.length; i++) {
            plm.sharezd[i] = plm.pl[i].zr + xzNum[xzx][3];
        }
        startime = activity.getTime();
        isrep = false;
        isplace = false;
        isab = false;
        isbbb = false;
        isreplace = false;
        numb = 1.0f;
        numbb = 0.2f;
        // Each sound is created once and set not to loop. Later code calls start on it, and
        // release frees it.
        winsound = MediaPlayer.create(activity, R.raw.win_m);
        winsound.setLooping(false);
        failsound = MediaPlayer.create(activity, R.raw.fail_m);
        failsound.setLooping(false);
        none = MediaPlayer.create(activity, R.raw.none);
        none.setLooping(false);
        reload = MediaPlayer.create(activity, R.raw.reload);
        reload.setLooping(false);

        falred = Tools.creatBitmap("addbm/shanhong.png");
        isBshot = false;
        rgbnum = 0;
        // Builds the fade table for the red flash shown by setbol.
        argb = new int[15];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 225 - i * 15;
        }
        // The thread starts last because run reads the managers, bitmaps and sounds set above, and
        // starting it earlier could let a frame see them still null.
        t.start();
    }

    /**
     * Loads the map layers for the current level, the shared UI bitmaps and the effect frames,
     * then builds the buttons at their buffer positions. Draw and onTouchEvent use img, the
     * buttons and the level's map array, so this must run before the first frame. Entries in imgs
     * map to img by position, so reordering that list changes the bitmap behind every img[n] used
     * in this class.
     */
    public void initbitmap() {
        switch (level) {
            case 1:
                map1 = new Bitmap[4];
                map1[0] = Tools.creatBitmap("map/map1_1.png");
                map1[1] = Tools.creatBitmap("map/map1_2.png");
                map1[2] = Tools.creatBitmap("map/map1_5.jpg");

                map1[3] = Tools.creatBitmap("map/map1_6.png");
                break;
            case 2:
                map2 = new Bitmap[2];
                map2[0] = Tools.creatBitmap("map/map2_1.png");
                map2[1] = Tools.creatBitmap("map/map2_2.jpg");
                break;
            case 3:
                map3 = new Bitmap[4];
                map3[0] = Tools.creatBitmap("map/map3_1.jpg");
                map3[1] = Tools.creatBitmap("map/map3_3.png");
                map3[2] = Tools.creatBitmap("map/map3_4.png");
                map3[3] = Tools.creatBitmap("map/map3_5.png");
                break;
            case 4:
                map4 = new Bitmap[3];
                map4[0] = Tools.creatBitmap("map/map4_1.png");
                map4[1] = Tools.creatBitmap("map/map4_2.png");
                map4[2] = Tools.creatBitmap("map/map4_3.png");
                break;
            case 5:
                map5 = new Bitmap[3];
                map5[0] = Tools.creatBitmap("map/map5_1.jpg");
                map5[1] = Tools.creatBitmap("map/map5_2.png");
                map5[2] = Tools.creatBitmap("map/map5_3.png");
                break;
            case 6:
                map6 = new Bitmap[3];
                map6[0] = Tools.creatBitmap("map/map6_2.jpg");
                map6[1] = Tools.creatBitmap("map/map6_3.png");
                map6[2] = Tools.creatBitmap("map/map6_4.png");
                break;

            default:
                break;
        }
        String imgs[] = {"img/cont1.png", "img/cont2.png", "img/cont3.png",
                "img/cont4.png", "img/cont5.png", "img/cont6.png",
                "img/cont7.png", "img/cont8.png", "img/cont9.png",
                "img/contt1.png", "img/contt2.png", "img/contt3.png",
                "img/contt4.png", "img/contt5.png", "img/ui3.png",
                "img/ui3.png", "img/contt8.png", "img/contt9.png",
                "img/conttt1.png", "img/conttt2.png", "img/conttt3.png",
                "img/conttt4.png", "img/conttt5.png", "img/conttt6.png",
                "img/conttt7.png", "img/conttt8.png", "img/ui1.png",
                "img/ui2.png", "img/ui3.png", "img/ui4.png",};

        img = new Bitmap[30];

        for (int i = 0; i < imgs.length; i++) {
            img[i] = Tools.creatBitmap(imgs[i]);
        }
        zhong = new Bitmap[2];
        zhong[0] = Tools.creatBitmap("zd/zd001.png");
        zhong[1] = Tools.creatBitmap("zd/zd002.png");
        bzhong = new Bitmap[3];
        bzhong[0] = Tools.creatBitmap("zd/zd01.png");
        bzhong[1] = Tools.creatBitmap("zd/zd02.png");
        bzhong[2] = Tools.creatBitmap("zd/zd03.png");
        tong1 = Tools.creatBitmap("bomb/tong1.png");
        tong2 = Tools.creatBitmap("bomb/tong2.png");
        showbomb = Tools.creatBitmap("bj/showbomb.png");
        huana = Tools.creatBitmap("bj/huanq.png");
        huanx = Tools.creatBitmap("bj/huanx.png");
        ztzd = new Bitmap[8];
        String ztzds[] = {"zt/ztzd1.png", "zt/ztzd2.png", "zt/ztzd3.png",
                "zt/ztzd4.png", "zt/ztzd5.png", "zt/ztzd6.png", "zt/ztzd7.png",
                "zt/ztzd8.png",};
        for (int i = 0; i < ztzd.length; i++) {
            ztzd[i] = Tools.creatBitmap(ztzds[i]);
        }

        String endxzs[] = {"oo/x1.png", "oo/x2.png", "oo/x3.png", "oo/x4.png",
                "oo/x5.png", "oo/x6.png", "oo/x7.png", "oo/x8.png", "oo/x9.png",
                "oo/x10.png", "oo/x11.png", "oo/x12.png", "oo/x13.png",
                "oo/x14.png", "oo/x15.png",};
        endxz = new Bitmap[endxzs.length];
        for (int i = 0; i < endxzs.length; i++) {
            endxz[i] = Tools.creatBitmap(endxzs[i]);
        }
        // One flag per badge. setIsWin and setIsFail set the flag for the tier reached, and Draw
        // shows the first flag that is set.
        isendxz = new boolean[15];
        for (int i = 0; i < isendxz.length; i++) {
            isendxz[i] = false;
        }

        musick0 = Tools.creatBitmap("addbm/musick00.png");
        musick1 = Tools.creatBitmap("addbm/musick11.png");

        musicg0 = Tools.creatBitmap("addbm/musicg00.png");
        musicg1 = Tools.creatBitmap("addbm/musicg11.png");

        star = Tools.creatBitmap("choose/star.png");
        starh = Tools.creatBitmap("choose/star1.png");

        endbmp = Tools.creatBitmap("img/end.png");

        // exchange, InGun and Reload lie inside the two touch zones that onTouchEvent passes to
        // buttons during play. A button moved outside those zones would no longer receive touches
        // while playing.
        exchange = new Button(huanx, huana, 710, 390, ISexchan);
        exchange.setListener(this);

        conGame = new Button(img[13], img[16], 290, 100, GAME);
        conGame.setListener(this);

        // musick and musicg sit at the same position. Draw and onTouchEvent use only the one that
        // matches musicswitch, so the two never overlap on screen.
        musick = new Button(musick0, musick1, 290, 200, SITE0);
        musick.setListener(this);

        musicg = new Button(musicg0, musicg1, 290, 200, SITE1);
        musicg.setListener(this);

        trunStart = new Button(img[12], img[11], 290, 300, START);
        trunStart.setListener(this);

        InGun = new Button(img[3], img[4], 5, 280, BOMB);
        InGun.setListener(this);

        Reload = new Button(img[10], img[9], 5, 380, LOAD);
        Reload.setListener(this);

        Store = new Button(img[22], img[18], 612, 200, STORE);
        Store.setListener(this);

        // rePlay and nextLevel also share a position. nextLevel appears only on the win screen and
        // rePlay only on the fail screen.
        rePlay = new Button(img[25], img[24], 612, 275, REPLAY);
        rePlay.setListener(this);

        nextLevel = new Button(img[23], img[21], 612, 275, NEXT);
        nextLevel.setListener(this);

        isStart = new Button(img[20], img[19], 612, 350, ISSTART);
        isStart.setListener(this);
    }

    /**
     * The surface callbacks do nothing, because the loop thread is started from the constructor
     * and run skips any frame for which lockCanvas returns null.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Frame loop that runs while flag is true. Each pass calls Draw(g), copies image to the screen
     * stretched from BufW by BufH to ScrW by ScrH, and then updates the game. Any exception is
     * printed and the loop goes on with the next frame, so one bad frame does not stop the game.
     */
    @Override
    public void run() {
        while (flag) {
            long start = System.currentTimeMillis();
            try {
                Draw(g);
                Canvas canvas = sh.lockCanvas(null);
                if (canvas != null) {

                    // A shake frame is scaled with a Matrix and drawn 5 pixels higher. isjitter is
                    // cleared at once, so each request shakes a single frame.
                    if (isjitter) {
                        canvas.drawBitmap(
                                scale(ScrW / BufW, ScrH / BufH, image), 0, -5,
                                paint);
                        isjitter = false;
                    } else {
                        canvas.drawBitmap(image, new Rect(0, 0, BufW, BufH),
                                new RectF(0, 0, ScrW, ScrH), paint);
                    }
                    sh.unlockCanvasAndPost(canvas);
                }

                // Update runs after the frame is shown and only while pflag is true, so the pause
                // and end screens stay on screen while frozen.
                if (pflag) {
                    Update();
                }
                long end = System.currentTimeMillis();
                // Pads each pass to 100 ms. For example, a pass that takes 30 ms sleeps 70 ms,
                // while one that takes over 100 ms goes on at once.
                if (end - start < 100) {
                    /* 控制在1/10秒刷新一次画面 */
                    Thread.sleep(100 - (end - start));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Renders the whole frame in buffer coordinates. It draws the level's map layers with NPCs and
     * hostages between them, then the HUD, buttons, gun, shot effects and flash, and finally the
     * pause, win or fail overlay. Later draws cover earlier ones, so the order of calls decides
     * what hides what.
     */
    @Override
    public void Draw(Canvas canvas) {
        // While billingIndex is not -1, only a grey box with a wait message is drawn, and Update
        // and onTouchEvent do nothing either.
        if (ShotActivity.billingIndex != -1) {
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(266.66666f, 160, 533.3334f, 320, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(30);
            canvas.drawText("处理中 请稍等...", 400, 240, paint);
        } else {

            // img[2] is the health bar's frame and img[1] its fill. After release has set img
            // entries to null this test fails, and the scene is no longer drawn.
            if (img[1] != null && img[2] != null) {
                switch (level) {
                    // Level 1 layers from back to front: map1[2], the NPCs' onDraw1 layer,
                    // map1[1], the NPCs' onDraw layer, the barrel, map1[3], the hostages, and
                    // map1[0]. NPCs drawn between two map layers appear partly behind the scenery.
                    case 1:
                        canvas.drawBitmap(map1[2], 0, 0, paint);
                        npcm.onDraw1(canvas, paint);
                        canvas.drawBitmap(map1[1], 0, 0, paint);
                        npcm.onDraw(canvas, paint);
                        // The barrel shows tong2 once it has been shot (isbomb) and tong1 before.
                        // Each image has its own y offset.
                        if (isbomb) {
                            canvas.drawBitmap(tong2, 140, 400, paint);
                        } else {
                            canvas.drawBitmap(tong1, 140, 357, paint);
                        }
                        canvas.drawBitmap(map1[3], 3, -5, paint);
                        hostm.onDraw(canvas, paint);
                        canvas.drawBitmap(map1[0], 0, 0, paint);

                        break;
                    case 2:
                        // Level 2 draws both NPC and hostage layers over map2[1], with map2[0]
                        // covering them and the barrel drawn on top.
                        canvas.drawBitmap(map2[1], 0, 0, paint);
                        npcm.onDraw(canvas, paint);
                        hostm.onDraw(canvas, paint);
                        canvas.drawBitmap(map2[0], 0, 0, paint);

                        if (isbomb) {
                            canvas.drawBitmap(tong2, 280, 433, paint);
                        } else {
                            canvas.drawBitmap(tong1, 280, 388, paint);
                        }
                        break;
                    case 3:
                        // Level 3 has no barrel. map3 layers 1 to 3 are drawn at fixed offsets
                        // over the NPCs and hostages.
                        canvas.drawBitmap(map3[0], 0, 0, paint);
                        npcm.onDraw(canvas, paint);
                        hostm.onDraw(canvas, paint);
                        canvas.drawBitmap(map3[1], 0, 250, paint);
                        canvas.drawBitmap(map3[2], 0, 183, paint);
                        canvas.drawBitmap(map3[3], 440, 190, paint);
                        break;
                    case 4:
                        // Level 4 has no barrel. It splits NPCs into two layers around map4[1] and
                        // puts map4[0] in front of everything.
                        canvas.drawBitmap(map4[2], 0, 0, paint);
                        npcm.onDraw1(canvas, paint);
                        canvas.drawBitmap(map4[1], 0, 0, paint);
                        npcm.onDraw(canvas, paint);

                        hostm.onDraw(canvas, paint);
                        canvas.drawBitmap(map4[0], 0, 0, paint);
                        break;
                    case 5:
                        // Level 5 places two barrels, and both switch image together because they
                        // share isbomb.
                        canvas.drawBitmap(map5[0], 0, 0, paint);
                        npcm.onDraw1(canvas, paint);
                        hostm.onDraw(canvas, paint);

                        canvas.drawBitmap(map5[1], 0, 90, paint);
                        npcm.onDraw(canvas, paint);
                        canvas.drawBitmap(map5[2], 0, 280, paint);
                        if (isbomb) {
                            canvas.drawBitmap(tong2, 278, 400, paint);
                            canvas.drawBitmap(tong2, 366, 400, paint);
                        } else {
                            canvas.drawBitmap(tong1, 278, 353, paint);
                            canvas.drawBitmap(tong1, 336, 353, paint);
                        }
                        break;
                    case 6:
                        // Level 6 also has two barrels sharing isbomb, drawn over the front strip
                        // map6[2].
                        canvas.drawBitmap(map6[0], 0, 0, paint);

                        npcm.onDraw(canvas, paint);
                        canvas.drawBitmap(map6[1], 0, 0, paint);
                        hostm.onDraw(canvas, paint);
                        npcm.onDraw1(canvas, paint);
                        canvas.drawBitmap(map6[2], 0, 380, paint);
                        if (isbomb) {
                            canvas.drawBitmap(tong2, 680, 420, paint);
                            canvas.drawBitmap(tong2, 740, 420, paint);
                        } else {
                            canvas.drawBitmap(tong1, 680, 375, paint);
                            canvas.drawBitmap(tong1, 740, 375, paint);
                        }
                        break;

                    default:
                        break;
                }

                // NPC 有两层画图需要加两个OnDraw

                canvas.drawBitmap(img[2], 60, 10, paint);

                // The fill is cropped to the health fraction. For example, with img[1] 200 px
                // wide, k at 95 and hp at 190, only the first 100 px are drawn.
                canvas.drawBitmap(img[1], new Rect(0, 0,
                                (int) (img[1].getWidth() * (k / hp)), img[1].getHeight()),
                        new Rect(60, 15, (int) (60 + img[1].getWidth() * (k / hp)),

                                img[1].getHeight() + 15), paint);

                // The current gun's ammo, the bomb count and the money are drawn as digits from
                // img[0] by Tools.drawNum.
                canvas.drawBitmap(img[8], 472, 10, paint);
                Tools.drawNum(canvas, img[0],
                        String.valueOf(plm.sharezd[plm.getnum()]), 505, 15, 10, 0, paint);

                canvas.drawBitmap(showbomb, 600, 10, paint);
                Tools.drawNum(canvas, img[0], String.valueOf(bombnumber), 640, 15, 10, 0,
                        paint);

                canvas.drawBitmap(img[5], 288, 10, paint);
                Tools.drawNum(canvas, img[0],
                        String.valueOf(money),
                        328, 15, 10, 0, paint);

                /*
                 * 炸弹、换装装弹按钮
				 */
                InGun.onDraw(canvas, paint);
                Reload.onDraw(canvas, paint);
                exchange.onDraw(canvas, paint);

                /*
                 * 交换显示枪的图片
				 */
                plm.onDraw(canvas, paint);

                djm.onDraw(canvas, paint);
                // Hit and miss effects are placed at the last shot point zdx, zdy, which setXY
                // records. Update advances their frame indexes and clears them.
                if (iszhong) {
                    canvas.drawBitmap(zhong[dazhong], zdx - zhong[dazhong].getWidth() / 2, zdy - zhong[dazhong].getHeight() + 10, paint);
                }
                if (isbzhong) {
                    canvas.drawBitmap(bzhong[buzhong],
                            zdx - bzhong[buzhong].getWidth() / 2, zdy - 60,
                            paint);
                }
                // The reload animation shows for a manual reload (isZt) and for an automatic one
                // (isauto).
                if (isZt || isauto) {
                    canvas.drawBitmap(ztzd[ztnum], 330, 175, paint);
                }
                flym.onDraw(canvas, paint);
                exm.onDraw(canvas, paint);
                // paint is reset before and after drawing the flash so its alpha does not affect
                // other draws. argb[rgbnum] fades the flash from 225 to 15 over the 15 frames that
                // Update counts.
                if (isBshot) {
                    paint.reset();
                    paint.setAlpha(argb[rgbnum]);
                    canvas.drawBitmap(falred, 0, 0, paint);
                    paint.reset();
                }

                // The pause overlay shows the continue button, the music toggle matching
                // musicswitch, and the main-menu button. When the game is not paused, img[6] is
                // drawn instead.
                if (Pause) {

                    canvas.drawBitmap(img[7], 0, 0, paint);
                    canvas.drawBitmap(img[28], 0, 0, paint);
                    conGame.onDraw(canvas, paint);
                    if (musicswitch == 1) {
                        musick.onDraw(canvas, paint);
                    } else {
                        musicg.onDraw(canvas, paint);
                    }

                    trunStart.onDraw(canvas, paint);
                } else {
                    canvas.drawBitmap(img[6], 0, 0, paint);
                }

                if (isWin) {
                    canvas.drawBitmap(img[28], 0, 0, paint);
                    canvas.drawBitmap(img[29], 100, 100, paint);
                    canvas.drawBitmap(img[27], 210, 150, paint);
                    // time is split into a quotient and a remainder by 60. For example, 135 draws
                    // 2 and 15.
                    int hour = time / 60;

                    Tools.drawNum(canvas, img[17],
                            String.valueOf(hour),
                            250, 240, 10, 0, paint);
                    int ffmu = time - hour * 60;
                    Tools.drawNum(canvas, img[17],
                            String.valueOf(ffmu),
                            300, 240, 10, 0, paint);
                    Tools.drawNum(canvas, img[17],
                            String.valueOf(money),
                            250, 290, 10, 0, paint);

                    // For example, level 2, Mlevel 3 gives index 12. One star bitmap is drawn for
                    // each star earned, spaced 24 px apart.
                    int xz1 = (level - 1) * 9 + Mlevel;

                    for (int i = 0; i < showstar1[xz1]; i++) {
                        canvas.drawBitmap(star, 250 + i * 24, 345, paint);
                    }
                    // With no change of tier, the reached badge is drawn as it is. Otherwise the
                    // old badge shrinks away and the new one grows in.
                    if (!isreplace) {
                        for (int i = 0; i < 15; i++) {
                            if (isendxz[i]) {
                                canvas.drawBitmap(endxz[i], 420, 330, paint);
                                break;
                            }
                        }
                    } else {
                        if (isrep) {
                            // Each frame scales the old badge by numb, centres it on 440, 350, and
                            // then lowers numb by 0.1. Once numb reaches 0.2 it is reset to 1 and
                            // the new-badge phase begins.
                            canvas.drawBitmap(scale(numb, numb, endxz[replace1]), 440 - scale(numb, numb, endxz[replace1]).getWidth() / 2, 350 - scale(numb, numb, endxz[replace1]).getHeight() / 2, paint);
                            numb -= 0.1;
                            if (numb <= 0.2) {
                                numb = 1f;
                                isrep = false;
                                isplace = true;
                                isab = true;
                            }
                        }
                        if (isplace) {
                            // The new badge is scaled by numbb across and by numb, which is back
                            // at 1, down. numbb climbs by 0.1 per frame from 0.2 until it passes
                            // 1.2 (isab), then falls back to 1 (isbbb) and stays there.
                            canvas.drawBitmap(scale(numbb, numb, endxz[replace2]), 440 - scale(numbb, numb, endxz[replace2]).getWidth() / 2, 350 - scale(numbb, numb, endxz[replace2]).getHeight() / 2, paint);
                            if (isab) {
                                numbb += 0.1;
                                if (numbb >= 1.2) {
                                    isbbb = true;
                                    isab = false;
                                }
                            }
                            if (isbbb) {
                                numbb -= 0.1;
                                if (numbb <= 1) {
                                    numbb = 1f;
                                    isbbb = false;
                                }
                            }
                        }
                    }

                    Store.onDraw(canvas, paint);
                    nextLevel.onDraw(canvas, paint);
                    isStart.onDraw(canvas, paint);

                } else if (isFail) {
                    // Fail overlay with the endbmp panel and the shop, replay and main-menu
                    // buttons. isWin is tested first, so the win panel is the one shown if both
                    // flags are set.
                    canvas.drawBitmap(img[28], 0, 0, paint);
                    canvas.drawBitmap(endbmp, 100, 100, paint);
                    canvas.drawBitmap(img[26], 210, 150, paint);
                    Store.onDraw(canvas, paint);
                    rePlay.onDraw(canvas, paint);
                    isStart.onDraw(canvas, paint);

                }

            }
        }
    }

    /**
     * Returns a filtered copy of bg scaled by x across and y down.
     */
    public Bitmap scale(double x, double y, Bitmap bg) {
        Matrix m = new Matrix();
        if (bg != null) {
            m.setScale((float) x, (float) y);
        }
        return Bitmap.createBitmap(bg, 0, 0, bg.getWidth(),
                bg.getHeight(), m, true);
    }

    /* 游戏的主要框架 */
    @Override
    public void Update() {
        // Advances one frame only while no billing is in progress. run calls this only while pflag
        // is true.
        if (ShotActivity.billingIndex == -1) {
            // Re-enables the BOMB button once three getTime units have passed since sbombtime.
            if (!bombtime) {
                if (activity.getTime() - sbombtime >= 3) {
                    bombtime = true;
                }
            }
            // Each manager advances in turn. npcm and flym also receive this view as an argument.
            npcm.upDate(this);
            hostm.upDate();
            djm.upDate();
            flym.upDate(this);
            exm.upDate();
            // rgbnum counts from 1 to 14 and then resets, so a flash lasts 15 frames, about 1.5 s
            // at the 100 ms frame pace.
            if (isBshot) {
                rgbnum++;
                if (rgbnum == 15) {
                    rgbnum = 0;
                    isBshot = false;
                }
            }

            // When health is at or below 0, updates stop and message 1000 goes to the activity's
            // handler. pflag is now false, so Update is not called again and the message is sent
            // only once.
            if (k <= 0) {
                pflag = false;
                activity.myHandler.sendEmptyMessage(1000);

            }
            // The hit effect plays frames 0 and 1 and the miss effect frames 0 to 2, after which
            // each flag is cleared.
            if (iszhong) {
                dazhong += 1;
                if (dazhong == 2) {
                    dazhong = 0;
                    iszhong = false;

                }
            }
            if (isbzhong) {
                buzhong++;
                if (buzhong == 3) {
                    buzhong = 0;
                    isbzhong = false;
                }
            }

            // During a manual reload the animation cycles through eight frames until the current
            // gun's zt getTime units have passed since addZdTime. Then the magazine is refilled to
            // zr plus the tier bonus. onTouchEvent refuses to fire while isZt is set.
            if (isZt) {
                ztnum++;
                if (ztnum >= 8) {
                    ztnum = 0;
                }
                if (activity.getTime() - addZdTime >= plm.pl[plm.getnum()].zt) {
                    plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr + xzNum[xzx][3];
                    isZt = false;
                }
            }
            // An automatic reload, started by firing on an empty magazine, always takes 4 getTime
            // units, whatever the gun.
            if (isauto) {
                ztnum++;
                if (ztnum >= 8) {
                    ztnum = 0;
                }
                if (activity.getTime() - addZdTime >= 4) {
                    addZdTime = activity.getTime();
                    plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr
                            + xzNum[xzx][3];
                    isauto = false;
                }
            }
            // After a shot, isShot stays false until SuTime / 10 reaches the gun's ss, e.g. 5 ticks
            // for ss 0.5. SuTime counts ticks since the shot and is cleared when it does.
            if (!isShot) {

                SuTime++;

                if (SuTime / 10 >= plm.pl[plm.getnum()].ss) {
                    SuTime = 0;
                    isShot = true;
                }

            }
        }

    }

    /**
     * Routes each touch by state and always returns true, so the view keeps receiving the rest of
     * the gesture. Touches are ignored completely while billing is in progress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (ShotActivity.billingIndex == -1) {
            int Action = event.getAction();
            // Screen coordinates are mapped to buffer coordinates; for example, with ScrW 1600 and
            // BufW 800 a touch at 1200 becomes 600. Every rectangle tested below is in buffer
            // units.
            float x = event.getX() * BufW / ScrW;
            float y = event.getY() * BufH / ScrH;

            if (state == 0) {
                // Touches in the lower-right corner or the left column go to exchange, InGun and
                // Reload for every action, and they never fire the gun. Each button checks its own
                // bounds.
                if ((x > 710 && x < 800 && y > 390 && y < 480)
                        || (x > 5 && x < 100 && y > 280 && y < 480)) {
                    exchange.onTouchEvent(Action, x, y);
                    InGun.onTouchEvent(Action, x, y);
                    Reload.onTouchEvent(Action, x, y);
                } else if (Action == MotionEvent.ACTION_DOWN) {
                    // The top-left 70 by 70 square pauses the game, with the same effect as
                    // setPause.
                    if (x > 0 && x < 70 && y > 0 && y < 70) {
                        Pause = true;
                        pflag = false;
                        state = 1;

                    } else {

                        // Firing on an empty magazine plays the empty sound and clamps the count
                        // at 0. It then starts an automatic reload, unless a manual or automatic
                        // reload is already running.
                        if (plm.sharezd[plm.getnum()] <= 0) {
                            if (activity.isSound) {
                                none.start();
                            }
                            plm.sharezd[plm.getnum()] = 0;
                            if (isZt) {
                                isauto = false;
                            } else {
                                if (!isauto) {
                                    isauto = true;
                                    ztnum = 0;
                                    addZdTime = activity.getTime();

                                }
                            }
                        } else {
                            // A shot fires only when the touch misses the items djm reports
                            // through isHitdj and no reload is running. isShot then limits the
                            // firing rate through the cooldown counted in Update.
                            if (!djm.isHitdj(x, y) && !isZt && !isauto) {

                                /*
                                 * 点击射击时消耗子弹一个
			                     */
                                if (isShot) {
                                    // Ammo is spent only while isShowx is 0.
                                    if (isShowx == 0) {
                                        plm.sharezd[plm.getnum()]--;
                                    }

                                    plm.onTouch(x, y);
                                    isShot = false;
                                    // Per-level hit test. While the barrel is unexploded, a shot
                                    // inside its rectangle makes an explosion and kills the NPCs
                                    // whose x lies in that level's blast span, provided the touch
                                    // y is between 200 and 480. The shot then goes through the
                                    // cover test: inside a cover rectangle it shows the miss
                                    // effect, and otherwise the NPC and hostage hit tests decide
                                    // between the hit and miss effects.
                                    switch (level) {
                                        case 1:
                                            if (x > 141 && x < 219 && y > 357 && y < 466 && !isbomb) {
                                                exm.create(90, 260, this);
                                                isbomb = true;
                                                for (int i = 0; i < npcm.npc.length; i++) {
                                                    if (npcm.npc[i] != null) {
                                                        if (npcm.npc[i].x > 0 && npcm.npc[i].x < 400 && y > 200 && y < 480) {
                                                            npcm.npc[i].isDead = true;
                                                            npcm.npc[i].setJH(1000);
                                                        }
                                                    }
                                                }
                                            }
                                            // Level 1 cover rectangles. A shot landing in any of
                                            // them becomes a miss and never reaches the NPC test.
                                            if (x > 180 && x < 455 && y > 180 && y < 245
                                                    || x > 700 && x < 800 && y > 150 && y < 230
                                                    || x > 206 && x < 285 && y > 372 && y < 450
                                                    || x > 495 && x < 685 && y > 380 && y < 455
                                                    || x > 547 && y > 313 && x < 623 && y < 386
                                                    || x > 100 && y > 250 && x < 200 && y < 315
                                                    || x > 420 && y > 250 && x < 580 && y < 270) {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);

                                            } else {
                                                // Damage is the gun's wl plus the tier's column 2.
                                                // The hostage test runs only when no NPC was hit,
                                                // since && skips the second call, and any hit shows
                                                // the hit effect.
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }
                                            break;
                                        case 2:
                                            // Level 2 barrel: a single explosion at 230, 288 that
                                            // clears NPCs with x between 120 and 360.
                                            if (x > 280 && x < 358 && y > 388 && y < 497 && !isbomb) {
                                                exm.create(230, 288, this);
                                                isbomb = true;
                                                for (int i = 0; i < npcm.npc.length; i++) {
                                                    if (npcm.npc[i] != null) {
                                                        if (npcm.npc[i].x > 120 && npcm.npc[i].x < 360 && y > 200 && y < 480) {
                                                            npcm.npc[i].isDead = true;
                                                            npcm.npc[i].setJH(1000);
                                                        }
                                                    }
                                                }
                                            }
                                            // Level 2 cover rectangles.
                                            if (x > 0 && x < 125 && y > 100 && y < 178
                                                    || x > 480 && x < 761 && y > 110 && y < 184
                                                    || x > 40 && x < 115 && y > 365 && y < 465
                                                    || x > 330 && x < 410 && y > 390 && y < 470
                                                    || x > 595 && x < 765 && y > 382 && y < 472) {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);
                                            } else {
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }
                                            break;
                                        case 3:
                                            // Level 3 has no barrel, so only its cover rectangles
                                            // and the hit tests apply.
                                            if (x > 20 && x < 295 && y > 204 && y < 268
                                                    || x > 395 && x < 478 && y > 200 && y < 270 || x > 0 && x < 82 && y > 380 && y < 456
                                                    || x > 250 && x < 360 && y > 380 && y < 460 || x > 600 && x < 800 && y > 390 && y < 460
                                                    || x > 762 && x < 800 && y > 278 && y < 480) {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);
                                            } else {
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }
                                            break;
                                        case 4:
                                            // Level 4 also has no barrel, only these cover
                                            // rectangles.
                                            if (x < 35 && y < 460 && x > 0 && y > 285
                                                    || x < 200 && y < 442 && x > 86 && y > 366
                                                    || x < 445 && y < 455 && x > 300 && y > 370
                                                    || x > 605 && x < 740 && y > 360 && y < 465
                                                    || x > 730 && x < 800 && y > 265 && y < 460
                                                    || x > 0 && y > 105 && x < 55 && y < 215
                                                    || y > 206 & x > 220 && x < 382 && y < 295
                                                    || x > 750 && y > 125 && x < 800 && y < 220) {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);
                                            } else {
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }
                                            break;
                                        case 5:
                                            // Level 5 creates two explosions, one per barrel. Both
                                            // barrels share isbomb, so a single shot uses up the
                                            // pair.
                                            if (x > 278 && x < 400 && y > 353 && y < 460 && !isbomb) {
                                                exm.create(228, 255, this);
                                                exm.create(300, 255, this);
                                                isbomb = true;
                                                for (int i = 0; i < npcm.npc.length; i++) {
                                                    if (npcm.npc[i] != null) {
                                                        if (npcm.npc[i].x > 120 && npcm.npc[i].x < 360 && y > 200 && y < 480) {
                                                            npcm.npc[i].isDead = true;
                                                            npcm.npc[i].setJH(1000);
                                                        }
                                                    }
                                                }
                                            }
                                            // Level 5 cover rectangles, all along the lower part
                                            // of the screen.
                                            if (x > 0 && y > 285 && x < 80 && y < 480
                                                    || x > 80 && y > 350 && x < 160 && y < 480
                                                    || x > 365 && y > 370 && x < 460 && y < 480
                                                    || x > 655 && y > 365 && x < 800 && y < 480)
                                            {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);
                                            } else {
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }
                                            break;
                                        case 6:
                                            // Level 6 also sets off both barrels at once and
                                            // clears NPCs with x between 300 and 480.
                                            if (x > 680 && x < 800 && y > 375 && y < 480 && !isbomb) {
                                                exm.create(630, 275, this);
                                                exm.create(700, 275, this);
                                                isbomb = true;
                                                for (int i = 0; i < npcm.npc.length; i++) {
                                                    if (npcm.npc[i] != null) {
                                                        if (npcm.npc[i].x > 300 && npcm.npc[i].x < 480 && y > 200 && y < 480) {
                                                            npcm.npc[i].isDead = true;
                                                            npcm.npc[i].setJH(1000);
                                                        }
                                                    }
                                                }
                                            }
                                            // Level 6 cover rectangles, including a wide band from
                                            // x 0 to 617 between y 167 and 237.
                                            if (x > 0 && y > 0 && x < 45 && y < 220
                                                    || x > 186 && y > 0 && x < 326 && y < 220
                                                    || x > 475 && y > 0 && x < 630 && y < 90
                                                    || x > 470 && y > 250 && x < 613 && y < 320
                                                    || x > 750 && y > 0 && x < 800 && y < 100
                                                    || x > 0 && y > 167 && x < 617 && y < 237
                                                    || x > 20 && y > 395 && x < 170 && y < 480
                                                    || x > 280 && y > 380 && x < 500 && y < 480) {
                                                isbzhong = true;
                                                buzhong = 0;
                                                setXY(x, y);
                                            } else {
                                                boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                                if (!n && !hostm.NPCHit(x, y)) {
                                                    isbzhong = true;
                                                    buzhong = 0;
                                                    setXY(x, y);
                                                } else {
                                                    iszhong = true;
                                                    dazhong = 0;
                                                    setXY(x, y);
                                                }
                                            }

                                            break;

                                        default:
                                            break;
                                    }

                                }

                            }


                        }


                    }

                } else if (Action == MotionEvent.ACTION_MOVE
                        && !(x > 0 && x < 70 && y > 0 && y < 70)
                        && !djm.isHitdj(x, y) && !isZt
                        && !isauto && plm.pl[plm.getnum()].dodg) {
                    // Dragging fires only for guns whose dodg is set, and only outside the pause
                    // square, djm's items and any running reload. With ammo left it fires at the
                    // isShot rate; with an empty magazine it starts the same automatic reload as a
                    // tap.
                    if (plm.sharezd[plm.getnum()] > 0) {

                        if (isShot) {
                            /*
                             * 滑动射击时消耗子弹一个
                             */
                            if (isShowx == 0) {
                                plm.sharezd[plm.getnum()]--;
                            }

                            plm.onTouch(x, y);

                            // Same per-level barrel, cover and hit test as in the tap branch, so
                            // changes to one copy must be repeated in the other.
                            switch (level) {
                                case 1:
                                    if (x > 141 && x < 219 && y > 357 && y < 466 && !isbomb) {
                                        exm.create(90, 260, this);
                                        isbomb = true;
                                        for (int i = 0; i < npcm.npc.length; i++) {
                                            if (npcm.npc[i] != null) {
                                                if (npcm.npc[i].x > 0 && npcm.npc[i].x < 400 && y > 200 && y < 480) {
                                                    npcm.npc[i].isDead = true;
                                                    npcm.npc[i].setJH(1000);
                                                }
                                            }
                                        }
                                    }
                                    if (x > 180 && x < 455 && y > 180 && y < 245
                                            || x > 700 && x < 800 && y > 150 && y < 230
                                            || x > 206 && x < 285 && y > 372 && y < 450
                                            || x > 495 && x < 685 && y > 380 && y < 455
                                            || x > 547 && y > 313 && x < 623 && y < 386
                                            || x > 100 && y > 250 && x < 200 && y < 315
                                            || x > 420 && y > 250 && x < 580 && y < 270) {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (x > 280 && x < 358 && y > 388 && y < 497 && !isbomb) {
                                        exm.create(230, 288, this);
                                        isbomb = true;
                                        for (int i = 0; i < npcm.npc.length; i++) {
                                            if (npcm.npc[i] != null) {
                                                if (npcm.npc[i].x > 120 && npcm.npc[i].x < 360 && y > 200 && y < 480) {
                                                    npcm.npc[i].isDead = true;
                                                    npcm.npc[i].setJH(1000);
                                                }
                                            }
                                        }
                                    }
                                    if (x > 0 && x < 125 && y > 100 && y < 178
                                            || x > 480 && x < 761 && y > 110 && y < 184
                                            || x > 40 && x < 115 && y > 365 && y < 465
                                            || x > 330 && x < 410 && y > 390 && y < 470
                                            || x > 595 && x < 765 && y > 382 && y < 472) {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (x > 20 && x < 295 && y > 204 && y < 268
                                            || x > 395 && x < 478 && y > 200 && y < 270 || x > 0 && x < 82 && y > 380 && y < 456
                                            || x > 250 && x < 360 && y > 380 && y < 460 || x > 600 && x < 800 && y > 390 && y < 460
                                            || x > 762 && x < 800 && y > 278 && y < 480) {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (x < 35 && y < 460 && x > 0 && y > 285
                                            || x < 200 && y < 442 && x > 86 && y > 366
                                            || x < 445 && y < 455 && x > 300 && y > 370
                                            || x > 605 && x < 740 && y > 360 && y < 465
                                            || x > 730 && x < 800 && y > 265 && y < 460
                                            || x > 0 && y > 105 && x < 55 && y < 215
                                            || y > 206 & x > 220 && x < 382 && y < 295
                                            || x > 750 && y > 125 && x < 800 && y < 220) {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (x > 278 && x < 400 && y > 353 && y < 460 && !isbomb) {
                                        exm.create(228, 255, this);
                                        exm.create(300, 255, this);
                                        isbomb = true;
                                        for (int i = 0; i < npcm.npc.length; i++) {
                                            if (npcm.npc[i] != null) {
                                                if (npcm.npc[i].x > 120 && npcm.npc[i].x < 360 && y > 200 && y < 480) {
                                                    npcm.npc[i].isDead = true;
                                                    npcm.npc[i].setJH(1000);
                                                }
                                            }
                                        }
                                    }
                                    if (x > 0 && y > 285 && x < 80 && y < 480
                                            || x > 80 && y > 350 && x < 160 && y < 480
                                            || x > 365 && y > 370 && x < 460 && y < 480
                                            || x > 655 && y > 365 && x < 800 && y < 480)
                                    {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }
                                    break;

                                case 6:
                                    if (x > 680 && x < 800 && y > 375 && y < 480 && !isbomb) {
                                        exm.create(630, 275, this);
                                        exm.create(700, 275, this);
                                        isbomb = true;
                                        for (int i = 0; i < npcm.npc.length; i++) {
                                            if (npcm.npc[i] != null) {
                                                if (npcm.npc[i].x > 300 && npcm.npc[i].x < 480 && y > 200 && y < 480) {
                                                    npcm.npc[i].isDead = true;
                                                    npcm.npc[i].setJH(1000);
                                                }
                                            }
                                        }
                                    }
                                    if (x > 0 && y > 0 && x < 45 && y < 220
                                            || x > 186 && y > 0 && x < 326 && y < 220
                                            || x > 475 && y > 0 && x < 630 && y < 90
                                            || x > 470 && y > 250 && x < 613 && y < 320
                                            || x > 750 && y > 0 && x < 800 && y < 100
                                            || x > 0 && y > 167 && x < 617 && y < 237
                                            || x > 20 && y > 395 && x < 170 && y < 480
                                            || x > 280 && y > 380 && x < 500 && y < 480) {
                                        isbzhong = true;
                                        buzhong = 0;
                                        setXY(x, y);
                                    } else {
                                        boolean n = npcm.NPCHit(x, y, plm.pl[plm.getnum()].wl + xzNum[xzx][2]);
                                        if (!n && !hostm.NPCHit(x, y)) {
                                            isbzhong = true;
                                            buzhong = 0;
                                            setXY(x, y);
                                        } else {
                                            iszhong = true;
                                            dazhong = 0;
                                            setXY(x, y);
                                        }
                                    }

                                    break;

                                default:
                                    break;
                            }

                            // This branch clears isShot after the hit test, whereas the tap branch
                            // clears it before. In both cases the next shot waits for the cooldown
                            // in Update.
                            isShot = false;
                        }

                    } else {
                        if (activity.isSound) {
                            none.start();
                        }
                        plm.sharezd[plm.getnum()] = 0;
                        if (isZt) {
                            isauto = false;
                        } else {
                            if (!isauto) {
                                isauto = true;
                                ztnum = 0;
                                addZdTime = activity.getTime();

                            }
                        }
                    }
                }
            } else if (state == 1) {
                // Pause menu. Only the music button matching musicswitch receives touches, in line
                // with what Draw shows.
                conGame.onTouchEvent(Action, x, y);
                if (musicswitch == 1) {
                    musick.onTouchEvent(Action, x, y);
                } else {
                    musicg.onTouchEvent(Action, x, y);
                }

                trunStart.onTouchEvent(Action, x, y);
            } else if (state == 2)

            {
                // Win screen: shop, next stage and main menu.
                Store.onTouchEvent(Action, x, y);
                nextLevel.onTouchEvent(Action, x, y);
                isStart.onTouchEvent(Action, x, y);

            } else if (state == 3) {
                // Fail screen: shop, replay and main menu.
                Store.onTouchEvent(Action, x, y);
                rePlay.onTouchEvent(Action, x, y);
                isStart.onTouchEvent(Action, x, y);
            }

        }

        return true;
    }

    /**
     * Clears flag and waits for run() to end its current frame, then drops bitmap references and
     * the child managers and stops and releases the sounds.
     */
    @Override
    public void release() {
        endDrawing(t);
        for (int i = 0; i < img.length; i++) {
            img[i] = null;

        }
        // Only the map array that initbitmap loaded for level exists, so the same switch picks the
        // array to clear.
        switch (level) {
            case 1:
                for (int i = 0; i < map1.length; i++) {
                    map1[i] = null;

                }
                break;
            case 2:
                for (int i = 0; i < map2.length; i++) {
                    map2[i] = null;

                }
                break;
            case 3:
                for (int i = 0; i < map3.length; i++) {
                    map3[i] = null;

                }
                break;
            case 4:
                for (int i = 0; i < map4.length; i++) {
                    map4[i] = null;

                }
                break;
            case 5:
                for (int i = 0; i < map5.length; i++) {
                    map5[i] = null;

                }
                break;
            case 6:
                for (int i = 0; i < map6.length; i++) {
                    map6[i] = null;

                }
                break;

            default:
                break;
        }

        for (int i = 0; i < zhong.length; i++) {
            zhong[i] = null;
        }
        for (int i = 0; i < bzhong.length; i++) {
            bzhong[i] = null;

        }

        // Each button gives up its own resources before the shared bitmaps below are set to null.
        conGame.release();
        musick.release();
        musicg.release();
        trunStart.release();
        InGun.release();
        Reload.release();
        Store.release();
        rePlay.release();
        nextLevel.release();
        isStart.release();
        exchange.release();
        for (int i = 0; i < ztzd.length; i++) {
            ztzd[i] = null;
        }
        tong1 = null;
        tong2 = null;
        showbomb = null;
        huana = null;
        huanx = null;
        falred = null;
        musick0 = null;
        musick1 = null;
        musicg0 = null;
        musicg1 = null;
        star = null;
        starh = null;
        // The gun list and each manager are released and dropped only after endDrawing has stopped
        // the loop, so run no longer uses them.
        plm.ReEmty();

        npcm.relase();
        npcm = null;

        djm.relase();
        djm = null;

        exm.relase();
        exm = null;

        flym.relase();
        flym = null;

        hostm.relase();
        hostm = null;
        // winsound and failsound may still be playing the end-of-stage sound, so each is stopped
        // before it is released.
        if (winsound != null) {
            winsound.stop();
            winsound.release();
        }
        if (failsound != null) {
            failsound.stop();
            failsound.release();
        }
        none.release();
        reload.release();

        t = null;
        Log.e("---------------------", "执行了？？？？？？？？？？？？？？");

    }

    /**
     * Has the same effect as touching the pause square. After this call onTouchEvent sends touches
     * to the pause menu.
     */
    public void setPause() {
        // 弹出暂停菜单,判定游戏状态为暂停
        Pause = true;
        pflag = false;
        state = 1;

    }

    /**
     * Ends the stage as a win. It freezes updates, switches to the win screen, scores stars, works
     * out the badge tier before and after, and saves the stars. When kaiqi allows it, it also
     * saves progress, money and bombs, and in every case it records the stage time.
     */
    public void setIsWin() {
        isWin = true;
        pflag = false;
        state = 2;
        if (activity.isSound) {
            if (activity.isSound) {
                winsound.start();
            }
        }
        // Tier before this win: the last xzNum row whose star threshold the old total meets. For
        // example, 10 stars meet 0, 4 and 9, so the tier is row 2.
        int su = 0;
        for (int i = 0; i < showstar1.length; i++) {
            su += showstar1[i];
        }
        int xzx1 = 0;
        for (int i = 0; i < 15; i++) {
            if (su >= xzNum[i][0]) {
                xzx1 = i;
            }
        }

        // nowmoney is an int divided by a float, so the quotient keeps its fraction. For example,
        // 150 earned on level 1, Mlevel 2 against a target of 120 gives 1.25, worth 3 stars; 90
        // gives 0.75, worth 2; anything under half, including 0, gives 1. A stage's stars can only
        // rise, never fall.
        float fenshu = nowmoney
                / moneymax[(level - 1) * 9 + Mlevel];
        if (fenshu > 0.9f) {
            if (showstar1[(level - 1) * 9 + Mlevel] < 3) {
                showstar1[(level - 1) * 9 + Mlevel] = 3;
            }
        } else if (fenshu >= 0.5f && fenshu <= 0.9f) {
            if (showstar1[(level - 1) * 9 + Mlevel] < 2) {
                showstar1[(level - 1) * 9 + Mlevel] = 2;
            }
        } else if (fenshu >= 0 && fenshu < 0.5f) {
            if (showstar1[(level - 1) * 9 + Mlevel] < 1) {
                showstar1[(level - 1) * 9 + Mlevel] = 1;
            }
        }
        // Tier after the new stars are counted. If it differs from the earlier tier, Draw animates
        // replace1 turning into replace2.
        int su1 = 0;
        for (int i = 0; i < showstar1.length; i++) {
            su1 += showstar1[i];
        }
        int xzx2 = 0;
        for (int i = 0; i < 15; i++) {
            if (su1 >= xzNum[i][0]) {
                xzx2 = i;
            }
        }
        totalnum = su1;

        if (xzx1 == xzx2) {
            isreplace = false;
        } else {
            isreplace = true;
            isrep = true;
            replace1 = xzx1;
            replace2 = xzx2;
        }

        // Flags the reached tier's badge, which Draw shows when no swap animation runs.
        for (int i = 0; i < 15; i++) {
            if (xzx2 == i) {
                isendxz[xzx2] = true;
                break;
            }
        }

        // Every stage's star count is written back, one commit per key.
        for (int i = 0; i < showstar1.length; i++) {
            String key = "save" + i;
            sp.edit().putInt(key, showstar1[i]).commit();
        }
        // savelevel and saveMlevel hold the furthest unlocked stage, defaulting to level 1, stage
        // 0. Progress moves on only when the stage just won is that furthest stage. Stage 8 of
        // levels 1 to 5 unlocks stage 0 of the next level, stage 8 of level 6 stays where it is,
        // and any other stage unlocks the next one.
        int xlevel = 1;
        int xlevelIndex = sp.getInt("savelevel", -1);
        if (xlevelIndex != -1) {
            xlevel = xlevelIndex;
        }
        int xmlevel = 0;
        int xmlevelIndex = sp.getInt("saveMlevel", -1);
        if (xmlevelIndex != -1) {
            xmlevel = xmlevelIndex;
        }
        // With kaiqi at 0, progress, money and bombs are saved only for the first stage (level 1,
        // Mlevel 0). With any other kaiqi value they are saved for every stage.
        if (kaiqi == 0) {
            if (level == 1 && Mlevel < 1) {
                if (xlevel == level && xmlevel == Mlevel) {
                    if (xmlevel == 8) {
                        if (xlevel != 6) {
                            guoguan = true;
                            xmlevel = 0;
                        }
                    } else {
                        xmlevel += 1;
                    }
                    if (guoguan) {
                        sp.edit().putInt("savelevel", xlevel + 1).commit();
                    } else {
                        sp.edit().putInt("savelevel", xlevel).commit();
                    }
                    sp.edit().putInt("saveMlevel", xmlevel).commit();
                }

                sp.edit().putInt("savemoney", money).commit();
                sp.edit().putInt("savebomb", bombnumber).commit();
            }
        } else {
            if (xlevel == level && xmlevel == Mlevel) {
                if (xmlevel == 8) {
                    if (xlevel != 6) {
                        guoguan = true;
                        xmlevel = 0;
                    }
                } else {
                    xmlevel += 1;
                }
                if (guoguan) {
                    sp.edit().putInt("savelevel", xlevel + 1).commit();
                } else {
                    sp.edit().putInt("savelevel", xlevel).commit();
                }
                sp.edit().putInt("saveMlevel", xmlevel).commit();

            }

            sp.edit().putInt("savemoney", money).commit();
            sp.edit().putInt("savebomb", bombnumber).commit();

        }
        // Stage duration in getTime units, measured from construction.
        time = activity.getTime() - startime;
    }

    /**
     * Ends the stage as a loss. It freezes updates, switches to the fail screen, reloads money
     * from savemoney so this attempt's earnings are dropped, and flags the current tier's badge.
     * It also writes back the bomb count held at load, so the saved bomb count returns to its
     * starting value.
     */
    public void setIsFail() {
        isFail = true;
        pflag = false;
        state = 3;
        if (activity.isSound) {
            if (activity.isSound) {
                failsound.start();
            }
        }
        int MoneyIndex = sp.getInt("savemoney", -1);
        if (MoneyIndex != -1) {
            money = MoneyIndex;
        }
        int su = 0;
        for (int i = 0; i < showstar1.length; i++) {
            su += showstar1[i];
        }
        int xzx1 = 0;
        for (int i = 0; i < 15; i++) {
            if (su >= xzNum[i][0]) {
                xzx1 = i;
            }
        }
        totalnum = su;

        for (int i = 0; i < 15; i++) {
            if (xzx1 == i) {
                isendxz[xzx1] = true;
                break;
            }
        }
        sp.edit().putInt("savebomb", bombSnum).commit();
        time = activity.getTime() - startime;

    }

    /**
     * Records the shot point where Draw places the hit and miss effects.
     */
    public void setXY(float x, float y) {
        this.zdx = x;
        this.zdy = y;
    }

    /**
     * Adds x, which may be negative, to both the total money and this stage's earnings, clamping
     * each at 0. For example, money 5 plus x of -8 gives 0.
     */
    public void addMoney(int x) {
        money += x;
        if (money <= 0) {
            money = 0;
        }
        nowmoney += x;
        if (nowmoney <= 0) {
            nowmoney = 0;
        }
    }

    /**
     * Starts the red flash at its most opaque frame. Calling it again restarts the flash.
     */
    public void setbol() {
        isBshot = true;
        rgbnum = 0;
    }

    /**
     * Takes 5% of maximum health, for example 9.5 of 190, so 20 such calls empty a full bar. k is
     * not clamped here; Update ends the stage once k is 0 or less.
     */
    public void sethp() {
        k -= (hp * 0.05);
    }

    /**
     * Adds one bomb to the count shown in the HUD and used by the BOMB button.
     */
    public void setBomb() {
        bombnumber++;
    }

    /**
     * Refills the current gun's magazine to zr plus the tier bonus, the same way a finished reload
     * does.
     */
    public void getZr() {
        plm.sharezd[plm.getnum()] = plm.pl[plm.getnum()].zr + xzNum[xzx][3];
    }

    /**
     * Subtracts dlxh from health and clamps it at 0.
     */
    public void dlhp(int dlxh) {

        k -= dlxh;
        if (k <= 0) {
            k = 0;
        }
    }

    /**
     * Makes an explosion at xp, yp. Unlike the barrel blasts in onTouchEvent, it kills every NPC
     * present, wherever it stands.
     */
    public void addbom(float xp, float yp) {
        exm.create(xp, yp, this);
        for (int i = 0; i < npcm.npc.length; i++) {
            if (npcm.npc[i] != null) {
                npcm.npc[i].isDead = true;
                npcm.npc[i].setJH(1000);
            }
        }
    }

    /**
     * Saves progress, money and bombs the same way setIsWin does, but without the kaiqi check. It
     * then moves savenowlevel and savenowMlevel to the next stage and posts message 6. For
     * example, level 2, Mlevel 8 becomes level 3, Mlevel 0, while level 6, Mlevel 8 stays as it
     * is.
     */
    public void StartGame() {
        int xlevel = 1;
        int xlevelIndex = sp.getInt("savelevel", -1);
        if (xlevelIndex != -1) {
            xlevel = xlevelIndex;
        }
        int xmlevel = 0;
        int xmlevelIndex = sp.getInt("saveMlevel", -1);
        if (xmlevelIndex != -1) {
            xmlevel = xmlevelIndex;
        }

        if (xlevel == level && xmlevel == Mlevel) {
            if (xmlevel == 8) {
                if (xlevel != 6) {
                    guoguan = true;
                    xmlevel = 0;
                }
            } else {
                xmlevel += 1;
            }
            if (guoguan) {
                sp.edit().putInt("savelevel", xlevel + 1).commit();
            } else {
                sp.edit().putInt("savelevel", xlevel).commit();
            }
            sp.edit().putInt("saveMlevel", xmlevel).commit();

        }

        sp.edit().putInt("savemoney", money).commit();
        sp.edit().putInt("savebomb", bombnumber).commit();

        // guoguan is reset here because the unlock step above may have set it for the furthest
        // stage rather than the current one.
        guoguan = false;
        if (Mlevel == 8) {
            if (level != 6) {
                guoguan = true;
                Mlevel = 0;
            }
        } else {
            Mlevel += 1;
        }
        if (guoguan) {
            sp.edit().putInt("savenowlevel", level + 1).commit();
        } else {
            sp.edit().putInt("savenowlevel", level).commit();
        }
        sp.edit().putInt("savenowMlevel", Mlevel).commit();

        activity.myHandler.sendEmptyMessage(6);

    }

    /**
     * Button callback that acts on the name the pressed Button was built with. It posts messages
     * to activity.myHandler: 1 from the main-menu buttons, 6 from replay and next stage, 7 from
     * the shop, and 999 from next stage when kaiqi is 0 past the first stage.
     */
    @Override
    public void released(String name) {
        // Continue resumes play from the pause menu.
        if (name.equals(GAME)) {
            Pause = false;
            pflag = true;
            state = 0;
        } else if (name.equals(START)) {
            activity.myHandler.sendEmptyMessage(1);
        } else if (name.equals(ISexchan)) {
            // Each press of the exchange button calls plm.setnum(1).
            plm.setnum(1);
        } else if (name.equals(BOMB)) {
            // A bomb needs the cooldown to be over and at least one bomb in stock. It launches
            // flym from 0, 480 and starts the three-unit cooldown.
            if (bombtime) {
                if (bombnumber > 0) {
                    flym.create(0, 480);
                    bombnumber--;
                    bombtime = false;
                    sbombtime = activity.getTime();
                }
            }
        } else if (name.equals(LOAD)) {
            // Starts a manual reload and cancels any automatic one; Update refills the magazine
            // after the gun's zt. If the reload sound is already playing, it is rewound rather
            // than started again.
            isZt = true;
            isauto = false;
            ztnum = 0;
            addZdTime = activity.getTime();
            if (activity.isSound) {
                if (reload.isPlaying()) {
                    reload.seekTo(0);
                } else {
                    reload.start();
                }
            }
        } else if (name.equals(NEXT)) {
            // Moves savenowlevel and savenowMlevel one stage on, using the same step as StartGame
            // but without touching the unlock keys.
            if (kaiqi == 0) {
                if (level == 1 && Mlevel < 1) {
                    guoguan = false;
                    if (Mlevel == 8) {
                        if (level != 6) {
                            guoguan = true;
                            Mlevel = 0;
                        }
                    } else {
                        Mlevel += 1;
                    }
                    if (guoguan) {
                        sp.edit().putInt("savenowlevel", level + 1).commit();
                    } else {
                        sp.edit().putInt("savenowlevel", level).commit();
                    }
                    sp.edit().putInt("savenowMlevel", Mlevel).commit();
                    activity.myHandler.sendEmptyMessage(6);
                } else {
                    activity.myHandler.sendEmptyMessage(999);
                }
            } else {
                guoguan = false;
                if (Mlevel == 8) {
                    if (level != 6) {
                        guoguan = true;
                        Mlevel = 0;
                    }
                } else {
                    Mlevel += 1;
                }
                if (guoguan) {
                    sp.edit().putInt("savenowlevel", level + 1).commit();
                } else {
                    sp.edit().putInt("savenowlevel", level).commit();
                }
                sp.edit().putInt("savenowMlevel", Mlevel).commit();
                activity.myHandler.sendEmptyMessage(6);
            }

        } else if (name.equals(REPLAY)) {
            activity.myHandler.sendEmptyMessage(6);
        } else if (name.equals(ISSTART)) {
            activity.myHandler.sendEmptyMessage(1);
        } else if (name.equals(STORE)) {
            activity.myHandler.sendEmptyMessage(7);
        } else if (name.equals(SITE0)) {
            // SITE0 turns sound off and SITE1 turns it on. The choice is saved under
            // saveshowpress, which the constructor reads back.
            musicswitch = 0;
            activity.isSound = false;
            sp.edit().putInt("saveshowpress", musicswitch).commit();
        } else if (name.equals(SITE1)) {
            musicswitch = 1;
            activity.isSound = true;
            sp.edit().putInt("saveshowpress", musicswitch).commit();
        }
    }

}
