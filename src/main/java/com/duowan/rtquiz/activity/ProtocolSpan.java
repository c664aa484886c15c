/*
 * Clickable text span on the registration screen that opens the protocol_url page in WebActivity
 * and draws itself in a fixed colour with no underline.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.lolking.R;

class ProtocolSpan extends ClickableSpan
{
	final RegisterActivity activity;
	
	public ProtocolSpan( RegisterActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View widget )
	{
		Intent intent = new Intent( activity, WebActivity.class );
		intent.putExtra( "WebActivity.url", activity.getString( R.string.protocol_url ) );
		activity.startActivity( intent );
	}
	
	@Override
	public void updateDrawState( TextPaint ds )
	{
		// Overriding updateDrawState replaces the default link styling, so the text keeps this
		// colour and loses its underline.
		ds.setColor( 0xFF429FF6 );
		ds.setUnderlineText( false );
	}

}
