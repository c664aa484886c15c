/*
 * Five int constants with the upper half 0x7f0c and lower halves 0x0000–0x0004, in the same order
 * by listing and by value.
 */
package com.duowan.lolking;

/** auto-generated resource identifiers */
public final class IntegerRes {
	public static final int default_circle_indicator_orientation = 0x7f0c0000;
	public static final int default_title_indicator_footer_indicator_style = 0x7f0c0001;
	public static final int default_title_indicator_line_position = 0x7f0c0002;
	public static final int default_underline_indicator_fade_delay = 0x7f0c0003;
	public static final int default_underline_indicator_fade_length = 0x7f0c0004;
}
