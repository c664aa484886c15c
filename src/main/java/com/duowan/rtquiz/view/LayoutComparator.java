/*
 * Sorts views so that non-decor views come first, then by ascending child index, reading both
 * values from their layout params.
 */
package com.duowan.rtquiz.view;

import android.view.View;

import java.util.Comparator;

class LayoutComparator implements Comparator<View> {
	public int compareViews(View lhs, View rhs) {
		// Each compared view must carry VerticalLayoutParams, or this cast throws.
		final VerticalLayoutParams llp = (VerticalLayoutParams) lhs.getLayoutParams();
		final VerticalLayoutParams rlp = (VerticalLayoutParams) rhs.getLayoutParams();
		if (llp.isDecor != rlp.isDecor) return llp.isDecor ? 1 : -1;
		return llp.childIndex - rlp.childIndex;
	}

	@Override
	public int compare(View lhs, View rhs) {
		return compareViews(lhs, rhs);
	}
}
