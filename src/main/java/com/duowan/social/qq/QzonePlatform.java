/*
 * Shares to Qzone while reusing the SDK instance, login flow and share listener of QqPlatform.
 * share always puts title, summary, target URL and app name into the bundle, even when they are
 * empty, and sends images as a list under imageUrl. getEventId returns a different config value
 * than the one QQ uses.
 */
package com.duowan.social.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.social.QqConfig;
import com.duowan.social.SocialUtils;

import java.util.ArrayList;

public class  QzonePlatform extends QqPlatform{

    public QzonePlatform(Activity activity){
        super(activity);
    }
    @Override
    public String getEventId(){
        return QqConfig.redirectUrl;
    }
    @Override
    public String getPlatformName(Context context){
        return "QQ空间";
    }

    @Override
    public void share(Activity activity, String title, String summary,String url, String iconUrl){
        Bundle params = new Bundle();
        params.putString("title",  title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("appName",getAppName(activity));
        ArrayList<String> imageUrl = new ArrayList<String>();
        // With no icon, the saved app icon is used, or the list stays empty if saving returns
        // null; a given icon is added unchanged, whether it is a URL or a path.
        if( TextUtils.isEmpty(iconUrl)){
            String saveIcon = SocialUtils.saveIconToFile(activity);
            if (saveIcon != null) {
                imageUrl.add(saveIcon);
            }
        } else {
            imageUrl.add(iconUrl);
        }
        params.putStringArrayList("imageUrl", imageUrl);
        params.putInt("req_type", 1);


        tencent.shareToQzone(activity, params, createUiListener(activity));
        Log.d("Social","open");

    }
}
