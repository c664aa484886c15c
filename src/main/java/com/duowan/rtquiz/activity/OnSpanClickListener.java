/*
 * Callback that a clickable text span invokes when its text is tapped.
 */
package com.duowan.rtquiz.activity;

/**
 * 
 * 为TextView设置这个接口别忘记：setMovementMethod(LinkMovementMethod.getInstance());
 *
 */
public interface OnSpanClickListener
{
	void onSpanClick();
}
