/*
 * Supplies the attribute ids that CircularProgressBarStyleable lists; each constant must stay in
 * step with the position its index constant names there.
 */
package com.obrara.ui;

// Attribute resource ids of the circular progress bar.
public final class AttrIds {
	public static final int hasShadow = 0x7f01001e;
	public static final int progressColor = 0x7f01001f;
	public static final int backgroundColor = 0x7f010020;
	public static final int cpb_title = 0x7f010021;
	public static final int titleColor = 0x7f010022;
	public static final int cpb_subtitle = 0x7f010023;
	public static final int subtitleColor = 0x7f010024;
	public static final int cpb_strokeWidth = 0x7f010025;
	public static final int cpb_title_size = 0x7f010026;
}
