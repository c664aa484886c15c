/*
 * Stand-in for com.sina.weibo.sdk.api.share.BaseResponse of the Sina Weibo Android SDK, which is not
 * served. errCode: 0 ok, 1 cancel, 2 failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
