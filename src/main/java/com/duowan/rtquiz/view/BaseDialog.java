/*
 * Turns the dialog into a bottom sheet: the constructor applies the BaseDialog theme style, and
 * onCreate then pins the window to the bottom edge and sizes it full width and content height.
 */
package com.duowan.rtquiz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.lolking.R;

/**
 * Themed sheet dialog: full width, anchored at the bottom of the screen.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.BaseDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// The window setup runs after super.onCreate, on every creation of the dialog.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
