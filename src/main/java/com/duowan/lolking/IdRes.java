/*
 * Defines 356 int constants, all with the upper half 0x7f06, whose lower halves span 0x0000 to
 * 0x0163. That upper half differs from the ones used by DimenRes (0x7f0a), IntegerRes (0x7f0c) and
 * LayoutRes (0x7f03), so a constant from this class can never equal one from those numerically.
 * The names are listed roughly alphabetically, but the numeric order follows neither the listing
 * nor the digits inside names, as several groups below show, so nothing should be derived by
 * adding offsets to one of these values. Like the other classes, every constant is inlined into
 * its callers at compile time.
 */
package com.duowan.lolking;

/** auto-generated resource identifiers */
public final class IdRes {
	/**
	 * ARGB_8888 (0x03), ARGB_4444 (0x04) and RGB_565 (0x05) lie in the lowest block,
	 * 0x0000–0x001f, which runs without gaps from auto to hidden. Listing order here does not
	 * match value order.
	 */
	public static final int ARGB_4444  			= 0x7f060004;
	public static final int ARGB_8888  		    = 0x7f060003;
	/**
	 * The emoji constants form one contiguous run, from Emoji_GridView at 0xaa through
	 * emojicon_icon (0xab) and emojis_tab (0xac) to emojis_backspace (0xb3) and emojis_pager
	 * (0xb4).
	 */
	public static final int Emoji_GridView  	= 0x7f0600aa;
	public static final int RGB_565        		= 0x7f060005;
	public static final int account     		= 0x7f060050;
	public static final int action     		    = 0x7f0600f9;
	public static final int addFriendButton  	= 0x7f060163;
	public static final int album          		 = 0x7f060158;
	public static final int anchored      		= 0x7f06001e;
	public static final int applied_count  		= 0x7f060066;
	public static final int apply 		        = 0x7f060065;
	public static final int arrow 		        = 0x7f060055;
	/**
	 * auto holds the lowest value in the class, 0x7f060000. vertical (0x01) and horizontal (0x02)
	 * follow it directly by value, though they sit far apart by name.
	 */
	public static final int auto        		= 0x7f060000;
	public static final int avatar        		= 0x7f060037;
	public static final int avatarImageView        = 0x7f06002c;
	public static final int backImageView          = 0x7f06004b;
	public static final int badMoodImageView       = 0x7f060161;
	public static final int banner_close_view      = 0x7f060128;
	public static final int banner_indicator       = 0x7f060129;
	public static final int banner_view            = 0x7f06005a;
	/**
	 * The base_ constants occupy 0x98–0x9e, with the unprefixed loading (0x9a) interleaved between
	 * base_empty_text_view (0x99) and base_swipe_refresh_layout (0x9b).
	 */
	public static final int base_dialog_progress_loading  = 0x7f060098;
	public static final int base_empty_text_view   = 0x7f060099;
	public static final int base_loading_ic        = 0x7f06009d;
	public static final int base_loading_tv        = 0x7f06009e;
	public static final int base_state_layout      = 0x7f06009c;
	public static final int base_swipe_refresh_layout  = 0x7f06009b;
	public static final int beatNumberLayout       = 0x7f060152;
	public static final int beatView               = 0x7f06013b;
	/**
	 * begin_countdown (0x3e) and end_countdown (0x38) are not adjacent, so neither can be found
	 * from the other.
	 */
	public static final int begin_countdown     	= 0x7f06003e;
	public static final int bg                  = 0x7f06007b;
	public static final int bindPhoneBtn        = 0x7f0600d1;
	public static final int bindSinaBtn         = 0x7f0600d2;
	public static final int both                = 0x7f060009;
	public static final int bottom              = 0x7f060015;
	public static final int bottomView          = 0x7f060047;
	/**
	 * bottomView0 is 0x74 and bottomView1 is 0x73, so the digit-0 entry is the higher value;
	 * topView0 and topView1 run the other way.
	 */
	public static final int bottomView0         = 0x7f060074;
	public static final int bottomView1         = 0x7f060073;
	public static final int bottomViewBg        = 0x7f060041;
	public static final int btn                 = 0x7f0600a3;
	public static final int btn_accpet          = 0x7f060101;
	public static final int btn_bind_sina       = 0x7f060136;
	public static final int btn_fun             = 0x7f0600ff;
	public static final int btn_refuse          = 0x7f060100;
	public static final int button              = 0x7f06015f;
	public static final int camera              = 0x7f060159;
	public static final int cancel              = 0x7f06012c;
	public static final int cancel_btn          = 0x7f060157;
	public static final int centerLine          = 0x7f06015b;
	/**
	 * The challenger_ entries run portrait 0x141, badge 0x142, nick 0x143, gold 0x144. That
	 * matches the portrait-less player_ run of badge 0x13e, nick 0x13f, gold 0x140, while
	 * challenge itself is far away at 0x3f.
	 */
	public static final int challenge 		    = 0x7f06003f;
	public static final int challenger_badge 	= 0x7f060142;
	public static final int challenger_gold 	= 0x7f060144;
	public static final int challenger_nick 	= 0x7f060143;
	public static final int challenger_portrait = 0x7f060141;
	public static final int checkUpdateView     = 0x7f0600d3;
	public static final int circleImageView     = 0x7f060049;
	/**
	 * The circle_dialog_ entries are consecutive by value in the order title 0xa5, view 0xa6, msg
	 * 0xa7, btn 0xa8, btn_2 0xa9, which differs from their alphabetical listing.
	 */
	public static final int circle_dialog_btn   = 0x7f0600a8;
	public static final int circle_dialog_btn_2 = 0x7f0600a9;
	public static final int circle_dialog_msg   = 0x7f0600a7;
	public static final int circle_dialog_title = 0x7f0600a5;
	public static final int circle_dialog_view  = 0x7f0600a6;
	public static final int cityTextView        = 0x7f0600ee;
	public static final int cityView            = 0x7f0600ed;
	public static final int collapsed     		= 0x7f06001d;
	public static final int contact_footer      = 0x7f06012f;
	public static final int contact_guide_text  = 0x7f06012e;
	public static final int contact_guide_title = 0x7f06012d;
	/**
	 * contain (0x95), containView (0x6f), container (0xb6) and content (0x130) are separate
	 * constants despite their similar names. Choosing the wrong one still compiles but refers to a
	 * different entry.
	 */
	public static final int contain        		= 0x7f060095;
	public static final int containView     	= 0x7f06006f;
	public static final int container      		= 0x7f0600b6;
	public static final int content           = 0x7f060130;
	public static final int correct_count     = 0x7f060103;
	public static final int crop_image        = 0x7f06002a;
	public static final int crownImageView    = 0x7f0600f3;
	/**
	 * custom1 to custom3 are consecutive (0x3a, 0x3b, 0x3c) in digit order, which is not true of
	 * the frame, play or hour groups.
	 */
	public static final int custom1 			= 0x7f06003a;
	public static final int custom2 			= 0x7f06003b;
	public static final int custom3 			= 0x7f06003c;
	/**
	 * The custom_ layout group fills 0x122–0x126 in the order layout, left, middle, title, right,
	 * so custom_title (0x125) lies between middle and right.
	 */
	public static final int custom_layout       = 0x7f060122;
	public static final int custom_left_layout  = 0x7f060123;
	public static final int custom_middle_layout  = 0x7f060124;
	public static final int custom_right_layout  = 0x7f060126;
	public static final int custom_title        = 0x7f060125;
	public static final int dailyKingTextView    = 0x7f060155;
	public static final int dateTextView         = 0x7f0600f2;
	public static final int description					  = 0x7f06011a;
	public static final int desplayBtn          = 0x7f060153;
	public static final int disabled          	= 0x7f060006;
	public static final int effectBtn           = 0x7f0600cb;
	public static final int effectView          = 0x7f0600ca;
	public static final int eidtAvatarTextView   = 0x7f06002d;
	public static final int emojicon_icon        = 0x7f0600ab;
	public static final int emojis_backspace     = 0x7f0600b3;
	public static final int emojis_pager         = 0x7f0600b4;
	public static final int emojis_tab           = 0x7f0600ac;
	/**
	 * The six emoji tabs follow emojis_tab (0xac) in index order, from tab_0 at 0xad to tab_5 at
	 * 0xb2.
	 */
	public static final int emojis_tab_0_recents = 0x7f0600ad;
	public static final int emojis_tab_1_people  = 0x7f0600ae;
	public static final int emojis_tab_2_nature  = 0x7f0600af;
	public static final int emojis_tab_3_objects = 0x7f0600b0;
	public static final int emojis_tab_4_cars    = 0x7f0600b1;
	public static final int emojis_tab_5_punctuation = 0x7f0600b2;
	public static final int end_countdown       = 0x7f060038;
	public static final int expanda_row_1       = 0x7f06014d;
	public static final int expanded     		= 0x7f06001c;
	public static final int fancyFlow        	= 0x7f06015e;
	public static final int feedBackView     	= 0x7f0600d6;
	public static final int feedbackEditText    = 0x7f06002f;
	public static final int female                = 0x7f06012b;
	public static final int findTextView          = 0x7f060160;
	public static final int fl_inner        	  = 0x7f06010a;
	public static final int flip     		  	  = 0x7f06000e;
	public static final int forget_passwd 		= 0x7f060052;
	/**
	 * The frame constants are out of digit order. frame3 is 0x137, frame_arr 0x138, frame1 0x139
	 * and frame2 0x13a, while frame4 to frame6 form a separate run, 0x145–0x147.
	 */
	public static final int frame1                = 0x7f060139;
	public static final int frame2                = 0x7f06013a;
	public static final int frame3                = 0x7f060137;
	public static final int frame4                = 0x7f060145;
	public static final int frame5                = 0x7f060146;
	public static final int frame6                = 0x7f060147;
	public static final int frame_arr             = 0x7f060138;
	public static final int frame_content         = 0x7f060030;
	public static final int frame_menu            = 0x7f0600e8;
	public static final int friend_contact        = 0x7f060033;
	public static final int friend_joined         = 0x7f060032;
	public static final int friend_sina           = 0x7f060034;
	public static final int friends               = 0x7f0600e4;
	/**
	 * fullscreen (0x1a), selected_view (0x1b), expanded (0x1c), collapsed (0x1d), anchored (0x1e)
	 * and hidden (0x1f) close the lowest block.
	 */
	public static final int fullscreen     		  =  0x7f06001a;
	public static final int gameSettingTextView    = 0x7f06015a;
	public static final int gold 				  = 0x7f0600fd;
	public static final int gridview      		  =  0x7f06000f;
	public static final int hadTextView    		  = 0x7f06007e;
	public static final int header       		  	= 0x7f060036;
	public static final int hidden     			  = 0x7f06001f;
	public static final int hint     		      =  0x7f060056;
	public static final int history		      = 0x7f0600e6;
	public static final int horizontal            =  0x7f060002;
	/**
	 * Each clock pair is reversed, with digit 1 one below digit 0: hour1 0x5f and hour0 0x60,
	 * minute1 0x61 and minute0 0x62, second1 0x63 and second0 0x64. Together they form the run
	 * 0x5f–0x64.
	 */
	public static final int hour0                 = 0x7f060060;
	public static final int hour1                 = 0x7f06005f;
	public static final int icon                 = 0x7f0600a4;
	public static final int imageViewLoading     = 0x7f06014b;
	public static final int indicator    		 =  0x7f060031;
	public static final int info                 = 0x7f0600f8;
	public static final int invite_btn           = 0x7f0600bb;
	public static final int item_layout       	 = 0x7f0600f7;
	public static final int label				 = 0x7f0600b7;
	public static final int left              = 0x7f060017;
	public static final int line		      = 0x7f060048;
	public static final int line2		      = 0x7f06007c;
	public static final int lineView   			 = 0x7f060072;
	public static final int list 				 = 0x7f06006c;
	public static final int listView            = 0x7f0600b5;
	public static final int list_divide       = 0x7f0600f6;
	public static final int loading              = 0x7f06009a;
	public static final int loadingTextView     = 0x7f06007d;
	public static final int logo                 = 0x7f06005b;
	public static final int logo_img             = 0x7f06004f;
	public static final int logoutBtn            = 0x7f0600d7;
	public static final int male                 = 0x7f06012a;
	public static final int manualOnly   =  0x7f06000a;
	public static final int margin     			 =  0x7f060019;
	public static final int message              = 0x7f0600e5;
	public static final int mineAvatarImageView = 0x7f060044;
	public static final int mineNickTextView    = 0x7f060045;
	public static final int minute0                 = 0x7f060062;
	public static final int minute1                 = 0x7f060061;
	public static final int mobile_register_form = 0x7f060024;
	public static final int mobile_view          = 0x7f060025;
	public static final int mode                 = 0x7f0600fb;
	public static final int mode_icon            =  0x7f0600d8;
	public static final int mode_mark            = 0x7f0600dc;
	public static final int mode_national        = 0x7f0600da;
	public static final int mode_time            = 0x7f0600db;
	public static final int mode_title           = 0x7f0600d9;
	/**
	 * money and txt interleave by value: money1 0x104, txt1 0x105, money2 0x106, txt2 0x107.
	 */
	public static final int money1  = 0x7f060104;
	public static final int money2  = 0x7f060106;
	public static final int msg 		  		 = 0x7f0600fe;
	public static final int msg_status    =  0x7f060102;
	public static final int musicBtn      = 0x7f0600c9;
	public static final int musicView     = 0x7f0600c8;
	public static final int name     		 =  0x7f060039;
	public static final int nickNameEditText = 0x7f06002b;
	public static final int nickTextView     = 0x7f0600ea;
	public static final int nickView         = 0x7f0600e9;
	public static final int none     		 =  0x7f060012;
	public static final int noticeTextView     = 0x7f060162;
	public static final int numberTextView     = 0x7f06007f;
	/**
	 * The opponet_ entries directly follow hidden (0x1f), at avatar 0x20, name 0x21 and gold 0x22,
	 * and register_form follows at 0x23.
	 */
	public static final int opponet_avatar     = 0x7f060020;
	public static final int opponet_gold       = 0x7f060022;
	public static final int opponet_name       = 0x7f060021;
	/**
	 * The four option constants follow options (0x11c) in digit order, from option1 at 0x11d to
	 * option4 at 0x120.
	 */
	public static final int option1  = 0x7f06011d;
	public static final int option2  = 0x7f06011e;
	public static final int option3  = 0x7f06011f;
	public static final int option4  = 0x7f060120;
	public static final int options  = 0x7f06011c;
	public static final int pager		 		 =  0x7f0600c7;
	public static final int panel				 = 0x7f060054;
	public static final int phoneView            = 0x7f0600d0;
	public static final int pic                  = 0x7f06011b;
	public static final int pk 					 = 0x7f0600a0;
	public static final int pkIconImageView      = 0x7f06004a;
	public static final int pkTextView           = 0x7f06007a;
	public static final int pk_btn  			 = 0x7f06013c;
	public static final int pk_result   		 =  0x7f0600fc;
	/**
	 * Each playN triplet is ImageView, QuestionView, circle, but the triplets are not in N order
	 * and play4 and play5 interleave. play2 is 0x80–0x82, play1 0x83–0x85 and play3 0x86–0x88.
	 * Then come play4ImageView 0x89, play5ImageView 0x8a, play4QuestionView 0x8b, play4circle
	 * 0x8c, play5QuestionView 0x8d and play5circle 0x8e. play6 is 0x8f–0x91 and play7 0x92–0x94,
	 * while the unnumbered playQuestionView and playcircle sit apart at 0x76 and 0x77.
	 */
	public static final int play1ImageView       =  0x7f060083;
	public static final int play1QuestionView    =  0x7f060084;
	public static final int play1circle          =  0x7f060085;
	public static final int play2ImageView       =  0x7f060080;
	public static final int play2QuestionView    =  0x7f060081;
	public static final int play2circle          =  0x7f060082;
	public static final int play3ImageView       =  0x7f060086;
	public static final int play3QuestionView    =  0x7f060087;
	public static final int play3circle          =  0x7f060088;
	public static final int play4ImageView       =  0x7f060089;
	public static final int play4QuestionView    =  0x7f06008b;
	public static final int play4circle          =  0x7f06008c;
	public static final int play5ImageView       =  0x7f06008a;
	public static final int play5QuestionView    =  0x7f06008d;
	public static final int play5circle          =  0x7f06008e;
	public static final int play6ImageView       =  0x7f06008f;
	public static final int play6QuestionView    =  0x7f060090;
	public static final int play6circle          =  0x7f060091;
	public static final int play7ImageView       =  0x7f060092;
	public static final int play7QuestionView    =  0x7f060093;
	public static final int play7circle          =  0x7f060094;
	public static final int playQuestionView   =  0x7f060076;
	public static final int playcircle         =  0x7f060077;
	public static final int player_badge   		 = 0x7f06013e;
	public static final int player_gold   		 = 0x7f060140;
	public static final int player_nick    		 = 0x7f06013f;
	public static final int portrait         =  0x7f0600de;
	public static final int prize    		     =  0x7f0600a2;
	public static final int prizeTextView        = 0x7f0600f5;
	public static final int prize_img            = 0x7f0600f0;
	public static final int prize_txt            = 0x7f0600f1;
	public static final int profileSettingTextView    =  0x7f06015c;
	/**
	 * progressBar (0x6d) and progress_bar (0x97) are distinct constants that differ only in
	 * spelling style.
	 */
	public static final int progressBar    		 = 0x7f06006d;
	public static final int progress_bar         = 0x7f060097;
	/**
	 * The pull constants run pullFromStart 0x07, pullFromEnd 0x08, both 0x09, manualOnly 0x0a,
	 * pullDownFromTop 0x0b, pullUpFromBottom 0x0c, directly after disabled at 0x06.
	 */
	public static final int pullDownFromTop      = 0x7f06000b;
	public static final int pullFromEnd          = 0x7f060008;
	public static final int pullFromStart        = 0x7f060007;
	public static final int pullUpFromBottom     = 0x7f06000c;
	/**
	 * The pull_to_refresh_ views fill 0x10b–0x10e as image, progress, text, sub_text, so text
	 * (0x10d) is below sub_text (0x10e) even though it is listed after it.
	 */
	public static final int pull_to_refresh_image    = 0x7f06010b;
	public static final int pull_to_refresh_progress    = 0x7f06010c;
	public static final int pull_to_refresh_sub_text    = 0x7f06010e;
	public static final int pull_to_refresh_text    = 0x7f06010d;
	public static final int pushBtn       =  0x7f0600cf;
	public static final int pushView      =  0x7f0600ce;
	public static final int pwd                  = 0x7f060051;
	public static final int pwdEditText          = 0x7f06002e;
	public static final int qAView        = 0x7f0600d5;
	public static final int qq     		  =  0x7f060059;
	public static final int rank     		  = 0x7f0600dd;
	/**
	 * rankTextView (0xf4), rankNumberTextView (0x108) and rankTextView0 (0x151) are unrelated by
	 * value, and rank_btn lies at 0xb9 in the result block.
	 */
	public static final int rankTextView    = 0x7f0600f4;
	public static final int rankNumberTextView    = 0x7f060108;
	public static final int rankTextView0   = 0x7f060151;
	public static final int rank_btn 			=  0x7f0600b9;
	public static final int refresh_list      = 0x7f06004d;
	public static final int register          = 0x7f060028;
	public static final int register_form     =  0x7f060023;
	public static final int register_hint     = 0x7f060053;
	public static final int register_protocol = 0x7f06006e;
	/**
	 * relativeLayout1 is 0x14f and relativeLayout2 is 0x14e, so their values run against their
	 * digits.
	 */
	public static final int relativeLayout1   = 0x7f06014f;
	public static final int relativeLayout2   = 0x7f06014e;
	public static final int restart_btn       = 0x7f0600ba;
	public static final int result            = 0x7f0600a1;
	public static final int result_coin       = 0x7f0600bd;
	/**
	 * The result constants fall into separate runs. result is 0xa1. The run from 0xb8 to 0xc6
	 * holds the result_layout_*, result_* and data entries, with rank_btn, restart_btn and
	 * invite_btn at 0xb9–0xbb. result_title_layout, result_title and result_sub_title form
	 * 0x148–0x14a.
	 */
	public static final int result_data_sub_title = 0x7f0600c6;
	public static final int result_layout_bottom  = 0x7f0600b8;
	public static final int result_layout_data    = 0x7f0600bc;
	public static final int result_layout_message = 0x7f0600c1;
	public static final int result_layout_middle_sub_title = 0x7f0600c3;
	public static final int result_layout_middle_title = 0x7f0600c2;
	public static final int result_rank       = 0x7f0600c0;
	public static final int result_rank_current = 0x7f0600c4;
	public static final int result_rank_current_label = 0x7f0600c5;
	public static final int result_sub_title  = 0x7f06014a;
	public static final int result_title      = 0x7f060149;
	public static final int result_title_layout = 0x7f060148;
	public static final int result_total      = 0x7f0600bf;
	public static final int result_win        = 0x7f0600be;
	/**
	 * richTextView (0x109) and richTextView0 (0x150) are far apart, so the trailing 0 links no
	 * values.
	 */
	public static final int richTextView        = 0x7f060109;
	public static final int richTextView0        = 0x7f060150;
	public static final int right             = 0x7f060018;
	public static final int rivalAvatarImageView = 0x7f060075;
	public static final int rivalAvatarView = 0x7f06015d;
	public static final int rivalNickTextView = 0x7f060078;
	public static final int root = 0x7f060035;
	public static final int rotate    		 =  0x7f06000d;
	public static final int rule              = 0x7f06005d;
	public static final int rule_detail       = 0x7f06005e;
	public static final int rule_title        = 0x7f06005c;
	public static final int scrollview    		 =  0x7f060011;
	public static final int second0                 = 0x7f060064;
	public static final int second1                 = 0x7f060063;
	public static final int selected_view    	 =  0x7f06001b;
	public static final int setting       =  0x7f0600e7;
	public static final int sexTextView    = 0x7f0600ec;
	public static final int sexView        = 0x7f0600eb;
	public static final int shakeBtn       = 0x7f0600cd;
	public static final int shakeView      = 0x7f0600cc;
	public static final int sina      = 0x7f060057;
	/**
	 * sliding_layout is 0x4e and slidingmenumain is 0x10f. LayoutRes also defines slidingmenumain
	 * with a different value (0x7f030038), so the class qualifier decides which one a caller gets.
	 */
	public static final int sliding_layout     = 0x7f06004e;
	public static final int slidingmenumain    = 0x7f06010f;
	public static final int social_add_view     = 0x7f060119;
	/**
	 * The social block is contiguous: social_root 0x110, social_contrainer 0x111, social_title
	 * 0x112, then the socialize_ entries wechat, wxcircle, sina, qq, qzone and more at
	 * 0x113–0x118, and social_add_view at 0x119. The unprefixed sina, wechat and qq (0x57–0x59)
	 * are separate constants.
	 */
	public static final int social_contrainer     = 0x7f060111;
	public static final int social_root     = 0x7f060110;
	public static final int social_title     = 0x7f060112;
	public static final int socialize_more     = 0x7f060118;
	public static final int socialize_qq     = 0x7f060116;
	public static final int socialize_qzone     = 0x7f060117;
	public static final int socialize_sina     = 0x7f060115;
	public static final int socialize_wechat     = 0x7f060113;
	public static final int socialize_wxcircle     = 0x7f060114;
	public static final int startBtn 		   = 0x7f060079;
	public static final int subject 		   = 0x7f06003d;
	public static final int sunshineImageView  = 0x7f060042;
	public static final int swipe_refresh_layout  = 0x7f06006b;
	public static final int textViewMessage     = 0x7f06014c;
	public static final int time 				= 0x7f0600fa;
	public static final int title 		         = 0x7f06009f;
	public static final int toast_text 			= 0x7f060121;
	public static final int top              = 0x7f060016;
	public static final int topView     = 0x7f060043;
	/**
	 * topViewBg is 0x40 and topView 0x43, while topView0 (0x70) and topView1 (0x71) ascend with
	 * their digits, unlike bottomView0 and bottomView1.
	 */
	public static final int topView0    = 0x7f060070;
	public static final int topViewBg   = 0x7f060040;
	public static final int topView1    = 0x7f060071;
	public static final int top_label   = 0x7f060134;
	public static final int top_layout   = 0x7f060133;
	public static final int top_text    = 0x7f06013d;
	public static final int top_title	= 0x7f0600ef;
	public static final int triangle  		 =  0x7f060013;
	public static final int txt1   			=  0x7f060105;
	public static final int txt2   			=  0x7f060107;
	public static final int underline			=  0x7f060014;
	/**
	 * The user_ entries fill 0xdf–0xe3 in the order name, id, designation, money, rank, not in
	 * their listing order.
	 */
	public static final int user_designation    = 0x7f0600e1;
	public static final int user_id             = 0x7f0600e0;
	public static final int user_money  		=  0x7f0600e2;
	public static final int user_name  			=  0x7f0600df;
	public static final int user_rank  			=  0x7f0600e3;
	/**
	 * The verify and register entries interleave: register_form 0x23, mobile_register_form 0x24,
	 * mobile_view 0x25, verify 0x26, verify_view 0x27, register 0x28, verify_button 0x29.
	 */
	public static final int verify         		= 0x7f060026;
	public static final int verify_button       = 0x7f060029;
	public static final int verify_view         = 0x7f060027;
	public static final int versionTextView     = 0x7f0600d4;
	public static final int vertical            = 0x7f060001;
	public static final int verticalviewpager    = 0x7f06004c;
	public static final int view_expandable_contentLayout = 0x7f060132;
	public static final int view_expandable_headerlayout = 0x7f060131;
	/**
	 * view_pager (0x127), pager (0xc7), verticalviewpager (0x4c) and emojis_pager (0xb4) are four
	 * separate constants.
	 */
	public static final int view_pager = 0x7f060127;
	public static final int waittingTextView    = 0x7f060046;
	public static final int wealthRankTextView        = 0x7f060154;
	/**
	 * web_view (0x96) and webview (0x10) are distinct, and webview lies in the lowest block next
	 * to gridview and scrollview.
	 */
	public static final int web_view       = 0x7f060096;
	public static final int webview        =  0x7f060010;
	public static final int wechat     		  = 0x7f060058;
	/**
	 * The winner_ entries are consecutive by value as panel 0x67, title 0x68, name 0x69, prize
	 * 0x6a, one below applied_count at 0x66.
	 */
	public static final int winner_name        =  0x7f060069;
	public static final int winner_panel       =  0x7f060067;
	public static final int winner_prize       =  0x7f06006a;
	public static final int winner_title       = 0x7f060068;
	
	/**
	 * search_text and search_clear are kept after the alphabetical run rather than among the s
	 * names, so a lookup by position misses them. Their values, 0x135 and 0x156, are not adjacent
	 * either.
	 */
	public static final int search_text     	    = 0x7f060135;
	public static final int search_clear     		= 0x7f060156;

}
