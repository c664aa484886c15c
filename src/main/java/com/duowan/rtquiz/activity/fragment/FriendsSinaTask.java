/*
 * Runs the friends sync on a worker thread behind a cancellable wait dialog, then reloads the
 * fragment's list. The dialog is kept in the fragment's progressDialog field. The task replaces
 * any dialog still showing there and dismisses it when done. Before reloadList(), onLoaded also
 * switches which of the container's first two children is shown.
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.manager.FriendsSyncThread;

class FriendsSinaTask extends AsyncTask {

    private Activity activity;
    final FriendsSinaFragment fragment;

    FriendsSinaTask(FriendsSinaFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    protected String syncSina(String... params) {
        // run() is called directly, so the sync runs on this worker thread and completes before
        // onPostExecute.
        new FriendsSyncThread(activity).run();
        return null;
    }

    protected void onLoaded(String loadString) {
        super.onPostExecute(loadString);
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing())) {
            this.fragment.progressDialog.dismiss();
        }
        if (this.fragment.container != null) {
            int childCount = this.fragment.container.getChildCount();
            // The second child is hidden and the first shown. The count checks keep fewer children
            // from going out of range.
            if (childCount >= 2) {
                this.fragment.container.getChildAt(1).setVisibility(View.GONE);
            }
            if (childCount >= 1) {
                this.fragment.container.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        this.fragment.reloadList();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return syncSina();
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog left by an earlier run is dismissed first, since the field is overwritten on
        // the next line.
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing())) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = AppUtils.showProgressDialog(activity, R.string.dialog_wait);
        fragment.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so
                // neither the container switch nor reloadList() happens.
                FriendsSinaTask.this.cancel(true);
            }

        });
        fragment.progressDialog.show();
    }
}
