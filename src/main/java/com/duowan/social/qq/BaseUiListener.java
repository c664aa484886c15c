package com.duowan.social.qq;

import org.json.JSONObject;

/**
 * The empty defaults let subclasses override only the outcomes they handle.
 */
public class BaseUiListener implements com.tencent.tauth.b {

    final QqPlatform platform;

    public BaseUiListener(QqPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.tencent.tauth.d e) {

    }

    @Override
    public void a(Object response) {
        // Assumes every successful response is a JSONObject. Anything else throws
        // ClassCastException.
        onComplete((JSONObject) response);
    }

    protected void onComplete(JSONObject response) {

    }
}
