/*
 * Calls the dialog's female listener with the clicked view, then closes the dialog; the listener
 * must be set first.
 */
package com.duowan.rtquiz.view;

import android.view.View;

class FemaleClickHandler implements View.OnClickListener {
	final ChooseSexDialog dialog;

	FemaleClickHandler(ChooseSexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.femaleListener.onSelected(view);
		dialog.dismiss();
	}
}
