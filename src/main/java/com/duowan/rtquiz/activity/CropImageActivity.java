/*
 * Lets the user pick a square region of an image and returns it as a small JPEG file. The image
 * path arrives under EXTRA_IMAGE_PATH. Once the crop view reports its size, the file is decoded
 * with a sample size fitted to that size and shown with its EXIF rotation. On choose, the view is
 * drawn offscreen, the clip rectangle is scaled to 160x160 and saved, and the file path goes back
 * under EXTRA_CROPPED_IMAGE_PATH. The decoded source bitmap is held in a field and recycled in
 * onDestroy.
 */
package com.duowan.rtquiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.BitmapUtils;
import com.duowan.rtquiz.view.ImageEditLayout;
import com.duowan.rtquiz.view.OnSizeChangeListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity {

	public static final String EXTRA_IMAGE_PATH = "image_path";
	public static final String EXTRA_CROPPED_IMAGE_PATH = "cropped_image_path";
	
	private static final int OUTPUT_SIZE = 160;
	
	private ImageEditLayout cropView;

	/**
	 * Size last reported by the crop view. It is both the decode target and the snapshot size, and
	 * it stays 0 until the first report.
	 */
	int imageWidth;
	int imageHeight;
	/** Current source bitmap that is edit and displayed. Must be recycled when finished */
	private Bitmap sourceBitmap = null;
	
	/**
	 * Maps the EXIF orientation to degrees. A missing tag, any other orientation value or a read
	 * error all give 0.
	 */
	public static float getExifRotation(String path) {
		float degrees = 0;
		try {
			ExifInterface exifReader = new ExifInterface(path);
			int rotationReference = exifReader.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			if (rotationReference != -1) {
				switch (rotationReference) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degrees;
	}
	
	/**
	 * Loads and downsamples a source image if needed. Showing to a big bitmap
	 * is not a good idea.
	 */
	private Bitmap decodeSampled(String path, int sampleTime)
			throws IOException {
		// This local shadows the field; loadImage stores the result there.
		Bitmap sourceBitmap = null;
		if (path != null) {
			File sourceFile = new File(path);
			if (sourceFile.exists()) {
				Options opts = null;
				try {
					opts = new Options();
					// Only the first call, with sample 1, measures the file. An out-of-memory
					// retry arrives with a larger sample and goes straight to decoding.
					if (sampleTime == 1) {
						// Just query bounds.
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, opts);
						if (opts.mCancel || opts.outWidth == -1
								|| opts.outHeight == -1) {
							return null;
						}

						int nextWidth = opts.outWidth;
						int nextHeight = opts.outHeight;
						// Halves while both sides are still at least the view size. A 2000x1500
						// image in a 480x800 view becomes 1000x750 with sample 2, and stops there
						// because 750 is below 800.
						while (true) {
							if (nextWidth < imageWidth
									|| nextHeight < imageHeight)
								break;
							nextWidth = nextWidth / 2;
							nextHeight = nextHeight / 2;
							sampleTime *= 2;
						}

						// Must be reset, or the next decode would again return bounds only.
						opts.inJustDecodeBounds = false;
					}
					BitmapUtils.enableNativeAlloc(opts);
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inDither = false;
					Log.d("PAGEVIEW", "source opts.inSampleSize: " + sampleTime);
					opts.inSampleSize = sampleTime;
					// Closed after each decode, an out-of-memory retry's too.
					try (FileInputStream in = new FileInputStream(sourceFile)) {
						FileDescriptor fd = in.getFD();
						sourceBitmap = BitmapFactory.decodeFileDescriptor(fd, null,
								opts);
					}
					Log.d("PAGEVIEW",
							"source width: " + sourceBitmap.getWidth()
									+ ", height: " + sourceBitmap.getHeight());
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					// retry with a doubled sample size
					sourceBitmap = decodeSampled(path, sampleTime * 2);
				} finally {
					// Runs once per attempt, after any retry made in the catch has returned.
					BitmapUtils.forceGc();
				}
			}
		}
		return sourceBitmap;
	}

	final void loadImage(String filePath, int maxWidth, int maxHeight) {
		try {
			sourceBitmap = decodeSampled(filePath, 1);
		} catch (IOException e) {
			e.printStackTrace();
		};
		// A null path, a missing file or a failed bounds read all end here: a toast shows and the
		// screen closes without a result.
		if (sourceBitmap == null) {
			Toast.makeText(getApplicationContext(), "图片选择失败",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		cropView.setImage(sourceBitmap, getExifRotation(filePath));
	}
	
	public void clickOnCancel(View v) {
		finish();
	}
	
	public void clickOnChoose(View v) {
		// The crop view is redrawn into an offscreen bitmap of its own size, so the clip
		// rectangle, which is in view coordinates, can be cut from it.
		Bitmap screenShot = Bitmap.createBitmap(imageWidth, imageHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(screenShot);
		
		cropView.draw(canvas);
		
		Paint paint = new Paint();
		Rect src = cropView.getClipRect();
		canvas.save();
		
		Bitmap bitmap = Bitmap.createBitmap(OUTPUT_SIZE, OUTPUT_SIZE, Config.ARGB_8888); 
        Canvas outputCanvas = new Canvas(bitmap);
        
        Rect dest = new Rect(0, 0, OUTPUT_SIZE, OUTPUT_SIZE);
        // Scales the clip into a 160x160 square, so a 320x320 clip is drawn at half size.
        outputCanvas.drawBitmap(screenShot, src, dest, paint);

		File path = AppUtils.getExternalOrCacheDir(v.getContext(), "temp");
		File newImageFile = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
       
		boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(newImageFile)) {
			saved = bitmap.compress(CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}
        
        try {
			screenShot.recycle();
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_CROPPED_IMAGE_PATH, newImageFile.getAbsolutePath());
		// An image that could not be saved goes back as a cancel.
		setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window requirements
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_image);
		final  String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
		cropView = (ImageEditLayout) findViewById(R.id.crop_image);
		// Decoding waits for a size report because the sample size depends on the view's size.
		// Every report stores the new size and decodes again.
		cropView.setOnLayoutListener(new OnSizeChangeListener() {
			@Override
			public void onSizeChange(int w, int h) {
				imageWidth = w;
				imageHeight = h;
				loadImage(imagePath, w, h);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
		}
	}
}
