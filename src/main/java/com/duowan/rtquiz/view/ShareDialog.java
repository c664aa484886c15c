/*
 * Share-sheet dialog that lets the user pick a social target and passes the share title, text,
 * link and image to SocialActivity. In onCreate each target becomes clickable only if its app is
 * installed (and, for some targets, supports the SDK API). Otherwise its icon is swapped for a
 * disabled one and it gets no click handler. setShareContent fills defaults for an empty title and
 * link, and it relies on the layout the constructor sets. On a click, a logged-in user's id, a
 * target code, the current time and a passport are added to the link as query parameters before
 * the activity is started and the dialog closes.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.LoginStore;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.ShareConfig;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.social.SocialActivity;
import com.duowan.social.WechatConfig;
import com.duowan.social.WeiboConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private String title;
    private String content;
    private String url;
    private String imageUrl;

    private int shareType;

    public final static int TYPE_DEFAULT = 0x01;
    public final static int TYPE_ALTERNATE = 0x01;

    public ShareDialog(Context context, int type) {
        super(context);
        this.shareType = type;
        setContentView(R.layout.view_social);
    }

    /**
     * dialogTitle only labels the dialog. The shared title falls back to the app name when empty,
     * and the link falls back to the configured share URL.
     */
    public void setShareContent(String dialogTitle, String title, String content,
                                String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;

        if (TextUtils.isEmpty(this.title)) {
            this.title = getContext().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(this.url)) {
            this.url = ServerConfig.shareUrl;
        }
        // An empty image URL becomes null, so an empty string is never passed on as an image.
        if (TextUtils.isEmpty(this.imageUrl)) {
            this.imageUrl = null;
        }

        ((TextView) findViewById(R.id.social_title)).setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {
        int jump = 0;

        // Each target view id maps to a numeric code that is sent as the type parameter. For
        // example, the Sina view gives 5, and an unmatched id leaves 0.
        switch (v.getId()) {
        case R.id.socialize_wechat:
            jump = 1;
            break;
        case R.id.socialize_wxcircle:
            jump = 2;
            break;
        case R.id.socialize_sina:
            jump = 5;
            break;
        case R.id.socialize_qq:
            jump = 3;
            break;
        case R.id.socialize_qzone:
            jump = 4;
            break;
        }

        final Context context = getContext();
        Session account = UserAccount.loadAccount(context);
        if (account != null && account.user != null) {
            // The separator is ? when the link has no query yet and & otherwise. For example, a
            // link ending in /share becomes /share?id=...&type=1&time=...&username=....
            if (url.indexOf("?") == -1)
                url += "?";
            else
                url += "&";

            url += String
                    .format("id=%d&type=%d&time=%d&username=%s",
                            account.user.id, jump, System.currentTimeMillis(),
                            LoginStore.getPassport(context));
        }

        final Intent i = new Intent(context, SocialActivity.class);

        // The jump extra carries the clicked view id, not the numeric code that was added to the
        // link.
        i.putExtra("com.duowan.social.args.share_tile", this.title);
        i.putExtra("com.duowan.social.args.share_content", this.content);
        i.putExtra("com.duowan.social.args.share_url", this.url);
        i.putExtra("com.duowan.social.args.image_url", this.imageUrl);
        i.putExtra("com.duowan.social.args.social_toast", false);
        i.putExtra("com.duowan.social.args.jump", v.getId());
        context.startActivity(i);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The share configuration is initialized before the SDK clients below are created.
        ShareConfig.initShareConfig();

        final TextView wechat = (TextView) findViewById(R.id.socialize_wechat);
        final TextView wechatCircle = (TextView) findViewById(R.id.socialize_wxcircle);
        final TextView qq = (TextView) findViewById(R.id.socialize_qq);
        final TextView zone = (TextView) findViewById(R.id.socialize_qzone);
        final TextView sina = (TextView) findViewById(R.id.socialize_sina);

        final Context context = getContext();

        boolean isInstall;
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WechatConfig.appId);
        // WeChat and its moments target are enabled only when the app is installed and supports
        // the SDK API.
        isInstall = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (isInstall) {
            wechat.setOnClickListener(this);
            wechatCircle.setOnClickListener(this);
        } else {
            wechat.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_share_weixin_disabled, 0, 0);
            wechatCircle.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_share_pengyouquan_disabled, 0, 0);
        }

        // For QQ and Qzone, only the installation check is made.
        isInstall = com.tencent.open.utils.SystemUtils.checkMobileQQ(context);
        if (isInstall) {
            qq.setOnClickListener(this);
            zone.setOnClickListener(this);
        } else {
            qq.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_share_qq_disabled, 0, 0);
            zone.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_share_qzone_disabled, 0, 0);
        }

        final com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboAPI = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(context, WeiboConfig.appKey);
        isInstall = weiboAPI.isWeiboAppInstalled() && weiboAPI.isWeiboAppSupportAPI();
        if (isInstall) {
            sina.setOnClickListener(this);
        } else {
            sina.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_share_sina_disabled, 0, 0);
        }

        // This calls cancel rather than dismiss, so any registered cancel listener also fires
        // before the dialog closes.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

}
