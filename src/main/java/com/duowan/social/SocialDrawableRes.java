/*
 * Drawable resource ids hard-coded as ints. Each must equal the real resource id, or the icon
 * lookup fails.
 */
package com.duowan.social;

public final class SocialDrawableRes {
  public static final int share_more = 0x7f02048c;

  public static final int share_pengyouquan = 0x7f02048d;

  public static final int share_qq = 0x7f02048e;

  public static final int share_qzone = 0x7f02048f;

  public static final int share_sina = 0x7f020490;

  /**
   * Set as the more button's top icon when EXTRA_MORE_TYPE is MORE_TYPE_SMS.
   */
  public static final int share_sms = 0x7f020491;

  public static final int share_weixin = 0x7f020492;

  public static final int social_bg = 0x7f020493;

  public static final int social_btn_selector = 0x7f020494;

}
