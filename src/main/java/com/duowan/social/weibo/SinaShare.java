/*
 * Connects the app to Sina Weibo for login and sharing. When the stored token fails
 * isSessionValid, login and share authorize through an SsoHandler, which receives the result
 * because onActivityResult forwards it, and save the new token with AccessTokenStore. login with a
 * valid token clears it and authorizes again, then fetches the user profile for WeiboCallback.
 * share with a valid token registers the app, shortens the URL if one is given, and passes
 * everything to sendMessage, which builds one text-and-image request for weiboApi; the Weibo
 * response comes back through handleIntent. mAccessToken is shared state that checkSession, share
 * and both authorization listeners overwrite.
 */
package com.duowan.social.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.duowan.social.FinishCallback;
import com.duowan.social.SharePlatform;
import com.duowan.social.SocialUtils;
import com.duowan.social.WeiboConfig;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.openapi.models.User;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 文件描述 新浪微博分享接入
 */
public class SinaShare extends SharePlatform
{
    /** 微博微博分享接口实例 */
    private IWeiboShareAPI weiboApi;

    /**
     * Holds the token most recently loaded from AccessTokenStore or parsed from an authorization
     * bundle.
     */
    com.sina.weibo.sdk.auth.Oauth2AccessToken                mAccessToken;

    /** SSO 授权认证实例 */
    com.sina.weibo.sdk.auth.sso.SsoHandler               mSsoHandler;

    public SinaShare(Activity context, FinishCallback listener)
    {
        super(context);
        Log.d("Social", "WB APP_KEY:" + WeiboConfig.appKey);
        // 实例创建微博API接口对象
        weiboApi = WeiboShareSDK.createWeiboAPI(context,WeiboConfig.appKey);
        // authFinishCallback gets only the success of an authorization started from share. Errors and
        // cancel there go to the inherited listener.
        this.authFinishCallback = listener;
    }

    /**
     * May be null; share checks it before calling onFinish.
     */
    FinishCallback authFinishCallback;

    @Override
    public String getEventId()
    {
        return WeiboConfig.appSecret;
    }

    @Override
    public String getPlatformName(Context context)
    {
        return "新浪微博";
    }

