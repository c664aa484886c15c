/*
 * Declares int constants named after the app's text entries. Each one is a compile-time constant,
 * so the compiler copies its value into every class that reads it, and a change here reaches only
 * the classes compiled again afterwards. Every value has the upper half 0x7f07, and the values
 * span 0x7f070000 to 0x7f0700be. The fields are listed in name order, not value order, so the only
 * way to find a value's neighbours is to search the numbers.
 */
package com.duowan.lolking;

/**
 * Two names here, gold and pk_result, also appear in RawRes with other values, so importing the
 * wrong class still compiles but yields a different number.
 */
public final class StringRes {

	/**
	 * Name order sets the layout here: action_sign_in_short is 0x7f070073, yet action_verify,
	 * listed after it, is 0x7f070071. The six names from action_get_verify to action_sign_in_short
	 * fill 0x7f07006e to 0x7f070073 with no gaps.
	 */
	public static final int account_length_wrong = 0x7f070079;
	public static final int action_get_verify = 0x7f07006e;
	public static final int action_get_verify_countdown = 0x7f07006f;
	public static final int action_get_verify_resend = 0x7f070070;
	public static final int action_sign_in = 0x7f070072;
	public static final int action_sign_in_short = 0x7f070073;
	public static final int action_verify = 0x7f070071;
	public static final int all_wrong_one_more = 0x7f0700bc;

	/**
	 * app_name holds the lowest value in this class, 0x7f070000; every other constant is higher,
	 * up to watch_mode at 0x7f0700be.
	 */
	public static final int app_name = 0x7f070000;

	public static final int applied_count = 0x7f070099;
	public static final int apply = 0x7f070098;
	public static final int average_gold = 0x7f070095;
	/**
	 * The base_ constants fill 0x7f070001 to 0x7f070006 in an order unrelated to their names. For
	 * example, base_loading_text is 0x7f070001 and base_loading_more is 0x7f070002, although the
	 * listing puts them the other way round.
	 */
	public static final int base_complate_text = 0x7f070003;
	public static final int base_empty_text = 0x7f070005;
	public static final int base_error_text = 0x7f070004;
	public static final int base_loading_more = 0x7f070002;

	public static final int base_loading_text = 0x7f070001;
	public static final int base_no_more_text = 0x7f070006;
	public static final int before_game = 0x7f070097;

	public static final int bind = 0x7f07009d;
	/**
	 * The nine button_ constants fill every value from 0x7f07003f to 0x7f070047, from button_rank
	 * at the low end to button_refuse at the top, so any value inside those bounds belongs to a
	 * button_ name.
	 */
	public static final int button_accpet = 0x7f070046;
	public static final int button_add_friend = 0x7f070043;
	public static final int button_battle = 0x7f070044;
	public static final int button_bind_sina = 0x7f070045;
	public static final int button_invite = 0x7f070042;
	public static final int button_rank = 0x7f07003f;
	public static final int button_refuse = 0x7f070047;
	public static final int button_restart = 0x7f070040;
	public static final int button_share = 0x7f070041;

	public static final int challenge_about_to_start = 0x7f07008f;
	public static final int city = 0x7f0700a7;
	public static final int collapse = 0x7f0700a9;
	public static final int correct_answers = 0x7f070094;
	public static final int current_version = 0x7f0700a0;

	public static final int daily_champion = 0x7f07009a;
	public static final int daily_king = 0x7f0700ad;
	public static final int desplay = 0x7f0700a2;

