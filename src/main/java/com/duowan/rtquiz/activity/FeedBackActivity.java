/*
 * Sends free-text feedback to the server when the right-hand action of BaseEditActivity is
 * clicked. onCreate finds the text field and then connects that click to submitFeedback.
 * submitFeedback rejects empty or whitespace-only text with a toast and otherwise posts the text
 * through ServerRequests.submitFeedback. A successful response shows a thank-you toast and closes
 * the screen; an unsuccessful one keeps the screen open with a retry prompt.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.activity.base.BaseEditActivity;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.task.HttpTask;

public class FeedBackActivity extends BaseEditActivity {

    private EditText feedbackEdit;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    private void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.feedbackEditText);
    }

    private void initListeners() {
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    final void submitFeedback() {
        // The first check covers empty text; the trimmed check also rejects input such as "   ".
        if (TextUtils.isEmpty(feedbackEdit.getText()) || TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
            AppUtils.showToast(this, "你忘了填写内容了哟，亲！");
            return;
        }
        try {
            // The text is sent as typed, without trimming.
            ServerRequests.submitFeedback(this, feedbackEdit.getText().toString(), new HttpTask.OnResultListener() {
                @Override
                public void onResponse(boolean success, String result) {
                    if (success) {
                        AppUtils.showSuccessToast(FeedBackActivity.this, "发送成功，感谢你的宝贵意见！");
                        FeedBackActivity.this.finish();
                    } else {
                        AppUtils.showToast(FeedBackActivity.this, "哎呀，发送失败！再试试");
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        } catch (Exception e) {
            // Catches only errors thrown while starting the request and shows the generic failure
            // string.
            e.printStackTrace();
            AppUtils.showToastById(this,R.string.fail);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
    }
}
