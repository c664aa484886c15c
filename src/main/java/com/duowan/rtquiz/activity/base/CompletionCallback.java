/*
 * Callback with one method, which exitWithZoom and exitWithSlideTop run when their top panel
 * animation ends.
 */
package com.duowan.rtquiz.activity.base;

public interface CompletionCallback {
    void onComplete();
}
