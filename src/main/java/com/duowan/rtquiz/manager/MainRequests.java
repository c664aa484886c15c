package com.duowan.rtquiz.manager;

import android.content.Context;

import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.ApiRequests;
import com.client.http.request.Request;

public class MainRequests {

    public static void fetchMainData(Context context, HttpTask.OnResultListener listener) {
        Request httpMethod = ApiRequests.homeIndex(context);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, false, listener);
        task.execute();
    }
}
