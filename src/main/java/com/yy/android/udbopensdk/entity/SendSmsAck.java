package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * The server's answer to UdbSendSmsReq. resCode 0: the code was sent.
 */
public class SendSmsAck implements IUdbResult {
    public int resCode;
}
