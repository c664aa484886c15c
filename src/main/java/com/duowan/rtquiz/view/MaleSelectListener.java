package com.duowan.rtquiz.view;

import android.view.View;

/**
 * Callback run when the male button in ChooseSexDialog is tapped.
 */
public interface MaleSelectListener {
	public void onSelected(View male);
}
