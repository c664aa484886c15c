package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.duowan.android.base.util.Logger;
import com.duowan.lolking.R;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.yy.stats.core.StatsClient;

import java.net.URISyntaxException;

/**
 * Result handler for both password and third-party logins.
 */
class LoginResultListener extends HttpTask.OnTypeResultListener<Session> {
    final LoginActivity activity;

    LoginResultListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.showStringToast(R.string.login_fail);
    }

    @Override
    public void onResponse(final boolean success, final Session response) {
        handleResult(success, response);
    }
    
    private void handleResult(final boolean success, final Session session) {
        // The user id is recorded before the code is checked, and the session is saved for every
        // response code, not only 200.
        if (session.user != null) {
            StatsClient.getInstance().setUserId(session.user.id);
            RTQuizApplication.currentUserId = session.user.id;
        }

        UserAccount.saveAccount(activity.getApplicationContext(), session);

        // Code 212 always opens MainActivity with extra.TO_SETTING and ignores any redirect extra.
        if (session.code == 212) {
            final Intent intent = new Intent(activity, MainActivity.class);
            if (session.code == 212) {
                intent.putExtra("extra.TO_SETTING", true);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (session.code == 200) {
                String redirect = null;
                Logger.debug(new Object[] { activity.getIntent() });
                if (activity.getIntent() != null) {
                    redirect = activity.getIntent().getStringExtra("redirect");
                }
                if (TextUtils.isEmpty(redirect)) {
                    final Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    try {
                        // The redirect is used only if it resolves to an exported activity. The
                        // selector and URI-grant flags are cleared first, so the string cannot
                        // reroute through a selector or grant read/write access to a URI.
                        final Intent intent = Intent.parseUri(redirect, 0);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        final ActivityInfo info = intent.resolveActivityInfo(activity.getPackageManager(), 0);
                        if (info != null && info.exported) {
                            activity.startActivity(intent);
                        }
                    }
                    catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                activity.finish();
            }
            else {
				// Other codes keep the screen open and show the server message, or login_fail when
				// it is empty.
				if (TextUtils.isEmpty(session.msg)) {
					activity.showStringToast(R.string.login_fail);
				} else {
					activity.showToast(session.msg);
				}
            }
        }
    }
}
