package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.AccountData;

import java.util.List;

/**
 * Callback of OpenUdbSdk.getOtherLoginList. The accounts carry no password, token or uid.
 */
public interface IAccountBackListener {
    void onSuc(List<AccountData> list);

    void onFail(int errcode);
}
