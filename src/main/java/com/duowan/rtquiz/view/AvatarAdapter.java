/*
 * Feeds an AvatarGridView's player list to the grid as avatar cells. It reads the grid's
 * package-private players list directly, so the cells match the list after each
 * notifyDataSetChanged.
 */
package com.duowan.rtquiz.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.duowan.lolking.R;
import com.duowan.rtquiz.game.PlayerInfo;

class AvatarAdapter extends BaseAdapter {

    final AvatarGridView grid;

    AvatarAdapter(AvatarGridView grid) {
        super();
        this.grid = grid;
    }

        @Override
        public int getCount() {
            return grid.players.size();
        }

        @Override
        public Object getItem(int position) {
            return grid.players.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever players are removed or truncated.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlayerInfo player = grid.players.get(position);

            View view = convertView;
            // A new cell is built only when no recycled view is offered. Every cell this adapter
            // makes is an AvatarView, and the cast below relies on that.
            if (view == null) {
                int avatarSize = grid.getResources().getDimensionPixelOffset(R.dimen.opponet_avatar_size);
                view = new AvatarView(grid.getContext(), avatarSize);

                int w = grid.getResources().getDimensionPixelOffset(R.dimen.opponet_width);
                int h = grid.getResources().getDimensionPixelOffset(R.dimen.opponet_height);
                view.setLayoutParams(new AbsListView.LayoutParams(w, h));
            }

            // A null entry leaves the cell exactly as it was created or recycled.
            if (player != null) {
                AvatarView avatar = (AvatarView) view;
                avatar.setAvatar(player.head);

                if (player.isOut) {
                    avatar.setOutState();
                } else {
                    avatar.setNormalState();
                }
                avatar.setRank(player.ranking, 8, 8);

                // This runs on every bind, so each data change replays the 200 ms zoom-in on the
                // bound cells.
                Animation zoomIn = AnimationUtils.loadAnimation(grid.getContext(), R.anim.zoom_in);
                zoomIn.setDuration(200);
                avatar.startAnimation(zoomIn);
            }

            return view;
        }
    }
