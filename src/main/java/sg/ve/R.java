package sg.ve;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int addhp=0x7f040000;
        public static final int button=0x7f040001;
        public static final int dead1=0x7f040002;
        public static final int dead2=0x7f040003;
        public static final int dead3=0x7f040004;
        public static final int fail_m=0x7f040005;
        public static final int fnp90_m=0x7f040006;
        public static final int m4a1_m=0x7f040007;
        public static final int mp5_m=0x7f040008;
        public static final int none=0x7f040009;
        public static final int npc1=0x7f04000a;
        public static final int npc2=0x7f04000b;
        public static final int npc3=0x7f04000c;
        public static final int npc4=0x7f04000d;
        public static final int npc5=0x7f04000e;
        public static final int opening_sound=0x7f04000f;
        public static final int pistol_m=0x7f040010;
        public static final int reload=0x7f040011;
        public static final int sniper_m=0x7f040012;
        public static final int start=0x7f040013;
        public static final int win_m=0x7f040014;
        public static final int zd1_m=0x7f040015;
        public static final int zd2_m=0x7f040016;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
