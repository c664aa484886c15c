/*
 * Builds the sendSms request from user, stt and staticToken and turns its reply into a SendSmsAck
 * that holds only the reply's resCode; the frame and uri matching come from UdbBaseReq.
 */
package com.yy.android.udbopensdk.connect.request;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.SendSmsAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;

/**
 * Asks the server to send the SMS code of the second factor to the account's phone. user, stt and
 * staticToken as in UdbLoginReq.
 */
public class UdbSendSmsReq extends UdbBaseReq {

    public static final String URI = "sendSms";

    private String user;
    private short stt;
    private String staticToken;

    public void setUser(String user) {
        this.user = user;
    }

    public void setStt(short stt) {
        this.stt = stt;
    }

    public short getStt() {
        return stt;
    }

    public void setStaticToken(String staticToken) {
        this.staticToken = staticToken;
    }

    @Override
    protected String getUri() {
        return URI;
    }

    @Override
    protected void putFields(UdbProto proto) {
        // UdbProto.put leaves out a null value, so an unset user or staticToken is not sent at
        // all, while stt, a short, is always sent ("0" when never set).
        proto.put("user", user).put("stt", stt).put("staticToken", staticToken);
    }

    @Override
    public IUdbResult transResultData(UdbProto proto) {
        // A reply without resCode yields null, the interface's signal that the reply lacks what
        // the listener needs.
        if (proto.get("resCode") == null) {
            return null;
        }
        SendSmsAck ack = new SendSmsAck();
        // getLong gives 0 for a non-numeric resCode, and the cast keeps only the low 32 bits, so
        // 4294967297 becomes 1.
        ack.resCode = (int) proto.getLong("resCode");
        return ack;
    }
}
