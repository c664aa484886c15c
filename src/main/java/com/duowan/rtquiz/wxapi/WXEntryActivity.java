/*
 * Empty subclass that inherits all of its behavior from the shared social WeChat entry activity.
 */
package com.duowan.rtquiz.wxapi;

public class WXEntryActivity extends com.duowan.social.wxapi.WXEntryActivity {
}
