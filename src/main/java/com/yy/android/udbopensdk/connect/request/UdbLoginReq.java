package com.yy.android.udbopensdk.connect.request;

import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;

/**
 * Every login. stt 0: user is the account name and staticToken its password; stt 1: user is the
 * uid as a decimal string and staticToken an access token. loginType 1 is a dynamic (second
 * factor) login; dynamicStra names the second factor and dynamicToken carries its answer. The
 * jump lists ask for sessions of other apps.
 */
public class UdbLoginReq extends UdbBaseReq {

    public static final String URI = "login";

    private String user;
    private short stt;
    private String staticToken;
    private short dynamicStra;
    private short loginType;
    private DynamicToken dynamicToken;
    private String[] jumpAppids;
    private String[] jumpSession;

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

    public void setDynamicStra(short dynamicStra) {
        this.dynamicStra = dynamicStra;
    }

    public short getDynamicStra() {
        return dynamicStra;
    }

    public void setLoginType(short loginType) {
        this.loginType = loginType;
    }

    public void setDynamicToken(DynamicToken dynamicToken) {
        this.dynamicToken = dynamicToken;
    }

    public void setJumpAppids(String[] jumpAppids) {
        this.jumpAppids = jumpAppids;
    }

    public void setJumpSession(String[] jumpSession) {
        this.jumpSession = jumpSession;
    }

    @Override
    protected String getUri() {
        return URI;
    }

    @Override
    protected void putFields(UdbProto proto) {
        proto.put("user", user)
                .put("stt", stt)
                .put("staticToken", staticToken)
                .put("loginType", loginType)
                .put("dynamicStra", dynamicStra)
                .put("dynamicToken", dynamicToken == null ? null : dynamicToken.getToken())
                .put("jumpAppids", jumpAppids == null ? null : TextUtils.join(",", jumpAppids))
                .put("jumpSession", jumpSession == null ? null : TextUtils.join(",", jumpSession));
    }

    /**
     * null when the reply has no resCode.
     */
    @Override
    public IUdbResult transResultData(UdbProto proto) {
        if (proto.get("resCode") == null) {
            return null;
        }
        LoginAck ack = new LoginAck();
        ack.resCode = (int) proto.getLong("resCode");
        if (ack.resCode == 0) {
            ack.loginData = new LoginAck.LoginDataAck();
            ack.loginData.yyUid = proto.getLong("yyUid");
            ack.loginData.passport = proto.get("passport");
            ack.loginData.accessToken = proto.get("accessToken");
        }
        return ack;
    }

    /**
     * The account this login was for, remembered whether or not it succeeded (a second factor
     * goes on from it): a password login keeps the password, a token login the token; a
     * successful one adds the uid and the new access token.
     */
    @Override
    public Object getAccountData(IUdbResult result) {
        if (!(result instanceof LoginAck)) {
            return null;
        }
        LoginAck.LoginDataAck loginData = ((LoginAck) result).loginData;
        AccountData data = new AccountData();
        data.accountName = user;
        data.loginType = stt;
        if (stt == 0) {
            data.pwd = staticToken;
        } else {
            data.accessToken = staticToken;
        }
        if (loginData != null) {
            data.yyUid = loginData.yyUid;
            data.accessToken = loginData.accessToken;
            if (stt != 0 && !TextUtils.isEmpty(loginData.passport)) {
                data.accountName = loginData.passport;
            }
        }
        data.last_loginTime = String.valueOf(System.currentTimeMillis());
        return data;
    }
}
