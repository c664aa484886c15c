/*
 * Exposes static entry points that forward account storage calls to the AccountFactory singleton.
 * init must be called with a Context before any of the others. On the way through, it adds
 * logging, rejects empty names, and sorts the account list by most recent login.
 */
package com.yy.android.udbopensdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.log.LogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DbUtils {

    private static final String TAG = DbUtils.class.getSimpleName();

    /**
     * 初始化数据库
     * @param context
     */
    public static void init(Context context) {
        AccountFactory.INSTANCE.initDb(context);
    }

    /**
     * 返回数据库中的账户
     * 
     * @return
     */
    public static List<AccountData> getAccountDataList() {
        LogUtil.i(TAG, " getAccountDataList ");
        List<AccountData> accountList = AccountFactory.INSTANCE.getAccountList();
        // The comparator parses the last login time of both accounts as longs and orders them
        // descending. For example, times "100" and "200" put the "200" account first. If either
        // value fails to parse, such as null or empty text, the two accounts count as equal and
        // the error is logged.
        Collections.sort(accountList, new Comparator<AccountData>() {

            @Override
            public int compare(AccountData lhs, AccountData rhs) {
                try {
                    long ll = Long.parseLong(lhs.getLastLoginTime());
                    long rl = Long.parseLong(rhs.getLastLoginTime());
                    // 最近登录的排在前面
                    return Long.compare(rl, ll);
                } catch (Exception e) {
                    LogUtil.e(TAG, "compare ex = %s ", e.toString());
                    return 0;
                }
            }
        });
        return accountList;
    }

    /**
     * 返回数据库中的账户
     * @return
     */
    public static AccountData getAccountDataByName(String account) {
        LogUtil.i(TAG, " getAccountDataByName  ");
        // A null or empty name returns null without touching the database.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return AccountFactory.INSTANCE.queryAccount(account);
    }

    /**
     * 插入数据库，已存在则更新。
     * @param accountData
     */
    public static void insert(AccountData accountData) {
        LogUtil.i(TAG, " insert ");
        if (accountData != null) {
            LogUtil.i(TAG, " insert accountData = {%s}", accountData.toString());
            AccountFactory.INSTANCE.insertAccount(accountData.getAccount(), accountData.getPwd(), accountData.getLastLoginType(),
                    accountData.getLastLoginTime(), accountData.getLogMsg(), accountData.getLoginType(), accountData.getAccountInfo(),
                    accountData.getYyUid(), accountData.getYyId(), accountData.getUdbUid(), accountData.getAccessToken(),
                    accountData.getMobilePhone());
          
        }
    }

    public static void update() {

    }

    public static void remove(String accountId) {
        LogUtil.i(TAG, " remove name = %s ", accountId);
        // A null or empty id is ignored; otherwise every stored row with that account name is
        // deleted.
        if (TextUtils.isEmpty(accountId)) {
            return;
        } else {
            AccountFactory.INSTANCE.deleteAccount(accountId);
        }
    }

    /**
     * Deletes every stored account inside a single transaction.
     */
    public static void clearAccount() {
        AccountFactory.INSTANCE.clearAccount();
    }

    /**
     * 更新状态值，excludName 设为 excludTypeState，其余设为 normalState
     * @param normalState
     * @param excludName
     * @param excludTypeState
     */
    public static void updateAllStatusExceptOne(int normalState, String excludName, int excludTypeState){
        AccountFactory.INSTANCE.updateAllStatusExcept(normalState, excludName,excludTypeState);
    }
    
}
