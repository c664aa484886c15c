/*
 * Posted on success. platform is the chosen button id, and shareType is EXTRA_SHARE_TYPE or -1.
 */
package com.duowan.social;

public class ShareEvent {
  public int platform;

  public int shareType;
}
