/*
 * Binds ranking users to rows with a row number, avatar, nick and gold, recycling rows through a
 * view holder kept in each row's tag. The inflater is created once in the constructor. The crown,
 * colors and border come from the user's ranking field cast to int, while the number shown comes
 * from the position, so the two follow different sources.
 */
package com.duowan.rtquiz.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.data.RankUser;
import com.duowan.rtquiz.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
	
	List<RankUser> items = new ArrayList<RankUser>();
	private Context context;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	
	public RankAdapter(Context context, List<RankUser> items, DisplayImageOptions displayOptions){
		this.items = items;
		this.context = context;
		this.displayOptions = displayOptions;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankUser rankUser = items.get(position);
		RankViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new RankViewHolder(this);
			convertView = inflater.inflate(R.layout.item_rank, parent, false);
			viewHolder.rankNumberView = (TextView) convertView.findViewById(R.id.rankNumberTextView);
			viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.avatarImageView);
			viewHolder.crownView = (ImageView) convertView.findViewById(R.id.crownImageView);
			viewHolder.nickView = (TextView) convertView.findViewById(R.id.nickTextView);
			viewHolder.goldView = (TextView) convertView.findViewById(R.id.richTextView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RankViewHolder) convertView.getTag();
		}
		// Position 0 shows as 1; this number does not depend on rankUser.ranking.
		viewHolder.rankNumberView.setText(String.valueOf(position+1));
		// Every case sets crown visibility, number color and border, so a recycled row shows none
		// of its previous rank's styling. Ranks 1 to 3 use one color for both number and border.
		switch ((int)rankUser.ranking) {
		case 1:
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.rankNumberView.setTextColor(0xfff5cb26);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_first);
			viewHolder.avatarView.setBorderColor(0xfff5cb26);
			break;
			
		case 2:
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.rankNumberView.setTextColor(0xffa9bed0);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_second);
			viewHolder.avatarView.setBorderColor(0xffa9bed0);
			break;
			
		case 3:
			viewHolder.crownView.setVisibility(View.VISIBLE);
			viewHolder.rankNumberView.setTextColor(0xffcf7919);
			viewHolder.crownView.setImageResource(R.drawable.ic_crown_third);
			viewHolder.avatarView.setBorderColor(0xffcf7919);
			break;
			
		default:
			viewHolder.rankNumberView.setTextColor(0xffcccccc);
			viewHolder.crownView.setVisibility(View.INVISIBLE);
			viewHolder.avatarView.setBorderColor(0xffcccccc);
			break;
		}
		
		ImageLoader.getInstance().displayImage(rankUser.head, viewHolder.avatarView);		
		viewHolder.nickView.setText(rankUser.nick);
		viewHolder.goldView.setText(String.valueOf(rankUser.gold));
		return convertView;
	}
	
	

}
