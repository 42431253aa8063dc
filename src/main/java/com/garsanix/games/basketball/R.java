package com.garsanix.games.basketball;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int intro_animation_end=0x7f040000;
        public static final int intro_animation_start=0x7f040001;
        public static final int intro_layout_animation_end=0x7f040002;
        public static final int intro_layout_animation_start=0x7f040003;
        public static final int mainmenu_animation=0x7f040004;
        public static final int mainmenu_layout_animation=0x7f040005;
        public static final int push_left_in=0x7f040006;
        public static final int push_left_out=0x7f040007;
        public static final int push_right_in=0x7f040008;
        public static final int push_right_out=0x7f040009;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ballsequence=0x7f020001;
        public static final int basketball=0x7f020002;
        public static final int brick=0x7f020003;
        public static final int button_about=0x7f020004;
        public static final int button_about_normal=0x7f020005;
        public static final int button_about_pressed=0x7f020006;
        public static final int button_highscores=0x7f020007;
        public static final int button_highscores_normal=0x7f020008;
        public static final int button_highscores_pressed=0x7f020009;
        public static final int button_play=0x7f02000a;
        public static final int button_play_normal=0x7f02000b;
        public static final int button_play_pressed=0x7f02000c;
        public static final int button_sound=0x7f02000d;
        public static final int button_sound_off=0x7f02000e;
        public static final int button_sound_on=0x7f02000f;
        public static final int button_tuning=0x7f020010;
        public static final int button_tuning_normal=0x7f020011;
        public static final int button_tuning_pressed=0x7f020012;
        public static final int frontwall=0x7f020013;
        public static final int gameover=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int nom1logo=0x7f020016;
        public static final int garsanix_logo=0x7f020017;
        public static final int nut=0x7f020018;
        public static final int plus2=0x7f020019;
        public static final int plus3=0x7f02001a;
        public static final int settings_background=0x7f02001b;
        public static final int settings_background_image=0x7f02001c;
        public static final int seven_segment=0x7f02001d;
        public static final int splash=0x7f02001e;
        public static final int tplus20=0x7f02001f;
        public static final int tutorial=0x7f020020;
        public static final int vertical_scroll=0x7f020021;
        public static final int vertical_separator=0x7f020022;
    }
    public static final class id {
        public static final int AboutButton=0x7f07000a;
        public static final int HighScoresButton=0x7f070009;
        public static final int PlayButton=0x7f070007;
        public static final int SoundButton=0x7f07000b;
        public static final int TuningButton=0x7f070008;
        public static final int dontShowAgainCheck=0x7f07000c;
        public static final int gameLayout=0x7f070000;
        public static final int introView=0x7f070005;
        public static final int mainMenuLayout=0x7f070006;
        public static final int okButton=0x7f07000d;
        public static final int overlayLayout=0x7f070001;
        public static final int powerBar=0x7f070003;
        public static final int powerText=0x7f070002;
        public static final int timeBar=0x7f070004;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int game=0x7f030001;
        public static final int intro=0x7f030002;
        public static final int main=0x7f030003;
        public static final int tutorial=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int highscores_hard_button=0x7f050004;
        public static final int highscores_normal_button=0x7f050003;
        public static final int play_button=0x7f050001;
        public static final int play_hard_button=0x7f050002;
    }
    public static final class style {
        public static final int AboutDetails=0x7f060003;
        public static final int AboutHeader=0x7f060002;
        public static final int AboutParagraph=0x7f060004;
        public static final int Theme_Transparent=0x7f060000;
        public static final int VerticalSeparator=0x7f060001;
    }
}
