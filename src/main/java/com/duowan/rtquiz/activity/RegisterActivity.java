package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;

/**
 * Mobile sign-up: a mobile number and the SMS code sent to it; a checked code leads on to
 * EditProfileActivity with the "account" and "v_code" extras. BindMobileActivity reuses the form.
 */
public class RegisterActivity extends ActionBarBaseActivity implements View.OnClickListener {

	protected EditText mobileEdit;
	protected EditText verifyEdit;
	protected TextView verifyButton;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mobileEdit = (EditText) findViewById(R.id.mobile_view);
		verifyEdit = (EditText) findViewById(R.id.verify_view);
		verifyButton = (TextView) findViewById(R.id.verify_button);
		verifyButton.setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);

		TextView protocolView = (TextView) findViewById(R.id.register_protocol);
		if (protocolView != null) {
			SpannableString text = new SpannableString(getString(R.string.protocol));
			text.setSpan(new ProtocolSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			protocolView.setText(text);
			protocolView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_register;
	}

	private boolean isValidMobile(String mobile) {
		return mobile.length() == 11 && TextUtils.isDigitsOnly(mobile);
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileEdit.getText().toString().trim();
		if (!isValidMobile(mobile)) {
			AppUtils.showToastById(this, R.string.error_invalid_mobile);
			return;
		}
		if (v.getId() == R.id.verify_button) {
			requestCode(mobile);
		} else if (v.getId() == R.id.register) {
			String code = verifyEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				AppUtils.showToastById(this, R.string.error_invalid_verify);
				return;
			}
			submit(mobile, code);
		}
	}

	/**
	 * Sends the SMS code; the button waits 60 s before it may send again.
	 */
	private void requestCode(String mobile) {
		verifyButton.setEnabled(false);
		new UserAccount().sendVerification(this, mobile, new HttpTask.OnResultListener() {
			@Override
			public void onResponse(boolean success, String data) {
				if (!success) {
					verifyButton.setEnabled(true);
					return;
				}
				countDownTimer = new CountDownTimer(60000L, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
						verifyButton.setText(getString(R.string.action_get_verify_countdown, millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						verifyButton.setText(R.string.action_get_verify_resend);
						verifyButton.setEnabled(true);
					}
				}.start();
			}

			@Override
			public void onFailure(Throwable t) {
				verifyButton.setEnabled(true);
			}
		});
	}

	/**
	 * Checks the code for the mobile number (UserAccount.checkCode sends check_code.do with
	 * its first argument as the number and its second as the code), then goes on to the profile.
	 */
	protected void submit(final String mobile, final String code) {
		new UserAccount().checkCode(this, mobile, code, new HttpTask.OnResultListener() {
			@Override
			public void onResponse(boolean success, String data) {
				if (success) {
					Intent intent = new Intent(RegisterActivity.this, EditProfileActivity.class);
					intent.putExtra("account", mobile);
					intent.putExtra("v_code", code);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}
}
