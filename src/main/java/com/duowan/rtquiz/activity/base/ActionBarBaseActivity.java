/*
 * Base for screens with a custom action bar: subclasses supply a content layout and may opt into a
 * custom layout. In the custom case, onCreate puts the content in a FrameLayout with a back button
 * drawn over it. Otherwise it sets the content and installs view_action_bar as the window's custom
 * title. The title and back button then go into that bar's left, middle and right slots, and each
 * slot setter replaces whatever the slot held.
 */
package com.duowan.rtquiz.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;

public abstract class ActionBarBaseActivity extends BaseActivity
{
	public void setActionBarBackground( int color )
	{
		RelativeLayout customLayout = (RelativeLayout)findViewById( R.id.custom_layout );
		customLayout.setBackgroundColor( color );
	}
	
	public void setActionBarTitle( CharSequence text )
	{
		TextView titleView = (TextView)findViewById( R.id.custom_title );
		if( titleView != null )
		{
			titleView.setText( text );
		}
	}
	
	protected View createBackButton()
	{
		ImageView backButton = new ImageView( getApplicationContext() );
		
		// Padding of 10 dp on each side enlarges the touch area around the icon.
		int padding = ViewUtils.dipToPx( getApplicationContext(), 10 );
		backButton.setPadding( padding, padding, padding, padding );
		backButton.setImageResource( getBackIconRes() );
		backButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				goBack();
			}
		});
		
		return backButton;
	}
	
	protected abstract int getContentLayoutId();
	
	/**
	 * Subclasses return true to draw their own bar. The result is read both by getWindowFeature,
	 * which BaseActivity calls before content is set, and by onCreate, so it must not change
	 * between the two calls.
	 */
	protected boolean isCustomLayout()
	{
		return false;
	}
	
	@Override
	protected int getWindowFeature()
	{
		// The custom title feature is requested only in the default case, because onCreate's
		// setFeatureInt call for view_action_bar depends on it.
		if( isCustomLayout() )
		{
			return Window.FEATURE_NO_TITLE;
		}
		else
		{
			return Window.FEATURE_NO_TITLE | Window.FEATURE_CUSTOM_TITLE;
		}
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		if( isCustomLayout() )
		{
			// The back button is added after the content, so it sits over the content's top-left
			// corner.
			FrameLayout frameLayout = new FrameLayout( this );
			View contentView = getLayoutInflater().inflate( getContentLayoutId(), null );
			frameLayout.addView( contentView );
			
			frameLayout.addView( createBackButton(), new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
			
			setContentView( frameLayout );
		}
		else
		{
			setContentView( getContentLayoutId() );
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.view_action_bar );
			setActionBarTitle( getTitle() );
		}
		
		// In the custom-layout branch, this adds a second back button only if the content has its
		// own custom_left_layout view; otherwise the lookup finds nothing and the call does
		// nothing.
		setActionBarCustomLeft( createBackButton() );
	}
	
	protected int getBackIconRes()
	{
		return R.drawable.ic_back;
	}
	
	public void setActionBarCustomLeft( View button )
	{
		LinearLayout customLeftLayout = (LinearLayout)findViewById( R.id.custom_left_layout );
		if( customLeftLayout != null )
		{
			// Each slot is emptied first, so passing null simply clears it. Left and right items
			// are centred vertically; middle items are not.
			customLeftLayout.removeAllViews();
			
			if( button != null )
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				lp.gravity = Gravity.CENTER_VERTICAL;
				customLeftLayout.addView( button, lp );
			}
		}
	}
	
	public void setActionBarCustomMiddle( View view )
	{
		LinearLayout customMiddleLayout = (LinearLayout)findViewById( R.id.custom_middle_layout );
		if( customMiddleLayout != null )
		{
			customMiddleLayout.removeAllViews();
			
			if( view != null )
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				customMiddleLayout.addView( view, lp );
			}
		}
	}
	
	public void setActionBarCustomRight( View button )
	{
		LinearLayout customRightLayout = (LinearLayout)findViewById( R.id.custom_right_layout );
		if( customRightLayout != null )
		{
			customRightLayout.removeAllViews();
			
			if( button != null )
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				lp.gravity = Gravity.CENTER_VERTICAL;
				customRightLayout.addView( button, lp );
			}
		}
	}
}
