/*
 * Single entry point for account login, SMS sending and captcha refresh, kept as one process-wide
 * enum instance. init(Context) must run first, because it creates the current-account object and
 * the ClientCenter that later calls read. Each network method returns early through
 * checkNetWorkFail when offline. Otherwise it builds a request, sends it with
 * SocketConnect.INSTANCE.connect, reports elapsed time to HiidoHelper, and for login calls passes
 * the returned account to accountMemory before forwarding the result to the listener. Shared state
 * is the current account, a uid cache keyed by account name, other apps' decrypted accounts, and
 * the last successful SMS time.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IAccountBackListener;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.client.ClientCenter;
import com.yy.android.udbopensdk.connect.SocketConnect;
import com.yy.android.udbopensdk.connect.request.UdbGetPicReq;
import com.yy.android.udbopensdk.connect.request.UdbLoginReq;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single enum constant gives one shared instance, and the static block at the end loads the
 * native library the first time the enum class is initialized.
 */
public enum OpenUdbSdk {
    INSTANCE;
    private static final String TAG = "OpenUdbSdk";
    /**
     * The current account: created empty in init(Context) and replaced by accountMemory with
     * whatever AccountData a response carries. dynamicLogin, sendSMS, staticVerification,
     * getAccount and isLogin take their credentials or answer from it.
     */
    private AccountData accountData;
    private Context context;
    private ClientCenter clientCenter;
    /**
     * Decrypted accounts from other apps, replaced on each successful getOtherLoginList. fastLogin
     * searches it by uid and staticLogin by account name. It starts empty, so lookups made before
     * any fetch find nothing.
     */
    List<AccountData> otherAppAccountList = new ArrayList<>();
    /**
     * Time of the last successful SMS response. It starts at 0, so the first sendSMS always passes
     * the 60-second check.
     */
    long preSendSmsMills;
    /**
     * 利用符账号做key 来保存用户账号的uid
     */
    private Map<String, Long> uidMap = new HashMap<>();

    /**
     * Makes the AccountData in object the current account, ignoring anything else and accounts
     * with an empty name. A positive uid is cached under the name, and a missing uid is refilled
     * from the cache. Example: "abc" first returns uid 1001, so the map holds abc→1001; a later
     * reply for "abc" with uid 0 gets 1001 back. The current account changes for any result type,
     * but it is written to the database only after a LoginAck with resCode 0.
     */
    final void accountMemory(IUdbResult udbResult, Object object) {
        if (object != null && object instanceof AccountData) {
            String accountName = ((AccountData) object).getAccount();
            if (TextUtils.isEmpty(accountName)) return;
            accountData = (AccountData) object;
            LogUtil.e(TAG, " accountMemory setAccount = %s", accountData);
            if (accountData.getYyUid() > 0) {
                uidMap.put(accountName, accountData.getYyUid());
            } else {
                Long yyUid = uidMap.get(accountName);
                if (yyUid != null) {
                    accountData.yyUid = yyUid;
                }

            }
            // The row is inserted first, then updateAllStatusExceptOne is called with this
            // account's name, so the status change names the account just stored.
            if (udbResult != null && udbResult instanceof LoginAck && ((LoginAck) udbResult).resCode == 0) {
                DbUtils.insert(accountData);
                DbUtils.updateAllStatusExceptOne(1, accountName, 0);
            }
        }
    }

    /**
     * Returns true when the network is unavailable, after reporting onFail to the listener. Every
     * caller returns immediately on true, so with a null listener an offline call does nothing
     * visible.
     */
    private boolean checkNetWorkFail(OnResultListener onResultListener) {
        boolean flag = false;
        if (!CommonUtils.isNetworkAvailable()) {
            LogUtil.e(TAG, "  NetWork unAvailable  ");
            if (onResultListener != null) {
                onResultListener.onFail(" NetWork unAvailable ");
            }
            flag = true;
        }

        return flag;
    }

    private void getAccountList(ITransferAccountBack iTransferAccountBack) {
        clientCenter.getAccount(iTransferAccountBack);
    }

    /**
     * Builds new objects holding only the account name, last login type and last login time, so
     * passwords, tokens and uids are not handed to callers. Null input gives null; an empty list
     * gives an empty list. The result is a separate list, so callers' edits do not touch the
     * cached lists.
     */
    final List<AccountData> hideLoginSecret(List<AccountData> list) {
        List<AccountData> tempList = null;
        if (list != null) {
            tempList = new ArrayList<>();
            for (AccountData item : list) {
                AccountData ad = new AccountData();
                ad.accountName = item.getAccount();
                ad.last_loginType = item.getLastLoginType();
                ad.last_loginTime = item.getLastLoginTime();
                tempList.add(ad);
            }
        }
        return tempList;
    }

