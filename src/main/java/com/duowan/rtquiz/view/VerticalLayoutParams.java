/*
 * Layout parameters for children of the vertical pager. They carry a decor flag, a weight, a
 * gravity read from XML that defaults to top, and the child index, height and needs-measure
 * fields.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class VerticalLayoutParams extends ViewGroup.LayoutParams {
	public boolean isDecor;

	float weight = 0.f;

	/**
	* Gravity setting, read from the layout attributes. Defaults to Gravity.TOP.
	*/
	public int gravity;

	int childIndex;

	int childHeight;

	boolean needsMeasure;

	/**
	 * Default params fill the parent in both directions and keep the field defaults, including a
	 * gravity of 0.
	 */
	public VerticalLayoutParams() {
		super(MATCH_PARENT, MATCH_PARENT);
	}

	public VerticalLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
		// Index 0 refers to the first attribute in the pager's LAYOUT_ATTRS array. The typed array
		// is recycled right after the read.
		this.gravity = a.getInteger(0, Gravity.TOP);
		a.recycle();
	}
}
