/*
 * Vertical pager: pages sit one pageHeight apart, and the pager's own scrollY chooses what shows,
 * with page n fully shown at scrollY n*pageHeight. items holds the PageInfo of the live pages
 * sorted by position. populate creates and destroys adapter pages around currentItem, onMeasure
 * and onLayout size and place children from that list, and touch handling drags scrollY and then
 * picks a target page that the Scroller settles on through computeScroll and completeScroll.
 * populatePending holds off populate between a drag's release and the end of its settle, and
 * firstLayout makes page changes before the first layout only record currentItem.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * ViewPager that pages vertically: one adapter page fills the pager, the next one lies below it,
 * and a vertical drag or fling moves to the neighbour page. Pages within one of the current page
 * are kept. Children that are ViewMarkers are decor views: they stay fixed at the top or bottom
 * (by their gravity), take that space from the pages and are drawn over them.
 */
public class VerticalViewPager extends ViewGroup {

	static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

	/**
	 * One page on each side of the current one; for example, current page 5 keeps pages 4, 5 and
	 * 6.
	 */
	private static final int OFFSCREEN_PAGE_LIMIT = 1;
	private static final int MAX_SETTLE_DURATION = 600; // ms
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int MIN_FLING_VELOCITY = 400; // dips

	/**
	 * Sorts by ascending position, the order that populate's insertion search expects items to be
	 * in.
	 */
	private static final Comparator<PageInfo> POSITION_COMPARATOR = new Comparator<PageInfo>() {
		@Override
		public int compare(PageInfo lhs, PageInfo rhs) {
			return lhs.position - rhs.position;
		}
	};

	private final ArrayList<PageInfo> items = new ArrayList<PageInfo>();
	/**
	 * Children in drawing order, rebuilt when a draw pass starts or the child count changes.
	 */
	private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();
	private final LayoutComparator layoutComparator = new LayoutComparator();

	PagerAdapter adapter;
	int currentItem;
	private PagerDataObserver observer;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private AdapterChangeListener adapterChangeListener;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private final int flingDistance;

	/**
	 * Height of one page: the content height minus the space that top and bottom decor views take;
	 * set in onMeasure.
	 */
	private int pageHeight;
	private boolean inLayout;
	private boolean firstLayout = true;
	/**
	 * True from a drag's release until its settle ends; populate only records the page while it is
	 * set.
	 */
	private boolean populatePending;
	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private float lastMotionX;
	private float lastMotionY;
	private float initialMotionY;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;

	/**
	 * Runs when a settle ends, either posted from computeScroll or run directly; its populate
	 * builds the pages around the page the settle stopped on.
	 */
	private final Runnable endScrollRunnable = new Runnable() {
		@Override
		public void run() {
			setScrollState(ViewPager.SCROLL_STATE_IDLE);
			populate();
		}
	};

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setChildrenDrawingOrderEnabled(true);
		scroller = new Scroller(context, new DecelerateInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		final float density = context.getResources().getDisplayMetrics().density;
		touchSlop = configuration.getScaledPagingTouchSlop();
		// Density-scaled, so on a density-2 screen a fling needs 800 px/s and, from flingDistance,
		// 50 px of travel.
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
	}

	public void setAdapter(PagerAdapter adapter) {
		// The old pages are destroyed inside one startUpdate/finishUpdate pair, and only page
		// children are removed, so decor views stay.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
			this.adapter.startUpdate(this);
			for (PageInfo info : items) {
				this.adapter.destroyItem(this, info.position, info.item);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			// Walks backward so each removal does not shift the indexes still to visit.
			for (int i = getChildCount() - 1; i >= 0; i--) {
				if (!((VerticalLayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
					removeViewAt(i);
				}
			}
			currentItem = 0;
			scrollTo(0, 0);
		}
		final PagerAdapter oldAdapter = this.adapter;
		this.adapter = adapter;
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerDataObserver(this);
			}
			adapter.registerDataSetObserver(observer);
			populatePending = false;
			// Before the first layout there is no page height yet, so the pages are built by the
			// populate in onMeasure.
			if (firstLayout) {
				requestLayout();
			} else {
				populate();
			}
		}
		// The listener also hears of a change to a null adapter.
		if (adapterChangeListener != null && oldAdapter != adapter) {
			adapterChangeListener.onAdapterChanged(oldAdapter, adapter);
		}
	}

