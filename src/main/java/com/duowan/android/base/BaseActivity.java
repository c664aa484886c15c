package com.duowan.android.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's activities: on the EventBus while created, and told when it comes to the front
 * (refreshFragments) or the app goes to the background (refreshStats).
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Started activities of this kind; 0 means the app is in the background. */
    private static int startedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
        refreshFragments();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--startedCount == 0) {
            refreshStats();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The app went to the background.
     */
    protected void refreshStats() {
    }

    /**
     * This activity came to the front.
     */
    protected void refreshFragments() {
    }
}
