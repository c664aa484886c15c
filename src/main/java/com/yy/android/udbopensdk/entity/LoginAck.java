package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
 * The server's answer to every login request. resCode 0 is success, and only then is loginData
 * set.
 */
public class LoginAck implements IUdbResult {
    public int resCode;
    public LoginDataAck loginData;

    public static class LoginDataAck {
        public long yyUid;
        public String passport;
        public String accessToken;
    }
}
