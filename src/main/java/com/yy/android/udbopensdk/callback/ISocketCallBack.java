package com.yy.android.udbopensdk.callback;

/**
 * Callback of one socket request, called on the main thread. appendData is what the request's
 * ISocketParams.getAccountData made of the result.
 */
public interface ISocketCallBack {
    void onResult(IUdbResult result, Object appendData);

    void onFail(String msg);
}
