/*
 * Binds friend items to rows of the item_friend layout and gives the first and last rows rounded
 * backgrounds. getItemViewType marks each position as first, last or middle, and createItemView
 * picks the background from that type when a view is inflated. On every bind, bindFriend fills in
 * the name, info line, action button and portrait from a FriendItem. The fragment supplies the
 * search mode, the phone conversion and the button click listener.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.base.adapter.BaseListAdapter;
import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.FriendItem;
import com.nostra13.universalimageloader.core.ImageLoader;

class FriendsListAdapter extends BaseListAdapter {

    final FriendsListFragment fragment;

    public FriendsListAdapter(FriendsListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object object, int position) {
        bindFriend((FriendViewHolder) holder, (FriendItem) object, position);
    }

    public void bindFriend(FriendViewHolder holder, FriendItem item, int position) {
        holder.nameView.setText(item.nick);
        // In search mode 1 the info line shows the ID; otherwise a non-empty phone goes through
        // the fragment's hexToDecimal(), and the description is the fallback.
        if (this.fragment.searchMode == 1) {
            holder.infoView.setText(new StringBuilder("ID:").append(item.id).toString());
        } else if (!TextUtils.isEmpty(item.phone)) {
            holder.infoView.setText(this.fragment.hexToDecimal(item.phone));
        } else {
            holder.infoView.setText(item.description);
        }
        // Made visible first because a reused row may have been hidden earlier by the friendType
        // -1 case.
        holder.actionButton.setVisibility(View.VISIBLE);
        if (item.id == null) {
            holder.actionButton.setText(R.string.button_invite);
        } else if (item.friendType == 0) {
            holder.actionButton.setText(R.string.button_add_friend);
        } else if (item.friendType == -1) {
            holder.actionButton.setVisibility(View.INVISIBLE);
        } else {
            holder.actionButton.setText(R.string.button_battle);
        }
        holder.actionButton.setTag(Integer.valueOf(position));

        if (TextUtils.isEmpty(item.head)) {
            // Cleared so a reused row does not keep the previous friend's portrait.
            holder.portraitView.setImageBitmap(null);
        } else {
            ImageLoader.getInstance().displayImage(item.head, holder.portraitView);
        }

    }

    public FriendViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_friend, null);
        if (viewType == -1) {
            // The background is chosen from getCount() at inflate time, not at bind time; a lone
            // item gets rounded corners on all sides.
            if (getCount() == 1) {
                view.findViewById(R.id.item_layout)
                        .setBackgroundResource(R.drawable.bg_shape_corners);
            } else {
                view.findViewById(R.id.item_layout)
                        .setBackgroundResource(R.drawable.bg_shape_corners_top);
            }
            view.findViewById(R.id.list_divide).setVisibility(View.GONE);
        } else if (viewType == 1) {
            view.findViewById(R.id.item_layout)
                    .setBackgroundResource(R.drawable.bg_shape_corners_bottom);
        }
        return new FriendViewHolder(this, view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a single item is typed -1, not 1. With three items,
        // positions 0, 1 and 2 give -1, 0 and 1.
        if (position == 0) {
            return -1;
        }
        if (position + 1 == getCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}
