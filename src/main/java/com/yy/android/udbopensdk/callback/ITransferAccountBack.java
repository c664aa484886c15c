package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.List;

/**
 * Callback of ClientCenter.getAccount: the accounts other apps share, still encrypted.
 */
public interface ITransferAccountBack {
    void onSuc(List<TransferAccount> list);

    void onFail(int errcode);
}
