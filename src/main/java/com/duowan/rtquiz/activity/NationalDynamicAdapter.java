/*
 * Lists the activity's distribution entries, reading distributeList directly for the count and for
 * each item, and builds each row from item_national_dynamic_list. Rows alternate which text and
 * money views they show, so consecutive rows mirror each other.
 */
package com.duowan.rtquiz.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.data.DistItem;

class NationalDynamicAdapter extends BaseAdapter
{
	final NationalDynamicActivity activity;
	
	NationalDynamicAdapter( NationalDynamicActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.distributeList.size();
	}

	@Override
	public Object getItem( int pos )
	{
		return activity.distributeList.get(pos);
	}

	@Override
	public long getItemId( int pos )
	{
		return pos;
	}

	@Override
	public View getView( int pos, View convertView, ViewGroup parent )
	{
		DistItem item = (DistItem)getItem( pos );
		
		// A new row is inflated on every call with no parent, so nothing from an earlier row
		// carries over.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from( activity ).inflate( R.layout.item_national_dynamic_list, null );
		
		TextView moneyView = null;
		
		// Even positions show txt2 and money2, odd positions txt1 and money1; for example,
		// position 0 writes the gold amount to money2 and position 3 writes it to money1.
		if( pos%2 == 0 )
		{
			moneyView = (TextView)view.findViewById( R.id.money2 );
			
			view.findViewById( R.id.txt2 ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.txt1 ).setVisibility( View.GONE );
			view.findViewById( R.id.money2 ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.money1 ).setVisibility( View.GONE );
		}
		else
		{
			moneyView = (TextView)view.findViewById( R.id.money1 );
			
			view.findViewById( R.id.txt1 ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.txt2 ).setVisibility( View.GONE );
			view.findViewById( R.id.money1 ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.money2 ).setVisibility( View.GONE );
		}
		
		// A null entry leaves the correct-count and gold views as inflated. Numbers become text by
		// concatenation with an empty string.
		if( item != null )
		{
			((TextView)view.findViewById( R.id.correct_count )).setText( item.correct + "" );
			moneyView.setText( item.gold + "" );
		}
		
		return view;
	}

}