	void setOnAdapterChangeListener(AdapterChangeListener listener) {
		adapterChangeListener = listener;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * Scrolls smoothly to the page; before the first layout the page is just taken as current.
	 */
	public void setCurrentItem(int item) {
		populatePending = false;
		setCurrentItemInternal(item, !firstLayout, 0);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamped into range; for example, 7 with 5 pages becomes 4, and -2 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		final boolean dispatchSelected = currentItem != item;
		// With no layout yet there is no page height to scroll by, so the page is only recorded,
		// and onLayout scrolls to it.
		if (firstLayout) {
			currentItem = item;
			if (dispatchSelected && onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(item);
			}
			requestLayout();
			return;
		}
		populate(item);
		if (dispatchSelected && onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(item);
		}
		// Page n sits at scrollY n*pageHeight; for example, page 2 with 800 px pages sits at 1600.
		final int destY = item * pageHeight;
		if (smoothScroll) {
			smoothScrollTo(destY, velocity);
		} else {
			// A jump first ends any settle, so a later computeScroll does not pull the pages back
			// toward the old target.
			completeScroll(false);
			scrollTo(0, destY);
		}
	}

	/**
	 * Whether the pages can scroll up (direction < 0) or down (direction > 0) from here.
	 */
	boolean canScroll(int direction) {
		if (adapter == null) {
			return false;
		}
		if (direction < 0) {
			return getScrollY() > 0;
		} else if (direction > 0) {
			// For example, with 3 pages of 800 px, scrolling down is possible while scrollY is
			// under 1600.
			return getScrollY() < (adapter.getCount() - 1) * pageHeight;
		}
		return false;
	}

	/**
	 * The adapter's data changed: pages it no longer has are destroyed, moved pages take their new
	 * position, and the current page follows its item.
	 */
	void dataSetChanged() {
		final int count = adapter.getCount();
		// A populate is needed when fewer pages are live than the window of three allows and the
		// adapter has more; for example, one live page while the adapter has two.
		boolean needPopulate = items.size() < OFFSCREEN_PAGE_LIMIT * 2 + 1 && items.size() < count;
		int newCurrentItem = currentItem;
		boolean isUpdating = false;
		for (int i = 0; i < items.size(); i++) {
			final PageInfo info = items.get(i);
			final int newPos = adapter.getItemPosition(info.item);
			if (newPos == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			// The page's item is gone, so it is destroyed and dropped, and i steps back because
			// the list has shifted.
			if (newPos == PagerAdapter.POSITION_NONE) {
				items.remove(i);
				i--;
				if (!isUpdating) {
					adapter.startUpdate(this);
					isUpdating = true;
				}
				adapter.destroyItem(this, info.position, info.item);
				needPopulate = true;
				if (currentItem == info.position) {
					// If it was the current page, the current index is clamped into the new count;
					// for example, current 4 with a count now of 4 gives 3.
					newCurrentItem = Math.max(0, Math.min(currentItem, count - 1));
				}
				continue;
			}
			if (info.position != newPos) {
				if (info.position == currentItem) {
					newCurrentItem = newPos;
				}
				// offset follows position, so onLayout places the page at its new slot.
				info.position = newPos;
				info.offset = newPos;
				needPopulate = true;
			}
		}
		if (isUpdating) {
			adapter.finishUpdate(this);
		}
		// Moves can break the order, and populate's insertion search relies on items being sorted.
		Collections.sort(items, POSITION_COMPARATOR);
		if (needPopulate) {
			// Jumps without animation; the populate inside it rebuilds the window around the new
			// current page.
			setCurrentItemInternal(newCurrentItem, false, 0);
			requestLayout();
		}
	}

	void populate() {
		populate(currentItem);
	}

	/**
	 * Makes the current page and its neighbours exist and destroys the other pages. Held off while
	 * a released drag settles, and until the pager is attached.
	 */
	void populate(int newCurrentItem) {
		// currentItem is set even when populate returns early, so a later populate uses the new
		// page.
		currentItem = newCurrentItem;
		// The window token is null while the pager is not attached; the populate in onMeasure
		// builds the pages later.
		if (adapter == null || populatePending || getWindowToken() == null) {
			return;
		}
		adapter.startUpdate(this);
		final int startPos = Math.max(0, currentItem - OFFSCREEN_PAGE_LIMIT);
		final int endPos = Math.min(adapter.getCount() - 1, currentItem + OFFSCREEN_PAGE_LIMIT);
		// Pages outside the window are destroyed first, walking backward so each removal keeps the
		// remaining indexes valid.
		for (int i = items.size() - 1; i >= 0; i--) {
			final PageInfo info = items.get(i);
			if (info.position < startPos || info.position > endPos) {
				items.remove(i);
				adapter.destroyItem(this, info.position, info.item);
			}
		}
		for (int pos = startPos; pos <= endPos; pos++) {
			int index = 0;
			// Finds the sorted insertion point for pos, and a page already there is kept; for
			// example, window 4..6 with page 5 live adds page 4 before it and page 6 after it.
			while (index < items.size() && items.get(index).position < pos) {
				index++;
			}
			if (index == items.size() || items.get(index).position != pos) {
				final PageInfo info = new PageInfo();
				info.position = pos;
				info.item = adapter.instantiateItem(this, pos);
				// getPageWidth serves here as a height factor; the loop below stores it on the
				// child's params as weight.
				info.widthFactor = adapter.getPageWidth(pos);
				info.offset = pos;
				items.add(index, info);
			}
		}
		final PageInfo current = infoForPosition(currentItem);
		adapter.setPrimaryItem(this, currentItem, current != null ? current.item : null);
		adapter.finishUpdate(this);

		// Children added by instantiateItem get their position and factor here; a child that
		// matches no live page keeps its old values.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			if (!lp.isDecor) {
				final PageInfo info = infoForChild(child);
				if (info != null) {
					lp.childIndex = info.position;
					lp.weight = info.widthFactor;
				}
			}
		}
	}

