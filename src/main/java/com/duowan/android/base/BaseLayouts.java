/*
 * Layout resource ids that the base widgets inflate, re-exported from the app's generated R class
 * as constants.
 */
package com.duowan.android.base;

import com.duowan.lolking.R;

// Layouts of the base widgets.
public final class BaseLayouts {
	public static final int base_empty_view = R.layout.base_empty_view;
	public static final int base_layout_swipe_refresh = R.layout.base_layout_swipe_refresh;
	public static final int base_layout_empty = R.layout.base_layout_empty;
}
