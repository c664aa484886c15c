/*
 * Two helpers around OpenUdbSdk. One reports whether the device has a connected network, using the
 * context init stored. The other turns TransferAccounts shared by other apps of this SDK into
 * AccountData by decrypting every field with the one fixed seed. Numeric fields go through toLong,
 * so a field that fails to decrypt or is not digits becomes 0.
 */
package com.yy.android.udbopensdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Seed under which apps of this SDK encrypt the accounts they share.
     */
    private static final String TRANSFER_SEED = "udb_transfer";

    /**
     * Reads the context OpenUdbSdk.init was given; false before init.
     */
    public static boolean isNetworkAvailable() {
        Context context = OpenUdbSdk.INSTANCE.getContext();
        if (context == null) {
            return false;
        }
        // getSystemService may give null; that case, like a null active network, counts as no
        // network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A null list gives an empty one.
     */
    public static List<AccountData> decryptAccount(List<TransferAccount> list) {
        List<AccountData> accounts = new ArrayList<>();
        if (list == null) {
            return accounts;
        }
        for (TransferAccount item : list) {
            // Null entries are skipped, so the result can be shorter than the input list.
            if (item == null) {
                continue;
            }
            AccountData data = new AccountData();
            // EncryptUtils.decrypt gives null for text not made with this seed, so a field that
            // fails stays null while the account is still added.
            data.accountName = EncryptUtils.decrypt(TRANSFER_SEED, item.accountName);
            data.pwd = EncryptUtils.decrypt(TRANSFER_SEED, item.pwd);
            // last_loginType keeps the 0/1 status flag AccountData describes; a missing or
            // undecryptable value becomes 0.
            data.last_loginType = (int) toLong(EncryptUtils.decrypt(TRANSFER_SEED, item.lastLoginType));
            data.last_loginTime = EncryptUtils.decrypt(TRANSFER_SEED, item.lastLoginTime);
            data.yyUid = toLong(EncryptUtils.decrypt(TRANSFER_SEED, item.yyUid));
            data.accountInfo = EncryptUtils.decrypt(TRANSFER_SEED, item.accountInfo);
            accounts.add(data);
        }
        return accounts;
    }

    /**
     * Only plain digits parse: "42" gives 42, while "-1", "" and null give 0. Digits above
     * Long.MAX_VALUE make parseLong throw NumberFormatException, which decryptAccount does not
     * catch.
     */
    private static long toLong(String value) {
        return !TextUtils.isEmpty(value) && value.matches("[0-9]+") ? Long.parseLong(value) : 0;
    }
}
