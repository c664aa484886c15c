/*
 * Abstract base for one share target. Subclasses supply the platform name, event id, availability
 * check and the share call, while the base holds the ShareListener and turns outcomes into its
 * callbacks. Results arrive through notifySuccess, notifyError and notifyCancel, or through
 * onActivityResult for REQUEST_CODE; any report is dropped while no listener is set. compressImage
 * turns a URL or local path into a small JPEG byte array, and getAppName falls back to the
 * installed app label.
 */
package com.duowan.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public abstract class SharePlatform {
	/**
	 * Static and mutable, so every instance and every caller sees the same value.
	 */
	public static int platformId = 0;
	public static final int REQUEST_CODE = 41101;

	/**
	 * Starting side limit that loadImage passes to compressImage; each retry halves it.
	 */
	private static final int MAX_SIZE = 320;

	private String appName;

	protected byte[] loadImage(String path) {
		return compressImage(path, MAX_SIZE);
	}

	public ShareListener listener;

	public abstract String getPlatformName(Context ctx);

	public abstract String getEventId();
	public abstract void share(Activity ctx, String shareTitle, String shareContent, String shareUrl, String localIconPath);
	public abstract boolean isAvailable(Activity curr);

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	public void setAppName(String n) {
		appName = n;
	}

	protected byte[] compressImage(String url, int maxSize) {
		try {
			byte[] data;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				data = SocialUtils.downloadUrl(url);
			} else {
				data = SocialUtils.readFileRange(url, 0, -1);
			}
			if (data == null) {
				return null;
			}

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, op);
			// The bounds-only pass decodes no pixels; a width or height of -1 means the bytes are
			// not a decodable image.
			if (op.mCancel || op.outWidth == -1 || op.outHeight == -1) {
				return null;
			}

			int width = op.outWidth;
			int height = op.outHeight;
			// Example with maxSize 320: 1000x800 halves to 500x400, then to 250x200, and the loop
			// stops with inSampleSize 4 because 250 is below 320.
			int inSampleSize = 1;

			Log.d("Social", "image: " + width + ", " + height);

			// Double the sample size while both sides still reach the limit
			while ((width >= maxSize && height >= maxSize)) {
				width /= 2;
				height /= 2;
				inSampleSize *= 2;
			}

			op.inJustDecodeBounds = false;
			op.inPurgeable = true;
			op.inInputShareable = true;
			op.inDither= false;
			Log.d("Social", "sampleSize: " + inSampleSize);
			op.inSampleSize = inSampleSize;
			Bitmap output = BitmapFactory.decodeByteArray(data, 0, data.length, op);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Output is always JPEG at quality 90 whatever the source format, and the bitmap is
			// recycled once encoded.
			output.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			output.recycle();

			data = baos.toByteArray();
			// A retry reads the source again. With maxSize 160 the same image gets inSampleSize 8,
			// about 125x100.
			if (data != null && data.length > 32 * 1024) {
				Log.d("Social", "try compress max: " + (maxSize / 2));
				// The retry's result replaces data, so a null from the retry makes the whole call
				// return null.
				data = compressImage(url, (maxSize / 2));
			}
			return data;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * A name set through setAppName wins; otherwise the host application's label from the package
	 * manager is used.
	 */
	public String getAppName(Activity ctx) {
		return (String) (TextUtils.isEmpty(appName)
				? ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())
				: appName);
	}

	public void notifySuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	public void notifyError(String err) {
		if (listener != null) {
			listener.onError(err);
		}
	}

	public void notifyCancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}

	public SharePlatform(Activity ctx) {
	}

	/**
	 * Only REQUEST_CODE is handled: RESULT_OK maps to onSuccess and every other result code to
	 * onCancel. Other request codes, or a missing listener, are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE == requestCode && listener != null) {
			if (resultCode == Activity.RESULT_OK) {
				listener.onSuccess();
			} else {
				listener.onCancel();
			}
		}
	}

	public void handleIntent(Activity curr, Intent rsp) {

	}
}
