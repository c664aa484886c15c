/*
 * Receives a shown event with the keyboard height in pixels, and a hidden event.
 */
package com.duowan.rtquiz.view;

public interface KeyboardListener {
    void onKeyboardShown(int keyboardHeight);

    void onKeyboardHidden();
}
