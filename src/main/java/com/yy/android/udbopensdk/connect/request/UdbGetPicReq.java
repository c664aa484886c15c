package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;

/**
 * Asks for a new picture code. The reply carries strSeq back so it can be matched to this request.
 */
public class UdbGetPicReq extends UdbBaseReq {

    public static final String URI = "getPicCode";

    public String strSeq;
    public int uPicCodeType;
    public long uYyuid;
    public String strExtraData;

    @Override
    protected String getUri() {
        return URI;
    }

    @Override
    protected void putFields(UdbProto proto) {
        proto.put("strSeq", strSeq).put("uPicCodeType", uPicCodeType).put("uYyuid", uYyuid).put("strExtraData", strExtraData);
    }

    /**
     * null when the reply has no strSeq.
     */
    @Override
    public IUdbResult transResultData(UdbProto proto) {
        if (proto.get("strSeq") == null) {
            return null;
        }
        GetPicCodeAck ack = new GetPicCodeAck();
        ack.strSeq = proto.get("strSeq");
        return ack;
    }
}
