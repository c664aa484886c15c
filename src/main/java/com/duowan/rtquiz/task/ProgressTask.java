/*
 * Base for work that shows a cancellable loading dialog while it runs. execute calls showProgress;
 * subclasses call hideProgress when done and override onCancelled to react when the user backs
 * out. A hintRes of 0, or a null context, makes both show and hide do nothing. With a
 * FragmentActivity the dialog lives in a ProgressDialogFragment tagged progress_dialog. With any
 * other Activity a plain Dialog is kept in progressDialog, and other Context types show nothing.
 */
package com.duowan.rtquiz.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;

public abstract class ProgressTask implements DialogInterface.OnCancelListener {

	protected Context context;
	protected int hintRes;
	protected Dialog progressDialog;

	public ProgressTask(Context context, int hintRes) {
		super();
		this.context = context;
		this.hintRes = hintRes;
	}

	@TargetApi(17)
	private boolean isActivityAlive(FragmentActivity activity) {
		// isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
		return !(activity == null || activity.isFinishing())
				&& (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
	}

	public void execute() {
		showProgress();
	}

	protected void onCancelled() {
	}

	public void showProgress() {
		if (hintRes == 0 || context == null) {
			return;
		}

		if (context instanceof FragmentActivity) {
			final FragmentActivity activity = (FragmentActivity) context;
			if (isActivityAlive(activity)) {
				ProgressDialogFragment dialogFragment = new ProgressDialogFragment(this);
				Bundle args = new Bundle();
				args.putInt("executeHint", hintRes);
				dialogFragment.setArguments(args);
				FragmentTransaction ts = activity.getSupportFragmentManager().beginTransaction();
				ts.add(dialogFragment, "progress_dialog");
				// commitAllowingStateLoss lets the dialog be added even after the activity has
				// saved its state, where commit would throw.
				ts.commitAllowingStateLoss();
			}
		} else if (context instanceof Activity) {
			try{
				progressDialog = new Dialog(context, R.style.BaseDialog);
				progressDialog.setContentView(R.layout.base_dialog_progress);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				// Cancelling this dialog reaches onCancelled through onCancel below.
				progressDialog.setOnCancelListener(this);
				((TextView) progressDialog
						.findViewById(R.id.base_dialog_progress_loading))
						.setText(hintRes);
				ImageView progbar = (ImageView) progressDialog
						.findViewById(R.id.imageViewLoading);
				if (progbar != null) {
					progbar.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.progress_bar));
				}
				progressDialog.show();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void hideProgress() {
		if (hintRes == 0 || context == null) {
			return;
		}
		if (context instanceof FragmentActivity) {
			
			FragmentActivity activity = (FragmentActivity) context;
			if(!isActivityAlive(activity)){
				return;
			}
			
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction ts = fm.beginTransaction();
			// Found by tag, so this removes whichever progress fragment is on that activity, not
			// only one this task added.
			Fragment prev = fm.findFragmentByTag("progress_dialog");
			if (prev != null) {
				ts.remove(prev);
			}

			if (isActivityAlive(activity)) {
				ts.commitAllowingStateLoss();
			}
		} else {
			try{
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		onCancelled();
	}

}
