package com.duowan.rtquiz.view;

/**
 * Callback that receives a width and a height through onSizeChange.
 */
public interface OnSizeChangeListener {
	public void onSizeChange(int w, int h);
}
