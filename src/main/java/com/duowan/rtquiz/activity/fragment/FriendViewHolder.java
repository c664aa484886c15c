/*
 * Holds the four views of one friend row and routes taps on its action button to the adapter's
 * fragment, which must therefore be a View.OnClickListener.
 */
package com.duowan.rtquiz.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.base.adapter.BaseViewHolder;
import com.duowan.lolking.R;

class FriendViewHolder extends BaseViewHolder {
    final FriendsListAdapter adapter;
    Button actionButton;
    TextView infoView;
    TextView nameView;
    ImageView portraitView;

    public FriendViewHolder(FriendsListAdapter friendsListAdapter, View view) {
        super(view);
        this.adapter = friendsListAdapter;
        this.nameView = ((TextView) view.findViewById(R.id.name));
        this.infoView = ((TextView) view.findViewById(R.id.info));
        this.portraitView = ((ImageView) view.findViewById(R.id.portrait));
        this.actionButton = ((Button) view.findViewById(R.id.action));
        // The adapter tags this button with the row position on each bind, so the one shared
        // listener can tell the rows apart.
        this.actionButton.setOnClickListener(friendsListAdapter.fragment);
    }
}
