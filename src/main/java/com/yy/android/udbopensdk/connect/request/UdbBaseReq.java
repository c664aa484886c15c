package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.parser.UdbProtoParser.TransMsgAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;

/**
 * What the requests share: the request goes out as a TransMsg with the app id, and the reply is
 * taken only when its uri is the request's.
 */
public abstract class UdbBaseReq implements ISocketParams {

    protected abstract String getUri();

    /**
     * Puts this request's fields into the proto that is sent.
     */
    protected abstract void putFields(UdbProto proto);

    @Override
    public byte[] getReqByteData() {
        UdbProto proto = new UdbProto(getUri());
        putFields(proto);
        return UdbProtoParser.toTransMsg(UdbConfig.INSTANCE.getAppId(), proto);
    }

    @Override
    public TransMsgAck parseResultAck(byte[] payload) {
        return UdbProtoParser.parseTransMsgAck(payload);
    }

    @Override
    public UdbProto parseResultData(TransMsgAck ack) {
        UdbProto proto = UdbProtoParser.parseUdbProto(ack.data);
        return proto != null && getUri().equals(proto.uri) ? proto : null;
    }

    @Override
    public Object getAccountData(IUdbResult result) {
        return null;
    }
}
