package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.parser.UdbProtoParser.TransMsgAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;

/**
 * One request on the login socket, as SocketThread sends it and reads its reply.
 */
public interface ISocketParams {

    /**
     * The request frame's payload.
     */
    byte[] getReqByteData();

    /**
     * null when the reply frame is not a TransMsgAck.
     */
    TransMsgAck parseResultAck(byte[] payload);

    /**
     * The reply carried by a SUCCESS ack; null when it is not a reply to this request.
     */
    UdbProto parseResultData(TransMsgAck ack);

    /**
     * The result the listener gets; null when the reply lacks what it needs.
     */
    IUdbResult transResultData(UdbProto proto);

    /**
     * What OpenUdbSdk remembers of a result (an AccountData for logins), or null.
     */
    Object getAccountData(IUdbResult result);
}
