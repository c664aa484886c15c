package com.duowan.android.base.widget;

/**
 * 列表滚动接近底部时，加载更多
 */
public interface OnLoadMoreListener {
	/**
	 * Receives first visible position, visible count, total count including the footer, and last
	 * visible position.
	 */
	public void onLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount, int lastVisiblePosition);
}