	public static final int detail_rule = 0x7f070096;
	/**
	 * The dialog_ constants fill 0x7f070058 to 0x7f070068 with no other name inside that range;
	 * dialog_title_contact is the lowest and dialog_switch_account the highest.
	 */
	public static final int dialog_cancel = 0x7f070059;
	public static final int dialog_cancel_join = 0x7f07005f;
	public static final int dialog_check_update = 0x7f070065;
	public static final int dialog_fine = 0x7f07005a;
	public static final int dialog_get_user_info = 0x7f070067;
	public static final int dialog_join = 0x7f07005e;
	public static final int dialog_join_fail = 0x7f070063;
	public static final int dialog_join_tips = 0x7f070062;
	public static final int dialog_kown = 0x7f07005d;
	public static final int dialog_no_thanks = 0x7f070060;
	public static final int dialog_ok = 0x7f07005b;
	public static final int dialog_outgame = 0x7f07005c;
	public static final int dialog_switch_account = 0x7f070068;
	public static final int dialog_title_contact = 0x7f070058;
	public static final int dialog_update = 0x7f070064;
	public static final int dialog_upload = 0x7f070066;
	public static final int dialog_wait = 0x7f070061;
	public static final int edit = 0x7f0700a5;
	public static final int edit_avatar = 0x7f0700ae;
	public static final int edit_sex = 0x7f0700b1;
	public static final int encrypt_err = 0x7f07008c;
	public static final int error_field_required = 0x7f070076;
	public static final int error_invalid_mobile = 0x7f070074;
	public static final int error_invalid_verify = 0x7f070075;
	public static final int fail = 0x7f070082;
	public static final int female = 0x7f0700b3;
	public static final int fillprofile = 0x7f07008e;
	public static final int forget_passwd_hint = 0x7f07007c;
	public static final int game_in_progress = 0x7f0700b5;
	public static final int game_setting = 0x7f0700aa;
	/**
	 * gold is 0x7f07009b here but 0x7f050000 in RawRes; the two values share only the name.
	 */
	public static final int gold = 0x7f07009b;
	/**
	 * guide_login and the guide_contact_ and guide_game_ names together fill 0x7f070048 to
	 * 0x7f070055. Each guide_game_ name is followed in value by its _sub partner, for example
	 * guide_game_arena at 0x7f070050 and guide_game_arena_sub at 0x7f070051.
	 */
	public static final int guide_contact_footer = 0x7f07004d;
	public static final int guide_contact_subtitle = 0x7f07004a;
	public static final int guide_contact_text_meizu = 0x7f07004c;
	public static final int guide_contact_text_normal = 0x7f07004b;
	public static final int guide_contact_title = 0x7f070049;
	public static final int guide_game_arena = 0x7f070050;
	public static final int guide_game_arena_sub = 0x7f070051;
	public static final int guide_game_national = 0x7f070054;
	public static final int guide_game_national_sub = 0x7f070055;
	public static final int guide_game_solo = 0x7f070052;
	public static final int guide_game_solo_sub = 0x7f070053;
	public static final int guide_game_survival = 0x7f07004e;
	public static final int guide_game_survival_sub = 0x7f07004f;
	public static final int guide_login = 0x7f070048;
	public static final int hint_friends_search = 0x7f07003c;
	public static final int hint_friends_search_contact = 0x7f07003d;

	public static final int hour = 0x7f070090;
	public static final int invite_friends_to_pk = 0x7f0700b4;
	public static final int label_battle_friend = 0x7f070021;

	/**
	 * The label_friends_ constants fill 0x7f070033 to 0x7f070039. In value order the three tab_
	 * entries come first (joined, contact, sina), then no_more, no_friend, bind_sina and
	 * bind_mobile.
	 */
	public static final int label_friends_bind_mobile = 0x7f070039;
	public static final int label_friends_bind_sina = 0x7f070038;
	public static final int label_friends_no_friend = 0x7f070037;

	public static final int label_friends_no_more = 0x7f070036;
	public static final int label_friends_tab_contact = 0x7f070034;
	public static final int label_friends_tab_joined = 0x7f070033;
	public static final int label_friends_tab_sina = 0x7f070035;

	/**
	 * The label_game_result_ constants fill 0x7f070028 to 0x7f070032. win_1 and win_2 are
	 * 0x7f07002e and 0x7f07002f, apart from label_game_result_win at 0x7f070029.
	 */
	public static final int label_game_result_coin = 0x7f070028;
	public static final int label_game_result_history = 0x7f07002d;
	public static final int label_game_result_national_winner = 0x7f070030;

