/*
 * A clickable text span that forwards each click to an optional OnSpanClickListener; with a null
 * listener, clicks do nothing.
 */
package com.duowan.rtquiz.activity;

import android.text.style.ClickableSpan;
import android.view.View;

public class ListenerSpan extends ClickableSpan
{
	private OnSpanClickListener listener;
	
	public ListenerSpan( OnSpanClickListener listener )
	{
		this.listener = listener;
	}

	@Override
	public void onClick( View widget )
	{
		if( listener != null )
		{
			listener.onSpanClick();
		}
	}

}
