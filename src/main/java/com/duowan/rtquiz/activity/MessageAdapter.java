/*
 * Binds message rows, which are system notices or friend challenges, to list items, and handles
 * the three row buttons itself, since the adapter is their shared click listener. bindMessage
 * fills each row from a MessageItem and stores the row position in the tags of the accept and
 * refuse buttons. onClick reads that tag back to find the item, then either refuses the game on
 * the server or opens the match screen, and removes the row in both cases. The fun button carries
 * a string tag instead, which is passed on to the phone-binding screen.
 */
package com.duowan.rtquiz.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.android.base.adapter.BaseListAdapter;
import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.MessageItem;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.task.HttpTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

class MessageAdapter extends BaseListAdapter implements View.OnClickListener
{
	final MessageActivity activity;
	
	public MessageAdapter( MessageActivity activity, Context context )
	{
		super( context );
		this.activity = activity;
	}
	
	@Override
	public BaseViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
	{
		return createViewHolder( parent, viewType );
	}
	
	@Override
	public void onBindViewHolder( BaseViewHolder holder, Object item, int position )
	{
		bindMessage( (MessageViewHolder)holder, (MessageItem)item, position );
	}
	
	/**
	 * Colours the whole remark with one of two fixed colours, the first for status 1 and the
	 * second for any other value, then makes the view visible.
	 */
	private void setColoredText( TextView textView, int status, String remark )
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder( remark );
		int color = 0;
		
		if( status == 1 )
		{
			color = -14954371;
		}
		else
		{
			color = -697006;
		}
		ssb.setSpan( new ForegroundColorSpan( color ), 0, remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		textView.setText( ssb );
		textView.setVisibility( View.VISIBLE );
	}
	
	public void bindMessage( MessageViewHolder holder, MessageItem item, int position )
	{
		// Cleared first so a recycled row keeps no title, portrait or text from its previous item.
		holder.titleView.setText( null );
		ImageLoader.getInstance().displayImage( null, holder.portraitView );
		holder.msgView.setText( null );
		
		if( item.type == 2 )
		{
			holder.titleView.setText( "系统消息" );
			ImageLoader.getInstance().displayImage( "drawable://" + R.drawable.ic_system_msg, holder.portraitView );
			holder.msgView.setText( item.text );
		}
		else if( item.friend != null )
		{
			FriendItem friend = item.friend;
			ImageLoader.getInstance().displayImage( friend.head, holder.portraitView );
			holder.titleView.setText( friend.nick );
			
			if( !TextUtils.isEmpty( friend.description ) )
			{
				holder.msgView.setText( friend.description );
			}
		}
		
		// The "fun" tag is what onClick forwards as the tag extra to BindMobileActivity.
		if( item.needbind == 1 )
		{
			holder.funButton.setVisibility( View.VISIBLE );
			holder.funButton.setTag( "fun" );
		}
		else
		{
			holder.funButton.setVisibility( View.GONE );
			holder.funButton.setTag( null );
		}
		
		// All three status widgets are hidden first so that each gameState shows only its own; a
		// state outside 1 to 5 leaves all of them hidden.
		holder.acceptButton.setVisibility( View.GONE );
		holder.refuseButton.setVisibility( View.GONE );
		holder.statusView.setVisibility( View.GONE );
		
		switch( item.gameState )
		{
		case 1:
			holder.statusView.setText( "等TA应战" );
			holder.statusView.setVisibility( View.VISIBLE );
			break;
		// Case 2 is the only state with accept and refuse buttons. Their tags hold the row
		// position so onClick can find the item again; for example, position 3 leads to
		// getItem(3).
		case 2:
			holder.acceptButton.setVisibility( View.VISIBLE );
			holder.refuseButton.setVisibility( View.VISIBLE );
			holder.acceptButton.setTag( position );
			holder.refuseButton.setTag( position );
			break;
		case 3:
			setColoredText( holder.statusView, 1, "你赢了" );
			
			break;
		case 4:
			setColoredText( holder.statusView, 0, "你输了" );
			
			break;
		case 5:
			holder.statusView.setText( "TA已拒绝" );
			holder.statusView.setVisibility( View.VISIBLE );
			
			break;
		}
	}

	/**
	 * Inflated with no parent. The adapter handles clicks from all three buttons, and onClick
	 * tells them apart by view id.
	 */
	public MessageViewHolder createViewHolder( ViewGroup parent, int viewType )
	{
		MessageViewHolder holder = new MessageViewHolder( activity, inflater.inflate( R.layout.item_message, null ) );
		holder.funButton.setOnClickListener( this );
		holder.acceptButton.setOnClickListener( this );
		holder.refuseButton.setOnClickListener( this );
		return holder;
	}

	@Override
	public void onClick( View v )
	{
		// The fun button is matched by id alone. Any other view is handled only when it carries a
		// position tag, which bindMessage sets just for accept and refuse in gameState 2.
		int id = v.getId();
		if( id == R.id.btn_fun )
		{
			Intent intent = new Intent( activity, BindMobileActivity.class );
			intent.putExtra( "tag", (String)v.getTag() );
			activity.startActivityForResult( intent, activity.requestCode );
		}
		else if( v.getTag() != null )
		{
			final int position = (Integer)v.getTag();
			MessageItem item = (MessageItem)getItem( position );
			
			if( item == null || item.friend == null )
			{
				return;
			}
			
			FriendItem friend = item.friend;
			
			if( id == R.id.btn_refuse )
			{
				// Refusing waits for the server: the row is removed only on success, and a failure
				// leaves it in place. When the last row goes, refreshComplete is called on the
				// list.
				ServerRequests.refuseGame( activity, friend.id, item.gameId, new HttpTask.OnResultListener() {
					@Override
					public void onResponse( boolean success, String value )
					{
						if( success )
						{
							if( activity.adapter != null )
							{
								activity.adapter.removeItem( position );
								
								if( activity.adapter.getCount() == 0 )
								{
									activity.listView.refreshComplete();
								}
							}
						}
					}
					
					@Override
					public void onFailure( Throwable error )
					{
					}
				});
			}
			else
			{
				// Accepting opens the match screen with the game id, server, friend and origin,
				// and removes the row at once without waiting for any result.
				MobclickAgent.onEvent( activity.getApplicationContext(), "4000_1v1_accept_challenge" );
				Intent intent = new Intent( activity, SoloLoadActivity.class );
				intent.putExtra( "EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK );
				intent.putExtra( "EXTRA_GAME_ID", item.gameId );
				intent.putExtra( "EXTRA_GAME_HOST", item.server );
				intent.putExtra( "EXTRA_GAME_FRIEND", friend );
				intent.putExtra( "EXTRA_GAME_FROM", SoloLoadActivity.FROM_FRIEND_CHALLENGE );
				activity.startActivity( intent );
				
				activity.adapter.removeItem( position );
				
				if( activity.adapter.getCount() == 0 )
				{
					activity.listView.refreshComplete();
				}
			}
		}
	}

}
