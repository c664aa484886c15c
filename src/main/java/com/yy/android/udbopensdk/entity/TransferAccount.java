package com.yy.android.udbopensdk.entity;

/**
 * An account another app of this SDK shares, every field encrypted. CommonUtils.decryptAccount
 * turns it into an AccountData.
 */
public class TransferAccount {
    public String accountName;
    public String pwd;
    public String lastLoginType;
    public String lastLoginTime;
    public String yyUid;
    public String accountInfo;
}
