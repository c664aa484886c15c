package com.duowan.android.base;

import com.duowan.lolking.R;

// Texts of the base widgets.
public final class BaseStrings {
	public static final int base_loading_more = R.string.base_loading_more;
	public static final int base_no_more_text = R.string.base_no_more_text;
}
