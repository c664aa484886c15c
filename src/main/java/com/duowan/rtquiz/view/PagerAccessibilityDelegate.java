/*
 * Accessibility delegate that presents the vertical pager to accessibility services as a standard
 * ViewPager. It marks the pager as scrollable only when the adapter holds more than one page. It
 * advertises forward and backward scroll actions according to canScroll, and carries them out by
 * moving currentItem by one page. Scroll events also report the page count and the current index.
 */
package com.duowan.rtquiz.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final VerticalViewPager pager;

	PagerAccessibilityDelegate(VerticalViewPager pager) {
		this.pager = pager;
	}

	private boolean hasMultiplePages() {
		return pager.adapter != null && pager.adapter.getCount() > 1;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		info.setClassName(ViewPager.class.getName());
		info.setScrollable(hasMultiplePages());
		if (pager.canScroll(1)) {
			info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		}
		if (pager.canScroll(-1)) {
			info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
		}
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		// The base delegate gets the first chance at the action, so only actions it leaves
		// unhandled reach the switch below.
		if (super.performAccessibilityAction(host, action, args)) {
			return true;
		}

		switch (action) {
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
			if (pager.canScroll(1)) {
				// Example: from page 2 this moves to page 3. If canScroll(1) is false, the case
				// falls through to return false.
				pager.setCurrentItem(pager.currentItem + 1);
				return true;
			}
		} return false;
		case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
			if (pager.canScroll(-1)) {
				pager.setCurrentItem(pager.currentItem - 1);
				return true;
			}
		} return false;
		}

		return false;
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(host, event);
		event.setClassName(ViewPager.class.getName());
		final AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
		record.setScrollable(hasMultiplePages());
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
				pager.adapter != null) {
			record.setItemCount(pager.adapter.getCount());
			// The from and to indices are both set to the current page, so the event describes the
			// page now shown rather than a range.
			record.setFromIndex(pager.currentItem);
			record.setToIndex(pager.currentItem);
		}
	}
}
