/*
 * Closes the sex-choice dialog without calling either selection listener.
 */
package com.duowan.rtquiz.view;

import android.view.View;

class CancelClickHandler implements View.OnClickListener {
	final ChooseSexDialog dialog;

	CancelClickHandler(ChooseSexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
