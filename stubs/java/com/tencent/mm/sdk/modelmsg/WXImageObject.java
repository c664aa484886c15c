/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXImageObject of the old WeChat SDK, which is not served.
 * The constructor turns the bitmap into JPEG bytes; a bitmap that cannot be written leaves
 * imageData null.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
			imageData = os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
