/*
 * Sends both change and invalidation notifications to the pager's dataSetChanged, handling the two
 * the same way.
 */
package com.duowan.rtquiz.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
	final VerticalViewPager pager;

	PagerDataObserver(VerticalViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
