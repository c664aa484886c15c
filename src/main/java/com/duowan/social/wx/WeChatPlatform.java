/*
 * Shares web pages to WeChat and starts a WeChat login through the WeChat SDK API created in the
 * constructor. The scene given at construction goes into every share request, and it also chooses
 * the event id and how the title and summary are laid out. isAvailable registers the app with the
 * API as a side effect, and login calls it before it sends the auth request. onActivityResult does
 * nothing here.
 */
package com.duowan.social.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.duowan.social.SharePlatform;
import com.duowan.social.SocialUtils;
import com.duowan.social.WechatConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WeChatPlatform extends SharePlatform {


    /**
     * Passed unchanged as req.scene; 1 changes the message layout, and 0 selects the event id.
     */
    private int scene;

    public WeChatPlatform(Activity activity, int scene) {
        super(activity);
        this.scene = scene;
        Log.d("Social", "WX APP_KEY:" + WechatConfig.appId);
        api = WXAPIFactory.createWXAPI(activity, WechatConfig.appId);

    }

    @Override
    public String getEventId() {
        return scene==0 ? WechatConfig.code : WechatConfig.openId;
    }

    @Override
    public String getPlatformName(Context context) {
        return "微信";
    }

    /**
     * Created in the constructor, so every method can use it.
     */
    private com.tencent.mm.sdk.openapi.IWXAPI api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void share(Activity activity, String title, String summary, String url, String iconUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Scene 1 shows only the summary, as the title.
        if (scene == 1) {
            msg.title = summary;
        } else {
            msg.title = title;
            msg.description = summary;
        }
        // The thumbnail comes from the app icon when iconUrl is empty; otherwise it comes from the
        // inherited loadImage.
        byte[] thumbData = null;
        if( TextUtils.isEmpty(iconUrl)) {
            Bitmap localIcon = SocialUtils.loadAppIcon(activity);
            thumbData = new WXImageObject(localIcon).imageData;
        } else {
            thumbData=loadImage(iconUrl);
        }


        if (thumbData != null) {
            msg.thumbData = thumbData;
        }

        // The length is 0 when there is no thumbnail, so a share without an image still passes the
        // size check.
        int thumbLength = thumbData != null ? thumbData.length : 0;
        Log.d("Social", "WX imageData:" + thumbData + " length: " + thumbLength);

        // A thumbnail over 32 × 1024 = 32,768 bytes is reported through notifyError and nothing is
        // sent. For example, 40,000 bytes fails and 30,000 passes.
        if (thumbLength > 32 * 1024) {
            notifyError("图片大小超过32K...");
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "wx_" followed by the current millisecond clock.
            req.transaction = "wx_" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
            Log.d("Social", "WX send:" + req.transaction);

        }
    }

    @Override
    public boolean isAvailable(Activity activity) {
        boolean flag = false;
        // The app is registered only when WeChat is installed and supports the API; otherwise the
        // result is false and nothing is registered.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            Log.d("Social", "WX register APP_KEY:" + WechatConfig.appId);
            flag = api.registerApp(WechatConfig.appId);
        }
        return flag;
    }


    public void login(Activity activity) {
        if (!isAvailable(activity)) {
            // Without WeChat, a toast is shown and no request is sent; no callback reports this
            // case.
            Toast.makeText(activity.getApplicationContext(), "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The app's package name goes with the auth request as its state value.
            req.state = activity.getPackageName();
            api.sendReq(req);
        }


    }
}
