/*
 * Callback that receives the new checked state each time it changes.
 */
package com.duowan.rtquiz.view;

public interface CheckedListener {
	void onCheckedChanged(boolean checked);
}
