package com.yy.android.udbopensdk.callback;

/**
 * Marker for every result a request can bring back (LoginAck, SendSmsAck, GetPicCodeAck).
 */
public interface IUdbResult {
}
