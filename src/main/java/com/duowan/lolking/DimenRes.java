/*
 * Maps 63 dimension names to int constants that all share the upper half 0x7f0a. Their lower
 * halves run from 0x0000 to 0x003e with no gaps or repeats. The fields are listed by name, not by
 * value, so neighbours in the source are often far apart numerically. Each field is a static final
 * int set from a literal, so Java inlines it into every class that reads it, and a changed value
 * reaches already-compiled callers only after they are recompiled.
 */
package com.duowan.lolking;

/** auto-generated resource identifiers */
public final class DimenRes {
	public static final int activity_horizontal_margin  = 0x7f0a0012;
	public static final int activity_vertical_margin  = 0x7f0a0013;
	/**
	 * The three beat_number sizes form the run 0x36–0x38 in height, width, margin order, so width
	 * (0x37) sits between height and margin by value even though it is listed after margin by
	 * name.
	 */
	public static final int beat_number_textview_height = 0x7f0a0036;
	public static final int beat_number_textview_margin = 0x7f0a0038;
	public static final int beat_number_textview_width  = 0x7f0a0037;
	public static final int count_down_text_size        = 0x7f0a0039;
	/**
	 * The default_*_indicator entries fill the contiguous run 0x05–0x11. IntegerRes holds further
	 * defaults under the same name stems, such as default_circle_indicator_orientation.
	 */
	public static final int default_circle_indicator_radius = 0x7f0a0005;
	public static final int default_circle_indicator_stroke_width = 0x7f0a0006;
	public static final int default_line_indicator_gap_width = 0x7f0a0008;
	public static final int default_line_indicator_line_width = 0x7f0a0007;
	public static final int default_line_indicator_stroke_width = 0x7f0a0009;
	public static final int default_title_indicator_clip_padding = 0x7f0a000a;
	public static final int default_title_indicator_footer_indicator_height = 0x7f0a000c;
	public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a000d;
	public static final int default_title_indicator_footer_line_height = 0x7f0a000b;
	public static final int default_title_indicator_footer_padding = 0x7f0a000e;
	public static final int default_title_indicator_text_size = 0x7f0a000f;
	public static final int default_title_indicator_title_padding = 0x7f0a0010;
	public static final int default_title_indicator_top_padding = 0x7f0a0011;
	public static final int empty_top 					= 0x7f0a003a;
	public static final int game_result_bottom          = 0x7f0a0032;
	public static final int game_result_margin_top      = 0x7f0a0031;
	/**
	 * The three padding-top variants are consecutive: the plain one is 0x2e, _solo is 0x2f and
	 * _lost is 0x30, although the listing puts _lost before _solo.
	 */
	public static final int game_result_padding_top     = 0x7f0a002e;
	public static final int game_result_padding_top_lost  = 0x7f0a0030;
	public static final int game_result_padding_top_solo  = 0x7f0a002f;
	public static final int game_result_rank_current    = 0x7f0a0033;
	public static final int game_survival_load_sunshine  = 0x7f0a002d;
	public static final int game_survival_load_top_height  = 0x7f0a002c;
	public static final int gold_icon_size 				= 0x7f0a0021;
	public static final int gold_margin 				= 0x7f0a0022;
	public static final int header_footer_left_right_padding = 0x7f0a0003;
	public static final int header_footer_top_bottom_padding = 0x7f0a0004;
	/**
	 * indicator_right_padding holds the lowest value in the class, 0x7f0a0000, and corner radius
	 * and internal padding follow at 0x01 and 0x02.
	 */
	public static final int indicator_corner_radius     = 0x7f0a0001;
	public static final int indicator_internal_padding  = 0x7f0a0002;
	public static final int indicator_right_padding     = 0x7f0a0000;
	public static final int login_logo_normal           = 0x7f0a003b;
	public static final int login_logo_small            = 0x7f0a003c;
	public static final int main_rank_margin_top        = 0x7f0a0035;
	public static final int main_title_padding_top      = 0x7f0a0034;
	/**
	 * mine_avatar_size (0x3d) and mine_avatar_crown_size (0x3e) hold the two highest values,
	 * although the alphabetical listing puts the crown entry first.
	 */
	public static final int mine_avatar_crown_size  	= 0x7f0a003e;
	public static final int mine_avatar_size        	= 0x7f0a003d;
	public static final int opponet_avatar_size         = 0x7f0a0027;
	public static final int opponet_border              = 0x7f0a002a;
	public static final int opponet_crown_right_margin  = 0x7f0a0024;
	public static final int opponet_crown_top_margin    = 0x7f0a0023;
	public static final int opponet_height              = 0x7f0a0026;
	public static final int opponet_mask_margin         = 0x7f0a0029;
	public static final int opponet_mask_size           = 0x7f0a0028;
	public static final int opponet_width               = 0x7f0a0025;
	public static final int pk_icon_size                = 0x7f0a002b;
	public static final int shadow_width                = 0x7f0a0020;
	public static final int slidingmenu_offset          = 0x7f0a001f;
	/**
	 * The ten text_size constants run from 0x14 to 0x1d in the same order as the sizes in their
	 * names, for example 12sp at 0x14, 18sp at 0x19 and 30sp at 0x1d.
	 */
	public static final int text_size_12sp            	= 0x7f0a0014;
	public static final int text_size_13sp            	= 0x7f0a0015;
	public static final int text_size_14sp            	= 0x7f0a0016;
	public static final int text_size_15sp            	= 0x7f0a0017;
	public static final int text_size_16sp            	= 0x7f0a0018;
	public static final int text_size_18sp            	= 0x7f0a0019;
	public static final int text_size_20sp            	= 0x7f0a001a;
	public static final int text_size_24sp            	= 0x7f0a001b;
	public static final int text_size_28sp            	= 0x7f0a001c;
	public static final int text_size_30sp            	= 0x7f0a001d;
	public static final int title_height                = 0x7f0a001e;
}
