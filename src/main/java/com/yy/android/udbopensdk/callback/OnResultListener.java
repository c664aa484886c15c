package com.yy.android.udbopensdk.callback;

/**
 * Listener of the public OpenUdbSdk operations. Answers from the server arrive on the main thread;
 * failures found before sending (no network, no account, throttle) arrive on the caller's thread.
 */
public interface OnResultListener {
    void onResult(IUdbResult result);

    void onFail(String msg);
}
