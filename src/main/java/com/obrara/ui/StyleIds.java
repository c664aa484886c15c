/*
 * Holds the style ids used by the app theme and the circular progress bar widget styles.
 */
package com.obrara.ui;

// Style resource ids.
public final class StyleIds {
	public static final int AppBaseTheme = 0x7f080002;
	public static final int AppTheme = 0x7f080001;
	public static final int Widget = 0x7f080003;
	public static final int Widget_ProgressBar_CircularProgressBar = 0x7f080004;
	public static final int Widget_ProgressBar_Holo_CircularProgressBar = 0x7f080005;
}
