/*
 * Adapts the SDK's untyped callback: onComplete casts the response to JSONObject and passes it to
 * a typed hook that subclasses override. Cancel and error do nothing by default.
 */
package com.duowan.social.qq;

import org.json.JSONObject;

public class BaseUiListener implements com.tencent.tauth.IUiListener {

    final QqPlatform platform;

    public BaseUiListener(QqPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(com.tencent.tauth.UiError e) {

    }

    @Override
    public void onComplete(Object response) {
        onComplete((JSONObject) response);
    }

    protected void onComplete(JSONObject response) {

    }
}
