package com.obrara.ui;

/**
 * 
 * Simple interface to receive progress notifications from the progress bar.
 *
 */
public interface ProgressListener {
	
	/**
	 * Called when the progress animation starts.
	 */
	void onStart();
	
	/**
	 * Called each time the progress bar has changed value.<br>
	 * This means this method will be called many times during the progress animation.
	 * @param progress The current progress value.
	 */
	void onProgress(int progress);
	
	/**
	 * Called when the progress animation ends.
	 */
	void onEnd();

}
