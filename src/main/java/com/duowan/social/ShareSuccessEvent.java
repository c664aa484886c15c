/*
 * SocialActivity forwards this as a success, and it never reads message.
 */
package com.duowan.social;

public class ShareSuccessEvent {
  public String message;
}
