/*
 * Marker event that SocialActivity forwards to the current target as a cancel.
 */
package com.duowan.social;

public class ShareCancelEvent {
  
}
