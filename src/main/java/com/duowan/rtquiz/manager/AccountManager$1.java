package com.duowan.rtquiz.manager;

import android.content.Context;

import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.task.HttpTask;

class AccountManager$1 extends HttpTask.OnTypeResultListener<Session> {
    private final Context context;

    AccountManager$1(final Context context) {
        this.context = context;
    }

    public void saveLoginResult(final boolean isSuccess, final Session session) {
        if (isSuccess && this.context != null && session.user != null) {
            UserAccount.updateUser(this.context, session.user);
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onResponse(boolean isSuccess, Session response) {
        saveLoginResult(isSuccess, (Session) response);
    }
}
