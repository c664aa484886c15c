/*
 * Reuses the registration form to bind a mobile number. submit sends the number, and on a
 * successful reply the number is written into the saved session and the result is set to OK.
 */
package com.duowan.rtquiz.activity;

import android.text.TextUtils;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask.OnResultListener;

public class BindMobileActivity extends RegisterActivity{

	@Override
	protected void submit(final String mobile, String token) {
		UserAccount.bindMobile(this, mobile, token, 
				new OnResultListener() {
					
					@Override
					public void onResponse(boolean success,
							String tip) {
						// finish runs on every response, so a failed bind closes the screen
						// without RESULT_OK. Only onFailure leaves the screen open.
						if (success
								&& !TextUtils.isEmpty(mobile)) {
							Session session = UserAccount.loadAccount(getApplicationContext());
							if (session != null){
								UserInfo user = session.user;
								if (user != null){
									user.mobileNum = mobile;
									UserAccount.saveAccount(getApplicationContext(), session);
									AppUtils.showSuccessToast(getApplicationContext(), "成功绑定！");
									setResult(RESULT_OK, getIntent());
								}
							}
						}
						finish();
					}
					
					@Override
					public void onFailure(Throwable error) {
																					
					}
				});	
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_bind_mobile;
	}
}
