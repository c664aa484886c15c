/*
 * Syncs the device contacts in the background behind a cancellable wait dialog, then reloads the
 * fragment's list. onPreExecute shows the dialog, doInBackground runs the upload and a one-second
 * pause on the worker thread, and onPostExecute dismisses the dialog before calling reloadList().
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.manager.ContactsUploader;

class FriendsContactsTask extends AsyncTask {

    private Activity activity;
    private Dialog dialog;
    final FriendsContactsFragment fragment;

    FriendsContactsTask(FriendsContactsFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    protected String syncContacts(String... params) {
        // run() is called directly, so the upload runs on this worker thread and finishes before
        // the pause starts.
        new ContactsUploader(activity).run();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onLoaded(String result) {
        super.onPostExecute(result);
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
        this.fragment.reloadList();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return syncContacts((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.dialog = AppUtils.showProgressDialog(activity, R.string.dialog_wait);
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // cancel(true) interrupts the worker, which can cut the pause short; a cancelled
                // AsyncTask gets onCancelled instead of onPostExecute, so the list is not
                // reloaded.
                FriendsContactsTask.this.cancel(true);
            }

        });
        this.dialog.show();
    }

}
