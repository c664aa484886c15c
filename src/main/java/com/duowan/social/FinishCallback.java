/*
 * Callback with a single no-argument method called when something finishes.
 */
package com.duowan.social;

public interface FinishCallback {
	public void onFinish();
}
