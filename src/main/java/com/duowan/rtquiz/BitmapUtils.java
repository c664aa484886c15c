/*
 * Static helpers that load Android bitmaps within memory limits, query the MediaStore image and
 * thumbnail tables, and work out rectangles and matrices for fitting or cropping an image to a
 * target. Most decoders first read only the image bounds with inJustDecodeBounds, derive an
 * inSampleSize from them, then decode again. On OutOfMemoryError many of them call forceGc and
 * recurse with a larger sample or smaller request, and several stop once that value passes a fixed
 * limit. The MediaStore lookups get a cursor from queryThumbnails or queryImages, read a path or
 * id from the first row, close the cursor, and hand the path to a decoder.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds only static members and is final, so it is used without instances or subclasses.
 */
public final class BitmapUtils {
	/**
	 * Upper bound in pixels for either side of a decoded bitmap; calculateInSampleSize keeps
	 * doubling the sample until width and height divided by it are both at most this.
	 */
	private static final int MAX_BITMAP_SIZE = 4096;
	/**
	 * Retry limit: decodeResource, decodeFileScaled, decodeFileWithOptions and decodeFile return
	 * null once their sample or extra factor goes past this value.
	 */
	private static final int MAX_SCALE_FACTOR = 8; // 8 means 1/8 of source
													// image
	private static final int MAX_ALLOC_TIMES = 2;
	/**
	 * Default passed to getAttributeInt, so a missing orientation tag can be told apart from any
	 * real EXIF orientation value.
	 */
	private static final int FLAG_IMAGE_NOT_ROTATED = -1;

