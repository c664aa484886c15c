/*
 * Binds a list of winner items to rows that show date, avatar, nick, rank and prize, and tells an
 * optional listener when the last row is bound. Rows are recycled through a view holder kept in
 * each row's tag. Every bind resets crown, border and background, so a reused row keeps nothing
 * from its previous item. Ranks 1 to 3 get a crown image and a matching border, and all other
 * ranks get a hidden crown.
 */
package com.duowan.rtquiz.ranking;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.data.WinnerItem;
import com.duowan.rtquiz.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DailyKingAdapter extends BaseAdapter {
	
	List<WinnerItem> items = new ArrayList<WinnerItem>();
	private Context context;
	private DisplayImageOptions displayOptions;
	public OnLastItemListener listener;
	
	public DailyKingAdapter(Context context, List<WinnerItem> items, DisplayImageOptions displayOptions){
		// The caller's list is kept as the same reference, so changes to it show after a
		// data-change notification.
		this.items = items;
		this.context = context;
		this.displayOptions = displayOptions;
	}
	
	public void setOnLastItemListener(OnLastItemListener listener){
		this.listener = listener;
	}
						
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// notify this is the last item shown
		if (position == items.size()-1 && listener != null){
			listener.onLastItemShown();
		}
		WinnerItem winner = items.get(position);
		DailyKingViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new DailyKingViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_daily_king, parent, false);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
			viewHolder.avatarView =  (RoundedImageView) convertView.findViewById(R.id.avatarImageView);
			viewHolder.crownView =  (ImageView) convertView.findViewById(R.id.crownImageView);
			viewHolder.nickView =  (TextView) convertView.findViewById(R.id.nickTextView);
			viewHolder.rankView =  (TextView) convertView.findViewById(R.id.rankTextView);
			viewHolder.prizeView =  (TextView) convertView.findViewById(R.id.prizeTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DailyKingViewHolder) convertView.getTag();
		}
		if (winner.ranking == 1){
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_first);
			viewHolder.avatarView.setBorderColor(0xfff5cb26);
		} else if (winner.ranking == 2){
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_second);
			viewHolder.avatarView.setBorderColor(0xffa9bed0);
		}else if (winner.ranking == 3){
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_third);
			viewHolder.avatarView.setBorderColor(0xffcf7919);
		} else {
			// INVISIBLE keeps the crown's space in the layout.
			viewHolder.crownView.setVisibility(View.INVISIBLE);
			viewHolder.avatarView.setBorderColor(0xffcccccc);
		}
        // Even and odd positions get different backgrounds, so the rows alternate.
        if (position % 2 == 0) {
        	convertView.setBackgroundColor(0xffffffff);
        } else {
        	convertView.setBackgroundColor(0xfff9f9f9);
        }
        ImageLoader.getInstance().displayImage(winner.head, viewHolder.avatarView);
		// Shows only the two-digit month and day of createTime.
		viewHolder.dateView.setText(DateFormat.format("MM-dd", winner.createTime));
		viewHolder.nickView.setText(winner.nick);
		viewHolder.rankView.setText("排名："+String.valueOf(winner.ranking)+"名");
		viewHolder.prizeView.setText(winner.prizes);
		return convertView;
	}
}
