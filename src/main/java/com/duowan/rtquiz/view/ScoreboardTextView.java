package com.duowan.rtquiz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One digit of a flip-board countdown: a centred number on a card background.
 */
public class ScoreboardTextView extends TextView {

	public ScoreboardTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setbackgroundResource(int resId) {
		setBackgroundResource(resId);
	}

	public void setNumber(String number) {
		setText(number);
	}
}
