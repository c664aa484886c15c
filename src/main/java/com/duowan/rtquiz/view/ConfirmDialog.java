package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.duowan.lolking.R;

/**
 * CircleDialog with a second button: positive on circle_dialog_btn, negative on circle_dialog_btn_2.
 * Either button calls its listener (which may be null) and closes the dialog.
 */
public class ConfirmDialog extends CircleDialog {

	private Button negativeButton;

	public ConfirmDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_view_alert;
	}

	@Override
	protected void bindViews(View contentView) {
		super.bindViews(contentView);
		negativeButton = (Button) contentView.findViewById(R.id.circle_dialog_btn_2);
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		setConfirmButton(textId, listener);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		bindButton(negativeButton, textId, listener, true);
	}
}
