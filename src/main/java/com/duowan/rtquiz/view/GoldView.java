/*
 * Horizontal gold counter made of a coin icon, a TextSwitcher showing the total, and a gain label.
 * addGold updates the total at once and animates a "+N" label; only when that animation ends does
 * AddAnimationListener put the new total into the switcher, which then slides it in. The reversed
 * flag, from XML or a constructor, moves the gain label to the front and shifts the margins.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duowan.lolking.R;
import com.duowan.lolking.Styleables;

public class GoldView extends LinearLayout implements ViewSwitcher.ViewFactory {

	/**
	 * Running total; it can be ahead of the displayed number until the gain animation ends.
	 */
	int gold = 0;
	TextSwitcher switcher;
	private TextView addedText;
	/**
	 * Read by initViews, so every constructor sets it before calling initViews.
	 */
	private boolean reversed = false;

	public GoldView(Context context) {
		super(context);
		initViews();
	}

	public GoldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
					Styleables.GoldView, 0, 0);
			// Defaults to false when the attribute is absent.
			reversed = a.getBoolean(R.styleable.GoldView_gold_reversed, false);
			a.recycle();
		}
		initViews();
	}

	public GoldView(Context context, boolean reversed) {
		super(context);
		this.reversed = reversed;
		initViews();
	}

	private void initViews() {
		setGravity(Gravity.CENTER_VERTICAL);
		ImageView goldIcon = new ImageView(getContext());
		goldIcon.setImageResource(R.drawable.ic_gold);
		goldIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int size = (int) getResources().getDimension(R.dimen.gold_icon_size);
		LayoutParams iconParams = new LayoutParams(size, size);
		// In reversed order the gain label sits before the icon, so the icon gets a left gap.
		if (reversed) {
			iconParams.leftMargin = (int) getResources().getDimension(R.dimen.gold_margin);
		}
		addView(goldIcon, iconParams);

		switcher = new TextSwitcher(getContext());
		// The factory must be set before setText, because setText writes into the text views the
		// factory creates.
		switcher.setFactory(this);
		switcher.setText(gold + "");
		switcher.setInAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_in_bottom));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.gold_fade_out_top));
		LayoutParams scoreParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int margin = (int) getResources().getDimension(R.dimen.gold_margin);
		scoreParams.leftMargin = margin;
		if (!reversed)
			scoreParams.rightMargin = margin;
		addView(switcher, scoreParams);
		addedText = new TextView(getContext());
		addedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		addedText.setTextColor(Color.parseColor("#FFAE00"));
		// Index 0 puts the gain label before the icon; otherwise it follows the counter.
		if (reversed)
			addView(addedText, 0);
		else
			addView(addedText);
	}

	public void addGold(int newGold) {
		gold = gold + newGold;
		// E.g. a total of 100 and addGold(25) sets gold to 125 and shows "+25", while the switcher
		// still reads 100 until the animation ends.
		addedText.setText("+" + newGold);
		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.gold_add_in);
		anim.setAnimationListener(new AddAnimationListener(this));
		addedText.startAnimation(anim);
		// A view with a running animation is still drawn while invisible, so the label shows only
		// while the animation plays.
		addedText.setVisibility(View.INVISIBLE);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textView.setTextColor(Color.parseColor("#FFAE00"));
		textView.setSingleLine();
		return textView;
	}
}
