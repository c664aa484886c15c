package com.duowan.rtquiz.view;

import com.duowan.android.base.widget.EmptyAdapter;

/**
 * Empty-state row for the pinned list: the base empty row, with no row pinned as a header.
 */
class EmptyStateAdapter extends EmptyAdapter implements HistoryItemView {

	EmptyStateAdapter(RefreshListView listView) {
		super(listView);
	}

	@Override
	public boolean isHeaderViewType(int viewType) {
		return false;
	}
}
