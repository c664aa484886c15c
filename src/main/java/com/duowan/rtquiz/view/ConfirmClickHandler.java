/*
 * Runs the caller's click listener with the clicked view, if one was given, and then always closes
 * the PkResultDialog.
 */
package com.duowan.rtquiz.view;

import android.view.View;

class ConfirmClickHandler implements View.OnClickListener {
	final PkResultDialog dialog;
	private final View.OnClickListener listener;

	ConfirmClickHandler(PkResultDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
