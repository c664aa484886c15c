package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.duowan.lolking.R;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;

/**
 * Shows the splash, then opens MainActivity for a stored login, otherwise LoginActivity.
 */
public class SplashActivity extends BaseActivity {

	private static final long SPLASH_DELAY = 1000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		UserInfo user = UserAccount.getUser(this);
		if (user != null) {
			RTQuizApplication.currentUserId = user.id;
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				Class<?> next = UserAccount.isLoggedIn(SplashActivity.this) ? MainActivity.class : LoginActivity.class;
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		}, SPLASH_DELAY);
	}

	/** Left to the screen this one opens: an invite shown here would close with the splash. */
	@Override
	protected void handlePendingPush() {
	}
}
