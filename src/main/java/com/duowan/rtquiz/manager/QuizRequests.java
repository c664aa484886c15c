package com.duowan.rtquiz.manager;

import android.content.Context;

import com.duowan.lolking.R;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.SearchRequests;
import com.client.http.request.Request;

public class QuizRequests {

    public static void searchUsers(Context context, String keyword, int count, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createUserSearch(context, keyword, count, page);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }

    public static void addFriend(Context context, String friendId, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createAddFriend(context, friendId);
        HttpTask task = new HttpTask(context, httpMethod, R.string.dialog_wait, 0, true, listener);
        task.execute();
    }

    public static void searchFriends(Context context, String thirdType, String keyword, int count, int page, HttpTask.OnResultListener listener) {
        Request httpMethod = SearchRequests.createFriendSearch(context, thirdType, keyword, count, page);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, true, listener);
        task.execute();
    }
}
