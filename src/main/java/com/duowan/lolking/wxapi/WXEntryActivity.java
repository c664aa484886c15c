/*
 * Subclasses com.duowan.social.wxapi.WXEntryActivity in this package and overrides nothing.
 */
package com.duowan.lolking.wxapi;

public class WXEntryActivity extends com.duowan.social.wxapi.WXEntryActivity {

}
