package com.duowan.rtquiz.view;

import android.view.View;

/**
 * Runs the caller's listener for the result text with the tapped view, if one was given, and then
 * always closes the PkResultDialog.
 */
class ResultClickHandler implements View.OnClickListener {
	final PkResultDialog dialog;
	private final View.OnClickListener listener;

	ResultClickHandler(PkResultDialog dialog, View.OnClickListener listener) {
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