	public static final int label_game_result_rank = 0x7f07002b;
	public static final int label_game_result_rank_current = 0x7f07002c;
	public static final int label_game_result_solo_wait = 0x7f070032;
	public static final int label_game_result_total = 0x7f07002a;
	public static final int label_game_result_vs = 0x7f070031;
	public static final int label_game_result_win = 0x7f070029;
	public static final int label_game_result_win_1 = 0x7f07002e;
	public static final int label_game_result_win_2 = 0x7f07002f;
	public static final int label_history_no_data = 0x7f07003e;
	public static final int label_lost = 0x7f07001e;
	/**
	 * The label_menu_ constants sit together at 0x7f070022 to 0x7f070027, in value order friends,
	 * message, history, setting, money, rank.
	 */
	public static final int label_menu_friends = 0x7f070022;
	public static final int label_menu_history = 0x7f070024;
	public static final int label_menu_message = 0x7f070023;
	public static final int label_menu_money = 0x7f070026;
	public static final int label_menu_rank = 0x7f070027;
	public static final int label_menu_setting = 0x7f070025;
	public static final int label_message_bind_mobile = 0x7f07003a;
	public static final int label_message_empty = 0x7f07003b;
	public static final int label_mobile = 0x7f070069;
	public static final int label_search_friend = 0x7f070020;
	public static final int label_verify = 0x7f07006a;
	public static final int label_wait_pk = 0x7f07001f;
	public static final int label_win = 0x7f07001d;
	public static final int login = 0x7f07007b;
	public static final int login_fail = 0x7f07007e;
	public static final int login_hint = 0x7f070077;
	public static final int login_invalid = 0x7f0700b6;
	public static final int login_with_other_accounts = 0x7f070084;
	public static final int logining = 0x7f070083;
	public static final int male = 0x7f0700b2;
	public static final int minute = 0x7f070091;
	public static final int mode = 0x7f070089;
	public static final int national_30 = 0x7f0700b7;
	public static final int national_5min = 0x7f0700b8;
	public static final int national_in_progress_go_watch = 0x7f0700bd;
	public static final int national_pk = 0x7f0700b9;
	public static final int network_unavaliable = 0x7f070080;
	public static final int nick = 0x7f07009c;
	/**
	 * pk_result is 0x7f07008a here and 0x7f050007 in RawRes; the caller gets whichever value
	 * belongs to the class it names.
	 */
	public static final int pk_result = 0x7f07008a;
	public static final int play_first = 0x7f0700a8;
	public static final int profile_setting = 0x7f0700ab;
	public static final int prompt_mobile = 0x7f07006c;
	public static final int prompt_register = 0x7f07006b;
	public static final int prompt_verify = 0x7f07006d;
	public static final int protocol = 0x7f070056;
	public static final int protocol_url = 0x7f070057;
	/**
	 * The six pull_to_refresh_ constants fill 0x7f070007 to 0x7f07000c, with the plain set first
	 * and the from_bottom set after it. Within each set the value order is pull, release,
	 * refreshing (0x07, 0x08, 0x09 and 0x0a, 0x0b, 0x0c in the low byte), which differs from the
	 * name order shown.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 0x7f07000a;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f07000c;
	public static final int pull_to_refresh_from_bottom_release_label = 0x7f07000b;
	public static final int pull_to_refresh_pull_label = 0x7f070007;
	public static final int pull_to_refresh_refreshing_label = 0x7f070009;
	public static final int pull_to_refresh_release_label = 0x7f070008;
	public static final int pwd_hint = 0x7f070078;
	public static final int pwd_length_wrong = 0x7f07007a;
	public static final int qq_account = 0x7f070087;
	public static final int rank = 0x7f07008b;
	public static final int rebind = 0x7f07009f;
	public static final int register_hint = 0x7f07007d;
	public static final int registering = 0x7f07008d;
	public static final int rich = 0x7f0700a3;
	public static final int second = 0x7f070092;

	public static final int select_from_album = 0x7f0700af;
	public static final int server_disconnected = 0x7f0700bb;
	public static final int sex = 0x7f0700a6;
	public static final int sina_account = 0x7f070086;
	/**
	 * The socialize_ constants fill 0x7f07000d to 0x7f070014; socialize_wechat is the lowest and
	 * socialize_more the highest.
	 */
	public static final int socialize_more = 0x7f070014;
	public static final int socialize_qq = 0x7f07000f;
	public static final int socialize_qzone = 0x7f070010;
	public static final int socialize_sina = 0x7f070011;
	public static final int socialize_sms = 0x7f070013;
	public static final int socialize_tx = 0x7f070012;
	public static final int socialize_wechat = 0x7f07000d;
	public static final int socialize_wxcircle = 0x7f07000e;
	public static final int spectator_auto = 0x7f0700ba;
	public static final int take_photo = 0x7f0700b0;
	public static final int time = 0x7f070088;
	public static final int timeout = 0x7f070081;
	/**
	 * Apart from feedback, the title_activity_ constants fill 0x7f070015 to 0x7f07001c, starting
	 * with register. title_activity_feedback sits apart at 0x7f0700a1, between current_version at
	 * 0x7f0700a0 and desplay at 0x7f0700a2.
	 */
	public static final int title_activity_bind_mobile = 0x7f070016;
	public static final int title_activity_dynamic = 0x7f07001c;
	public static final int title_activity_feedback = 0x7f0700a1;
	public static final int title_activity_friends = 0x7f070017;

	public static final int title_activity_game_result = 0x7f070018;

	public static final int title_activity_history = 0x7f07001b;

	public static final int title_activity_message = 0x7f07001a;
	public static final int title_activity_rank = 0x7f070019;
	public static final int title_activity_register = 0x7f070015;
	public static final int today_prize = 0x7f070093;
	public static final int today_rank = 0x7f0700a4;
	public static final int unbind = 0x7f07009e;
	/**
	 * watch_mode, at 0x7f0700be, is the highest value here; national_in_progress_go_watch and
	 * all_wrong_one_more sit just below it at 0x7f0700bd and 0x7f0700bc.
	 */
	public static final int watch_mode = 0x7f0700be;
	public static final int wealth_rank = 0x7f0700ac;
	public static final int wechat_account = 0x7f070085;
	public static final int xlist_view_hint_loading = 0x7f07007f;
}
