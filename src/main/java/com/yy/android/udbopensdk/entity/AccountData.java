package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

/**
 * An account the SDK remembers: in memory after a login reply, in the local database after a
 * successful one. loginType 0 is a password login (pwd kept), 1 a token login (accessToken kept).
 * last_loginType is the status flag DbUtils.updateAllStatusExceptOne writes: 0 for the current
 * account, 1 for the others.
 */
public class AccountData {
    public String accountName;
    public String pwd;
    public String last_loginTime;
    public int last_loginType;
    public String logmsg;
    public int loginType;
    public String accountInfo;
    public long yyUid;
    public long yyid;
    public long udbUid;
    public String mobilePhone;
    public String accessToken;

    public String getAccount() {
        return accountName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getLastLoginTime() {
        return last_loginTime;
    }

    public int getLastLoginType() {
        return last_loginType;
    }

    public String getLogMsg() {
        return logmsg;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public long getYyUid() {
        return yyUid;
    }

    public long getYyId() {
        return yyid;
    }

    public long getUdbUid() {
        return udbUid;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A name and something to log in again with: the password or a token.
     */
    public boolean isLoginDataOK() {
        return !TextUtils.isEmpty(accountName) && (!TextUtils.isEmpty(pwd) || !TextUtils.isEmpty(accessToken));
    }

    public boolean isStaticLogin() {
        return loginType == 0;
    }

    /**
     * Leaves out the password and the tokens.
     */
    @Override
    public String toString() {
        return "AccountData{accountName=" + accountName + ", yyUid=" + yyUid + ", loginType=" + loginType
                + ", last_loginType=" + last_loginType + ", last_loginTime=" + last_loginTime + "}";
    }
}
