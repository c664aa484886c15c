/*
 * Receives WeChat's callbacks for this app. onCreate and onNewIntent hand each incoming intent to
 * the SDK object wxApi, which calls back into onResp with the result of a share or sign-in. onResp
 * maps the result code to share events on the default EventBus. For a successful sign-in whose
 * state matches this app's package, it starts an AuthTask that keeps the screen open until the
 * profile fetch ends. Otherwise the screen finishes at once, and wxApi is unregistered whenever it
 * is not null.
 */
package com.duowan.social.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.duowan.social.ShareCancelEvent;
import com.duowan.social.ShareEvent;
import com.duowan.social.ShareFailEvent;
import com.duowan.social.ShareSuccessEvent;
import com.duowan.social.SharePlatform;
import com.duowan.social.SocialIdRes;
import com.duowan.social.WechatConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {
    /**
     * Created in onCreate before any intent is handled; onResp checks it for null before
     * unregistering.
     */
    private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

    private final static int requestCode = 553779201;

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
        Log.e("Social", "WXEntryActivity onResp: " + resp.errCode );
        // Cleared only when an AuthTask starts, which then takes over finishing the screen.
        boolean needFinish = true;
        switch (resp.errCode) {
        // -3 posts a fail event carrying the SDK's error text and -2 a cancel event; any code
        // other than -3, -2 and 0 posts nothing and just finishes.
        case -3: {
            ShareFailEvent event = new ShareFailEvent();
            event.message = resp.errStr;
            EventBus.getDefault().post(event);
            break;
        }
        case -2: {
            ShareCancelEvent event = new ShareCancelEvent();
            EventBus.getDefault().post(event);
            break;
        }
        case 0: {
            EventBus defaultBus = EventBus.getDefault();
            ShareSuccessEvent event = new ShareSuccessEvent();
            event.message = WechatConfig.code;
            // The platform ShareEvent and the report run only when defaultBus.isRegistered(event) returns
            // false.
            if (defaultBus.isRegistered(event)) {
                defaultBus.post(event);
            } else {
                ShareEvent shareEvent = new ShareEvent();
                shareEvent.platform = SharePlatform.platformId;
                defaultBus.post(shareEvent);
                // Logs an analytics event named by WechatConfig.code for socialize_wechat or by
                // WechatConfig.openId for socialize_wxcircle, skipping an empty name.
                if (SharePlatform.platformId == SocialIdRes.socialize_wechat
                        && !TextUtils.isEmpty(WechatConfig.code)) {
                    MobclickAgent.onEvent(this,WechatConfig.code);
                } else if (SharePlatform.platformId == SocialIdRes.socialize_wxcircle
                        && !TextUtils.isEmpty(WechatConfig.openId)){
                    MobclickAgent.onEvent(this,WechatConfig.openId);
                }
            }
            // A sign-in response with errCode 0 comes through this same case, so the share events
            // above are posted before the auth check.
            if (resp instanceof com.tencent.mm.sdk.modelmsg.SendAuth.Resp) {
                com.tencent.mm.sdk.modelmsg.SendAuth.Resp authResp = (com.tencent.mm.sdk.modelmsg.SendAuth.Resp)resp;
                // the auth state has to end with this app's package name
                if (authResp.state == null || !  authResp.state.endsWith(getPackageName())) {
                    Log.e("Social", "WXEntryActivity onResp auth fail: " + authResp.state + " != " + getPackageName());
                } else {
                    needFinish = false;
                    // authResp.code becomes params[0], sent as "code" in the token request.
                    new AuthTask(this,this).execute(authResp.code);
                }
            }
            break;
        }
        }
        if (needFinish) {
            finish();
        }
        // Runs after finish and after starting AuthTask alike, since finish only requests the
        // close and returns.
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WechatConfig.appId, false);
        // Passes the launching intent to the SDK, which calls onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);

        Log.e("Social", "WXEntryActivity onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A callback that reaches an existing instance arrives here instead of onCreate, so it
        // goes to the same handler.
        wxApi.handleIntent(intent, this);
        Log.e("Social", "WXEntryActivity onNewIntent");
    }
}
