package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section header of the top rows pinned at its top edge. Header rows are
 * those whose view type the adapter, a HistoryItemView, calls a header type; the next header
 * pushes the pinned one out as it arrives.
 */
public class PinnedSectionListView extends ListView {

	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x50000000, Color.TRANSPARENT });
	private final int shadowHeight;
	private boolean shadowVisible = true;
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	private boolean isHeader(ListAdapter adapter, int position) {
		ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		return wrapped instanceof HistoryItemView
				&& ((HistoryItemView) wrapped).isHeaderViewType(adapter.getItemViewType(position));
	}

	private View getPinnedView(ListAdapter adapter, int position) {
		if (pinnedView == null || pinnedPosition != position) {
			View view = adapter.getView(position, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, MeasureSpec.EXACTLY);
			}
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = position;
		}
		return pinnedView;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Data or size may have changed: the pinned copy is built again on the next draw.
		pinnedView = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (adapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = first;
		while (section >= 0 && !isHeader(adapter, section)) {
			section--;
		}
		// No header above, or the header row itself shows whole at the top.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
			return;
		}
		View view = getPinnedView(adapter, section);
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			if (isHeader(adapter, first + i)) {
				int nextTop = getChildAt(i).getTop();
				if (nextTop < top + view.getHeight()) {
					top = nextTop - view.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		view.draw(canvas);
		if (shadowVisible) {
			shadow.setBounds(0, view.getHeight(), view.getWidth(), view.getHeight() + shadowHeight);
			shadow.draw(canvas);
		}
		canvas.restore();
	}
}
