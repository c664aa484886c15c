package com.duowan.social.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.analytics.event.EventReporter;
import com.duowan.social.ShareCancelEvent;
import com.duowan.social.ShareEvent;
import com.duowan.social.ShareFailEvent;
import com.duowan.social.ShareSuccessEvent;
import com.duowan.social.SharePlatform;
import com.duowan.social.SocialIdRes;
import com.duowan.social.WechatConfig;
import com.tencent.mm.sdk.h.e;

import de.greenrobot.event.c;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.h.b {
    private com.tencent.mm.sdk.h.a_2 wxApi;

    private final static int requestCode = 553779201;

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void a(com.tencent.mm.sdk.e.a_2 req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void a(com.tencent.mm.sdk.e.b resp) {
        Log.e("Social", "WXEntryActivity onResp: " + resp.a );
        // Stays true on every path except a valid auth reply. In that case AuthTask finishes the
        // activity itself.
        boolean needFinish = true;
        switch (resp.a) {
        case -3: {
            ShareFailEvent event = new ShareFailEvent();
            event.message = resp.b;
            c.a().e(event);
            break;
        }
        case -2: {
            ShareCancelEvent event = new ShareCancelEvent();
            c.a().e(event);
            break;
        }
        case 0: {
            c defaultBus = c.a();
            ShareSuccessEvent event = new ShareSuccessEvent();
            event.message = WechatConfig.code;
            // The platform ShareEvent and the report run only when defaultBus.c(event) returns
            // false.
            if (defaultBus.c(event)) {
                defaultBus.e(event);
            } else {
                ShareEvent event1 = new ShareEvent();
                event1.platform = SharePlatform.requestSeq;
                defaultBus.e(event1);
                // socialize_wechat reports WechatConfig.code and socialize_wxcircle reports
                // openId. An empty value or any other platform reports nothing.
                if (SharePlatform.requestSeq == SocialIdRes.socialize_wechat
                        && !TextUtils.isEmpty(WechatConfig.code)) {
                    EventReporter.report(this,WechatConfig.code);
                } else if (SharePlatform.requestSeq == SocialIdRes.socialize_wxcircle
                        && !TextUtils.isEmpty(WechatConfig.openId)){
                    EventReporter.report(this,WechatConfig.openId);
                }
            }
            if (resp instanceof com.tencent.mm.sdk.modelmsg.i) {
                com.tencent.mm.sdk.modelmsg.i authResp = (com.tencent.mm.sdk.modelmsg.i)resp;
                // the auth state has to end with this app's package name
                if (authResp.f == null || !  authResp.f.endsWith(getPackageName())) {
                    Log.e("Social", "WXEntryActivity onResp auth fail: " + authResp.f + " != " + getPackageName());
                } else {
                    // Kept open so AuthTask can show its dialog on this activity.
                    needFinish = false;
                    // authResp.e becomes params[0], sent as "code" in the token request.
                    new AuthTask(this,this).execute(authResp.e);
                }
            }
            break;
        }
        }
        if (needFinish) {
            finish();
        }
        if (wxApi != null) {
            wxApi.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent calls wxApi without a null check, so it must be set here before any intent
        // is handled.
        wxApi = e.a(this, WechatConfig.appId, false);
        wxApi.a(getIntent(), this);

        Log.e("Social", "WXEntryActivity onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents reaching an already running instance go through the same response callbacks.
        wxApi.a(intent, this);
        Log.e("Social", "WXEntryActivity onNewIntent");
    }
}
