/*
 * Eight fixed int literals, named after the share targets plus one more entry; callers read them
 * by name and they never change at run time.
 */
package com.duowan.social;

public final class SocialDrawableIds {
	public static final int socialize_more = 2131165204;
	public static final int socialize_qq = 2131165199;
	public static final int socialize_qzone = 2131165200;
	public static final int socialize_sina = 2131165201;
	public static final int socialize_sms = 2131165203;
	public static final int socialize_tx = 2131165202;
	public static final int socialize_wechat = 2131165197;
	public static final int socialize_wxcircle = 2131165198;
}
