package com.duowan.rtquiz.manager;

import android.content.Context;
import android.os.Build;

import com.duowan.lolking.R;
import com.duowan.pushservice.DeviceInfo;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.ApiRequests;
import com.client.http.request.Request;

public class ServerRequests {

    public static void fetchWinners(Context context, int count, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.viewAllWinners(context, count, page);
        HttpTask task = new HttpTask(context, httpMethod, R.string.xlist_view_hint_loading, 0, true, listener);
        task.execute();
    }

    public static void fetchArenaState(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.readyEnroll(context);
        HttpTask task = new HttpTask(context, httpMethod, R.string.xlist_view_hint_loading, 0, true, listener);
        task.execute();
    }

    public static void refuseGame(Context context, String uid, long gameId, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.refuseGame(context, uid, gameId);
        HttpTask task = new HttpTask(context, httpMethod, R.string.dialog_wait, 0, true, listener);
        task.execute();
    }

    public static void submitFeedback(Context context, String content, HttpTask.OnResultListener listener) {
        Session session = UserAccount.loadAccount(context);
        Request httpMethod = ApiRequests.feedbackAdd(context, session.token, content, AppUtils.getUmengChannel(context),
                AppUtils.getAndroidId(context), Build.BRAND, Build.MODEL, DeviceInfo.getDeviceUuid(context));
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    /**
     * 检查升级
     */
    public static void checkForUpdate(Context context, boolean showProgress, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.appVersion(context);
        HttpTask task = new HttpTask(context, httpMethod, showProgress ? R.string.dialog_check_update : 0, 0, showProgress, listener);
        task.execute();
    }

    public static void enrollNational(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.enroll(context);
        HttpTask task = new HttpTask(context, httpMethod, R.string.xlist_view_hint_loading, 0, true, listener);
        task.execute();
    }

    public static void fetchUser(Context context, String uid, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.simpleView(context, uid);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, false, listener);
        task.execute();
    }

    public static void fetchArenaPool(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.viewPool(context);
        HttpTask task = new HttpTask(context, httpMethod, R.string.xlist_view_hint_loading, 0, true, listener);
        task.execute();
    }

    public static void fetchRanking(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.ranking(context);
        HttpTask task = new HttpTask(context, httpMethod, R.string.xlist_view_hint_loading, 0, true, listener);
        task.execute();
    }
}
