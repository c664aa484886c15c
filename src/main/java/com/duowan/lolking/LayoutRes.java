/*
 * Maps 90 layout names to int constants with the upper half 0x7f03. Unlike the other classes here,
 * the lower halves ascend from 0x0000 to 0x0059 in exactly the alphabetical listing order, with no
 * gaps or repeats. The blank lines only split the list into prefix groups and do not affect any
 * value. As static final ints set from literals, these values are inlined into callers when those
 * callers are compiled.
 */
package com.duowan.lolking;

/** auto-generated resource identifiers */
public final class LayoutRes {
	/**
	 * The activity_ layouts fill 0x00–0x15, from activity_bind_mobile to activity_web.
	 */
	public static final int activity_bind_mobile     = 0x7f030000;
	public static final int activity_crop_image 	= 0x7f030001;
	public static final int activity_edit_nick    	= 0x7f030002;
	public static final int activity_edit_profile   = 0x7f030003;
	public static final int activity_feedback    =  0x7f030004;
	public static final int activity_friends    =  0x7f030005;
	public static final int activity_game_in_progress =  0x7f030006;
	public static final int activity_game_load =  0x7f030007;
	public static final int activity_game_result =  0x7f030008;
	public static final int activity_history =  0x7f030009;
	public static final int activity_login      = 		 	 0x7f03000a;
	public static final int activity_main        = 	 0x7f03000b;
	public static final int activity_message      =  0x7f03000c;
	public static final int activity_national_apply      =  0x7f03000d;
	public static final int activity_national_dynamic      =  0x7f03000e;
	public static final int activity_register        = 0x7f03000f;
	public static final int activity_setting        = 0x7f030010;
	public static final int activity_solo_load        = 0x7f030011;
	public static final int activity_splash        = 0x7f030012;
	public static final int activity_survival_load        = 0x7f030013;
	public static final int activity_wealth_rank        = 0x7f030014;
	public static final int activity_web        = 0x7f030015;
	/**
	 * The base_ layouts continue the sequence at 0x16–0x1b, followed by the dialog_ layouts at
	 * 0x1c–0x1e and the emojicon layouts at 0x1f–0x21.
	 */
	public static final int base_dialog_progress          = 0x7f030016;
	public static final int base_empty_view              = 0x7f030017;
	public static final int base_layout_empty             = 0x7f030018;
	public static final int base_layout_loading             = 0x7f030019;
	public static final int base_layout_swipe_refresh             = 0x7f03001a;
	public static final int base_layout_swipe_refresh_head             = 0x7f03001b;

	public static final int dialog_national_view   =  0x7f03001c;
	public static final int dialog_view                =  0x7f03001d;
	public static final int dialog_view_alert                =  0x7f03001e;
	
	public static final int emojicon_grid  =  0x7f03001f;
	public static final int emojicon_item  =  0x7f030020;
	public static final int emojicons   =  0x7f030021;
	
	/**
	 * The fragment_ layouts occupy 0x22–0x2d, and header_national_pool takes 0x2e.
	 */
	public static final int fragment_content    = 0x7f030022;
	public static final int fragment_daily_king   = 0x7f030023;
	public static final int fragment_friends_list = 0x7f030024;
	public static final int fragment_friends_other = 0x7f030025;
	public static final int fragment_game_result    = 0x7f030026;
	public static final int fragment_game_result_history    = 0x7f030027;
	public static final int fragment_game_setting    = 0x7f030028;
	public static final int fragment_main    = 0x7f030029;
	public static final int fragment_main_menu    = 0x7f03002a;
	public static final int fragment_menu    = 0x7f03002b;
	public static final int fragment_profile_setting    = 0x7f03002c;
	public static final int fragment_wealth_rank    = 0x7f03002d;
	
	public static final int header_national_pool    = 0x7f03002e;
	
	/**
	 * The item_ layouts fill 0x2f–0x35.
	 */
	public static final int item_daily_king    = 0x7f03002f;
	public static final int item_friend    = 0x7f030030;
	public static final int item_history    = 0x7f030031;
	public static final int item_message    = 0x7f030032;
	public static final int item_national_dynamic_list    = 0x7f030033;
	public static final int item_rank    = 0x7f030034;
	public static final int item_solo_friend    = 0x7f030035;
	
	/**
	 * horizontal (0x36) precedes vertical (0x37) both by name and by value.
	 */
	public static final int pull_to_refresh_header_horizontal     = 0x7f030036;
	public static final int pull_to_refresh_header_vertical       = 0x7f030037;
	
	/**
	 * This slidingmenumain is 0x7f030038, not the IdRes constant of the same name (0x7f06010f).
	 */
	public static final int slidingmenumain     = 0x7f030038;
	public static final int social_activity     = 0x7f030039;
	public static final int subject_with_pic     = 0x7f03003a;
	public static final int subject_without_pic     = 0x7f03003b;
	

	/**
	 * toast (0x3c) and toast_succ (0x3d) are layouts; the similarly named IdRes.toast_text is a
	 * separate id constant.
	 */
	public static final int toast    = 0x7f03003c;
	public static final int toast_succ    = 0x7f03003d;
	/**
	 * The view_ layouts run from 0x3e to the last value in the class, 0x59, with the game-result
	 * variants grouped at 0x47–0x4c.
	 */
	public static final int view_action_bar    = 0x7f03003e;
	public static final int view_banner    = 0x7f03003f;
	public static final int view_choose_sex    = 0x7f030040;
	public static final int view_contact_guide    = 0x7f030041;
	public static final int view_crouton_notify    = 0x7f030042;
	public static final int view_expandable    = 0x7f030043;
	public static final int view_friend_head    = 0x7f030044;
	public static final int view_friends_empty    = 0x7f030045;
	public static final int view_friends_sina_bind    = 0x7f030046;
	public static final int view_game_result_national_watch    = 0x7f030047;
	public static final int view_game_result_solo    = 0x7f030048;
	public static final int view_game_result_survival_lost    = 0x7f030049;
	public static final int view_game_result_survival_lost_defeat    = 0x7f03004a;
	public static final int view_game_result_survival_win    = 0x7f03004b;
	public static final int view_game_result_title_layout    = 0x7f03004c;
	public static final int view_history_empty    = 0x7f03004d;
	public static final int view_loading    = 0x7f03004e;
	public static final int view_main_battle_btn     = 0x7f03004f;
	public static final int view_main_battle_expanda    = 0x7f030050;
	public static final int view_message_empty    = 0x7f030051;
	public static final int view_rank_head    = 0x7f030052;
	public static final int view_rank_title    = 0x7f030053;
	public static final int view_search    = 0x7f030054;
	public static final int view_select_photo    = 0x7f030055;
	public static final int view_setting_title    = 0x7f030056;
	public static final int view_social    = 0x7f030057;
	public static final int view_solo_load_bottom    = 0x7f030058;
	public static final int view_survival_load_bottom    = 0x7f030059;
}
