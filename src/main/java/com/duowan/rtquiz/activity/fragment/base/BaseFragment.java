package com.duowan.rtquiz.activity.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Common base so any fragment can be asked to refresh.
 */
public class BaseFragment extends Fragment {
    /**
     * Hook for subclasses; does nothing by default.
     */
    public void refreshData() {
    }
}
