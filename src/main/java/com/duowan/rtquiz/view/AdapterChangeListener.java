/*
 * Callback interface that receives both the previous and the replacement pager adapter whenever
 * the adapter is swapped.
 */
package com.duowan.rtquiz.view;

import android.support.v4.view.PagerAdapter;

interface AdapterChangeListener {
	void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
