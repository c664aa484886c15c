package com.duowan.android.base.widget;

/**
 * Called from RefreshBaseView.onRefresh after swiping is disabled and onRefreshStart has run.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
