/*
 * Supplies the cover-flow widget with one avatar per entry of the activity's friends list. The
 * list is read on every call, so the count and content follow it. Items are identified only by
 * position: getItem and getItemId both return the index, and getCoverFlowItem looks the friend up
 * by that index. It reuses a recycled AvatarView when one is passed in and otherwise builds a new
 * bordered one.
 */
package com.duowan.rtquiz.activity;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.view.AvatarView;

class CoverFlowAdapter extends at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter
{
	final SoloLoadActivity activity;
	
	public CoverFlowAdapter( SoloLoadActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount()
	{
		return activity.friends.size();
	}

	@Override
	public Object getItem( int i )
	{
		return i;
	}

	@Override
	public long getItemId( int i )
	{
		return i;
	}

	@Override
	public View getCoverFlowItem( int i, View reuseableView, ViewGroup viewGroup )
	{
		FriendItem friend = activity.friends.get(i);
		
		AvatarView avatarView = null;
		
		// A recycled view is taken to be an AvatarView built by this method, so it keeps its size
		// and border and only its image is replaced below.
		if( reuseableView != null )
		{
			avatarView = (AvatarView)reuseableView;
		}
		else
		{
			int size = activity.getResources().getDimensionPixelOffset( R.dimen.mine_avatar_size );
			avatarView = new AvatarView( activity, size );
			// The slot is 2 dp larger than the avatar in each dimension; if dipToPx gives 4 px for
			// 2 dp, a 100 px avatar sits in a 104 by 104 slot.
			avatarView.setLayoutParams( new at.technikum.mti.fancycoverflow.FancyCoverFlow.LayoutParams( size + ViewUtils.dipToPx( activity, 2 ),  size + ViewUtils.dipToPx( activity, 2 ) ) );
			avatarView.setBorderWidth( ViewUtils.dipToPx( activity, 3 ) );
			avatarView.setBorderColor( 0xFFFFFFFF );
		}
		
		avatarView.setAvatar( friend.head );
		
		return avatarView;
	}

}
