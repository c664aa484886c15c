/*
 * Caches the child views of one ranking row. They are filled once when the row is inflated and
 * read back from its tag on reuse.
 */
package com.duowan.rtquiz.ranking;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.rtquiz.view.RoundedImageView;

class RankViewHolder{
	final RankAdapter adapter;		// to access outer class
	
	TextView rankNumberView;
	RoundedImageView avatarView;
	ImageView crownView;
	TextView nickView;
	TextView goldView;
	
	RankViewHolder(RankAdapter adapter){
		this.adapter = adapter;
	}
}
