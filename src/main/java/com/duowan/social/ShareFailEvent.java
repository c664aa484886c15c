/*
 * SocialActivity passes message to the current target's error notification.
 */
package com.duowan.social;

public class ShareFailEvent {
  public String message;
}
