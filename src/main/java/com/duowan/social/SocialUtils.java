/*
 * Static helpers for files, images and HTTP. Images flow from downloadUrl, which fetches bytes
 * through readStream, into downloadImageToCache, which re-encodes them as JPEG in the directory
 * from getTempFile. saveIconToFile stores the app icon there as PNG, and readFileRange reads local
 * files into memory. Most helpers report failure by returning null rather than throwing.
 */
package com.duowan.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SocialUtils {
	private static final String logTag = "Social";

	/**
	 * Returns null when the icon is not a BitmapDrawable, because the failing cast is caught, or
	 * when the drawable has no bitmap.
	 */
	public static Bitmap loadAppIcon(Activity activity) {
		Bitmap icon;
		try {
			icon = ((BitmapDrawable)activity.getApplicationInfo().loadIcon(activity.getPackageManager())).getBitmap();
			if (icon != null) {
				return icon;
			}
		} catch(Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Prefers the app's external files directory named temp; when that is unavailable it builds
	 * <external storage>/<package>/temp. Missing directories are created, but the returned file
	 * itself is not.
	 */
	public static File getTempFile(Activity activity, String path) {
		File out = activity.getExternalFilesDir("temp");
		if (out == null) {
			out = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getPackageName() + File.separator + "temp");
		}
		if (!out.exists()) {
			out.mkdirs();
		}
		Log.d(logTag, "out: " + out.getAbsolutePath());
		out = new File(out, path);
		Log.d(logTag, "out: " + out.getAbsolutePath());
		return out;
	}

	public static void showInstallPrompt(Context ctx, String platformName) {
		// Shows a short Chinese toast asking the user to install the named platform's client
		// first.
		Toast.makeText(ctx, String.format("请先安装%s客户端", platformName), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads one byte at a time until end of stream. Any exception, including one from a null
	 * stream, is caught and yields null, and the stream is not closed here.
	 */
	public static byte[] readStream(final InputStream is) {
		byte[] data = null;
		try {
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 int b;
			 while ((b = is.read()) != -1) {
				baos.write(b);
			 }
			 data = baos.toByteArray();
			 baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Takes the connection's stream only on HTTP 200. For any other status or a caught connection
	 * error the stream stays null, so readStream returns null.
	 */
	public static byte[] downloadUrl(final String downloadUrl) {
		InputStream is = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(downloadUrl).openConnection();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = con.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readStream(is);
	}

	/**
	 * A len of -1 reads from offset to the end of the file. Returns null for a null path, a
	 * missing file, a negative offset, a length of zero or less (so an empty file read with -1
	 * gives null), or a range past the end; offset 10 with len 20 on a 25-byte file fails because
	 * 30 exceeds 25.
	 */
	public static byte[] readFileRange(String str_pathfilename, int offset,int len) {
		byte[] ret_value = null;
		File file = null;

		int file_len = 0;

		if (str_pathfilename == null) {
			return ret_value;
		}

		file = new File(str_pathfilename);
		if (!file.exists()) {
			Log.i(logTag, "readFromFile: file not found");
			return ret_value;
		}

		file_len = (int) file.length();

		if (len == -1){
			len = file_len;
		}

		Log.d(logTag, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));
		if (offset < 0) {
			Log.e(logTag, "readFromFile invalid offset:" + offset);
			return ret_value;
		}
		if (len <= 0) {
			Log.e(logTag, "readFromFile invalid len:" + len);
			return ret_value;
		}
		if ((offset + len) > file_len) {
			Log.e(logTag, "readFromFile invalid file len:" + file.length());
			return ret_value;
		}

		try {
			RandomAccessFile random = new RandomAccessFile(str_pathfilename, "r");
			ret_value = new byte[len];

			random.seek(offset);
			random.readFully(ret_value);

			random.close();
		} catch (Exception e) {
			Log.e(logTag, "readFromFile : errMsg = " + e.getMessage());
			e.printStackTrace();
		}

		return ret_value;
	}

	/**
	 * Writes the app icon as icon.png into the temp directory, overwriting any earlier one, and
	 * returns its absolute path. Returns null when there is no bitmap icon or writing fails.
	 */
	public static String saveIconToFile(Activity activity) {
		File out = getTempFile(activity, "icon.png");
		try {
			Bitmap icon = loadAppIcon(activity);
			if (icon != null) {
				FileOutputStream fos = new FileOutputStream(out);
				icon.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
				return out.getAbsolutePath();
			}
		} catch(Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Names the cache file after the text past the last slash plus .jpg, so a URL ending in
	 * /a/b.png gives b.png.jpg. A non-empty file of that name is returned without downloading;
	 * otherwise the bytes are decoded and re-encoded as JPEG, and null comes back when the
	 * download or decode fails.
	 */
	public static String downloadImageToCache(Activity activity, String url) {
		String filePath = null;
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		File out = getTempFile(activity, fileName + ".jpg");
		if (out.exists() && out.length() > 0) {
			return out.getAbsolutePath();
		}
		try {
			byte[] data = downloadUrl(url);
			if (data != null) {
				Log.d(logTag, "out bytes: " + data.length);
				Bitmap output = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (output != null) {
					FileOutputStream fos = new FileOutputStream(out);
					output.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.close();
					filePath = out.getAbsolutePath();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}
}
