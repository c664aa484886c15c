/*
 * Decides where an external launch goes. If the launch carries a "yy_login_session" bundle, the
 * activity checks that the bundle's username matches the saved passport. A mismatch shows a
 * non-cancelable dialog offering to switch accounts; a match with action "rtquiz.yb" opens
 * RankActivity with from=yb; every other path starts SplashActivity. Each path finishes this
 * activity once the next screen is started or the dialog is answered.
 */
package com.duowan.rtquiz.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.android.base.util.Logger;
import com.duowan.lolking.R;
import com.duowan.rtquiz.LoginStore;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.view.ConfirmDialog;

public class YBActivity extends Activity {

    /**
     * Switching clears the stored account and opens LoginActivity with the YY passport and a
     * "redirect" extra holding the RankActivity intent as a URI string, so login can carry on to
     * the ranking screen.
     */
    private void showSwitchAccountDialog(final String passport) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(R.string.app_name);
        confirmDialog.setMessage("请使用当前账号登录最强路人王完成任务");
        // Neither back nor a touch outside dismisses the dialog, so the user must pick a button,
        // and both buttons finish the activity.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(R.string.dialog_switch_account, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UserAccount.clearAccountData(YBActivity.this);
                Intent redirectIntent = new Intent(YBActivity.this, RankActivity.class);
                redirectIntent.putExtra("from", "yb");
                Intent loginIntent = new Intent(YBActivity.this, LoginActivity.class);
                loginIntent.putExtra("redirect", redirectIntent.toUri(0));
                loginIntent.putExtra("passport", passport);
                startActivity(loginIntent);
                finish();
            }
        });
        confirmDialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        if (null != launchIntent && launchIntent.hasExtra("yy_login_session")) {
            // from yy
            Bundle yyLoginSession = launchIntent.getBundleExtra("yy_login_session");
            if (null != yyLoginSession) {
                // The splash layout stays behind the dialog while it is shown.
                setContentView(R.layout.activity_splash);
                String yyUsername = yyLoginSession.getString("username");
                String lastUsername = LoginStore.getPassport(getApplicationContext());
                Logger.log(yyUsername, lastUsername);
                if (!lastUsername.equals(yyUsername)) {// 显示提示框:请使用当前账号登录最强路人王完成任务
                    showSwitchAccountDialog(yyUsername);
                    return;
                }

                String action = launchIntent.getAction();
                // A matching account without this action falls through to the splash path below.
                if (!TextUtils.isEmpty(action) && action.equals("rtquiz.yb")) {
                    Intent intent = new Intent(this, RankActivity.class);
                    intent.putExtra("from", "yb");
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }
        // else not from yy
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
