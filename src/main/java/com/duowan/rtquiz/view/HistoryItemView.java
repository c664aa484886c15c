package com.duowan.rtquiz.view;

/**
 * Implemented by a PinnedSectionListView adapter: rows of a header view type stay pinned at the top.
 */
public interface HistoryItemView {
	boolean isHeaderViewType(int viewType);
}
