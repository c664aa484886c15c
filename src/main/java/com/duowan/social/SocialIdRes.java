/*
 * View ids hard-coded as ints. SocialActivity passes them to findViewById and compares them with
 * tapped view ids and EXTRA_JUMP, so each must match the id in the inflated layout.
 */
package com.duowan.social;

public final class SocialIdRes {
  public static final int social_add_view = 0x7f060119;

  public static final int social_contrainer = 0x7f060111;

  public static final int social_root = 0x7f060110;

  public static final int social_title = 0x7f060112;

  /**
   * The tag on this button picks SMS, a custom link, or the default more target.
   */
  public static final int socialize_more = 0x7f060118;

  public static final int socialize_qq = 0x7f060116;

  public static final int socialize_qzone = 0x7f060117;

  public static final int socialize_sina = 0x7f060115;

  public static final int socialize_wechat = 0x7f060113;

  public static final int socialize_wxcircle = 0x7f060114;

}
