/*
 * Holds the views of one message row, looked up once by id in the constructor so that bindMessage
 * and onClick can reach them without repeated lookups. The fun button is kept as a TextView, while
 * accept and refuse are Buttons.
 */
package com.duowan.rtquiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.lolking.R;
import com.rockerhieu.emojicon.EmojiconTextView;

class MessageViewHolder extends BaseViewHolder
{
	final MessageActivity activity;
	EmojiconTextView titleView;
	ImageView portraitView;
	TextView msgView;
	TextView statusView;
	TextView funButton;
	Button acceptButton;
	Button refuseButton;
	
	/**
	 * The item_message layout must contain all seven ids, because bindMessage uses each of these
	 * fields directly.
	 */
	public MessageViewHolder( MessageActivity activity, View itemView )
	{
		super( itemView );
		this.activity = activity;
		titleView = (EmojiconTextView)itemView.findViewById( R.id.title );
		msgView = (TextView)itemView.findViewById( R.id.msg );
		statusView = (TextView)itemView.findViewById( R.id.msg_status );
		funButton = (TextView)itemView.findViewById( R.id.btn_fun );
		portraitView = (ImageView)itemView.findViewById( R.id.portrait );
		acceptButton = (Button)itemView.findViewById( R.id.btn_accpet );
		refuseButton = (Button)itemView.findViewById( R.id.btn_refuse );
	}
	
	
}
