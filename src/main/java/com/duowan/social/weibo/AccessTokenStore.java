/*
 * Stores a Weibo OAuth2 token in a private SharedPreferences file as three values (uid, token
 * string, expiry time), rebuilds a token from them, and erases the file. SinaShare saves after
 * each successful authorization, loads before sharing or checking the session, and clears before
 * forcing a fresh login. Every method does nothing, or returns null from loadToken, when context
 * is null.
 */
package com.duowan.social.weibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * 文件描述 保存和获取AccessToken的工具类
 */
public class AccessTokenStore
{

    /**
     * 保存 Token 对象到 SharedPreferences。
     *
     * @param context 应用程序上下文环境
     * @param token   Token 对象
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken token)
    {
        // A null token is ignored, so any token already stored stays unchanged.
        if (context == null || token == null)
        {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(uidKey, token.getUid());
        editor.putString(accessTokenKey, token.getToken());
        editor.putLong(expiresInKey, token.getExpiresTime());
        // commit writes synchronously on the calling thread, so a loadToken that runs after this
        // returns sees the new values.
        editor.commit();
    }

    /**
     * 从 SharedPreferences 读取 Token 信息。
     *
     * @param context 应用程序上下文环境
     * @return 返回 Token 对象
     */
    public static com.sina.weibo.sdk.auth.Oauth2AccessToken loadToken(Context context)
    {
        if (context == null)
        {
            return null;
        }
        // For a non-null context a token object is returned even when nothing was stored, built
        // from empty uid and token strings and an expiry time of 0.
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        token.setUid(pref.getString(uidKey, ""));
        token.setToken(pref.getString(accessTokenKey, ""));
        token.setExpiresTime(pref.getLong(expiresInKey, 0));
        return token;
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    public static void clearToken(Context context)
    {
        if (context == null)
        {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // clear removes every key in this preferences file, including any written under this name
        // by other code.
        editor.clear();
        editor.commit();
    }

    /**
     * The expires_in key holds the value from getExpiresTime(), not a duration.
     */
    private static final String prefsName      = "com_weibo_sdk_android";
    private static final String accessTokenKey = "access_token";
    private static final String expiresInKey   = "expires_in";
    private static final String uidKey         = "uid";
}
