package com.duowan.lolking;

// Attribute arrays of the app's own views, read with obtainStyledAttributes.
public final class Styleables {
	public static final int[] AvatarView = R.styleable.AvatarView;
	public static final int[] GoldView = R.styleable.GoldView;
}
