/*
 * Callback that receives one string result, such as a saved image path.
 */
package com.duowan.social;

public interface ResultCallback {
	public void onResult(String result);
}
