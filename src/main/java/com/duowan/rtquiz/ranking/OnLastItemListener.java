package com.duowan.rtquiz.ranking;

/**
 * Callback the daily-king adapter calls when its last row is bound.
 */
public interface OnLastItemListener {

	public void onLastItemShown();
	 
}
