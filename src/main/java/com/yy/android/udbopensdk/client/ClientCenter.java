package com.yy.android.udbopensdk.client;

import android.content.Context;

import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.ArrayList;

/**
 * Gathers the accounts that other apps of this SDK on the device share. No other app shares
 * accounts here, so the list is always empty.
 */
public class ClientCenter {

    public ClientCenter(Context context) {
    }

    public void getAccount(ITransferAccountBack iTransferAccountBack) {
        if (iTransferAccountBack != null) {
            iTransferAccountBack.onSuc(new ArrayList<TransferAccount>());
        }
    }
}
