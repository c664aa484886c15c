package com.duowan.rtquiz.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.android.base.util.Logger;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.DesCipher;
import com.duowan.rtquiz.task.request.ContactUploadRequests;
import com.duowan.social.HttpHelper;
import com.duowan.social.weibo.AccessTokenStore;
import com.client.http.request.Request;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsSyncThread extends Thread {

    private Context context;
    private Oauth2AccessToken weiboAccount;

    public FriendsSyncThread(Context context) {
        this.context = context.getApplicationContext();
        this.weiboAccount = AccessTokenStore.loadToken(context);
    }

    private void fetchFriendsPage(int page) {
        Log.d("Contacts", "sina pull page: " + page + " use uid: " + Long.parseLong(weiboAccount.getUid()));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("source", "YOUR_WEIBO_APP_KEY");
        params.put("access_token", weiboAccount.getToken());
        params.put("uid", weiboAccount.getUid());
        params.put("count", "50");
        params.put("page", String.valueOf(page));
        String response = HttpHelper.request("https://api.weibo.com/2/friendships/friends/bilateral.json", params);
        Logger.log(response);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        long total = 0L;
        try {
            JSONObject json = new JSONObject(response);
            if(json.has("error_code")) {
                return;
            }
            total = json.getLong("total_number");
            JSONArray friends = json.getJSONArray("users");
            JSONArray list = new JSONArray();
            if (friends == null || friends.length() <= 0) {
                return;
            }
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = friends.getJSONObject(i);
                String p = friend.getString("id");
                String u = friend.getString("name");
                String h = friend.getString("profile_image_url");
                JSONObject item = new JSONObject();
                item.put("p", p);
                item.put("u", u);
                item.put("h", h);
                list.put(item);
            }
            if (list.length() > 0) {
                try {
                    uploadFriendsList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Contacts", "sina friends total: " + total);
        int pageCount = (int) (total / 50L) + 1;
        if (pageCount > page) {
            fetchFriendsPage(page + 1);
        }
    }

    private void uploadFriendsList(JSONArray list) throws IOException, JSONException {
        String data = list.toString();
        data = DesCipher.encryptWithDefaultKey(data);
        String filename = UUID.nameUUIDFromBytes(data.getBytes()).toString();
        SharedPreferences uploadFriendsSp = context.getSharedPreferences("UPLOAD_FRIEND", Context.MODE_PRIVATE);
        boolean isSuccess = uploadFriendsSp.getBoolean(filename, false);
        if (isSuccess) {
            Log.w("Contacts", String.format("新浪好友没有变化：(%s)", filename));
            return;
        }
        File uploadFile = new File(AppUtils.getExternalOrCacheDir(context, "upload"), filename);
        FileOutputStream fos = new FileOutputStream(uploadFile);
        try {
            GZIPOutputStream gos = new GZIPOutputStream(fos);
            gos.write(data.getBytes());
            gos.flush();
            gos.close();
        } finally {
            fos.close();
        }
        Request httpMethod = ContactUploadRequests.createContactUpload(context, uploadFile, 3);
        httpMethod.execute();
        if(httpMethod.getStatusCode() == 200) {
            JSONObject appResponse = new JSONObject(new String(httpMethod.getResponseBody()));
            if (appResponse.optInt("code") == 200) {
                if (uploadFriendsSp != null && filename != null) {
                    uploadFriendsSp.edit().putBoolean(filename, true).commit();
                }
            }
        }
    }

    @Override
    public void run() {
        if (weiboAccount.isSessionValid()) {
            fetchFriendsPage(1);
        }
    }
}
