package com.duowan.rtquiz;

import com.duowan.social.QqConfig;
import com.duowan.social.WechatConfig;
import com.duowan.social.WeiboConfig;

/**
 * App ids and keys of the three social platforms, placeholders for the local SDK stand-ins.
 */
public class ShareConfig {

	/**
	 * Fills QqConfig, WechatConfig and WeiboConfig; call before a social SDK is created. Calling
	 * it again sets the same values.
	 */
	public static void initShareConfig() {
		QqConfig.appId = "100000001";
		QqConfig.appKey = "local-qq-app-key";
		QqConfig.scope = "all";
		QqConfig.redirectUrl = "auth://tauth.qq.com/";

		WechatConfig.appId = "wx0000000000000001";
		WechatConfig.appSecret = "local-wechat-app-secret";

		WeiboConfig.appKey = "2000000001";
		WeiboConfig.appSecret = "local-weibo-app-secret";
		WeiboConfig.scope = "all";
	}
}
