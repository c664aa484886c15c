/*
 * Connects the shared SharePlatform contract to the QQ SDK. The constructor creates the SDK
 * instance from the configured app id, share builds the share bundle, and doShare sends it. login
 * runs the OAuth step; on success it saves the token through TokenStore and starts a QqLoginFlow
 * to fetch the profile. isSessionValid loads a saved token back into the SDK before asking it
 * whether the session is valid.
 */
package com.duowan.social.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.social.QqConfig;
import com.duowan.social.SharePlatform;
import com.duowan.social.SocialUtils;
import com.tencent.open.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QqPlatform extends SharePlatform {

    /**
     * The permission scope requested by login.
     */
    public static final String SCOPE_GET_USER_INFO  = "get_simple_userinfo";
    protected com.tencent.tauth.Tencent tencent;


    public QqPlatform(Activity activity) {
        super(activity);
        Log.d("Social", "QQ APP_KEY:" + QqConfig.appId);
        tencent =com.tencent.tauth.Tencent.createInstance(QqConfig.appId, activity.getApplicationContext());
    }

    @Override
    public String getEventId(){
        return QqConfig.scope;
    }
    @Override
    public String getPlatformName(Context context){
        return "QQ";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(tencent!=null){
            tencent.onActivityResult(requestCode, resultCode, data);
        }
        // After the SDK has seen the result, a request code of 0 that is cancelled with no data is
        // reported to the inherited listener as a success.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED && data == null
                && listener != null) {
            listener.onSuccess();
        }

    }

    protected void doShare(Activity activity, Bundle params) {
        params.putInt("cflag", 2);
        tencent.shareToQQ(activity, params, createUiListener(activity));
    }

    public void login(final Activity activity, final LoginCallback  callback) {
        // Without QQ, the user gets an install prompt and the callback receives onCancel at once.
        if (!isAvailable(activity)) {
            SocialUtils.showInstallPrompt(activity, getPlatformName(activity));
            callback.onCancel();

        } else if(isSessionValid(activity)){
            // A stored session is dropped and the login starts over.
            tencent.logout(activity);
            TokenStore.clear(activity);
            // The retry assumes the session is no longer valid after logout and clear; if it were
            // still valid, login would recurse again.
            login(activity, callback);

        } else {
            // Cancel and error go straight to the callback; only completion goes on to the profile
            // fetch.
            tencent.login(activity,SCOPE_GET_USER_INFO, new BaseUiListener(this) {
                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onError(com.tencent.tauth.UiError e) {
                    callback.onError();
                }

                @Override
                protected void onComplete(org.json.JSONObject response){
                    Log.e("Social", "QQ login response received");

                    OAuthToken info = new OAuthToken();
                    // A missing field stays null, but the token is still saved and the flow is
                    // still started.
                    try {
                        info.setOpenId(response.getString("openid"));
                        info.setAccessToken(response.getString("access_token"));
                        info.setExpiresIn(response.getString("expires_in"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saved before the profile fetch so that isSessionValid can restore the
                    // session later.
                    TokenStore.save(activity, info);

                    // The flow uses the SDK's own token, not the parsed OAuthToken.
                    QqLoginFlow flow = new QqLoginFlow(platform, activity,tencent.getQQToken(), callback);
                    flow.start();
                }})
            ;
        }
    }
    @Override
    public void share(Activity activity, String title, String summary,String url, String iconUrl){
        Bundle params = new Bundle();
        // appName is always set; title, summary and targetUrl are added only when they are
        // non-empty.
        params.putString("appName",getAppName(activity));
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(url)) {
            params.putString("targetUrl", url);
        }
        // With no icon, the app icon is saved to a file and sent as a local image, or no image is
        // sent if saving returns null. A given icon starting with "http" (which also matches
        // "https") goes as imageUrl; anything else is taken as a local path.
        if( TextUtils.isEmpty(iconUrl)){
            String saveIcon = SocialUtils.saveIconToFile(activity);
            if (saveIcon != null) {
                params.putString("imageLocalUrl", saveIcon);
            }
        } else {
            if(iconUrl.startsWith("http")){
                params.putString("imageUrl",iconUrl);
            } else {
                params.putString("imageLocalUrl",iconUrl);
            }
        }
        params.putInt("req_type", 1);
        doShare(activity, params);
    }
    @Override
    public boolean isAvailable(Activity activity) {
        return SystemUtils.checkMobileQQ(activity);
    }

    /**
     * Builds the share listener. Each outcome is passed to the inherited listener only when that
     * listener is set, and an error passes on its message.
     */
    protected com.tencent.tauth.IUiListener createUiListener(final Activity activity) {
        return new com.tencent.tauth.IUiListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(com.tencent.tauth.UiError e) {
                if (listener != null) {
                    listener.onError(e.errorMessage);
                }
            }

            @Override
            public void onComplete(Object response) {
                try {
                    // The response is reparsed from its string form; if the text is not JSON, the
                    // error is logged and no outcome is reported.
                    onComplete(new JSONObject(response.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            protected void onComplete(org.json.JSONObject response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
    }

    /**
     * The stored token is copied into the SDK only when all three stored values are non-null; the
     * answer itself always comes from the SDK.
     */
    public boolean isSessionValid(Activity  activity){
        OAuthToken info = TokenStore.load(activity);
        if (info.getOpenId() != null && info.getAccessToken() != null && info.getExpiresIn() != null) {
            tencent.setOpenId(info.getOpenId());
            // The expiry is passed as the seconds remaining that TokenStore.load computes.
            tencent.setAccessToken(info.getAccessToken(), info.getExpiresIn());
        }

        return tencent.isSessionValid();
    }
    /**
     * Ends only the SDK session; the token saved in TokenStore stays in place.
     */
    public void logout(Activity activity){
        tencent.logout(activity);
    }

}