    /**
     * 登录
     *
     * @param callback 登录结果回调
     */
    public void login(final Activity activity, final WeiboCallback callback)
    {
        // checkSession also reloads mAccessToken from storage as a side effect.
        if (!checkSession(activity))
        {
            // 创建微博实例
            Log.d("Social", "WB login:" + WeiboConfig.appKey + " " + WeiboConfig.redirectUrl + " " + WeiboConfig.scope);
            // WeiboAuth carries appKey, redirectUrl and scope from WeiboConfig; the SsoHandler is
            // kept in the field because onActivityResult hands it the activity result.
            com.sina.weibo.sdk.auth.WeiboAuth authInfo = new com.sina.weibo.sdk.auth.WeiboAuth(activity, WeiboConfig.appKey,
                    WeiboConfig.redirectUrl, WeiboConfig.scope);
            mSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(activity, authInfo);
            // SSO 授权
            mSsoHandler.authorize(new WeiboAuthListener()
            {
                private UsersAPI mUserApi;

                @Override
                public void onComplete(Bundle values)
                {
                    // 从 Bundle 中解析 Token
                    mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
                    Log.e("Social", "Sina uid: " + mAccessToken.getUid()
                            + ", sessionValid: " + mAccessToken.isSessionValid());
                    // A valid token is saved and used to fetch the user's profile; an invalid one
                    // is reported to the callback as an error.
                    if (mAccessToken.isSessionValid())
                    {
                        // 保存 Token 到 SharedPreferences
                        AccessTokenStore.saveToken(activity, mAccessToken);
                        Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();

                        mUserApi = new UsersAPI(mAccessToken);
                        // parseLong throws NumberFormatException if getUid() is empty or not numeric.
                        long uid = Long.parseLong(mAccessToken.getUid());
                        // The profile request is asynchronous; its JSON reply is parsed with
                        // User.parse and delivered through onUserInfo.
                        mUserApi.show(uid, new RequestListener()
                        {

                            @Override
                            public void onComplete(String response)
                            {
                                Log.e("Social", "Sina show user response: " + response);
                                // An empty response body produces no callback. A failed request
                                // goes to onError.
                                if (!TextUtils.isEmpty(response))
                                {
                                    User user = User
                                            .parse(response);
                                    callback.onUserInfo(user);
                                }

                            }

                            @Override
                            public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e)
                            {
                                e.printStackTrace();
                                callback.onError(e.getMessage());
                            }
                        });
                    }
                    else
                    {
                        // The message starts empty, so a bundle without "code" gives an empty
                        // toast and onError(""); with code "X" the message becomes "\nObtained the
                        // code: X".
                        String code = values.getString("code");
                        String message = "";
                        if (!TextUtils.isEmpty(code))
                        {
                            message = message + "\nObtained the code: " + code;
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                        callback.onError(message);
                    }
                }

                @Override
                public void onCancel()
                {
                    callback.onCancel();
                }

                @Override
                public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e)
                {
                    callback.onError(e.getMessage());
                }
            });
        }
        else
        {
            // 已有 Token 时先清除，再重新登录
            AccessTokenStore.clearToken(activity);
            // The store is now cleared, so the recursive call's checkSession reloads a token built
            // from empty values and enters the authorization branch.
            login(activity, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for any request code other than 765 go to the handler while one exists; results
        // for 765 are not forwarded.
        if (mSsoHandler != null && requestCode != 765)
        {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 分享消息到微博
     */
    @Override
    public void share(final Activity activity, final String text, final String title, final String url, final String imageUrl)
    {
        // 从 SharedPreferences 中读取上次已保存好 AccessToken 等信息
        mAccessToken = AccessTokenStore.loadToken(activity);
        // The token is reloaded on each share, so a token saved by an earlier login or share is
        // used.
        Log.e("Social", "mAccessToken.isSessionValid(): " + mAccessToken.isSessionValid());
        // 检查是否授权，检查有效期
        if (!mAccessToken.isSessionValid())
        {
            // 创建微博实例
            Log.d("Social", "WB share:" + WeiboConfig.appKey + " " + WeiboConfig.redirectUrl + " " + WeiboConfig.scope);
            // This branch only authorizes and sends nothing; after success just
            // authFinishCallback.onFinish runs, so the content is posted by a later share call.
            com.sina.weibo.sdk.auth.WeiboAuth authInfo = new com.sina.weibo.sdk.auth.WeiboAuth(activity, WeiboConfig.appKey,
                    WeiboConfig.redirectUrl, WeiboConfig.scope);
            mSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(activity, authInfo);
            // SSO 授权
            mSsoHandler.authorize(new WeiboAuthListener()
            {
                @Override
                public void onComplete(Bundle values)
                {
                    // 从 Bundle 中解析 Token
                    mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
                    Log.e("Social", "Sina uid: " + mAccessToken.getUid() + ", sessionValid: "
                            + mAccessToken.isSessionValid());
                    if (mAccessToken.isSessionValid())
                    {
                        // 保存 Token 到 SharedPreferences
                        AccessTokenStore.saveToken(activity, mAccessToken);
                        Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();

                        if (authFinishCallback != null)
                        {
                            authFinishCallback.onFinish();
                            // After this, onActivityResult stops forwarding results until a new
                            // authorization creates a handler.
                            mSsoHandler = null;
                        }
                    }
                    else
                    {
                        String code = values.getString("code");
                        String message = "";
                        if (!TextUtils.isEmpty(code))
                        {
                            message = message + "\nObtained the code: " + code;
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                        // listener is inherited from SharePlatform and may be null, hence each
                        // check before use.
                        if (listener != null)
                        {
                            listener.onError(message);
                        }
                    }
                }

                @Override
                public void onCancel()
                {
                    if (listener != null)
                    {
                        listener.onCancel();
                    }
                }

                @Override
                public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e)
                {
                    if (listener != null)
                    {
                        listener.onError(e.getMessage());
                    }
                }
            });
        }
        else
        {
            // If registerApp fails, the share is reported to the listener as a cancel, not as an
            // error.
            if (!weiboApi.registerApp())
            {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                if (listener != null)
                {
                    listener.onCancel();
                }
                return;
            }
            // Both the success and failure paths of the shortening request end in sendMessage, so
            // a shortening problem never stops the share itself.
            if (!TextUtils.isEmpty(url))
            {
                com.sina.weibo.sdk.openapi.legacy.ShortUrlAPI shortenURLAPI = new com.sina.weibo.sdk.openapi.legacy.ShortUrlAPI(mAccessToken);
                String[] urls = new String[]
                { url };
                shortenURLAPI.shorten(urls, new RequestListener()
                {
                    @Override
                    public void onComplete(String response)
                    {
                        // shortUrl starts as the original url and is replaced by url_short from
                        // each entry whose result is true, so the last such entry wins; e.g.
                        // {"urls":[{"result":true,"url_short":"S"}]} gives "S", while a missing
                        // "urls" or result false keeps the original url.
                        String shortUrl = url;
                        try
                        {
                            JSONObject json = new JSONObject(response);
                            if (!json.isNull("urls"))
                            {
                                JSONArray urls = json.getJSONArray("urls");
                                for (int i = 0; i < urls.length(); i++)
                                {
                                    JSONObject result = urls.getJSONObject(i);
                                    if (!result.isNull("result") && result.getBoolean("result"))
                                    {
                                        shortUrl = result.getString("url_short");
                                    }
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            // After this error report the message is still sent below, with the
                            // original url.
                            if (listener != null)
                            {
                                listener.onError(e.getMessage());
                            }
                            e.printStackTrace();
                        }
                        sendMessage(activity, text, title, shortUrl, imageUrl);

                    }

                    @Override
                    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error)
                    {
                        // On an API error the long url is used and the listener is not told.
                        sendMessage(activity, text, title, url, imageUrl);
                    }
                });
            }
            else
            {
                // An empty or null url is passed as "", so the content reads title + "... "
                // followed directly by the suffix.
                sendMessage(activity, text, title, "", imageUrl);
            }

        }

    }

    @Override
    public void handleIntent(Activity activity, Intent intent)
    {
        // The activity must implement IWeiboHandler.Response, or the cast throws ClassCastException.
        weiboApi.handleWeiboResponse(intent, (IWeiboHandler.Response) activity);
    }

    @Override
    public boolean isAvailable(Activity activity)
    {
        // Both checks must pass: the Weibo app is installed and supports the share API.
        return weiboApi.isWeiboAppInstalled() && weiboApi.isWeiboAppSupportAPI();
    }

    public boolean checkSession(Activity activity)
    {
        mAccessToken = AccessTokenStore.loadToken(activity);
        // Overwrites mAccessToken with the stored token before testing it.
        return mAccessToken.isSessionValid();
    }

    /**
     * Builds a WeiboMultiMessage with one image and one text object and sends it through weiboApi;
     * the text is limited by trimming the title.
     */
    final void sendMessage(Activity activity, String text, String title, String url, String imageUrl)
    {
        // 新浪微博分享文本和图片使用一条消息
        com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();

        // With no image URL the app icon is attached, or no image at all if loadAppIcon returns
        // null; otherwise imageUrl is set as imagePath, a local file path, not downloaded.
        if (TextUtils.isEmpty(imageUrl))
        {
            Bitmap appIcon = SocialUtils.loadAppIcon(activity);
            if (appIcon != null)
            {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(appIcon);
                weiboMessage.imageObject = imageObject;
            }
        }
        else
        {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imageUrl;
            weiboMessage.imageObject = imageObject;
        }

        // The "@name" in the suffix is WeiboConfig.userId, or the app name when that is empty.
        String userName = WeiboConfig.userId;
        if (TextUtils.isEmpty(userName))
        {
            userName = getAppName(activity);
        }
        String suffix = String.format(" 分享自@%s", userName);

        // An empty title falls back to text, so the trimmed part is the text.
        if (TextUtils.isEmpty(title))
        {
            title = text;
        }
        String content = title + "... " + url + suffix;
        if (content.length() > 140)
        {
            try
            {

                // len is the room left for the title after the fixed parts: a 150-char title with
                // a 20-char url and 10-char suffix gives content of 150+4+20+10 = 184, len =
                // 140-184+150 = 106, and the trimmed content is exactly 140; if url and suffix
                // alone need more than 136 chars, len is at most 0 and content stays untrimmed.
                int len = 140 - content.length() + title.length();
                if (len > 0)
                {
                    content = title.substring(0, len).concat("... ").concat(url).concat(suffix);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Log.e("Social", "sina content: "  + content);
        Log.e("Social", "sina url: "  + url);
        Log.e("Social", "sina image: "  + imageUrl);

        // actionUrl gets the possibly shortened url, text gets the trimmed content, and title gets
        // the original text, not the title.
        TextObject tObject = new TextObject();
        tObject.actionUrl = url;
        tObject.text = content;
        tObject.title = text;
        weiboMessage.textObject = tObject;

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The request is handed to the Weibo client; its result returns through handleIntent, not
        // through listener.
        weiboApi.sendRequest(request);
    }

}
