package com.duowan.rtquiz.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.lolking.R;
import com.duowan.rtquiz.JsonMapperHolder;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.LoginStore;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.UserRequests;
import com.duowan.social.weibo.AccessTokenStore;
import com.client.http.request.Request;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class UserAccount {

    public static final String USER_TOKEN_KEY = "SHARED_USER_TOKEN";

    public static Session loadAccount(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_TOKEN_KEY, Context.MODE_PRIVATE);
        String tokenJsonStr = sharedPreferences.getString(USER_TOKEN_KEY, null);
        if (!TextUtils.isEmpty(tokenJsonStr)) {
            Session session = null;
            try {
                session = JsonMapperHolder.getObjectMapper(false).readValue(tokenJsonStr, Session.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return session;
        }
        return null;
    }

    public static void logoutAndRedirect(Activity activity) {
        logout(activity, true);
    }

    public static void fetchMessages(Context context, int count, int page, long time, HttpTask.OnResultListener listener) {
        Request httpMethod = UserRequests.userMessages(context, count, page, time);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public static void fetchGameResults(Context context, int count, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = UserRequests.gameResults(context, count, page);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public static void updateGold(Context applicationContext, long gold) {
        Session session = loadAccount(applicationContext);
        if (session != null && session.user != null) {
            session.user.gold = gold;
            saveAccount(applicationContext, session);
        }
    }

    public static void updateGoldAndRanking(Context applicationContext, long gold, long ranking) {
        Session session = loadAccount(applicationContext);
        if (session != null && session.user != null) {
            session.user.gold = gold;
            session.user.ranking = ranking;
            saveAccount(applicationContext, session);
        }
    }

    public static void saveAccount(Context context, Session session) {
        if (context == null || session == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_TOKEN_KEY, Context.MODE_PRIVATE);

        try {
            String tokenJsonStr = JsonMapperHolder.getObjectMapper(false).writeValueAsString(session);
            sharedPreferences.edit().putString(USER_TOKEN_KEY, tokenJsonStr).commit();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void updateUser(Context applicationContext, UserInfo user) {
        if (user == null) {
            return;
        }

        Session session = loadAccount(applicationContext);
        if (session != null) {
            session.user = user;
            saveAccount(applicationContext, session);
        }
    }

    public static void fetchProfile(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = UserRequests.myInfo(context);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, false, listener);
        task.execute();
    }

    public static void uploadAvatar(Context context, File uploadFile, HttpTask.OnResultListener listener) {
        Session session = UserAccount.loadAccount(context);
        Request httpMethod = UserRequests.updateHead(context, session.token, uploadFile);
        HttpTask task = new HttpTask(context, httpMethod, R.string.dialog_upload, 0, true, listener);
        task.execute();
    }

    public static void updateProfile(Context context, String nickName, int sex, HttpTask.OnResultListener listener) {
        Session session = UserAccount.loadAccount(context);
        Request httpMethod = UserRequests.updateInfo(context, session.token, nickName, sex);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public static void bindMobile(Context context, String mobileNumber, String vCode, HttpTask.OnResultListener listener) {
        Request httpMethod = UserRequests.bindMobile(context, mobileNumber, vCode);
        HttpTask task = new HttpTask(context, httpMethod, R.string.dialog_wait, 0, true, listener);
        task.execute();
    }

    public static void logout(Context context, boolean withPushStop) {
        if (context != null) {
            if (withPushStop) {
                Session session = loadAccount(context);
                if (session != null) {
                    // 解绑定推送token
                    PushManager.syncPushBinding(context, session.token, false);
                }
            }

            clearAccountData(context);

            // 去往登录页
            BaseActivity.finishAll();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static UserInfo getUser(Context context) {
        Session session = loadAccount(context);
        if (session != null) {
            return session.user;
        }
        return null;
    }

    public static void clearAccountData(Context context) {
        context.getSharedPreferences(USER_TOKEN_KEY, Context.MODE_PRIVATE).edit().clear().commit();
        SettingsPrefs.clearSettings(context);
        AccessTokenStore.clearToken(context);
        // 清除已上传的好友记录
        context.getSharedPreferences("UPLOAD_FRIEND", Context.MODE_PRIVATE).edit().clear().commit();
        LoginStore.clearLogin(context);
        // 停用推送
        PushManager.stopPushService(context);
    }

    public static boolean isLoggedIn(Context context) {
        Session session = loadAccount(context);
        return session != null && session.isLogined();
    }

    /**
     * 刷新账户信息
     */
    public static void refreshAccount(Context applicationContext) {
        fetchProfile(applicationContext, new AccountRefreshListener(applicationContext));
    }



    public void sendVerification(Activity activity, String phoneNo, HttpTask.OnResultListener listener){
        Request httpMethod = UserRequests.getCode(activity, phoneNo);
        HttpTask task = new HttpTask(activity, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public void loginThirdParty(Activity activity, String nick, String head, int fromId, String thirdUid, String thirdToken, HttpTask.OnResultListener listener){
        Request httpMethod = UserRequests.login3rd(activity, nick, head, fromId, thirdUid, thirdToken, AppUtils.getUmengChannel(activity), AppUtils.getAndroidId(activity), Build.BRAND, Build.MODEL);
        HttpTask task = new HttpTask(activity, httpMethod, R.string.logining, 0, true, listener);
        task.execute();
    }

    public void checkCode(Activity activity, String mobileNumber, String vCode, HttpTask.OnResultListener listener){
        Request httpMethod = UserRequests.checkCode(activity, vCode, mobileNumber);
        HttpTask task = new HttpTask(activity, httpMethod, R.string.dialog_wait, 0, true, listener);
        task.execute();
    }

    public void registerAccount(Activity activity, String phoneNo, String password, String userName, String verificationCode, final File avatarFile, HttpTask.OnResultListener listener){
        Request httpMethod = UserRequests.regist(activity, phoneNo, password, userName, verificationCode, AppUtils.getUmengChannel(activity), AppUtils.getAndroidId(activity), Build.BRAND, Build.MODEL, avatarFile);
        HttpTask task = new HttpTask(activity, httpMethod, R.string.registering, 0, true, listener);
        task.execute();
    }

    public void login(Activity activity, String phoneNo, String password, HttpTask.OnResultListener listener){
        Request httpMethod = UserRequests.login(activity, phoneNo, password);
        HttpTask task = new HttpTask(activity, httpMethod, R.string.logining, 0, true, listener);
        task.execute();
    }
}
