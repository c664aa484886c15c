/*
 * Stand-in for com.sina.weibo.sdk.net.RequestListener of the Sina Weibo Android SDK, which is not
 * served.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
