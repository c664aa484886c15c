/*
 * Handler for the solo loading screen that, on any message, shows a button to start playing
 * without waiting for the opponent. The message content is never read. It acts only while the
 * weakly held activity still exists and the challenge has not been cancelled.
 */
package com.duowan.rtquiz.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

class SoloLoadHandler extends Handler
{
	final SoloLoadActivity activity;
	WeakReference<Activity> activityRef;
	
	SoloLoadHandler( SoloLoadActivity activity, Activity tempActivity )
	{
		this.activity = activity;
		
		activityRef = new WeakReference<Activity>( tempActivity );
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		Activity tempActivity = activityRef.get();
		
		if( tempActivity != null && !activity.challengeCancelled )
		{
			activity.challengeButton.setVisibility( View.VISIBLE );
			activity.challengeButton.setText( "自己先玩" );
			activity.challengeButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v )
				{
					MobclickAgent.onEvent( activity.getApplicationContext(), "4000_lv1_playfirst" );
					// Without a game session, the click only records the event; with one, it stops
					// waiting, schedules the start and hides the button.
					if( activity.gameSession != null )
					{
						activity.gameSession.stopWaiting();
						activity.delayedStart();
						activity.challengeButton.setVisibility( View.GONE );
					}
				}
				
			});
		}
	}

}
