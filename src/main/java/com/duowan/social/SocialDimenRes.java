/*
 * Dimension resource ids hard-coded as ints, which must equal the ids they stand for.
 */
package com.duowan.social;

public final class SocialDimenRes {
  public static final int activity_horizontal_margin = 0x7f0a0012;
  public static final int activity_vertical_margin = 0x7f0a0013;
}