    /**
     * Must run after the context field is set, because ClientCenter is built from it;
     * init(Context) keeps that order.
     */
    private void init() {
        clientCenter = new ClientCenter(context);
    }

    public void clearDbAccount() {
        DbUtils.clearAccount();
    }

    /**
     * Convenience overload with no jump app ids or sessions.
     */
    public void dynamicLogin(int staticStra, final DynamicToken dynamicToken, final OnResultListener onResultListener) {
        dynamicLogin(staticStra, null, null, dynamicToken, onResultListener);
    }

    /**
     * Logs in again with a dynamic token, using the current account's credentials. An account
     * flagged as static-login sends its account name and password with stt 0. Any other account
     * sends its uid as text and its access token with stt 1. It differs from staticVerification
     * only in loginType 1 here versus 0 there, and in the stats calls.
     */
    public void dynamicLogin(int staticStra, final String[] jumpAppids, final String[] jumpSessions,
                             final DynamicToken dynamicToken, final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        // Needs an account that isLoginDataOK accepts; before any login the empty account from
        // init fails this and the listener gets " not login account".
        if (accountData.isLoginDataOK()) {
            LogUtil.e(TAG, " accountData.isLoginDataOK() = %s", accountData.isLoginDataOK());
            final UdbLoginReq req = new UdbLoginReq();
            LogUtil.e(TAG, " dynamicLogin = %s", accountData.isStaticLogin());
            if (accountData.isStaticLogin()) {
                req.setUser(accountData.getAccount());
                req.setStt((short) 0);
                req.setStaticToken(accountData.getPwd());

            } else {
                req.setUser(String.valueOf(accountData.getYyUid()));
                req.setStt((short) 1);
                req.setStaticToken(accountData.getAccessToken());
            }
            req.setDynamicStra((short) staticStra);
            req.setLoginType((short) 1);
            req.setDynamicToken(dynamicToken);
            // The jump arrays are only set when given, so the request keeps its own defaults
            // otherwise.
            if (jumpAppids != null) {
                req.setJumpAppids(jumpAppids);
            }
            if (jumpSessions != null) {
                req.setJumpSession(jumpSessions);
            }
            // Start time for the elapsed milliseconds reported to HiidoHelper in both callbacks.
            final long currentTimeMillis = System.currentTimeMillis();
            SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
                @Override
                public void onResult(IUdbResult udbResult, Object appendData) {
                    HiidoHelper.INSTANCE.DynamicLoginSuccess(udbResult, System.currentTimeMillis() - currentTimeMillis, req.getDynamicStra() + "");

                    // accountMemory runs only inside this check, so with a null listener the
                    // returned account is neither remembered nor stored.
                    if (onResultListener != null) {
                        accountMemory(udbResult, appendData);
                        onResultListener.onResult(udbResult);
                    }
                }

                @Override
                public void onFail(String msg) {
                    HiidoHelper.INSTANCE.DynamicLoginSuccess(null, System.currentTimeMillis() - currentTimeMillis, req.getDynamicStra() + "");

                    if (onResultListener != null) {
                        onResultListener.onFail(msg);
                    }
                }
            });

        } else {
            LogUtil.e(TAG, " FIAL to run dynamicLogin ");
            if (onResultListener != null) {
                onResultListener.onFail(" not login account");
            }
        }

    }

    /**
     * Logs in as another app's account by uid, with loginType 0 and stt 1. The token is
     * getAccountInfo of the otherAppAccountList entry whose uid, as text, equals yyId (for example
     * "1001" matches uid 1001). If nothing matches, for example because getOtherLoginList has not
     * run, the request still goes out with an empty token.
     */
    public void fastLogin(final String yyId, final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;


        final UdbLoginReq req = new UdbLoginReq();
        req.setUser(yyId);
        req.setLoginType((short) 0);
        req.setStt((short) 1);

        String token = "";
        for (AccountData item : otherAppAccountList) {
            if (item != null) {
                if (String.valueOf(item.getYyUid()).equals(yyId)) {
                    token = item.getAccountInfo();
                    break;
                }
            }
        }


        req.setStaticToken(token);
        SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
            @Override
            public void onResult(IUdbResult udbResult, Object appendData) {
                LogUtil.e(TAG, " fastLogin  onResult ");
                if (onResultListener != null) {
                    accountMemory(udbResult, appendData);
                    onResultListener.onResult(udbResult);
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(TAG, "fastLogin  onFail = %", msg);
                if (onResultListener != null) {
                    onResultListener.onFail(msg);
                }
            }
        });

    }

    /**
     * Returns a copy of the current account with name, last login type/time and uid, but no
     * password or token. Unlike hideLoginSecret it includes the uid. It returns null when the
     * account data is not usable for login.
     */
    public AccountData getAccount() {
        if (accountData.isLoginDataOK()) {
            AccountData tempAccount = new AccountData();
            tempAccount.accountName = accountData.getAccount();
            tempAccount.last_loginType = accountData.getLastLoginType();
            tempAccount.last_loginTime = accountData.getLastLoginTime();
            tempAccount.yyUid = accountData.getYyUid();
            return tempAccount;
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Fetches other apps' accounts through ClientCenter, decrypts them into otherAppAccountList,
     * and gives the listener a stripped copy. The cache is only refreshed when a listener is
     * supplied, so fastLogin and staticLogin see nothing new after a call with null.
     */
    public void getOtherLoginList(final IAccountBackListener iAccountBackListener) {
        getAccountList(new ITransferAccountBack() {
            @Override
            public void onSuc(List<TransferAccount> list) {
                if (iAccountBackListener != null) {
                    otherAppAccountList = CommonUtils.decryptAccount(list);
                    iAccountBackListener.onSuc(hideLoginSecret(otherAppAccountList));
                }
            }

            @Override
            public void onFail(int errcode) {
                if (iAccountBackListener != null) {
                    iAccountBackListener.onFail(errcode);
                }
            }
        });
    }

    /**
     * Reads every stored account and returns the same stripped form as getOtherLoginList.
     */
    public List<AccountData> getSelfLoginList() {
        return hideLoginSecret(DbUtils.getAccountDataList());
    }

    /**
     * Order matters: the context is stored before DbUtils and ClientCenter use it. Calling this
     * again replaces accountData with an empty object, which drops the current login from memory,
     * while the uid cache and other apps' list stay.
     */
    public void init(Context context) {
        this.context = context;
        DbUtils.init(context);
        accountData = new AccountData();
        init();

        HiidoHelper.INSTANCE.init(context);
    }

    /**
     * Stricter than isLoginDataOK alone: an account that can log in but has no access token yet
     * counts as not logged in.
     */
    public boolean isLogin() {
        return accountData.isLoginDataOK() && !TextUtils.isEmpty(accountData.getAccessToken());
    }

    /**
     * Requests a picture code for the current uid, tagging it with a sequence string built from
     * the current time. A GetPicCodeAck is passed on only if it echoes that sequence, otherwise
     * onFail is called. Any other or null result reaches the listener through neither callback.
     */
    public void refreshIdentifyCode(final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;
        final UdbGetPicReq req = new UdbGetPicReq();
        req.strSeq = "test_udb" + System.currentTimeMillis();
        req.uPicCodeType = 1;
        req.uYyuid = accountData.getYyUid();
        req.strExtraData = "用户自定义数据，可以不填";
        final long currentTimeMillis = System.currentTimeMillis();
        SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
            @Override
            public void onResult(IUdbResult udbResult, Object appendData) {
                HiidoHelper.INSTANCE.refreshIdentifySuccess(udbResult, (System.currentTimeMillis() - currentTimeMillis));

                LogUtil.e(TAG, " UdbGetPicReq onResult ");
                if (udbResult != null && udbResult instanceof GetPicCodeAck) {
                    if (((GetPicCodeAck) udbResult).strSeq.equals(req.strSeq)) {
                        if (onResultListener != null) {
                            onResultListener.onResult(udbResult);
                        }
                    } else {
                        if (onResultListener != null) {
                            onResultListener.onFail("strSeq not the same ");
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                HiidoHelper.INSTANCE.refreshIdentifyFailure(null, (System.currentTimeMillis() - currentTimeMillis), "EXCEPTION", msg);

                if (onResultListener != null) {
                    onResultListener.onFail(msg);
                }
            }
        });

    }

    /**
     * Sends an SMS code for the current account, at most once per 60,000 ms, counted from the last
     * successful response. Example: a success at 100000 ms blocks a call at 150000 (difference
     * 50000), but a call at 160001 proceeds. Failed sends do not update the timestamp, so they do
     * not start a new wait. Credentials are chosen the same way as in dynamicLogin.
     */
    public void sendSMS(final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        if (System.currentTimeMillis() - preSendSmsMills > 60 * 1000) {
            if (accountData.isLoginDataOK()) {
                final UdbSendSmsReq req = new UdbSendSmsReq();
                if (accountData.isStaticLogin()) {
                    req.setUser(accountData.getAccount());
                    req.setStt((short) 0);
                    req.setStaticToken(accountData.getPwd());

                } else {
                    req.setUser(String.valueOf(accountData.getYyUid()));
                    req.setStt((short) 1);
                    req.setStaticToken(accountData.getAccessToken());
                }
                final long currentTimeMillis = System.currentTimeMillis();
                SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
                    @Override
                    public void onResult(IUdbResult udbResult, Object appendData) {
                        // The stats tag follows the credential type chosen above: stt 0 for
                        // account and password, 1 for uid and token.
                        if (req.getStt() == 0) {
                            HiidoHelper.INSTANCE.sendSMSSuccess(udbResult, (System.currentTimeMillis() - currentTimeMillis), "PICSTATICLOGIN");

                        } else {
                            HiidoHelper.INSTANCE.sendSMSSuccess(udbResult, (System.currentTimeMillis() - currentTimeMillis), "TOKENSTATICLOGIN");
                        }

                        // Set only on a response, so the 60-second window starts from the server's
                        // answer, not from the request.
                        preSendSmsMills = System.currentTimeMillis();
                        if (onResultListener != null) {
                            onResultListener.onResult(udbResult);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (req.getStt() == 0) {
                            HiidoHelper.INSTANCE.SendSMSFailure(null, (System.currentTimeMillis() - currentTimeMillis), "EXCEPTION", msg, "NOPICSTATICLOGIN");

                        } else {
                            HiidoHelper.INSTANCE.SendSMSFailure(null, (System.currentTimeMillis() - currentTimeMillis), "EXCEPTION", msg, "TOKENSTATICLOGIN");

                        }

                        if (onResultListener != null) {
                            onResultListener.onFail(msg);
                        }
                    }
                });

            } else {
                if (onResultListener != null) {
                    onResultListener.onFail("no login");
                }
            }

        } else {
            if (onResultListener != null) {
                onResultListener.onFail("一分钟内只能发送一次");
            }
        }

    }

    /**
     * Finds the stored password for accountName, first among other apps' accounts, then in the
     * database, and the first match wins. If neither has the name, the listener gets "accountName
     * not exist" and no request is sent.
     */
    public void staticLogin(String accountName, final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        boolean exist = false;
        String pwd = "";
        if (otherAppAccountList != null) {
            for (AccountData item : otherAppAccountList) {
                if (item != null && item.getAccount().equals(accountName)) {
                    exist = true;
                    pwd = item.getPwd();
                    break;
                }
            }
        }

        if (!exist) {
            AccountData tempAccountData = DbUtils.getAccountDataByName(accountName);
            if (tempAccountData != null) {
                pwd = tempAccountData.getPwd();
                exist = true;
            }
        }

        if (exist) {
            staticLogin(accountName, pwd, onResultListener);
        } else {
            if (onResultListener != null) {
                onResultListener.onFail("accountName not exist");
            }
        }

    }

    /**
     * Convenience overload with no jump app ids or sessions.
     */
    public void staticLogin(String strUser, final String strPwd, final OnResultListener onResultListener) {
        staticLogin(strUser, strPwd, null, null, onResultListener);
    }

    /**
     * Core password login: account name and password with stt 0 and loginType 0, with no dynamic
     * token. Every other staticLogin overload ends here.
     */
    public void staticLogin(final String strUser, final String strPwd, final String[] jumpAppids, final String[] jumpSessions,
                            final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        final UdbLoginReq req = new UdbLoginReq();
        req.setUser(strUser);
        req.setStt((short) 0);
        req.setStaticToken(strPwd);
        req.setLoginType((short) 0);

        req.setDynamicToken(null);

        if (jumpAppids != null) {
            req.setJumpAppids(jumpAppids);
        }
        if (jumpSessions != null) {
            req.setJumpSession(jumpSessions);
        }
        final Long start = System.currentTimeMillis();
        SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
            @Override
            public void onResult(IUdbResult udbResult, Object appendData) {
                // Success and failure are both reported under the NOPICSTATICLOGIN tag, which
                // separates this plain login from staticVerification's tags.
                HiidoHelper.INSTANCE.StaticLoginSuccess(udbResult, System.currentTimeMillis() - start, "NOPICSTATICLOGIN");

                if (onResultListener != null) {
                    accountMemory(udbResult, appendData);
                    onResultListener.onResult(udbResult);
                }
            }

            @Override
            public void onFail(String msg) {
                HiidoHelper.INSTANCE.StaticLoginFailure(null, System.currentTimeMillis() - start, "EXCEPTION", msg, "NOPICSTATICLOGIN");
                if (onResultListener != null) {
                    onResultListener.onFail(msg);
                }
            }
        });
    }

    /**
     * Same password lookup as the two-argument staticLogin, but forwards the jump arrays; the two
     * copies must be kept in step.
     */
    public void staticLogin(String accountName, String[] jumpAppids, String[] jumpSessions, OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        boolean exist = false;
        String pwd = "";
        if (otherAppAccountList != null) {
            for (AccountData item : otherAppAccountList) {
                if (item != null && item.getAccount().equals(accountName)) {
                    exist = true;
                    pwd = item.getPwd();
                    break;
                }
            }
        }

        if (!exist) {
            AccountData tempAccountData = DbUtils.getAccountDataByName(accountName);
            if (tempAccountData != null) {
                pwd = tempAccountData.getPwd();
                exist = true;
            }
        }

        if (exist) {
            staticLogin(accountName, pwd, jumpAppids, jumpSessions, onResultListener);
        } else {
            if (onResultListener != null) {
                onResultListener.onFail("accountName not exist");
            }
        }
    }

    /**
     * Convenience overload with no jump app ids or sessions.
     */
    public void staticVerification(int staticStra, final DynamicToken dynamicToken, final OnResultListener onResultListener) {
        staticVerification(staticStra, null, null, dynamicToken, onResultListener);
    }

    /**
     * Re-submits the current account's credentials together with a dynamic token. It builds the
     * same request as dynamicLogin except loginType 0, and reports stats as a static login tagged
     * by credential type.
     */
    public void staticVerification(int staticStra, final String[] jumpAppids, final String[] jumpSessions,
                                   final DynamicToken dynamicToken, final OnResultListener onResultListener) {
        if (checkNetWorkFail(onResultListener)) return;

        if (accountData.isLoginDataOK()) {
            final UdbLoginReq req = new UdbLoginReq();
            LogUtil.e(TAG, " dynamicLogin pic mode = %s", accountData.isStaticLogin());
            if (accountData.isStaticLogin()) {
                req.setUser(accountData.getAccount());
                req.setStt((short) 0);
                req.setStaticToken(accountData.getPwd());
                LogUtil.e(TAG, "account = %s", accountData.getAccount());
            } else {
                req.setUser(String.valueOf(accountData.getYyUid()));
                req.setStt((short) 1);
                req.setStaticToken(accountData.getAccessToken());
            }
            req.setDynamicStra((short) staticStra);
            req.setLoginType((short) 0);
            req.setDynamicToken(dynamicToken);
            if (jumpAppids != null) {
                req.setJumpAppids(jumpAppids);
            }
            if (jumpSessions != null) {
                req.setJumpSession(jumpSessions);
            }
            final Long start = System.currentTimeMillis();
            SocketConnect.INSTANCE.connect(req, new ISocketCallBack() {
                @Override
                public void onResult(IUdbResult udbResult, Object appendData) {
                    // PICSTATICLOGIN marks account-and-password credentials (stt 0),
                    // TOKENSTATICLOGIN marks uid-and-token ones.
                    if (req.getStt() == 0) {
                        HiidoHelper.INSTANCE.StaticLoginSuccess(udbResult, System.currentTimeMillis() - start, "PICSTATICLOGIN");

                    } else {
                        HiidoHelper.INSTANCE.StaticLoginSuccess(udbResult, System.currentTimeMillis() - start, "TOKENSTATICLOGIN");

                    }
                    if (onResultListener != null) {
                        accountMemory(udbResult, appendData);
                        onResultListener.onResult(udbResult);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (req.getStt() == 0) {
                        HiidoHelper.INSTANCE.StaticLoginFailure(null, System.currentTimeMillis() - start, "EXCEPTION", msg, "PICSTATICLOGIN");

                    } else {
                        HiidoHelper.INSTANCE.StaticLoginFailure(null, System.currentTimeMillis() - start, "EXCEPTION", msg, "TOKENSTATICLOGIN");

                    }

                    if (onResultListener != null) {
                        onResultListener.onFail(msg);
                    }
                }
            });
        } else {
            if (onResultListener != null) {
                onResultListener.onFail(" not login account");
            }
        }
    }

    static {
        // Runs once when the enum class is initialized, before INSTANCE can be used. If the
        // library cannot be loaded, class initialization fails and no SDK call works.
        System.loadLibrary("udbopensdkjni");
    }

}
