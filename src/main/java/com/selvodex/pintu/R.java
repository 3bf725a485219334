package com.selvodex.pintu;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int menubtn=0x7f040000;
        public static final int setting_cate=0x7f040003;
        public static final int setting_subcate=0x7f040002;
        public static final int titlecolor=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int titlesize=0x7f050002;
    }
    public static final class drawable {
        public static final int big_star=0x7f020000;
        public static final int big_star_gray=0x7f020001;
        public static final int btn_back=0x7f020002;
        public static final int btn_menu=0x7f020003;
        public static final int btn_setting=0x7f020004;
        public static final int game_star=0x7f020005;
        public static final int gerenzhuye_tc_button=0x7f020006;
        public static final int gerenzhuye_tc_button_xz=0x7f020007;
        public static final int home_topbar_bg=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int kaiguancheck=0x7f02000a;
        public static final int list_nom=0x7f02000b;
        public static final int list_nom_xz=0x7f02000c;
        public static final int myratingbar_big=0x7f02000d;
        public static final int pic_01=0x7f02000e;
        public static final int pic_02=0x7f02000f;
        public static final int pic_03=0x7f020010;
        public static final int pic_04=0x7f020011;
        public static final int pic_05=0x7f020012;
        public static final int pic_06=0x7f020013;
        public static final int pic_07=0x7f020014;
        public static final int pic_08=0x7f020015;
        public static final int pic_09=0x7f020016;
        public static final int pic_10=0x7f020017;
        public static final int pic_11=0x7f020018;
        public static final int pic_12=0x7f020019;
        public static final int row_star1=0x7f02001a;
        public static final int row_star2=0x7f02001b;
        public static final int setting_close=0x7f02001c;
        public static final int setting_icon=0x7f02001d;
        public static final int setting_icon_xz=0x7f02001e;
        public static final int setting_line=0x7f02001f;
        public static final int setting_open=0x7f020020;
        public static final int setting_row=0x7f020021;
    }
    public static final class id {
        public static final int about_tv_version=0x7f090001;
        public static final int aboutme=0x7f090010;
        public static final int aboutme_qq=0x7f090002;
        public static final int action_settings=0x7f090013;
        public static final int adLayout=0x7f090004;
        public static final int back=0x7f090000;
        public static final int btn_set=0x7f090003;
        public static final int btn_setimg=0x7f090006;
        public static final int btn_start=0x7f090007;
        public static final int checkupdate=0x7f090011;
        public static final int gamef1=0x7f09000f;
        public static final int gamelevel_rate=0x7f09000d;
        public static final int gamerlt=0x7f090005;
        public static final int gridview=0x7f090008;
        public static final int in_carama=0x7f090009;
        public static final int in_photo=0x7f09000a;
        public static final int item_img=0x7f09000b;
        public static final int item_tv=0x7f09000c;
        public static final int moreother=0x7f090012;
        public static final int showtip=0x7f09000e;
    }
    public static final class layout {
        public static final int aboutme=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int gamef1=0x7f030002;
        public static final int gkchoose=0x7f030003;
        public static final int item_gkchoose=0x7f030004;
        public static final int setting=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int SettingCatalogFont=0x7f070003;
        public static final int SettingFont=0x7f070002;
        public static final int btn_menu=0x7f070000;
        public static final int myratingbar_big=0x7f070001;
    }
}
