/*
 * Root of the app's screens. It records each live activity in a static stack of weak references so
 * that finishAll can close them all, and it shares one static SoundPlayer that plays each screen's
 * music on resume. It also listens on the event bus for challenge invites, notice labels and
 * music-stop events. A paused flag, set in onPause and cleared in onResume, makes all three
 * handlers ignore events while the screen is in the background. On resume it also turns a push
 * stored on the application into an invite.
 */
package com.duowan.rtquiz.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.SoundPlayer;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.receiver.NotificationHelper;
import com.duowan.rtquiz.receiver.PushMessageReceiver;
import com.duowan.rtquiz.store.MenuBadgeEvent;
import com.duowan.rtquiz.store.StopMusicEvent;
import com.duowan.rtquiz.store.Label;
import com.duowan.rtquiz.store.GameInviteEvent;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import com.yy.stats.core.StatsClient.PageActionReportOption;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends com.duowan.android.base.BaseActivity
{
	/**
	 * Static, so a single player, created lazily by onResume or getStatsManager, is shared by
	 * every activity and outlives any one screen.
	 */
	private static SoundPlayer statsManager;
	
	private boolean paused;
	
	/**
	 * Entries are weak references, so the stack never keeps a destroyed activity alive; onDestroy
	 * removes the activity's own entry.
	 */
	private static final Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();
	
	public static void finishAll()
	{
		// Pops from newest to oldest, finishing each activity that is still reachable and dropping
		// collected ones, and leaves the stack empty.
		while( !activityStack.empty() )
		{
			WeakReference<Activity> activityRef = activityStack.pop();
			
			if( activityRef.get() != null )
			{
				activityRef.get().finish();
			}
		}
	}
	
	public void playSound( int soundId )
	{
		if( statsManager != null )
		{
			statsManager.playSound( soundId );
		}
	}
	
	/**
	 * Stops the shared music.
	 */
	@Override
	protected void refreshStats()
	{
		if( statsManager != null )
		{
			statsManager.stopMusic();
		}
	}
	
	protected int getWindowFeature()
	{
		return Window.FEATURE_NO_TITLE;
	}
	
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate( savedInstanceState );
    	// Requested after the parent onCreate but before any subclass calls setContentView,
    	// because window features must be set before content is added.
    	requestWindowFeature( getWindowFeature() );
    	
    	inputMethodManager = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
    	
    	// 按照先后顺序加入堆栈
    	activityStack.push( new WeakReference<Activity>( this ) );
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	if( activityStack != null )
    	{
    		Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
    		// Every entry pointing at this activity is removed; entries for other activities,
    		// including collected ones, stay.
    		while( iterator.hasNext() )
    		{
    			if( iterator.next().get() == this )
    			{
    				iterator.remove();
    			}
    		}
    	}
    	
    	de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
    	
		// A showing invite is dismissed along with the screen, and the receiver's flag is cleared
		// so a later invite can be shown elsewhere.
		if( inviteDialog != null && inviteDialog.isShowing() )
		{
			inviteDialog.dismiss();
			PushMessageReceiver.inviteShowing = false;
		}
		
		inviteDialog = null;
    }
    
	/**
	 * Shows one challenge invite at a time. Ignored while paused, for a null invite, or while an
	 * invite is already showing.
	 */
	public void onEventMainThread( final GameInviteEvent invite )
	{
		if( paused || invite == null )
		{
			return;
		}
		
		if( inviteDialog == null || !inviteDialog.isShowing() )
		{
			inviteDialog = new ConfirmDialog( this );
			inviteDialog.setTitle( "好友挑战邀请" );
			inviteDialog.setMessage( invite.message );
			inviteDialog.setCancelable( false );
			inviteDialog.setCanceledOnTouchOutside( false );
			inviteDialog.setPositiveButton( R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					MobclickAgent.onEvent( getApplicationContext(), "4000_1v1_accept_challenge" );
					// Accepting first looks up the session by invite.uid, and the game starts
					// only on success.
					ServerRequests.fetchUser( BaseActivity.this, invite.uid, new HttpTask.OnTypeResultListener<Session>() {
						public void startChallenge( boolean success, Session session )
						{
							// If the session has no user, the game still starts, but without the
							// friend and auto-connect extras. The dialog reference and showing
							// flag are reset after this check, whether or not the game starts.
							if( success )
							{
								Intent intent = new Intent( BaseActivity.this, SoloLoadActivity.class );
								intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
								intent.putExtra( "EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK );
								intent.putExtra( "EXTRA_GAME_ID", invite.gameId );
								intent.putExtra( "EXTRA_GAME_HOST", invite.server );
								
								UserInfo info = session.user;
								if( info != null )
								{
									intent.putExtra( "EXTRA_GAME_FRIEND", info.toFriend() );
									intent.putExtra( "EXTRA_GAME_AUTO_CONNECT", true );
								}
								
								startActivity( intent );
							}
			            	
							inviteDialog = null;
			            	PushMessageReceiver.inviteShowing = false;
						}
						
						@Override
						public void onFailure( Throwable error )
						{
							// On failure no game starts, and the user is told the challenge was
							// cancelled.
							AppUtils.showToast( BaseActivity.this, "挑战已取消" );
							inviteDialog = null;
							PushMessageReceiver.inviteShowing = false;
						}
						
						@Override
						public void onResponse( boolean success, Session response )
						{
							startChallenge( success, response );
						}
					});
				}
			});
			inviteDialog.setNegativeButton( R.string.dialog_cancel_join, new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					// Declining keeps the invite for later: the message-notify setting is set to
					// 1, and the message menu item gets a visible badge through the event bus.
					inviteDialog = null;
	            	PushMessageReceiver.inviteShowing = false;
	            	SettingsPrefs.setMessageNotify( BaseActivity.this, 1 );
	            	
	            	MenuBadgeEvent badge = new MenuBadgeEvent();
					badge.menuId = R.id.message;
					badge.visible = true;
					
					de.greenrobot.event.EventBus.getDefault().post( badge );
				}
			});
			inviteDialog.show();
			// This flag is shared with PushMessageReceiver and is reset by both buttons and by
			// onDestroy.
			PushMessageReceiver.inviteShowing = true;
		}
	}
	
	public void onEventMainThread( Label label )
	{
		if( paused )
		{
			return;
		}
		
		View cv = getLayoutInflater().inflate( R.layout.view_crouton_notify, null );
		((TextView)cv.findViewById( R.id.content ) ).setText( label.text );
		// The label is shown as a crouton for 5000 ms; onDestroy cancels all croutons.
		de.keyboardsurfer.android.widget.crouton.Crouton.make( this, cv, 0, new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration( 5000 ).build() ).show();
	}
	
	ConfirmDialog inviteDialog;
	protected InputMethodManager inputMethodManager;
	
	public void onEventMainThread( StopMusicEvent event )
	{
		if( paused )
		{
			return;
		}
		
		// Music stops only when the event is enabled; a disabled event is ignored.
		if( event.enabled )
		{
			if( statsManager != null )
			{
				statsManager.stopMusic();
			}
		}
	}
	
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// The flag set here blocks all three event handlers until onResume clears it.
    	paused = true;
    	MobclickAgent.onPause( this );
    	com.yy.stats.core.StatsClient.getInstance().onPause( this, PageActionReportOption.REPORT_ON_FUTURE_RESUME );
    }
    
	@Override
    protected void onResume()
    {
    	super.onResume();
    	paused = false;
    	MobclickAgent.onResume( this );
    	com.yy.stats.core.StatsClient.getInstance().onResume( RTQuizApplication.currentUserId, this );
    	
    	// Each resume plays the music id from getMusicId, which is 0 by default, so subclasses
    	// override getMusicId to choose a track.
    	if( statsManager == null )
    	{
    		statsManager = new SoundPlayer( getApplicationContext() );
    	}
    	
    	if( statsManager != null )
    	{
    		int id = getMusicId();
    		statsManager.playMusic( id );
    	}
    	
    	// Runs last, after paused is cleared, so the screen already counts as resumed when a
    	// pending push is handled.
    	handlePendingPush();
    }
    
    protected int getMusicId()
    {
    	return 0;
    }
    
    /**
     * Consumes pendingPush only when it holds exactly three entries with a non-empty message at
     * index 1 and content at index 2. Index 0 is not read.
     */
    protected void handlePendingPush()
    {
    	if( RTQuizApplication.pendingPush != null )
        {
        	Object[] values = RTQuizApplication.pendingPush;
        	
        	if( values != null && values.length == 3 )
        	{
        		String message = (String)( values[1] );
        		String content = (String)( values[2] );
        		
        		if( !TextUtils.isEmpty( message ) && !TextUtils.isEmpty( content ) )
        		{
        			// Cleared before parsing, so a push whose JSON fails is dropped instead of
        			// being retried on the next resume.
        			RTQuizApplication.pendingPush = null;
        			
        			try
        			{
        				JSONObject json = new JSONObject( content );
        				// optLong returns 0 when gameId is absent, which skips the invite.
        				// getString throws for a missing server or uid, and the catch below only
        				// logs it. The notification is cancelled by the decimal game id; for
        				// example, game 42 uses the key "42".
        				long gameId = json.optLong( "gameId" );
        				String server = json.getString( "server" );
        				
        				if( gameId != 0 )
        				{
        					String uid = json.getString( "uid" );
	        				PushMessageReceiver.postGameInvite( this, message, gameId, server, uid );
	        				NotificationHelper.cancelNotificationByKey( getApplicationContext(), gameId + "" );
        				}
        			}
        			catch( JSONException error )
        			{
        				error.printStackTrace();
        			}
        		}
        	}
        }
    }
    
    protected void goBack()
    {
    	// With no parent activity, the normal back behaviour runs; an embedded activity navigates
    	// up within its task instead.
    	if( getParent() == null )
		{
    		onBackPressed();
		}
    	else
    	{
    		NavUtils.navigateUpFromSameTask( this );
    	}
    }
    
	public SoundPlayer getStatsManager()
	{
		// Creates the shared player lazily, so callers get one even before any onResume.
		if( statsManager == null )
		{
			statsManager = new SoundPlayer( getApplicationContext() );
		}
		
		return statsManager;
	}
	
	public void stopSound()
	{
		if( statsManager != null )
		{
			statsManager.stopSound();
		}
	}
}
