/*
 * Shows quiz players as a grid of avatars and animates their answer states. The players list is
 * the only data source for AvatarAdapter, and each mutator edits it and then calls
 * notifyDataSetChanged. setPlayerState and playJumpAnimations reach cells with getChildAt(i) at
 * the player's list index, so they assume the grid is showing from its first item. A Correct state
 * raises an avatar and holds it there, and playJumpAnimations later drops raised avatars back to
 * rest.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.game.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class AvatarGridView extends GridView {

    /**
     * Package-private so AvatarAdapter can read it. It may hold null entries, and the loops here
     * skip them.
     */
    List<PlayerInfo> players = new ArrayList<PlayerInfo>();

    private AvatarAdapter adapter = new AvatarAdapter(this);

    /**
     * Becomes true on the first Correct state and is never reset here. It gates the drop
     * animation.
     */
    private boolean jumpEnabled = false;

    public AvatarGridView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSelector(new ColorDrawable());
        setAdapter(adapter);
    }

    /**
     * Resets every player who is not out to the normal state. Once jumpEnabled is set, it also
     * plays a 100 ms move from 20% of the avatar's own height above rest down to rest, which lands
     * avatars raised by a Correct state.
     */
    public void playJumpAnimations() {
        for (int i = 0; i < players.size(); ++i) {
            PlayerInfo player = players.get(i);

            if (player != null) {
                if (!player.isOut) {
                    AvatarView view = (AvatarView) getChildAt(i);
                    view.setNormalState();

                    if (jumpEnabled) {
                        TranslateAnimation upAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -0.2f,
                                Animation.RELATIVE_TO_SELF, 0.0f);

                        upAnim.setDuration(100);
                        getChildAt(i).startAnimation(upAnim);
                    }
                }
            }
        }
    }

    /**
     * Keeps the first index players. For example, with 5 players, truncateTo(2) removes index 2
     * three times. A negative index throws, because the loop test always holds and remove then
     * gets a negative position.
     */
    public void truncateTo(int index) {
        while(players.size() > index) {
            players.remove(index);
        }

        adapter.notifyDataSetChanged();
    }

    public void addPlayer(PlayerInfo player) {
        if (!players.contains(player)) {
            players.add(player);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only on the first player with the id. Out is checked apart from the other states, and
     * it also sets isOut so that later binds and jumps skip that player.
     */
    public void setPlayerState(AvatarState state, long userId) {
        for (int i = 0; i < players.size(); ++i) {
            PlayerInfo player = players.get(i);

            if (player != null && player.id == userId) {
                AvatarView view = (AvatarView) getChildAt(i);

                if (state == AvatarState.Normal) {
                    view.setNormalState();
                } else if (state == AvatarState.Correct) {
                    view.setCorrectState();
                    TranslateAnimation jumpUp = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.2f);
                    jumpUp.setInterpolator(getContext(), R.anim.avatar_jump_interpolator);
                    jumpUp.setDuration(300);
                    jumpUp.setFillAfter(true);
                    view.startAnimation(jumpUp);
                    jumpEnabled = true;
                } else if (state == AvatarState.Wrong) {
                    view.setWrongState();
                }

                if (state == AvatarState.Out) {
                    view.setOutState();
                    player.isOut = true;
                }

                break;
            }
        }
    }

    /**
     * A null list is ignored entirely, including the column count. Otherwise the contents are
     * copied into players.
     */
    public void setPlayers(List<PlayerInfo> playersList, int numCol) {
        if (playersList != null) {
            setNumColumns(numCol);
            players.clear();
            players.addAll(playersList);
            adapter.notifyDataSetChanged();
        }
    }

    public void removePlayer(PlayerInfo player) {
        players.remove(player);
        adapter.notifyDataSetChanged();
    }
}
