/*
 * Runs after a successful QQ login: it shows a progress dialog, fetches the user's profile with
 * the SDK token, and hands the LoginCallback a UserInfo built from that token and the profile
 * JSON. start shows the dialog before it sends the request. The cancelled flag is set by
 * cancelling the dialog or by an SDK cancel, and it blocks any later error or success report.
 * Cancel and error outcomes close the dialog; a success closes it only when it is reported.
 */
package com.duowan.social.qq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginFlow {
    /**
     * Checked before error and success are reported, so the callback never gets a second outcome
     * after a cancel.
     */
    boolean cancelled;
    Activity activity ;
    LoginCallback  callback ;
    com.tencent.connect.UserInfo connector ;
    ProgressDialog progressDialog ;
    final QqPlatform platform;
    QQToken qqToken ;

    public QqLoginFlow(QqPlatform platform, Activity activity, QQToken qqToken, LoginCallback  callback) {
        this.platform = platform;
        progressDialog = null;
        this.activity = null ;
        this.activity = activity;
        this.callback = callback ;
        this.qqToken = qqToken ;
    }

    protected void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("授权中...");
        // A touch outside the dialog does not close it, so the cancel listener below runs only on
        // an explicit cancel.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog does not stop the pending request; this flag makes its
                // later result be ignored.
                cancelled = true;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        progressDialog.show();
    }

    public void start() {
        showProgress();
        requestUserInfo();
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    /**
     * Sends the profile request asynchronously and returns null; the result arrives only on the
     * listener.
     */
    protected String requestUserInfo() {
        connector = new com.tencent.connect.UserInfo(activity, qqToken);
        connector.getUserInfo(new BaseUiListener(platform) {

            @Override
            public void onCancel() {
                if (callback != null) {
                    cancelled = true;
                    callback.onCancel();
                }
                // Runs even when there is no callback, so the dialog closes in every case.
                dismissProgress();
            }

            @Override
            public void onError(
                    com.tencent.tauth.UiError e) {
                if (callback != null && !isCancelled()) {
                    callback.onError();
                }
                dismissProgress();
            }

            protected void onComplete(
                    org.json.JSONObject response) {
                Log.e("Social", "QQ show user response: " + response.toString());
                if (callback != null && !isCancelled()) {
                    UserInfo ui = new UserInfo();
                    ui.openId = qqToken.getOpenId();
                    ui.accessToken = qqToken.getAccessToken();
                    try {
                        ui.nickname = response
                                .getString("nickname");
                        // figureurl_2 is used when it is present and not null; otherwise the code
                        // falls back to figureurl.
                        if (!response
                                .isNull("figureurl_2")) {
                            ui.avatarUrl = response
                                    .getString("figureurl_2");
                        } else {
                            ui.avatarUrl = response
                                    .getString("figureurl");
                        }
                    } catch (JSONException e) {
                        // A missing field leaves it and any field after it null, but the callback
                        // still receives the partial UserInfo.
                        e.printStackTrace();
                    }
                    callback.onUserInfo(ui);
                    dismissProgress();
                }
            }
        });

        return null;
    }

    /**
     * Can be called more than once: the null and isShowing checks skip a dialog that is already
     * gone, and any exception from dismiss is swallowed.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Cleared so that a later call finds nothing to close.
        progressDialog = null;
    }

}
