/*
 * Runs WeChat sign-in in the background once the entry screen has an auth code. onPreExecute shows
 * a cancelable progress dialog. doInBackground trades the code for a token and openid, then
 * fetches the user's profile. onPostExecute turns that profile into a UserInfoEvent posted on the
 * default EventBus. The only data passed between phases is the background result: either null or a
 * two-element array of access token and raw profile JSON.
 */
package com.duowan.social.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.social.HttpHelper;
import com.duowan.social.WechatConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AuthTask extends AsyncTask<String, Integer, String[]> {
    /**
     * The screen to finish when the flow ends or the dialog is canceled; WXEntryActivity passes
     * itself both here and as activity.
     */
    final WXEntryActivity wxEntryActivity;
    ProgressDialog progressDialog = null;
    /**
     * Context for the progress dialog; read only in onPreExecute and set to null after a
     * successful post.
     */
    Activity activity = null;

    public AuthTask(WXEntryActivity wxEntryActivity, Activity activity) {
        this.wxEntryActivity = wxEntryActivity;
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(String... params) {
        // Stays true unless the token reply parses and has no errcode, so any failed or malformed
        // reply ends the task before the profile request.
        boolean fail = true;
        // exchange the auth code for access_token and openid
        String accessToken = null;
        String openId = null;
        {
            HashMap<String, String> arguments = new HashMap<String, String>();
            arguments.put("appid", WechatConfig.appId);
            arguments.put("secret", WechatConfig.appSecret);
            // Only params[0] is read, so execute must be given at least one string, the auth code.
            arguments.put("code", params[0]);
            arguments.put("grant_type", "authorization_code");

            String result = HttpHelper.request("https://api.weixin.qq.com/sns/oauth2/access_token", arguments);
            Log.e("Social", "WXEntryActivity AuthTask access_token result received");
            try {
                JSONObject jsonObj = new JSONObject(result);
                // A reply carrying errcode counts as failure even though it parsed as JSON.
                if (jsonObj.has("errcode")) {
                    Log.e("Social", "WXEntryActivity AuthTask access_token error: " + result);
                } else {
                    // getString throws JSONException for a missing key, which lands in the catch
                    // with fail still true.
                    accessToken = jsonObj.getString("access_token");
                    openId = jsonObj.getString("openid");
                    fail = false;
                }
            } catch (JSONException e) {
                Log.e("Social", "WXEntryActivity AuthTask access_token JSONException ", e);
            }
        }

        // The empty checks also reject a reply whose access_token or openid is an empty string.
        if (fail || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            return null;
        }

        {
            HashMap<String, String> arguments = new HashMap<String, String>();
            arguments.put("access_token", accessToken);
            arguments.put("openid", openId);
            arguments.put("lang", "zh_CN");

            String result = HttpHelper.request("https://api.weixin.qq.com/sns/userinfo", arguments);
            Log.e("Social", "WXEntryActivity AuthTask userinfo result: " + result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.has("errcode")) {
                    Log.e("Social", "WXEntryActivity AuthTask userinfo error: " + result);
                } else {
                    // The profile goes back unparsed as element 1 with the token as element 0;
                    // onPostExecute parses it again on the UI thread.
                    return new String[]{accessToken, result};
                }
            } catch (JSONException e) {
                Log.e("Social", "WXEntryActivity AuthTask userinfo JSONException ", e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] params) {
        super.onPostExecute(params);
        // Null from either stage ends here: no event is sent, the dialog closes and the screen
        // finishes.
        if (params == null) {
            progressDialog.dismiss();
            wxEntryActivity.finish();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(params[1]);

            UserInfoEvent event = new UserInfoEvent();
            event.accessToken = params[0];
            // Each field is copied only when its key is present, so absent keys leave the event's
            // default values; sex is read as an int.
            if (jsonObj.has("unionid")) {
                event.unionId = jsonObj.getString("unionid");
            }
            if (jsonObj.has("nickname")) {
                event.nickname = jsonObj.getString("nickname");
            }
            if (jsonObj.has("openid")) {
                event.openId = jsonObj.getString("openid");
            }
            if (jsonObj.has("sex")) {
                event.sex = jsonObj.getInt("sex");
            }
            if (jsonObj.has("city")) {
                event.city = jsonObj.getString("city");
            }
            if (jsonObj.has("province")) {
                event.province = jsonObj.getString("province");
            }
            if (jsonObj.has("country")) {
                event.country = jsonObj.getString("country");
            }
            if (jsonObj.has("headimgurl")) {
                event.headImgUrl = jsonObj.getString("headimgurl");
            }

            // Posted before the dialog is closed and the screen finished.
            EventBus.getDefault().post(event);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            activity = null;

            wxEntryActivity.finish();

        } catch (JSONException e) {
            Log.e("Social", "WXEntryActivity AuthTask userinfo JSONException ", e);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built from activity, so the constructor must have set it before execute is called.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("授权中...");
        // Only outside taps are blocked; a back press still cancels, and the listener then cancels
        // the task with interruption, so onPostExecute does not run, and finishes the screen.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
                wxEntryActivity.finish();
            }
        });
        progressDialog.show();
    }
}
