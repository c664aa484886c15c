/*
 * Declares int constants named after visual styles and themes. Together they use every value from
 * 0x7f080000 (BaseDialog) to 0x7f08001a (menuDialogAnimStyle) exactly once, but the listing
 * follows name order rather than value order. The compiler copies these constants into each caller
 * when it compiles.
 */
package com.duowan.lolking;

public final class StyleRes {

    public static final int AnimationActivity = 0x7f08000f;

    public static final int AppBaseTheme = 0x7f080002;

    public static final int AppTheme = 0x7f080001;

    public static final int BaseAppTheme = 0x7f08000d;

    public static final int BaseAppThemeNoTitleBar = 0x7f08000e;

    public static final int BaseDialog = 0x7f080000;

    public static final int ButtonBlueStyle = 0x7f080013;

    public static final int ButtonStyle_b9c8d5 = 0x7f080015;

    public static final int ButtonWhiteStyle = 0x7f080014;

    public static final int CustomWindowTitleBackground = 0x7f080010;

    public static final int GameResultValueStyle = 0x7f080016;

    public static final int PkNickNameTextStyle = 0x7f080018;

    public static final int SettingTextViewStyle = 0x7f080019;

    public static final int SlideFromBottomAnim = 0x7f080011;

    /**
     * Social_Transparent (0x7f08000a) and social_style (0x7f08000b) differ only in letter case and
     * underscore use, so mixing them up compiles and silently picks the neighbouring value.
     */
    public static final int Social_Transparent = 0x7f08000a;

    public static final int TextAppearance_TabPageIndicator = 0x7f080008;

    public static final int Theme_PageIndicatorDefaults = 0x7f080006;

    public static final int Theme_Transparent = 0x7f08000c;

    public static final int Widget = 0x7f080003;

    public static final int Widget_IconPageIndicator = 0x7f080009;

    public static final int Widget_ProgressBar_CircularProgressBar = 0x7f080004;

    public static final int Widget_ProgressBar_Holo_CircularProgressBar = 0x7f080005;

    public static final int Widget_TabPageIndicator = 0x7f080007;

    public static final int avatarStyle = 0x7f080012;

    public static final int menuDialogAnimStyle = 0x7f08001a;

    public static final int questionStyle = 0x7f080017;

    public static final int social_style = 0x7f08000b;

}
