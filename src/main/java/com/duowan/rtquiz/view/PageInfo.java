/*
 * Per-page record holding the page position, the adapter item, the width factor, the offset, and
 * whether the page has been measured.
 */
package com.duowan.rtquiz.view;

class PageInfo {
	int position;
	Object item;
	float widthFactor;
	float offset;

	boolean measured;
}
