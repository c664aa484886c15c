package com.duowan.rtquiz.view;

/**
 * Callback with onProgress for progress values and onFinish for completion.
 */
public interface ProgressCallback {
	public void onProgress(int progress);
	public void onFinish();
}
