/*
 * Caches the child views of one daily-king row, so getView looks them up once per inflated row and
 * reuses them through the tag.
 */
package com.duowan.rtquiz.ranking;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.rtquiz.view.RoundedImageView;

class DailyKingViewHolder {
	final DailyKingAdapter adapter;		// to access outer class
	
	RoundedImageView avatarView;
	ImageView crownView;
	TextView nickView;
	TextView rankView;
	TextView prizeView;
	TextView dateView;
	
	DailyKingViewHolder(DailyKingAdapter adapter) {
		this.adapter = adapter;
	}
}
