/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboHandler of the Sina Weibo Android SDK, which is not
 * served.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
