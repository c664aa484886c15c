/*
 * Downloads an image off the UI thread: doInBackground passes its arguments to downloadImage,
 * which caches the first one through SocialUtils.downloadImageToCache. onPostExecute then hands
 * the resulting path to deliverResult on the UI thread.
 */
package com.duowan.social;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

class ImageDownloadTask extends AsyncTask<String, Void, String> {
	private ResultCallback callback;
	private Activity hostActivity;

	public ImageDownloadTask(SocialActivity ctx, Activity host, ResultCallback callback) {
		this.owner = ctx;
		this.hostActivity = host;
		this.callback = callback;
	}

	protected String downloadImage(String... params) {
		String url = params[0];
		String saved = SocialUtils.downloadImageToCache(hostActivity, url);
		// An empty or null cache path falls back to a second argument when one was given, so
		// execute(url, localPath) still yields localPath.
		if (TextUtils.isEmpty(saved) && params.length == 2) {
			saved = params[1];
		}
		return saved;
	}

	protected void deliverResult(String saved) {
		if (callback != null) {
			callback.onResult(saved);
		}
		// Dropping the reference after delivery keeps the finished task from holding the activity.
		hostActivity = null;
	}

	final SocialActivity owner;
	
	@Override
	protected String doInBackground(String... params) {
		return downloadImage(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
}