	private PageInfo infoForPosition(int position) {
		for (PageInfo info : items) {
			if (info.position == position) {
				return info;
			}
		}
		return null;
	}

	/**
	 * A child is matched to its page through the adapter's isViewFromObject, so the adapter
	 * decides which view belongs to which item.
	 */
	private PageInfo infoForChild(View child) {
		for (PageInfo info : items) {
			if (adapter.isViewFromObject(child, info.item)) {
				return info;
			}
		}
		return null;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Params of any other type are replaced by fresh defaults, so the settings in them are
		// dropped.
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}
		final VerticalLayoutParams lp = (VerticalLayoutParams) params;
		// A ViewMarker child always becomes decor, and |= keeps decor that was already set.
		lp.isDecor |= child instanceof ViewMarker;
		// Views added while populate runs from onMeasure skip the layout request and are flagged,
		// so onLayout measures them.
		if (inLayout) {
			lp.needsMeasure = true;
			addViewInLayout(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The sorted order is rebuilt for the first child of each draw pass, or when the count has
		// changed, and then reused for the rest of the pass.
		if (i == 0 || drawingOrderedChildren.size() != childCount) {
			drawingOrderedChildren.clear();
			for (int c = 0; c < childCount; c++) {
				drawingOrderedChildren.add(getChildAt(c));
			}
			Collections.sort(drawingOrderedChildren, layoutComparator);
		}
		// Maps the i-th view in sorted order back to its child index.
		return indexOfChild(drawingOrderedChildren.get(i));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching counts as a first layout again, so the next layout snaps to currentItem.
		firstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops a posted end-of-scroll, so its populate does not run after detach.
		removeCallbacks(endScrollRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes the full size that the specs allow; its children do not affect its own
		// size.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		final int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			// Decor views are measured first, at full width and at most the remaining height, and
			// a top or bottom one takes its height away from the pages.
			if (child.getVisibility() != GONE && lp.isDecor) {
				child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 0, lp.width),
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST), 0, lp.height));
				final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
				if (vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM) {
					// For example, 1000 px of content with a 120 px bottom bar leaves pages 880 px
					// tall.
					childHeight -= child.getMeasuredHeight();
				}
			}
		}
		pageHeight = Math.max(0, childHeight);

		// inLayout makes addView skip the layout request for pages that populate adds here.
		inLayout = true;
		populate();
		inLayout = false;

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			// Pages are measured after populate, so newly added ones get their size in this same
			// pass.
			if (child.getVisibility() != GONE && !lp.isDecor) {
				measurePage(child, lp, childWidth);
			}
		}
	}

	private void measurePage(View child, VerticalLayoutParams lp, int childWidth) {
		// A factor of 0 or less means a full page; for example, 0.5 with 880 px pages gives 440.
		final float factor = lp.weight > 0 ? lp.weight : 1f;
		child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (pageHeight * factor), MeasureSpec.EXACTLY));
		lp.needsMeasure = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int height = b - t;
		final int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		final int scrollY = getScrollY();

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			// First pass: decor views take their space from paddingTop or paddingBottom in child
			// order, so the pages start below the top ones.
			if (child.getVisibility() == GONE || !lp.isDecor) {
				continue;
			}
			int childTop;
			switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.BOTTOM:
				childTop = height - paddingBottom - child.getMeasuredHeight();
				paddingBottom += child.getMeasuredHeight();
				break;
			case Gravity.CENTER_VERTICAL:
				// A centred decor view takes no space from the pages and is kept below the top
				// decor views already placed.
				childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
				break;
			default:
				childTop = paddingTop;
				paddingTop += child.getMeasuredHeight();
				break;
			}
			// Decor views move with the scroll so they stay in place on screen (see onScrollChanged).
			childTop += scrollY;
			child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
		}

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			if (child.getVisibility() == GONE || lp.isDecor) {
				continue;
			}
			final PageInfo info = infoForChild(child);
			if (info != null) {
				// Pages added during layout were flagged by addView and are measured now.
				if (lp.needsMeasure) {
					measurePage(child, lp, getMeasuredWidth() - paddingLeft - getPaddingRight());
				}
				// For example, page 2 with 880 px pages and a 60 px top bar starts at y 1820.
				final int childTop = paddingTop + (int) (pageHeight * info.offset);
				child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			}
		}

		// While a drag or a settle runs, scrollY is left alone so layout does not break the
		// motion.
		if (firstLayout || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			scrollTo(0, currentItem * pageHeight);
		}
		firstLayout = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (((VerticalLayoutParams) child.getLayoutParams()).isDecor) {
				child.offsetTopAndBottom(t - oldt);
			}
		}
		if (onPageChangeListener != null && pageHeight > 0) {
			// For example, scrollY 1000 with 800 px pages reports page 1, a fraction of 0.25 and
			// 200 px.
			final int position = t / pageHeight;
			final int offsetPixels = t - position * pageHeight;
			onPageChangeListener.onPageScrolled(position, (float) offsetPixels / pageHeight, offsetPixels);
		}
	}

	private void setScrollState(int state) {
		// The listener hears only real changes of state.
		if (scrollState != state) {
			scrollState = state;
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	private void smoothScrollTo(int y, int velocity) {
		final int sy = getScrollY();
		final int dy = y - sy;
		// Already at the target, so there is no animation: the pages are rebuilt and the state
		// goes to idle.
		if (dy == 0) {
			completeScroll(false);
			populate();
			setScrollState(ViewPager.SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(ViewPager.SCROLL_STATE_SETTLING);
		// The duration is 100 ms plus 100 ms per page of distance; for example, one full page
		// gives 200 ms. A zero page height falls back to 600 ms.
		int duration = pageHeight > 0 ? (int) ((1 + (float) Math.abs(dy) / pageHeight) * 100) : MAX_SETTLE_DURATION;
		if (velocity != 0) {
			// A fling can only shorten it, to four times the time the release velocity needs; for
			// example, 400 px at 2000 px/s allows 800 ms, so 200 ms stands. Every duration is
			// capped at 600 ms.
			duration = Math.min(duration, 4 * Math.round(1000 * Math.abs((float) dy / velocity)));
		}
		scroller.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
		ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	public void computeScroll() {
		// Each frame moves scrollY to the scroller's position and asks for another frame until the
		// scroller is done.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			final int y = scroller.getCurrY();
			if (getScrollY() != y) {
				scrollTo(0, y);
			}
			ViewCompat.postInvalidateOnAnimation(this);
			return;
		}
		// This runs during drawing, so when a settle finishes, its page update is posted rather
		// than run.
		completeScroll(true);
	}

	/**
	 * Ends a settling scroll at its target; the page update then runs now or, while drawing, later.
	 */
	private void completeScroll(boolean postEvents) {
		final boolean needPopulate = scrollState == ViewPager.SCROLL_STATE_SETTLING;
		if (needPopulate) {
			scroller.abortAnimation();
			final int y = scroller.getCurrY();
			if (getScrollY() != y) {
				scrollTo(0, y);
			}
		}
		populatePending = false;
		if (needPopulate) {
			if (postEvents) {
				ViewCompat.postOnAnimation(this, endScrollRunnable);
			} else {
				endScrollRunnable.run();
			}
		}
	}

	/**
	 * Whether a child under (x, y) can itself scroll by dy, so the drag belongs to it.
	 */
	private boolean canChildScroll(View v, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				// Coordinates are shifted by the group's scroll into each child's space, and
				// children are tested topmost first. canScrollVertically(-dy) means a finger
				// moving down (dy > 0) needs content that can scroll up.
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& (child.canScrollVertically(-dy)
						|| canChildScroll(child, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop()))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// Up or cancel ends any gesture, and the pager does not take the stream.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		// Once a gesture is decided, later events follow that decision without testing again.
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			isUnableToDrag = false;
			scroller.computeScrollOffset();
			// A touch during a settle that is still more than the slop from its end catches the
			// pages and starts a drag at once; otherwise the settle is finished.
			if (scrollState == ViewPager.SCROLL_STATE_SETTLING
					&& Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
				// Catching the settling pages.
				scroller.abortAnimation();
				populatePending = false;
				populate();
				startDrag();
			} else {
				completeScroll(false);
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float x = ev.getX();
			final float y = ev.getY();
			final float dy = y - lastMotionY;
			final float xDiff = Math.abs(x - lastMotionX);
			final float yDiff = Math.abs(dy);
			// A child that can scroll in the move's direction gets the gesture, and isUnableToDrag
			// lets the later moves pass through.
			if (dy != 0 && canChildScroll(this, (int) dy, (int) x, (int) y)) {
				lastMotionX = x;
				lastMotionY = y;
				isUnableToDrag = true;
				return false;
			}
			// A drag starts once the vertical travel passes the slop and is more than twice the
			// horizontal travel; a horizontal move past the slop gives the gesture up.
			if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
				startDrag();
				// Setting lastMotionY to where the slop ended means the first drag step moves the
				// pages only by the travel beyond the slop.
				lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
				lastMotionX = x;
			} else if (xDiff > touchSlop) {
				isUnableToDrag = true;
			}
			break;
		}
		addMovement(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages nothing is consumed, so the touch can go to the views below.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A down that reaches here stops any settle and rebuilds the pages around the current
			// one.
			scroller.abortAnimation();
			populatePending = false;
			populate();
			lastMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				final float yDiff = Math.abs(ev.getY() - lastMotionY);
				final float xDiff = Math.abs(ev.getX() - lastMotionX);
				// Here the vertical travel only has to exceed the horizontal, a looser test than
				// in onInterceptTouchEvent.
				if (yDiff > touchSlop && yDiff > xDiff) {
					startDrag();
					lastMotionY = ev.getY() - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
				}
			}
			if (isBeingDragged) {
				performDrag(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged && pageHeight > 0) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				final int velocity = (int) velocityTracker.getYVelocity();
				// Set before setCurrentItemInternal, so its populate only records the target; the
				// pages are built when the settle ends.
				populatePending = true;
				final int scrollY = getScrollY();
				// position is the page at the top of the view, and offset is how far the next page
				// has come in; for example, scrollY 1000 with 800 px pages gives 1 and 0.25.
				final int position = scrollY / pageHeight;
				final float offset = (float) (scrollY - position * pageHeight) / pageHeight;
				final int totalDelta = (int) (ev.getY() - initialMotionY);
				int target;
				if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
					// On a fling, a positive velocity (finger moving down) goes to the upper page,
					// and otherwise to the lower one.
					target = velocity > 0 ? position : position + 1;
				} else {
					// Otherwise the target is rounded: moving on past currentItem needs the next
					// page more than 60% in, and going back needs the upper page more than 60% in.
					// For example, from page 1 at offset 0.5, 1 + 0.5 + 0.4 = 1.9 gives page 1.
					target = (int) (position + offset + (position >= currentItem ? 0.4f : 0.6f));
				}
				setCurrentItemInternal(target, true, velocity);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag settles back on currentItem, which the drag itself did not
				// change.
				setCurrentItemInternal(currentItem, true, 0);
			}
			endDrag();
			break;
		}
		// Every event is consumed once there are pages, so this pager receives the rest of the
		// gesture.
		return true;
	}

	private void performDrag(float y) {
		// A finger moving up (y falling) raises scrollY, and the result is clamped between the
		// first page and the last page.
		final float deltaY = lastMotionY - y;
		lastMotionY = y;
		float scrollY = getScrollY() + deltaY;
		final float bottomBound = Math.max(0, (adapter.getCount() - 1) * pageHeight);
		scrollY = Math.max(0, Math.min(scrollY, bottomBound));
		// The fraction lost to the int scroll is kept for the next move.
		lastMotionY += scrollY - (int) scrollY;
		scrollTo(getScrollX(), (int) scrollY);
	}

	private void startDrag() {
		isBeingDragged = true;
		setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
		// Parents stop intercepting, so an enclosing scrolling view cannot take the drag.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * The tracker is created on first use and recycled in endDrag, so each gesture starts fresh.
	 */
	private void addMovement(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new VerticalLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Nothing is copied from p; the defaults replace it.
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof VerticalLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new VerticalLayoutParams(getContext(), attrs);
	}
}