	/**
	 * Decodes a file so its longer side lands near maxSize, using a power-of-two sample. Images
	 * that fit on both sides are decoded at full size.
	 */
	public static Bitmap decodeFileSampled(String filename, int maxSize) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filename, opts);
		
		if (opts.outWidth > maxSize || opts.outHeight > maxSize) {
			double size = Math.max(opts.outWidth, opts.outHeight);
			// Rounds the base-2 exponent of size/maxSize. Example: 4000x3000 with maxSize 1000
			// gives log(0.25)/log(0.5) = 2, so sample 4 and a 1000x750 result. A ratio of 0.4
			// gives an exponent of 1.32, which rounds to 1, so sample 2 and a longer side of 1250,
			// which is above maxSize.
			int sampleSize = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / size) / Math.log(0.5)));
			
			// The bounds-only flag has to be cleared, or decodeFile would again return no pixels.
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sampleSize;
			
			bitmap = BitmapFactory.decodeFile(filename, opts);
		} else {
			// Both sides fit, so decode at full resolution with default options.
			bitmap = BitmapFactory.decodeFile(filename);
		}
		
		return bitmap;
	}
	
	/**
	 * Turns the EXIF orientation tag into an angle of 90, 180 or 270 degrees; normal, flipped,
	 * missing or unknown orientations give 0.
	 */
	public static float getExifRotation(String imgPath) {
        float rotationInDegrees = 0;  
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, FLAG_IMAGE_NOT_ROTATED);
            if (rotation != FLAG_IMAGE_NOT_ROTATED) {
                switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90: 
                	rotationInDegrees = 90;
                	break;
                case ExifInterface.ORIENTATION_ROTATE_180: 
                	rotationInDegrees = 180;
                	break;
                case ExifInterface.ORIENTATION_ROTATE_270: 
                	rotationInDegrees = 270;
                	break;
                }
            }
        } catch (IOException e) {
        	// A read failure is logged and the method returns 0, as for an unrotated image.
        	e.printStackTrace();
        }
        return rotationInDegrees;
	}
	
	/**
	 * Picks a whole-number downscale factor from one axis. In FIT mode a relatively wider source
	 * is divided by width: 4000x2000 into 400x400 gives srcRatio 2 > 1, so 4000/400 = 10. Any
	 * other mode uses the other axis, so the image still covers the target: the same input gives
	 * 2000/400 = 5. Integer division truncates, so a source smaller than the target gives 0, and a
	 * zero target side on the chosen axis throws ArithmeticException.
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ImageFitMode fitMode) {
        final float srcRatio = (float) srcWidth / srcHeight;
        final float dstRatio = (float) dstWidth / dstHeight;
        if (fitMode == ImageFitMode.FIT) {
            return srcRatio > dstRatio ? srcWidth / dstWidth : srcHeight / dstHeight;
        } else {
            return srcRatio > dstRatio ? srcHeight / dstHeight : srcWidth / dstWidth;
        }
    }

	/**
	 * Runs one query and one 100x100 decode per id, in order; an id with no thumbnail row puts
	 * null at that position.
	 */
	public static List<Bitmap> getThumbnails(Activity activity, int[] ids) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		for (int i = 0; i < ids.length; i++) {
			list.add(getThumbnail(activity, ids[i]));
		}
		return list;
	}
	
	public static Bitmap decodeResource(Resources res, int resId, int reqWidth,
			int reqHeight) {
		// Passing 1 makes the five-argument overload compute the sample from the resource's
		// bounds.
		return decodeResource(res, resId, reqWidth, reqHeight, 1);
	}

	/**
	 * Decodes a resource at a sample taken as given, or computed from its bounds when sampleSize
	 * is 1. On OutOfMemoryError it forces a GC and retries with double the sample.
	 */
	public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight, int sampleSize) {
		Bitmap result = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		try {
			// Because sampleSize is overwritten in this branch, a later retry doubles the computed
			// value rather than 1.
			if (sampleSize == 1) {
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(res, resId, opt);
				// Calculate inSampleSize
				sampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
			}
			opt.inSampleSize = sampleSize;
			// Decode bitmap with inSampleSize set
			opt.inJustDecodeBounds = false;
			result = BitmapFactory.decodeResource(res, resId, opt);
		} catch (OutOfMemoryError e) {
			// Example: a computed 3 that fails retries at 6, then at 12. When 12 also fails, 12 >
			// 8 and null is returned.
			if (sampleSize > MAX_SCALE_FACTOR) {
				return null;
			}
			forceGc();
			return decodeResource(res, resId, reqWidth, reqHeight, sampleSize * MAX_ALLOC_TIMES);
		}
		return result;
	}
	
	public static Bitmap decodeAsset(Resources res, String path, int reqWidth, int reqHeight) {
		return decodeAsset(res, path, reqWidth, reqHeight, 1);
	}

	/**
	 * Same two-pass decode as decodeResource, over an asset stream. Each recursive retry opens its
	 * own stream, and the finally block closes the one opened here on every path.
	 */
	public static Bitmap decodeAsset(Resources res, String path, int reqWidth, int reqHeight, int sampleSize) {
		Bitmap result = null;
		InputStream stream = null;
		try {
			try {
				stream = res.getAssets().open(path);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				if (sampleSize == 1) {
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(stream, null, opt);
					// Rewinds the stream so the second decode reads the image from its first byte;
					// without this it would start where the bounds pass stopped. An IOException
					// from reset is caught below and gives null.
					stream.reset();
					// Calculate inSampleSize
					sampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
				}
				opt.inSampleSize = sampleSize;
				// Decode bitmap with inSampleSize set
				opt.inJustDecodeBounds = false;
				result = BitmapFactory.decodeStream(stream, null, opt);
			} catch (OutOfMemoryError e) {
				forceGc();
				// Retries double the sample, starting from the computed value when the caller
				// passed 1.
				return decodeAsset(res, path, reqWidth, reqHeight, sampleSize * MAX_ALLOC_TIMES);
			}  catch (IOException e) {
				// An open, reset or read failure is logged and null is returned once the stream is
				// closed.
				e.printStackTrace();
			} 
			return result;
		} finally {
			// stream is still null if open failed, so it is closed only when it was opened.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Expects options already filled by an inJustDecodeBounds pass.
		return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
	}
	
	/**
	 * Takes the ratio along the shorter side, rounded to the nearest whole number:
	 * height/reqHeight for a landscape image, otherwise width/reqWidth. Example: 4000x3000 to
	 * 800x600 gives round(3000/600) = 5. Values below 1 become 1, and the loop then doubles the
	 * sample until both sides fit MAX_BITMAP_SIZE. For example, 20000x100 with a 100x100 request
	 * starts at 1 and doubles to 8, since 20000/8 = 2500.
	 */
	public static int calculateInSampleSize(int width, int height,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// An image no larger than the request on either side keeps a sample of 1.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
		while (width / inSampleSize > MAX_BITMAP_SIZE
				|| height / inSampleSize > MAX_BITMAP_SIZE) {
			inSampleSize = inSampleSize * 2;
		}
		return inSampleSize;
	}

	public static Cursor queryThumbnails(Activity activity) {
		// No filter: every thumbnail row, highest _ID first.
		return queryThumbnails(activity, null, null);
	}

	/**
	 * Runs a CursorLoader query on the external thumbnail table through loadInBackground, which
	 * blocks the calling thread until the query is done. The caller owns the returned cursor and
	 * must close it.
	 */
	public static Cursor queryThumbnails(Activity activity, String where,
			String selectArg[]) {
		// Columns are the thumbnail file path, the thumbnail row id, and the id of the image it
		// belongs to.
		final String[] IMAGE_PROJECTION = new String[] {
				MediaStore.Images.Thumbnails.DATA,
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID };
		CursorLoader loader = new CursorLoader(activity,
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION, where, selectArg,
				MediaStore.Images.Thumbnails._ID + " desc");
		return loader.loadInBackground();
	}

	/**
	 * Matches the thumbnail's own _ID, decodes the file in its DATA column and stretches it to
	 * exactly 100x100; no row gives null. The cursor is closed in both branches before any
	 * decoding.
	 */
	public static Bitmap getThumbnail(Activity activity, int id) {
		Bitmap myBitmap = null;
		Cursor cursor = queryThumbnails(activity,
				MediaStore.Images.Thumbnails._ID + " = ?", new String[] { id
						+ "" });
		if (cursor.moveToFirst()) {
			String img = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
			cursor.close();
			myBitmap = decodeScaledBitmap(img, 100, 100);
		} else {
			cursor.close();
		}
		return myBitmap;
	}

	/**
	 * imageId is compared with the thumbnail's _ID column. The row's IMAGE_ID then goes to
	 * getMediaThumbnail, which decodes the full image sampled to about 220 px. No row gives null.
	 */
	public static Bitmap getThumbnailForImage(Activity activity, Integer imageId) {
		Cursor cursor = queryThumbnails(activity,
				MediaStore.Images.Thumbnails._ID + " = ?",
				new String[] { imageId + "" });
		if (cursor.moveToFirst()) {
			int thumbnailImageID = cursor
					.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
			cursor.close();
			return getMediaThumbnail(activity, thumbnailImageID);
		} else {
			cursor.close();
			return null;
		}
	}
	
	/**
	 * Decodes every row of the table into a 100x100 bitmap, newest first, and keeps them all in
	 * memory at once, so memory grows with the number of rows.
	 */
	public static List<Bitmap> getAllThumbnails(Activity activity) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		Cursor cursor = queryThumbnails(activity);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String path = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
			list.add(decodeScaledBitmap(path, 100, 100));
		}
		cursor.close();
		return list;
	}

	/**
	 * Resolves a thumbnail _ID to its IMAGE_ID and returns what getImagePath gives for it; no
	 * matching row gives null.
	 */
	public static String getImagePathForThumbnail(Activity activity, Integer imageId) {
		String imgPath = null;
		Cursor cursor = queryThumbnails(activity,
				MediaStore.Images.Thumbnails._ID + " = ?",
				new String[] { imageId + "" });
		if (cursor.moveToFirst()) {
			int thumbnailImageID = cursor
					.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
			cursor.close();
			return getImagePath(activity, thumbnailImageID);
		} else {
			cursor.close();
			return imgPath;
		}
	}

	/**
	 * Filters on IMAGE_ID, so it maps an image id to its thumbnail file path, and queries the
	 * ContentResolver directly rather than through a CursorLoader. With several thumbnails for one
	 * image, the descending _ID order returns the path of the highest id; none gives null.
	 */
	public static String getThumbnailPath(Activity activity, int imageId) {
		String imgPath = null;
		String[] thumbs = new String[] { MediaStore.Images.Thumbnails.DATA,
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID };
		String where = MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
		String[] selectArg = new String[] { imageId + "" };
		String orderBy = MediaStore.Images.Thumbnails._ID + " desc";
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbs,
				where, selectArg, orderBy);
		if (cursor.moveToFirst()) {
			imgPath = cursor
					.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
		}
		cursor.close();
		return imgPath;
	}

	public static Cursor queryMediaImages(Activity activity) {
		// No filter: every image row, newest DATE_ADDED first.
		return queryImages(activity, null, null);
	}

	/**
	 * Like queryThumbnails, but over the external images table. Returns id, file path, display
	 * name and date added, with the newest DATE_ADDED first. It blocks the calling thread, and the
	 * caller closes the cursor.
	 */
	public static Cursor queryImages(Activity activity, String where, String[] selectArgs) {
		final String[] IMAGE_PROJECTION = new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATE_ADDED };
		CursorLoader loader = new CursorLoader(activity,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION, where, selectArgs, MediaStore.Images.ImageColumns.DATE_ADDED+" desc");
		return loader.loadInBackground();
	}

	public static Cursor queryGroupedImages(Activity activity) {
		// The projection asks for a strftime value of DATE_ADDED and a count of _ID, so each row
		// stands for one group formed by the GROUP BY carried in the selection string.
		final String[] IMAGE_PROJECTION = new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				"strftime('%Y-%m-%d %w', " + MediaStore.Images.ImageColumns.DATE_ADDED + ")",
				"count(" + MediaStore.Images.ImageColumns._ID + ")" };
		// The selection closes the WHERE clause to append a GROUP BY
		String where = "1=1) group by strftime('%Y-%m-%d %w', "
				+ MediaStore.Images.ImageColumns.DATE_ADDED + ")-- (";
		CursorLoader loader = new CursorLoader(activity,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PROJECTION, where, null, MediaStore.Images.ImageColumns._ID + " desc");
		return loader.loadInBackground();
	}
	
	/**
	 * Finds the image row with this _ID and decodes the full image file from its DATA column with
	 * decodeFileSampled at a 220 px limit; no row gives null.
	 */
	public static Bitmap getMediaThumbnail(Activity activity, int imageId) {
		Bitmap myBitmap = null;
		Cursor cursor = queryImages(activity, MediaStore.Images.Media._ID+"=?", new String[]{imageId+""});

		if (cursor.moveToFirst()) {
			int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String imgPath = cursor.getString(dataIndex);
			cursor.close();
			myBitmap = decodeFileSampled(imgPath, 220);
		} else {
			cursor.close();
		}
		
		return myBitmap;
	}
	
	/**
	 * Returns a rectangle at the origin. In FIT mode one side matches the target and the other
	 * keeps the image's aspect ratio: 800x400 into 300x300 gives ratio 2 > 1, so 300x150. Any
	 * other mode returns the whole target, which is how decodeCenterCrop uses it with CROP.
	 */
	public static Rect fitRect(int imageWidth, int imageHeight, int dstWidth, int dstHeight, ImageFitMode fitMode){
		Rect dstRect;
        if (fitMode == ImageFitMode.FIT){
		    float imageRatio = (float)imageWidth / imageHeight;
		    float dstRatio = (float)dstWidth / dstHeight;
		    if (imageRatio > dstRatio){
		       int fitHeight = (int)(dstWidth / imageRatio);
		       dstRect = new Rect(0, 0, dstWidth, fitHeight);
		    }else {
		       int fitWidth= (int)(dstHeight * imageRatio);
		       dstRect = new Rect(0, 0, fitWidth, dstHeight);
		    }
        } else {
            dstRect = new Rect(0, 0, dstWidth, dstHeight);
        }
		return dstRect;
	}
	
	/**
	 * In CROP mode returns the centered region of the image that has the target's aspect ratio.
	 * Example: an 800x400 image and a 300x300 target give dstRatio 1 < 2, width 400 and left
	 * (800-400)/2 = 200, so (200,0)-(600,400). A taller image keeps its full width and is trimmed
	 * at the top and bottom. Other modes return the whole image.
	 */
	public static Rect cropRect(int imageWidth, int imageHeight, int dstWidth, int dstHeight, ImageFitMode fitMode){
		Rect dstRect;
		if(fitMode == ImageFitMode.CROP) {
			float dstRatio = (float)dstWidth / dstHeight;
			float imageRatio = (float)imageWidth / imageHeight;
			if (imageRatio > dstRatio) {
				int cropedWidth = (int)(imageHeight * dstRatio);
				int left = (imageWidth - cropedWidth) / 2;
				dstRect = new Rect(left, 0, left+cropedWidth, imageHeight);
			} else {
				int cropedHeight = (int)(imageWidth / dstRatio);
				int top = (imageHeight - cropedHeight) / 2;
				dstRect = new Rect(0, top, imageWidth, top+cropedHeight);
			}
		} else {
            dstRect = new Rect(0, 0, imageWidth, imageHeight);
        }
		return dstRect;
	}
	
	public static Bitmap decodeCenterCrop(String path, int dstWidth, int dstHeight){
		// A sample of 1 lets the four-argument overload compute it.
		return decodeCenterCrop(path, dstWidth, dstHeight, 1);
	}
	
	/**
	 * Reads the bounds, decodes at a sample, then draws the centered crop from cropRect into a new
	 * ARGB_8888 bitmap of exactly dstWidth x dstHeight with bitmap filtering, and recycles the
	 * intermediate bitmap.
	 */
	public static Bitmap decodeCenterCrop(String path, int dstWidth, int dstHeight, int sampleSize){
		try{
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // outWidth stays -1 when the bounds pass cannot read the file, so a missing or
            // undecodable file returns null here.
            if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
                return null;
            }
            // Retries pass their doubled sample. A first call computes it instead: 4000x3000 into
            // 400x400 gives srcRatio 1.33 > 1, so 3000/400 = 7.
            if(sampleSize >= 2) {
                opts.inSampleSize = sampleSize;
            } else {
                opts.inSampleSize = calculateSampleSize(opts.outWidth, opts.outHeight, dstWidth, dstHeight, ImageFitMode.CROP);
            }
            opts.inJustDecodeBounds = false;
            Bitmap tmpBitmap = BitmapFactory.decodeFile(path, opts);
            if (tmpBitmap == null) {
                return null;
            }
            Rect srcRect = cropRect(tmpBitmap.getWidth(), tmpBitmap.getHeight(), dstWidth, dstHeight, ImageFitMode.CROP);
            Rect fitRect = fitRect(tmpBitmap.getWidth(), tmpBitmap.getHeight(), dstWidth, dstHeight, ImageFitMode.CROP);
            // In CROP mode fitRect is the full target, so the output is exactly the requested
            // size.
            Bitmap dstBitmap = Bitmap.createBitmap(fitRect.width(), fitRect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new android.graphics.Canvas(dstBitmap);
            // srcRect already has the target's aspect ratio, so scaling it into fitRect does not
            // distort the image.
            canvas.drawBitmap(tmpBitmap, srcRect, fitRect, new Paint(Paint.FILTER_BITMAP_FLAG));
            if (tmpBitmap != null && tmpBitmap.isRecycled() == false) {
                tmpBitmap.recycle();
            }
            return dstBitmap;
        } catch(OutOfMemoryError e) {
            // The computed sample is not carried into retries, which go 2, 4, 8 and 16. After a
            // failure at 16, which is above 10, a new OutOfMemoryError reaches the caller instead
            // of null.
            if (sampleSize > 10) {
                throw new OutOfMemoryError();
            }
            forceGc();
            return decodeCenterCrop(path, dstWidth, dstHeight, sampleSize * MAX_ALLOC_TIMES);
        }
	}
	
	/**
	 * Fetches a URL with caching off. Returns the body only when the response code is 200 and
	 * Content-Length is known; otherwise, or on any exception, it returns null. The finally block
	 * closes the stream and disconnects on every path.
	 */
	public static byte[] downloadBytes(String uri){
		HttpURLConnection connection = null;
		InputStream stream = null;
		try{
			connection = (HttpURLConnection)(new URL(uri)).openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			if (connection.getResponseCode() !=  HttpURLConnection.HTTP_OK){
				return null;
			}
			stream = connection.getInputStream();
			int fileSize = connection.getContentLength();
			byte[] rawData = null;
			if (fileSize != -1){
				int offset = 0;
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				int readBytes = 0;
				while(offset < fileSize
						&& (readBytes = stream.read(buffer, 0, Math.min(buffer.length, fileSize - offset))) > 0){
					output.write(buffer, 0, readBytes);
					offset += readBytes;
				}
				rawData = output.toByteArray();
			}
			return rawData;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if (stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null){
				connection.disconnect();
			}
		}
	}
	
	/**
	 * Runs downloadBytes on a new single-thread executor and waits in get() until it finishes, so
	 * the calling thread waits for the whole download. Interruption or an execution failure is
	 * logged and gives null, and the executor is shut down after the wait.
	 */
	public static byte[] loadBytesInBackground(String uri){
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<byte[]> result = executor.submit(new Callable<byte[]>() {
			@Override
			public byte[] call() throws Exception {
				return downloadBytes(uri);
			}
		});
		byte[] rawData = null;
		try{
			rawData = result.get();
		}catch(InterruptedException e){
			e.printStackTrace();
		}catch(ExecutionException e){
			e.printStackTrace();
		}
		executor.shutdown();
		return rawData;
	}
	
	public static void forceGc() {
		// Only asks the runtime to collect garbage, and the runtime may ignore the request. Every
		// out-of-memory retry in this class calls it first.
		System.gc();
	}

	/**
	 * Decode and sample down a bitmap from a file to the requested width and
	 * height.
	 * 
	 * @param path
	 *            The full path of the file to decode
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @param extraSampleSize
	 *            additional factor applied to the sample size
	 * @return A bitmap sampled down from the original with the same aspect
	 *         ratio, or null
	 */
	public static Bitmap decodeFileScaled(String path, int reqWidth,
			int reqHeight, int extraSampleSize) {
		Bitmap result = null;

		// A missing path returns null before any decode.
		if (new File(path).exists() == false) {
			return result;
		}
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// A non-positive size from the bounds pass means the file is not a decodable image.
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return result;
			}
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);
			// extraSampleSize multiplies the computed sample, and 0 or less leaves it as is.
			// Example: a computed 3 with an extra factor of 2 decodes at 6.
			if (extraSampleSize > 0) {
				options.inSampleSize = options.inSampleSize* extraSampleSize;
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(path, options);
			
			return result;
		} catch (OutOfMemoryError e) {
			// Retries double extraSampleSize: a first call with 1 goes on to 2, 4, 8 and 16, and a
			// failure at 16 returns null.
			if (extraSampleSize > MAX_SCALE_FACTOR) {
				return null;
			}
			forceGc();
			return decodeFileScaled(path, reqWidth, reqHeight,
					extraSampleSize * MAX_ALLOC_TIMES);
		}
	}

	/**
	 * Decode and sample down a bitmap from a file to the requested width and
	 * height.
	 * 
	 * @param path
	 *            The full path of the file to decode
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return A bitmap sampled down from the original with the same aspect
	 *         ratio, or null
	 */
	public static Bitmap decodeFileSafe(String path, int reqWidth, int reqHeight) {
		Bitmap result = null;

		if (new File(path).exists() == false) {
			return result;
		}
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return result;
			}

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(path, options);

			// Delete the file if it cannot be decoded
			if (result == null) {
				File file = new File(path);
				if (file != null && file.exists()) {
					file.delete();
				}
			}

			return result;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			forceGc();
			// The fallback is decodeFileScaled with an extra factor of 2, and that method does not
			// delete a file whose decode yields null.
			return decodeFileScaled(path, reqWidth, reqHeight, 2);
		}
	}

	/**
	 * Decode a bitmap from a file and scale it to the requested width and
	 * height.
	 * 
	 * @param path
	 *            The full path of the file to decode
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return A bitmap scaled to exactly the requested width and height, or
	 *         null for a missing or undecodable file
	 */
	public static Bitmap decodeScaledBitmap(String path, int reqWidth,
			int reqHeight) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// Calculate inSampleSize
			int height = options.outHeight;

			int widthRatio = (int) Math.ceil(options.outWidth / reqWidth);
			int heightRatio = (int) Math.ceil((float) height / reqHeight);

			// Sampling applies only when both ratios exceed 1, and then the larger one is used.
			// Example: 600x400 into 100x100 gives ratios 6 and 4, so a sample of 6.
			if (widthRatio > 1 && heightRatio > 1) {
				if (widthRatio > heightRatio) {
					options.inSampleSize = widthRatio;
				} else {
					options.inSampleSize = heightRatio;
				}
			}
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// A sample above MAX_SCALE_FACTOR makes decodeFileWithOptions return null without
			// decoding, and that null passes straight through here.
			Bitmap bitmap = decodeFileWithOptions(path, options);
			// createScaledBitmap stretches the image to exactly reqWidth x reqHeight, so the
			// aspect ratio is not kept.
			return bitmap == null ? null : Bitmap.createScaledBitmap(
					bitmap, reqWidth, reqHeight,
					true);
		} catch (OutOfMemoryError e) {
			forceGc();
			// The retry repeats the same request after the GC.
			return decodeScaledBitmap(path, reqWidth, reqHeight);
		}
	}

	/**
	 * Decodes with the caller's options unless their sample is above MAX_SCALE_FACTOR. On
	 * OutOfMemoryError it doubles opts.inSampleSize in place, so the caller's options object
	 * changes, and hands that value to decodeFile. decodeFile builds fresh options, so no other
	 * field of opts is used on the retry.
	 */
	public static Bitmap decodeFileWithOptions(String filename,
			BitmapFactory.Options opts) {
		Bitmap result = null;
		if (opts.inSampleSize > MAX_SCALE_FACTOR) {
			return result;
		}
		try {
			return BitmapFactory.decodeFile(filename, opts);
		} catch (OutOfMemoryError e) {
			forceGc();
			return decodeFile(filename,
					opts.inSampleSize *= MAX_ALLOC_TIMES);
		}
	}

	/**
	 * Get a bitmap from the filesystem at half size
	 * 
	 * @param filename
	 *            the path of the file
	 */
	public static Bitmap decodeFile(String filename) {
		return decodeFile(filename, 2); // half size
	}

	/**
	 * Decodes the whole file at a fixed sample with no bounds pass. Example: starting at 2 it
	 * tries 2, 4 and 8; then the doubled 16 is above MAX_SCALE_FACTOR and null is returned without
	 * decoding.
	 */
	public static Bitmap decodeFile(String filename, int extraSampleSize) {
		Bitmap result = null;
		if (extraSampleSize > MAX_SCALE_FACTOR) {
			return result;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = extraSampleSize;
			return BitmapFactory.decodeFile(filename, opts);
		} catch (OutOfMemoryError e) {
			forceGc();
			return decodeFile(filename, extraSampleSize * MAX_ALLOC_TIMES);
		}
	}

	public static Bitmap decodeFileCropCenter(String path, int width, int height) {
		// Decodes at full size before cropping; crop() then recycles that full-size bitmap. A missing
		// or undecodable file gives null.
		Bitmap bitmap = decodeFile(path, 1);
		// Keeps the centered width x height region; for example, 1000x800 to 400x400 takes
		// (300,200)-(700,600).
		return bitmap == null ? null : cropCenter(bitmap, width, height);
	}

	/**
	 * Get a bitmap from byte array
	 * 
	 * @param data
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {

		Bitmap result = null;
		// Null or empty data returns null before any decode.
		if (data == null || data.length == 0) {
			return result;
		}

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);

			opts.inSampleSize = calculateInSampleSize(opts, reqWidth,
					reqHeight);

			// Decode bitmap with inSampleSize set
			opts.inJustDecodeBounds = false;
			result = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (OutOfMemoryError e) {
			// Retries at half the requested size, so with about twice the sample; below 2 px it
			// gives up with null.
			if (reqWidth < MAX_ALLOC_TIMES || reqHeight < MAX_ALLOC_TIMES) {
				return null;
			}
			forceGc();
			// Example: a 3x3 request that fails retries once at 1x1, and a failure there returns
			// null.
			return decodeByteArray(data, reqWidth / MAX_ALLOC_TIMES, reqHeight / MAX_ALLOC_TIMES);
		}
		return result;
	}
	
	/**
	 * Maps the image bounds through matrix, then post-translates it. On each axis an image larger
	 * than the view is centered, with equal overflow on both sides. A smaller one is moved to the
	 * view's start edge if it sits past it, or else to the end edge if it falls short of it.
	 * Example: view height 1000, mapped top 100 and height 2000 give deltaY = (1000-2000)/2 - 100
	 * = -600, so the top ends at -500.
	 */
	public static void centerMatrix(Matrix matrix, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		matrix.mapRect(rect);
		float width = rect.width();
		float height = rect.height();
		float deltaX = 0, deltaY = 0;

			// Center vertically if image height greater than view height
			if (viewHeight < height) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}

			// Center horizontally if image width greater than view width
			if (viewWidth < width) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		matrix.postTranslate(deltaX, deltaY);
	}
	
	/**
	 * The reverse choice: an image smaller than the view is centered in it, and a larger one is
	 * only shifted to close a gap at an edge, so it keeps covering the view. Example: view width
	 * 1000, mapped width 600 at left 50 give deltaX = (1000-600)/2 - 50 = 150, so the left edge
	 * moves to 200.
	 */
	public static void centerMatrixInView(Matrix matrix, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
		RectF rect = new RectF(0, 0, imageWidth, imageHeight);
		matrix.mapRect(rect);
		float width = rect.width();
		float height = rect.height();
		float deltaX = 0, deltaY = 0;

			// Center vertically if image height less than screen height
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}

			// Center horizontally if image width less than screen width
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Copies the region rect of bitmap into a new ARGB_8888 bitmap of that region's size, then
	 * recycles the source, so callers must not use the passed bitmap afterwards.
	 */
	public static Bitmap crop(Bitmap bitmap, Rect rect) {
		int imageWidth = rect.width();
		int imageHeight = rect.height();
		Rect newRect = new Rect(0, 0, imageWidth, imageHeight);
		Bitmap output = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, rect, newRect, null);
		bitmap.recycle();
		return output;
	}

	public static Bitmap cropCenter(Bitmap bitmap, int newWidth, int newHeight) {
		// Integer halving puts any odd leftover pixel on the right or bottom side; 1001 wide
		// cropped to 400 starts at 300 and leaves 301 on the right. The input is recycled through
		// crop.
		int retX = (bitmap.getWidth() - newWidth) / 2;
		int retY = (bitmap.getHeight() - newHeight) / 2;
		return crop(bitmap, new Rect(retX, retY, retX + newWidth, retY
				+ newHeight));
	}

	/*
	 * Crop to center if the bitmap is larger than newW x newH, otherwise scale
	 */
	public static Bitmap scaleOrCrop(Bitmap bitmap, int newW, int newH,
			int scaleW, int scaleH) {
		// When both sides exceed newW x newH, it cuts a centered scaleW x scaleH window and
		// recycles the input through crop. Example: 200x200 with 100x100 limits and scale 150
		// crops (25,25)-(175,175). Otherwise the whole bitmap is scaled by scaleW/newW and
		// scaleH/newH, and the input is not recycled.
		if (bitmap.getWidth() > newW && bitmap.getHeight() > newH) {
			int cropedX = (bitmap.getWidth() - scaleW) / 2;
			int cropedY = (bitmap.getHeight() - scaleH) / 2;
			return crop(bitmap, new Rect(cropedX, cropedY, cropedX + scaleW,
					cropedY + scaleH));
		} else {
			Matrix mMatrix = new Matrix();
			mMatrix.setScale((float) scaleW / newW, (float) scaleH / newH);
			return Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
		}
	}

	/**
	 * Scales each axis by its own factor with filtering, so the aspect ratio changes when the
	 * factors differ; 400x200 to 100x100 scales by 0.25 and 0.5. The input is not recycled.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) dstWidth / width, (float) dstHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Uses reflection to set a field named inNativeAlloc on the options object. Returns true only
	 * when that field was found and set, and false for null options or any of the four caught
	 * reflection failures, in which case nothing changes.
	 */
	public static boolean enableNativeAlloc(BitmapFactory.Options opts){
		boolean result = true;
		if(opts != null){
			Class<?> clazz = opts.getClass();
			try {
				Field allocField = clazz.getDeclaredField("inNativeAlloc");
				allocField.setAccessible(true);
				allocField.setBoolean(opts, true);
			} catch (SecurityException e) {
				result = false;
			} catch (NoSuchFieldException e) {
				result = false;
			} catch (IllegalArgumentException e) {
				result = false;
			} catch (IllegalAccessException e) {
				result = false;
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Array form of getThumbnails. Each Integer is unboxed for getThumbnail, so a null element
	 * throws NullPointerException, and ids with no row leave null entries.
	 */
	public static Bitmap[] getThumbnailList(Activity activity, Integer[] imageIds){
		Bitmap[] bitmapList = new Bitmap[imageIds.length];
		for(int i = 0; i < bitmapList.length; i++){
			bitmapList[i] = getThumbnail(activity, imageIds[i]);
		}
		return bitmapList;
	}
	
	public static String getImagePath(Activity activity, int imageId){
		Cursor imageCursor = queryImages(activity, MediaStore.Images.Media._ID+"=?", new String[]{imageId+""});
		 if(imageCursor.moveToFirst()){
			 int dataCol = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			 String path = imageCursor.getString(dataCol);
		 }
		 imageCursor.close();
		 return null;
	}
}
