/*
 * Action-bar screen that places an accept icon in the right slot during onCreate, after the bar
 * exists, and routes setTitle to the bar's title view. setRightClickListener needs onCreate to
 * have run first, since rightIcon is created there.
 */
package com.duowan.rtquiz.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.lolking.R;

public abstract class BaseEditActivity extends ActionBarBaseActivity
{
	public ImageView leftIcon;
	public ImageView rightIcon;
	
	public void setRightClickListener( View.OnClickListener clickListener )
	{
		rightIcon.setOnClickListener( clickListener );
	}
	
	public void initRightIcon()
	{
		rightIcon = new ImageView( this );
		rightIcon.setImageResource( R.drawable.ic_accpet );
		setActionBarCustomRight( rightIcon );
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		initRightIcon();
	}
	
	@Override
	public void setTitle( CharSequence s )
	{
		setActionBarTitle( s );
	}
}
