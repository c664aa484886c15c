/*
 * Keeps one QQ token in a shared-preferences file. save writes the open id, the access token and
 * an absolute expiry time, load rebuilds an OAuthToken from them, and clear wipes the file. Writes
 * use commit, so they finish before the call returns. With a null context, save and clear do
 * nothing and load returns null.
 */
package com.duowan.social.qq;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TokenStore {
    private static final String PREF_NAME = "tencent_qq_token";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    // The expiry is stored as an absolute time and returned as seconds remaining.
    public static OAuthToken load(Context context) {
        OAuthToken info = null;
        if(context!=null){
            info = new OAuthToken();
            SharedPreferences sp =context.getSharedPreferences( PREF_NAME,
                    Context.MODE_APPEND);
            // Missing keys come back as empty strings, not null.
            info.setOpenId(sp.getString(KEY_OPEN_ID, ""));
            info.setAccessToken(sp.getString(KEY_ACCESS_TOKEN, "") );
            // Example: an expiry stored 7,200,000 ms ahead of now loads as "7200". With no stored
            // expiry, the default of -1 gives a large negative count.
            info.setExpiresIn(Long.toString((sp.getLong(KEY_EXPIRES_IN, -1) - System.currentTimeMillis())/1000));

        }
        return info;
    }

    public static void save(Context context, OAuthToken info) {

        if(context!=null && info!=null){
            SharedPreferences.Editor editor =context.getSharedPreferences (PREF_NAME,
                    Context.MODE_APPEND).edit();

            editor.putString(KEY_OPEN_ID, info.getOpenId());
            editor.putString(KEY_ACCESS_TOKEN, info.getAccessToken());
            String exp = info.getExpiresIn();
            // An empty or non-numeric expiry writes no expiry, so any older stored value stays
            // while the id and token are replaced.
            if(!TextUtils.isEmpty(exp)){
                try{
                    // Example: "7200" saved at time t is stored as t + 7,200,000 ms.
                    editor.putLong(KEY_EXPIRES_IN, System.currentTimeMillis() + Long.parseLong(exp)*1000);
                } catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            editor.commit();
        }





    }

    public static void clear(Context context) {
        if(context!=null){
            SharedPreferences.Editor editor =  context
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_APPEND).edit();
            editor.clear();
            editor.commit();
        }

    }
}
