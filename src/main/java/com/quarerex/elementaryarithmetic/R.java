package com.quarerex.elementaryarithmetic;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int facebook_like_thumb=0x7f020000;
        public static final int games_achievements_white=0x7f020001;
        public static final int games_controller=0x7f020002;
        public static final int games_controller_white=0x7f020003;
        public static final int games_leaderboards_white=0x7f020004;
        public static final int ic_action_about=0x7f020005;
        public static final int ic_action_back=0x7f020006;
        public static final int ic_action_bad=0x7f020007;
        public static final int ic_action_cancel=0x7f020008;
        public static final int ic_action_done=0x7f020009;
        public static final int ic_action_gamepad=0x7f02000a;
        public static final int ic_action_good=0x7f02000b;
        public static final int ic_action_help=0x7f02000c;
        public static final int ic_action_important=0x7f02000d;
        public static final int ic_action_levels=0x7f02000e;
        public static final int ic_action_levels_=0x7f02000f;
        public static final int ic_action_play=0x7f020010;
        public static final int ic_action_refresh=0x7f020011;
        public static final int ic_action_remove=0x7f020012;
        public static final int ic_action_settings=0x7f020013;
        public static final int ic_action_share=0x7f020014;
        public static final int ic_action_shuffle=0x7f020015;
        public static final int ic_action_undo=0x7f020016;
        public static final int ic_action_volume_muted=0x7f020017;
        public static final int ic_action_volume_on=0x7f020018;
        public static final int ic_apps_white_48dp=0x7f020019;
        public static final int ic_cancel_white_48dp=0x7f02001a;
        public static final int ic_check_white_48dp=0x7f02001b;
        public static final int ic_close_white_48dp=0x7f02001c;
        public static final int ic_info_outline_white_48dp=0x7f02001d;
        public static final int ic_keyboard_backspace_white_48dp=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int ic_launcher0=0x7f020020;
        public static final int ic_launcher00=0x7f020021;
        public static final int ic_launcher1=0x7f020022;
        public static final int ic_launcher2=0x7f020023;
        public static final int ic_launcher22=0x7f020024;
        public static final int ic_launcher2old=0x7f020025;
        public static final int ic_mood_bad_white_48dp=0x7f020026;
        public static final int ic_mood_white_48dp=0x7f020027;
        public static final int ic_next_level=0x7f020028;
        public static final int ic_palette_white_48dp=0x7f020029;
        public static final int ic_replay_white_48dp=0x7f02002a;
        public static final int ic_school_white_48dp=0x7f02002b;
        public static final int ic_share_white_48dp=0x7f02002c;
        public static final int ic_shuffle_white_48dp=0x7f02002d;
        public static final int ic_sort_white_48dp=0x7f02002e;
        public static final int ic_star_white_48dp=0x7f02002f;
        public static final int ic_thumb_up_white_48dp=0x7f020030;
        public static final int ic_trending_flat_white_48dp=0x7f020031;
    }
    public static final class id {
        public static final int cpr=0x7f060001;
        public static final int myfragmentlayout=0x7f060003;
        public static final int mymainlayout=0x7f060004;
        public static final int myrellayout=0x7f060000;
        public static final int publicidad=0x7f060002;
    }
    public static final class layout {
        public static final int fragment_layout=0x7f030000;
        public static final int fragment_layout0=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int addition=0x7f040000;
        public static final int addition_subtraction=0x7f040014;
        public static final int and=0x7f040001;
        public static final int app_name=0x7f040002;
        public static final int applink=0x7f040015;
        public static final int back=0x7f040016;
        public static final int call2rate=0x7f04000d;
        public static final int centre=0x7f04000b;
        public static final int colour=0x7f04000c;
        public static final int copyright=0x7f040017;
        public static final int cp_font=0x7f040018;
        public static final int cp_font0=0x7f040019;
        public static final int cp_pronun_=0x7f04001a;
        public static final int division=0x7f040003;
        public static final int help=0x7f04001b;
        public static final int help_general=0x7f040004;
        public static final int help_general2=0x7f04000e;
        public static final int labelId=0x7f04001c;
        public static final int level=0x7f04000a;
        public static final int moreapps=0x7f040005;
        public static final int moregameslink=0x7f04001d;
        public static final int multiplication=0x7f040006;
        public static final int rate=0x7f04001e;
        public static final int share=0x7f04001f;
        public static final int sharebody=0x7f04000f;
        public static final int sharebody1=0x7f040010;
        public static final int sharebody2=0x7f040011;
        public static final int sharebody4=0x7f040012;
        public static final int sharesubject=0x7f040013;
        public static final int sharetype=0x7f040020;
        public static final int sharetypebeta=0x7f040021;
        public static final int sharetypefinal=0x7f040022;
        public static final int start=0x7f040023;
        public static final int subtraction=0x7f040007;
        public static final int tryagain=0x7f040008;
        public static final int versionName=0x7f040024;
        public static final int well_done=0x7f040009;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
