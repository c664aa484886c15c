// Stand-in for SlidingMenu (jfeinstein10, com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, not
// served) with its four listener interfaces. It holds the window's content and the secondary menu;
// opening shows the menu and moves the content aside so that the behind offset stays visible,
// closing puts the content back. Moves are immediate (no drag, shadow or fade drawing).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private int mode = LEFT;
	private int touchModeAbove;
	private int shadowWidth;
	private int shadowDrawableRes;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;
	private OnOpenListener secondaryOpenListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.GONE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentFrame = new FrameLayout(context);
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		placeMenu();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		placeMenu();
	}

	/** The menu covers the side it opens on, leaving the behind offset for the moved content. */
	private void placeMenu() {
		LayoutParams params = (LayoutParams) menuFrame.getLayoutParams();
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		menuFrame.setLayoutParams(params);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Moves the activity's window content (SLIDING_WINDOW) or its content view into this menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent;
		View content;
		// Any slideStyle other than SLIDING_WINDOW is taken as SLIDING_CONTENT here, whereas the
		// library throws IllegalArgumentException for a value that is neither; the library also
		// gives the moved window content the theme's window background, which this stub does not.
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
			content = parent.getChildAt(0);
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
			content = parent.getChildAt(0);
		}
		// Unlike the library, which throws IllegalStateException when this menu already has a
		// parent, this stub moves the content without checking.
		parent.removeView(content);
		contentFrame.removeAllViews();
		contentFrame.addView(content, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setSecondaryMenu(int layoutRes) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, true);
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		secondaryOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showSecondaryMenu();
		}
	}

	public void showSecondaryMenu() {
		if (menuShowing)
			return;
		menuShowing = true;
		if (secondaryOpenListener != null)
			secondaryOpenListener.onOpen();
		menuFrame.setVisibility(View.VISIBLE);
		int shift = Math.max(0, getWidth() - behindOffset);
		contentFrame.setTranslationX(mode == RIGHT ? -shift : shift);
		if (openedListener != null)
			openedListener.onOpened();
	}

	public void showContent() {
		if (!menuShowing)
			return;
		menuShowing = false;
		if (closeListener != null)
			closeListener.onClose();
		contentFrame.setTranslationX(0);
		menuFrame.setVisibility(View.GONE);
		if (closedListener != null)
			closedListener.onClosed();
	}
}
