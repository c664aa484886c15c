/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboShareAPI of the Sina Weibo Android SDK, which is not
 * served. WeiboShareSDK.createWeiboAPI gives the local implementation.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	boolean registerApp();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(BaseRequest request);
}
