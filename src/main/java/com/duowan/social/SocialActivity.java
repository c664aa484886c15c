/*
 * Shows a sheet of platform buttons and runs one share to the platform picked by a tap or by the
 * EXTRA_JUMP extra. A tap or jump builds a SharePlatform in shareTarget. launchShare then checks
 * that the platform is available, reads the share extras, attaches a listener that closes the
 * activity on any result, and calls share, downloading http(s) images first. Results come back
 * through onActivityResult, onNewIntent, the Weibo onResponse callback and EventBus events, and
 * each is forwarded to shareTarget. SharePlatform.platformId is set to the chosen button id before
 * launch and is read when a ShareEvent is posted.
 */
package com.duowan.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.social.weibo.SinaShare;
import com.duowan.social.sms.MoreShare;
import com.duowan.social.sms.SmsShare;
import com.duowan.social.qq.QqPlatform;
import com.duowan.social.qq.QzonePlatform;
import com.duowan.social.wx.WeChatPlatform;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;

/**
 * Data parameter:<br />
 * EXTRA_SHARE_TITLE, EXTRA_SHARE_CONTENT, EXTRA_SHARE_URL, EXTRA_IMAGE_URL, EXTRA_IMAGE_FAIL_URL <br />
 * EXTRA_NAME <br />
 * <br />
 * UI parameter:<br />
 * EXTRA_ROOT_BG <br />
 * EXTRA_TITLE <br />
 * EXTRA_MORE_TYPE, EXTRA_ADD_VIEW, EXTRA_ADD_VIEW_INTENT <br />
 * EXTRA_TOAST
 * <br />
 * 
 * Extra parameter: <br />
 * EXTRA_JUMP <br />
 */
