package com.duowan.rtquiz.manager;

import android.content.Context;

import com.duowan.lolking.R;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.SearchRequests;
import com.client.http.request.Request;

public class QuizRequests {

    public static void queryPaged(Context context, String sort, int type, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createUserSearch(context, sort, type, page);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public static void queryByKey(Context context, String userId, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createAddFriend(context, userId);
        HttpTask task = new HttpTask(context, httpMethod, R.string.dialog_wait, 0, true, listener);
        task.execute();
    }

    public static void queryPagedWithFilter(Context context, String sort, String filter, int type, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createFriendSearch(context, sort, filter, type, page);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }
}
