package com.duowan.rtquiz.manager;

import android.content.Context;
import android.content.Intent;

import com.duowan.pushservice.PushPrefs;
import com.duowan.rtquiz.receiver.PushServiceReceiver;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.request.ApiRequests;
import com.client.http.request.Request;

public class PushManager {

    public static void startPushService(Context context) {
        PushPrefs.setEnabled(context, true);

        Intent i = new Intent(context, PushServiceReceiver.class);
        i.setAction("com.duowan.pushservice.PushServiceReceiver.START");
        i.putExtra("appId", PushPrefs.getAppId(context));
        context.sendBroadcast(i);
    }

    public static void syncPushBinding(Context context, String token, boolean bind) {
        Request httpMethod = ApiRequests.bindPushToken(context, token, bind);
        HttpTask task = new HttpTask(context, httpMethod, 0, 0, false, null);
        task.execute();
    }

    public static void stopPushService(Context context) {
        PushPrefs.setEnabled(context, false);

        Intent i = new Intent(context, PushServiceReceiver.class);
        i.setAction("com.duowan.pushservice.PushServiceReceiver.STOP");
        i.putExtra("appId", PushPrefs.getAppId(context));
        context.sendBroadcast(i);
    }
}
