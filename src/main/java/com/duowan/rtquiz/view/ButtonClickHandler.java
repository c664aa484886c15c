/*
 * Click adapter that lets a CircleDialog button call a DialogInterface listener and then, if
 * asked, close the dialog.
 */
package com.duowan.rtquiz.view;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickHandler implements View.OnClickListener {
    final CircleDialog dialog;
    private final DialogInterface.OnClickListener listener;
	private final boolean dismissOnClick;

	ButtonClickHandler(CircleDialog dialog, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        this.dialog = dialog;
        this.listener = listener;
		this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes the dialog and 0 as the button index, whichever button was clicked.
            listener.onClick(dialog, 0);
        }
        // The isShowing check skips the dismiss when the listener has already closed the dialog.
        if (dismissOnClick && dialog.isShowing()){        
        	dialog.dismiss();
        }
    }
}
