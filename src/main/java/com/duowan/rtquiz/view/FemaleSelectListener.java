/*
 * Callback run when the female button in ChooseSexDialog is tapped.
 */
package com.duowan.rtquiz.view;

import android.view.View;

public interface FemaleSelectListener {
	public void onSelected(View female);
}
