package com.duowan.rtquiz.manager;

import android.content.Context;

import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.task.HttpTask;

/**
 * Keeps the user that a refresh of the account fetched (UserAccount.refreshAccount).
 */
class AccountRefreshListener extends HttpTask.OnTypeResultListener<Session> {
    private final Context context;

    AccountRefreshListener(final Context context) {
        this.context = context;
    }

    public void saveRefreshedUser(final boolean isSuccess, final Session session) {
        if (isSuccess && this.context != null && session.user != null) {
            UserAccount.updateUser(this.context, session.user);
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onResponse(boolean isSuccess, Session response) {
        saveRefreshedUser(isSuccess, response);
    }
}
