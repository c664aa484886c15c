/*
 * Infers whether the soft keyboard is showing by comparing the root view's height with the visible
 * window frame on each global layout pass. The constructor registers the detector with the view
 * tree observer, so detection starts as soon as it is built. Listeners are told only when the
 * inferred state flips, and the height is recorded when the keyboard appears.
 */
package com.duowan.rtquiz.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardDetector implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * A gap in pixels between the root height and the visible frame that is larger than this
	 * counts as an open keyboard.
	 */
	public static final int MIN_KEYBOARD_HEIGHT = 100;
	private boolean keyboardVisible;
	private int keyboardHeight;

	private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
	private final View rootView;

	public KeyboardDetector(View rootView) {
		this(rootView, false);
	}

	public KeyboardDetector(View rootView, boolean keyboardVisible) {
		this.rootView = rootView;
		this.keyboardVisible = keyboardVisible;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void notifyKeyboardShown(int keyboardHeight) {
		this.keyboardHeight = keyboardHeight;
		for (final KeyboardListener listener : this.listeners) {
			if (listener != null) {
				listener.onKeyboardShown(keyboardHeight);
			}
		}
	}

	private void notifyKeyboardHidden() {
		for (final KeyboardListener listener : this.listeners) {
			if (listener != null) {
				listener.onKeyboardHidden();
			}
		}
	}

	public void addListener(final KeyboardListener listener) {
		listeners.add(listener);
	}

	/**
	 * This changes the state without notifying anyone, and the next layout pass compares against
	 * the new value.
	 */
	public void setKeyboardVisible(boolean visible) {
		this.keyboardVisible = visible;
	}

	public boolean isKeyboardVisible() {
		return keyboardVisible;
	}

	public int getKeyboardHeight() {
		return keyboardHeight;
	}

	public void removeListener(final KeyboardListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onGlobalLayout() {
		final Rect frameRectangle = new Rect();
		rootView.getWindowVisibleDisplayFrame(frameRectangle);

		final int screenHeight = rootView.getRootView().getHeight();
		// Example: a root height of 1920 with a visible frame from 0 to 1100 gives 820, which is
		// above 100, so the keyboard counts as shown.
		final int keyboardHeight = screenHeight
				- (frameRectangle.bottom - frameRectangle.top);

		// Only a transition notifies listeners. A gap of exactly 100 matches neither branch and
		// leaves the state as it is.
		if (!keyboardVisible && keyboardHeight > MIN_KEYBOARD_HEIGHT) {
			keyboardVisible = true;
			notifyKeyboardShown(keyboardHeight);
		} else if (keyboardVisible && keyboardHeight < MIN_KEYBOARD_HEIGHT) {
			keyboardVisible = false;
			notifyKeyboardHidden();
		}
	}
}
