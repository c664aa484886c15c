package com.duowan.rtquiz.view;

import android.view.View;

/**
 * Calls the dialog's male listener with the clicked view, then closes the dialog; the listener
 * must be set first.
 */
class MaleClickHandler implements View.OnClickListener {
	final ChooseSexDialog dialog;

	MaleClickHandler(ChooseSexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.maleListener.onSelected(view);
		dialog.dismiss();
	}
}
