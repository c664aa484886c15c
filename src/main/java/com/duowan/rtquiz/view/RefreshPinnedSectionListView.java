/*
 * Pull-to-refresh list whose inner list is a PinnedSectionListView with its shadow turned off, and
 * whose empty state comes from an EmptyStateAdapter bound to this view.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 下拉刷新ListView 带包点分隔的
 */
public class RefreshPinnedSectionListView extends RefreshListView {

	public RefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
        ListView listView = new PinnedSectionListView(context, attrs);
        listView.setId(android.R.id.list);
        ((PinnedSectionListView) listView).setShadowVisible(false);
        return listView;
    }

	@Override
	protected BaseAdapter getEmptyAdapter() {
		return new EmptyStateAdapter(this);
	}
}
