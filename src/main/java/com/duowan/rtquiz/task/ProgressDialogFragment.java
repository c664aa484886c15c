/*
 * Dialog fragment that shows the progress layout for a ProgressTask and passes a user cancel back
 * to that task.
 */
package com.duowan.rtquiz.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;

@SuppressLint({ "ValidFragment" })
public class ProgressDialogFragment extends DialogFragment {
	private Dialog dialog;

	// Null when the framework re-creates the fragment, so a cancel after that reaches no task.
	final ProgressTask owner;

	/** For the framework, which re-creates the fragment after a rotation or restore without its task. */
	public ProgressDialogFragment() {
		this(null);
	}

	ProgressDialogFragment(ProgressTask task) {
		this.owner = task;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		dialog = new Dialog(getActivity(), R.style.BaseDialog);

		dialog.setContentView(R.layout.base_dialog_progress);
		// The hint comes from the executeHint argument set by ProgressTask.showProgress; 0 keeps
		// the layout's own text.
		int resId = args.getInt("executeHint", 0);
		if (resId != 0) {
			((TextView) dialog.findViewById(R.id.base_dialog_progress_loading))
					.setText(resId);
		}
		ImageView progbar = (ImageView) dialog
				.findViewById(R.id.imageViewLoading);
		if (progbar != null) {
			progbar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.progress_bar));
		}
		dialog.setCancelable(true);
		// Back can cancel the dialog, but a touch outside it cannot.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onStop() {
		super.onStop();
		dialog = null;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (owner != null) {
			owner.onCancelled();
		}
	}

}