public class SocialActivity extends Activity implements
    View.OnClickListener,
    com.sina.weibo.sdk.api.share.IWeiboHandler.Response {

  public static final String TAG = "Social";

  /**
   * Int color set on the root only when this extra is present and no jump is requested.
   */
  public static final String EXTRA_ROOT_BG        = "com.duowan.social.args.social_root_bg";
  public static final String EXTRA_CONTAINER_BG   = "com.duowan.social.args.social_contrainer_bg";

  public static final String EXTRA_TITLE          = "com.duowan.social.args.social_title";

  /**
   * Int extra that picks the more button's action: MORE_TYPE_SMS, MORE_TYPE_CUSTOM, or any other
   * value for the default more target.
   */
  public static final String EXTRA_MORE_TYPE      = "com.duowan.social.args.social_more_type";
  /**
   * Boolean extra, true by default. It is read only on the sheet path, so jump launches show no
   * toasts.
   */
  public static final String EXTRA_TOAST          = "com.duowan.social.args.social_toast";

  /**
   * Layout resource id that is inflated into addViewContainer, which is then made visible.
   */
  public static final String EXTRA_ADD_VIEW        = "com.duowan.social.args.social_add_view";
  /**
   * Intent URI string started when the added view is tapped. The activity closes whether or not it
   * parses.
   */
  public static final String EXTRA_ADD_VIEW_INTENT = "com.duowan.social.args.social_add_view_intent";

  /**
   * Int extra holding a button view id. When present, the sheet is hidden and that share starts at
   * once.
   */
  public static final String EXTRA_JUMP           = "com.duowan.social.args.jump";

  public static final int MORE_TYPE_SMS           = 1;
  public static final int MORE_TYPE_CUSTOM        = 2;

  public static final String EXTRA_SHARE_TYPE     = "com.duowan.social.args.share_type";
  public static final String EXTRA_SHARE_TITLE     = "com.duowan.social.args.share_tile";
  public static final String EXTRA_SHARE_CONTENT  = "com.duowan.social.args.share_content";
  public static final String EXTRA_SHARE_URL      = "com.duowan.social.args.share_url";
  public static final String EXTRA_IMAGE_URL      = "com.duowan.social.args.image_url";
  public static final String EXTRA_IMAGE_FAIL_URL = "com.duowan.social.args.image_fail_url";
  public static final String EXTRA_NAME           = "com.duowan.social.args.name";
  /**
   * The drawable id and the text extra set the more button's icon and label under
   * MORE_TYPE_CUSTOM. EXTRA_CUSTOM_URI is the intent URI that the custom action starts.
   */
  public static final String EXTRA_CUSTOM_IMG     = "com.duowan.social.args.custom_img";
  public static final String EXTRA_CUSTOM_TXT     = "com.duowan.social.args.custom_txt";
  public static final String EXTRA_CUSTOM_URI     = "com.duowan.social.args.custom_uri";

  private TextView wechatButton;
  private TextView wxCircleButton;
  private TextView qqButton;
  private TextView qzoneButton;
  private TextView sinaButton;
  private TextView moreButton;

  /**
   * Set from EXTRA_TITLE. When it is null, launchShare's toasts use a fixed default word instead.
   */
  private String title;

  private TextView titleView;
  private RelativeLayout rootLayout;
  private LinearLayout containerLayout;
  private LinearLayout addViewContainer;
  /**
   * Stays false until onCreate reads EXTRA_TOAST on the sheet path. While it is false, showMessage
   * does nothing.
   */
  private boolean showToast;

  /**
   * Counts Weibo auth failures for the current share. launchShare zeroes it, so onResponse saves
   * and restores it around a retry.
   */
  private int authRetryCount;

  /**
   * The target of the share in progress. Every result path forwards to it and drops the result
   * when it is null.
   */
  SharePlatform shareTarget;

  /**
   * Outcome of the last launchShare: 0 when share was called or an image download is pending, -1
   * when the platform is unavailable, -2 when there is neither title nor content.
   */
  private int startStatus;

  /**
   * Jump-path counterpart of onClick. It builds the same targets, launches without the starting
   * toast, and decides at once whether to close. For example, a jump to an unavailable QQ target
   * leaves startStatus at -1, so the activity finishes after the install prompt.
   */
  private void startShareById(int buttonId, int moreType) {
    shareTarget = null;

    // Recorded before launch so that onSuccess can report which button started the share.
    SharePlatform.platformId = buttonId;

    if(buttonId == SocialIdRes.socialize_wechat) {
      shareTarget = new WeChatPlatform(this, 0);
    } else if (buttonId == SocialIdRes.socialize_wxcircle) {
      shareTarget = new WeChatPlatform(this, 1);
    } else if (buttonId == SocialIdRes.socialize_qq) {
      shareTarget = new QqPlatform(this);
    } else if (buttonId == SocialIdRes.socialize_qzone) {
      shareTarget = new QzonePlatform(this);
    } else if (buttonId == SocialIdRes.socialize_sina) {
      // The Weibo target gets a callback that launches the same share again one second after it
      // fires, without a toast. Note that the launch below also runs right away.
      shareTarget = new SinaShare(this, new FinishCallback() {

        @Override
        public void onFinish() {
          new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              launchShare(shareTarget, false);
            }
          }, 1000);
        }
      });
    } else if (buttonId == SocialIdRes.socialize_more) {
      if(moreType == MORE_TYPE_SMS) {
        shareTarget = new SmsShare(this);
      } else if(moreType == MORE_TYPE_CUSTOM) {
        // Starts the custom URI and leaves shareTarget null, so the null check below closes the
        // activity.
        String uriString = getIntent().getStringExtra(EXTRA_CUSTOM_URI);
        try {
          startActivity(Intent.parseUri(uriString, 0));
        } catch (URISyntaxException e) {
          showMessage(e.toString());
          e.printStackTrace();
        }
      } else {
        shareTarget = new MoreShare(this);
      }
    } else {
      shareTarget = null;
    }

    if (shareTarget == null) {
      finish();
    } else {
      launchShare(shareTarget, false);

      // The launch failed before reaching share, so close now.
      if(startStatus != 0) {
        finish();
      } else {
        // WeChat launches close as soon as share returns. Other targets keep the activity open
        // until their listener fires.
        if (buttonId == SocialIdRes.socialize_wechat
            || buttonId == SocialIdRes.socialize_wxcircle) {
          finish();
        }
        // else wait for success
      }
    }
  }

  /**
   * Click path: the same launch, but with the starting toast.
   */
  private void startShare(final SharePlatform shareTarget) {
    launchShare(shareTarget, true);
  }

  /**
   * Resets startStatus and authRetryCount before anything else, including for a null target, which
   * just returns. Past the two early exits, the attached listener finishes the activity on
   * success, error or cancel.
   */
  private void launchShare(final SharePlatform shareTarget, boolean showStartMessage) {
    startStatus = 0;
    authRetryCount = 0;

    if (shareTarget == null) {
      return;
    }

    Log.d(TAG, "start social: " + shareTarget.getPlatformName(this));

    if (!shareTarget.isAvailable(this)) {
      SocialUtils.showInstallPrompt(this, shareTarget.getPlatformName(this));
      startStatus = -1;
      return;
    }

    // Used only in toast text.
    final String displayTitle;
    if(title == null) {
      displayTitle = "分享";
    } else {
      displayTitle = title;
    }

    Intent intent = getIntent();
    String shareTitle = intent.getStringExtra(EXTRA_SHARE_TITLE);
    String shareContent = intent.getStringExtra(EXTRA_SHARE_CONTENT);
    String shareUrl = intent.getStringExtra(EXTRA_SHARE_URL);

    String shareImageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
    String shareImageFailUrl = intent.getStringExtra(EXTRA_IMAGE_FAIL_URL);

    // Aborts only when both are null; a title alone or content alone is enough.
    if(shareTitle == null && shareContent == null) {
      showMessage(String.format("%s还没有准备好...", displayTitle));
      startStatus = -2;
      return;
    }

    shareTarget.setAppName(intent.getStringExtra(EXTRA_NAME));

    // The listener uses the parameter target, which stays fixed even if a later tap replaces the
    // field.
    shareTarget.setListener(new ShareListener() {

      @Override
      public void onSuccess() {
        if (shareTarget != null) {
          String eventId = shareTarget.getEventId();
          // The toast and the analytics event need a non-empty event id. The ShareEvent below is
          // posted either way.
          if(!TextUtils.isEmpty(eventId)) {
            showMessage(String.format("%s成功", displayTitle));
            MobclickAgent.onEvent(SocialActivity.this, eventId);
          }

          ShareEvent event = new ShareEvent();
          event.platform = SharePlatform.platformId;
          event.shareType = getIntent() != null ? getIntent().getIntExtra(EXTRA_SHARE_TYPE, -1) : -1;
          EventBus.getDefault().post(event);
        }

        SocialActivity.this.finish();
      }

      @Override
      public void onError(String description) {
        showMessage(String.format("启动错误(%s)", description));
        SocialActivity.this.finish();
      }

      @Override
      public void onCancel() {
        showMessage(String.format("%s取消", displayTitle));
        SocialActivity.this.finish();
      }
    });

    Log.d(TAG, "start social title: " + shareTitle);
    Log.d(TAG, "start social content: " + shareContent);
    Log.d(TAG, "start social url: " + shareUrl);
    Log.d(TAG, "start social image: " + shareImageUrl);

    if (showStartMessage) {
      showMessage("启动中...");
    }

    // Only http and https image URLs are downloaded first. The task gets the fail URL as its
    // second argument, and share runs in its callback with the result. Any other value, null
    // included, goes straight to share.
    if (!TextUtils.isEmpty(shareImageUrl) && (shareImageUrl.startsWith("http://") || shareImageUrl.startsWith("https://"))) {
      // need download
      new ImageDownloadTask(this, this, new ResultCallback() {

        @Override
        public void onResult(String result) {
          try {
            Log.d(TAG, "start social ImageDownload image: " + result);
            shareTarget.share(SocialActivity.this, shareTitle, shareContent, shareUrl, result);
          } catch (Exception e) {
            showMessage(String.format("启动错误(%s)", e.getMessage()));
            SocialActivity.this.finish();
          }
        }
      }).execute(shareImageUrl, shareImageFailUrl);
    } else {
      // An exception from share shows an error toast and closes the activity, just as onError
      // does.
      try {
        shareTarget.share(this, shareTitle, shareContent, shareUrl, shareImageUrl);
      } catch (Exception e) {
        showMessage(String.format("启动错误(%s)", e.getMessage()));
        SocialActivity.this.finish();
      }
    }
  }

  /**
   * Toasts go through the application context and only when showToast is true.
   */
  private void showMessage(String message) {
    if (this == null || !showToast) {
      return;
    }

    Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Weibo SDK callback. Codes 0, 1 and 2 go to the target's notifySuccess, notifyCancel and
   * notifyError, and other codes are ignored.
   */
  @Override
  public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
    Log.d(TAG, "WB onResponse: " + response);

    switch (response.errCode) {
      case 0:// success
        if (shareTarget != null)
          shareTarget.notifySuccess();
        break;
      case 1:// cancel
        if (shareTarget != null)
          shareTarget.notifyCancel();
        break;
      case 2: {// error
        // Only an auth failure with this exact message is retried. The counter goes 0→1 and then
        // 1→2 with a relaunch each time. The third failure takes it to 3, fails the < 3 test, and
        // is reported as an error, so there are at most two retries.
        if (response.errMsg.equals("auth faild!!!!")) {
          if (++authRetryCount < 3) {
            Log.d(TAG, "try share sina." + authRetryCount);
            // launchShare resets the counter, keep it across retries
            int retryCount = authRetryCount;
            launchShare(shareTarget, false);
            authRetryCount = retryCount;
            break;
          }
        }

        if (shareTarget != null)
          shareTarget.notifyError(response.errMsg);
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Log.e(TAG, "SocialActivity onActivityResult: " + requestCode + ", " + resultCode + ", " + data);

    if(shareTarget != null) {
      shareTarget.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Sheet path: maps the tapped button id to a target and launches it with the starting toast.
   * Unlike startShareById, an unknown id leaves the activity open, because launchShare just
   * returns on a null target.
   */
  @Override
  public void onClick(View v) {
    shareTarget = null;
    int id = v.getId();

    SharePlatform.platformId = id;
    if (id == SocialIdRes.socialize_wechat) {
      shareTarget = new WeChatPlatform(this, 0);
    } else if (id == SocialIdRes.socialize_wxcircle) {
      shareTarget = new WeChatPlatform(this, 1);
    } else if (id == SocialIdRes.socialize_qq) {
      shareTarget = new QqPlatform(this);
    } else if (id == SocialIdRes.socialize_qzone) {
      shareTarget = new QzonePlatform(this);

    } else if (id == SocialIdRes.socialize_sina) {
      shareTarget = new SinaShare(this, new FinishCallback() {

        @Override
        public void onFinish() {
          new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              launchShare(shareTarget, false);
            }
          }, 1000);
        }
      });
    } else if (id == SocialIdRes.socialize_more) {
      // The tag is the Integer that onCreate stores from EXTRA_MORE_TYPE. With no tag the type is
      // 0, which selects the default more target.
      int type = v.getTag() == null ? 0 : (Integer) v.getTag();
      if(type == MORE_TYPE_SMS) {
        shareTarget = new SmsShare(this);
      } else if(type == MORE_TYPE_CUSTOM) {
        String uriString = getIntent().getStringExtra(EXTRA_CUSTOM_URI);
        try {
          startActivity(Intent.parseUri(uriString, 0));
        } catch (URISyntaxException e) {
          showMessage(e.toString());
          e.printStackTrace();
        }
        // The custom action closes the activity even when the URI fails to parse.
        finish();
        return;
      } else {
        shareTarget = new MoreShare(this);
      }
    } else {
      shareTarget = null;
    }

    startShare(shareTarget);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(SocialLayoutIds.social_activity);

    // Registered before any share starts so that the event handlers below can receive results. It
    // is unregistered in onDestroy.
    EventBus.getDefault().register(this);

    rootLayout = (RelativeLayout) findViewById(SocialIdRes.social_root);
    containerLayout = (LinearLayout) findViewById(SocialIdRes.social_contrainer);
    addViewContainer = (LinearLayout) findViewById(SocialIdRes.social_add_view);
    titleView = (TextView) findViewById(SocialIdRes.social_title);

    wechatButton = (TextView) findViewById(SocialIdRes.socialize_wechat);
    wxCircleButton = (TextView) findViewById(SocialIdRes.socialize_wxcircle);
    qqButton = (TextView) findViewById(SocialIdRes.socialize_qq);
    qzoneButton = (TextView) findViewById(SocialIdRes.socialize_qzone);
    sinaButton = (TextView) findViewById(SocialIdRes.socialize_sina);
    moreButton = (TextView) findViewById(SocialIdRes.socialize_more);

    wechatButton.setOnClickListener(this);
    wxCircleButton.setOnClickListener(this);
    qqButton.setOnClickListener(this);
    qzoneButton.setOnClickListener(this);
    sinaButton.setOnClickListener(this);
    moreButton.setOnClickListener(this);

    // A tap outside the button container closes the sheet.
    rootLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        SocialActivity.this.finish();
      }
    });
    // Even an empty listener makes the container clickable, so taps inside it are consumed and
    // never reach the root's close handler.
    containerLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

      }
    });

    Intent intent = getIntent();
    if(intent != null) {
      if (!intent.hasExtra(EXTRA_SHARE_CONTENT)) {
        finish();
      } else {
        Log.d(TAG, intent.toUri(0));

        if(intent.hasExtra(EXTRA_JUMP)) {
          rootLayout.setVisibility(View.GONE);
          startShareById(intent.getIntExtra(EXTRA_JUMP, 0), intent.getIntExtra(EXTRA_MORE_TYPE, 0));
        } else {
          if (intent.hasExtra(EXTRA_ROOT_BG)) {
            rootLayout.setBackgroundColor(intent.getIntExtra(EXTRA_ROOT_BG, 0x99000000));
          }

          if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
            titleView.setText(title);
          }

          // Hidden both when no title extra is given and when the title is empty.
          if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
          }

          if (intent.hasExtra(EXTRA_MORE_TYPE)) {
            int moreType = intent.getIntExtra(EXTRA_MORE_TYPE, 0);
            if(moreType == MORE_TYPE_SMS){
              moreButton.setCompoundDrawablesWithIntrinsicBounds(0, SocialDrawableRes.share_sms, 0, 0);
              moreButton.setText(SocialDrawableIds.socialize_sms);
            }
            moreButton.setTag(moreType);
          }

          // The custom type takes its icon from EXTRA_CUSTOM_IMG and its label from
          // EXTRA_CUSTOM_TXT, using an empty label when the text is missing. The Integer tag is
          // what onClick reads.
          if (intent.hasExtra(EXTRA_MORE_TYPE)) {
            int moreType = intent.getIntExtra(EXTRA_MORE_TYPE, 0);
            if(moreType == MORE_TYPE_SMS) {
              moreButton.setCompoundDrawablesWithIntrinsicBounds(0, SocialDrawableRes.share_sms, 0, 0);
              moreButton.setText(SocialDrawableIds.socialize_sms);
            }else if (moreType == MORE_TYPE_CUSTOM) {
              int customImageResId = intent.getIntExtra(EXTRA_CUSTOM_IMG, 0);
              String customText = intent.getStringExtra(EXTRA_CUSTOM_TXT);
              if (TextUtils.isEmpty(customText)) {
                customText = "";
              }

              moreButton.setCompoundDrawablesWithIntrinsicBounds(0, customImageResId, 0, 0);
              moreButton.setText(customText);
            }
            moreButton.setTag(moreType);
          }

          if (intent.hasExtra(EXTRA_ADD_VIEW)) {
            View additional = getLayoutInflater().inflate(intent.getIntExtra(EXTRA_ADD_VIEW, 0), null);
            addViewContainer.addView(additional);
            addViewContainer.setVisibility(View.VISIBLE);

            final String addViewUri = intent.getStringExtra(EXTRA_ADD_VIEW_INTENT);
            // Only a non-empty URI makes the added view tappable.
            if (!TextUtils.isEmpty(addViewUri)) {
              addViewContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  try {
                    startActivity(Intent.parseUri(addViewUri, 0));
                  } catch (URISyntaxException e) {
                    showMessage(e.toString());
                    e.printStackTrace();
                  }
                  SocialActivity.this.finish();
                }
              });
            }
          }

          // Read last and only on this path, so jump launches never toast.
          showToast = intent.getBooleanExtra(EXTRA_TOAST, true);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);

    shareTarget = null;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ShareCancelEvent e) {
    if (shareTarget != null)
      shareTarget.notifyCancel();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ShareSuccessEvent e) {
    if (shareTarget != null)
      shareTarget.notifySuccess();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(ShareFailEvent e) {
    if (shareTarget != null)
      shareTarget.notifyError(e.message);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    try {
      Log.e(TAG, "SocialActivity onNewIntent: " + intent + ", " + intent.toUri(0));
    } catch (Exception ex) {}

    if(shareTarget != null) {
      shareTarget.handleIntent(this, intent);
    }

    this.finish();
  }
}
