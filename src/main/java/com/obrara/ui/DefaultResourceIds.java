package com.obrara.ui;

// Default color resource ids of the circular progress bar.
public final class DefaultResourceIds {
	/**
	 * Hard-coded ids: a renumbered color resource needs a matching edit here.
	 */
	public static final int circular_progress_default_background = 0x7f090003;
	public static final int circular_progress_default_progress = 0x7f090002;
	public static final int circular_progress_default_subtitle = 0x7f090005;
	public static final int circular_progress_default_title = 0x7f090004;
}
