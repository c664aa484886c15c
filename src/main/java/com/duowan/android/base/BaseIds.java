package com.duowan.android.base;

import com.duowan.lolking.R;

// View ids of the base widgets' layouts.
public final class BaseIds {
	public static final int base_empty_text_view = R.id.base_empty_text_view;
	public static final int base_swipe_refresh_layout = R.id.base_swipe_refresh_layout;
	public static final int base_state_layout = R.id.base_state_layout;
}
