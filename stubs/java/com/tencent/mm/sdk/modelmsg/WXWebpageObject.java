/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject of the old WeChat SDK, which is not served.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
