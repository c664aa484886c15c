/*
 * Shows a number string as a row of digit tiles. setNumber adds one fixed-size TextView per
 * character, with margins, a tile background and 24sp text.
 */
package com.duowan.rtquiz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;

public class BeatView extends LinearLayout {

	/**
	 * Kept so setNumber can create TextViews with the same context the view was built with.
	 */
	private Context context;
	
	public BeatView(Context context) {
		super(context);
		this.context = context;
	}
	
	public BeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BeatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * A null string is ignored. Each call appends tiles without removing old ones, so "12"
	 * followed by "34" shows four tiles. For example, "305" gives the tiles 3, 0 and 5.
	 */
	public void setNumber(String beatCount) {
		if (beatCount!=null) {
			char[] beatCountChars = beatCount.toCharArray();
			for (int i=0; i<beatCount.length(); i++) {
				char beatCountChar = beatCountChars[i];
				TextView beatTextView = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelOffset(R.dimen.beat_number_textview_width),
						getResources().getDimensionPixelSize(R.dimen.beat_number_textview_height));
				// Only left and right margins are set, which spaces the tiles across the row while
				// leaving them vertically centred.
				params.setMargins(getResources().getDimensionPixelOffset(R.dimen.beat_number_textview_margin),
						0,
						getResources().getDimensionPixelOffset(R.dimen.beat_number_textview_margin), 
						0);
				params.gravity = Gravity.CENTER_VERTICAL;
				beatTextView.setLayoutParams(params);
				beatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				beatTextView.setBackgroundResource(R.drawable.bg_beat_number);
				beatTextView.setText(String.valueOf(beatCountChar));
				beatTextView.setTextColor(0xffd44944);
				beatTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				this.addView(beatTextView);
				postInvalidate();
			}
		}
	}
}
