/*
 * Edits the user's nickname. onCreate reads the current nick from the "nick" extra and fills the
 * field, and the right-hand button validates the nick and sends it with updateProfile. A
 * successful reply returns the new nick under "nick" with result code 200 and closes the screen. A
 * failed reply or onFailure keeps the screen open.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.InputValidator;
import com.duowan.rtquiz.ValidationResult;
import com.duowan.rtquiz.activity.base.BaseEditActivity;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask.OnResultListener;

public class EditNickActivity extends BaseEditActivity  {

	EditText nickEdit;
	private String originalNick;

	private void setupConfirmButton() {
		setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitNick();
			}
		});
	}

	private void fillNick() {
		setTitle(getResources().getString(R.string.nick));
		nickEdit.setText(originalNick);
	}
	

	final void submitNick() {
		ValidationResult result = InputValidator.validateNickname(nickEdit.getText());
		// An invalid nick is not sent; the validator's message is shown instead.
		if (result.valid) {
			try {
				final String nick = nickEdit.getText().toString();
				UserAccount.updateProfile(this, nick, -1, new OnResultListener() {
					
					@Override
					public void onResponse(boolean success, String errcode) {
						if (success) {
							AppUtils.showSuccessToast(EditNickActivity.this, "修改成功！！！");
							Intent intent = new Intent();
							// The nick that was sent, not the field's text when the response
							// arrives, since the field may be edited while waiting.
							intent.putExtra("nick", nick);
							setResult(200, intent);
							finish();
						}
					}
					
					@Override
					public void onFailure(Throwable error) {
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToastById(this, R.string.fail);
			}
		} else {
			AppUtils.showToast(this, result.message);
		}
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_edit_nick;
	}

	public void initViews() {
		nickEdit = (EditText) findViewById(R.id.nickNameEditText);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras. initViews must run before fillNick so that the
		// field exists.
		originalNick = bundle.getString("nick");
		initViews();
		fillNick();
		setupConfirmButton();
	}
}
