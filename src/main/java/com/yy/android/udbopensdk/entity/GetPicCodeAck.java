package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * The server's answer to UdbGetPicReq, carrying back the request's strSeq.
 */
public class GetPicCodeAck implements IUdbResult {
    public String strSeq;
}
