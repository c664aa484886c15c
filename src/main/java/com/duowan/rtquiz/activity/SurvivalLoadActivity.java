/*
 * Drives the survival waiting lobby, which has seven player slots; each slot is an avatar, a
 * question and a circle view at the same index across three lists. A slot counts as taken while
 * its question view's tag holds a player id, and the avatar view's tag holds that player's head.
 * Join replies fill the first free slot for each player and out replies free the matching slot,
 * each adjusting a running count shown on screen. The game starts when the reply's own player
 * count reaches eight, not the local count.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameLoadActivity;
import com.duowan.rtquiz.game.event.GameInfoReply;
import com.duowan.rtquiz.game.event.OutPlayersReply;
import com.duowan.rtquiz.game.PlayerInfo;

import java.util.ArrayList;

public class SurvivalLoadActivity extends GameLoadActivity {

    /**
     * Parallel lists: index i of each is layout slot i+1, filled in that order by setupContent.
     */
    protected final ArrayList<ImageView> avatarViews = new ArrayList<ImageView>();
    protected final ArrayList<ImageView> questionViews = new ArrayList<ImageView>();
    protected final ArrayList<ImageView> circleViews = new ArrayList<ImageView>();

    /**
     * Running total of joins minus departures across all replies. Players who got no slot are
     * still counted.
     */
    private int playerCount;
    private TextView countTextView;

    protected RelativeLayout bottomView2;

    /**
     * Runs playQuestionAnimation on the slot's three views and plays the got-player sound. It is
     * called when a joiner takes the slot.
     */
    private void revealPlayer(int index) {
        playQuestionAnimation(avatarViews.get(index), questionViews.get(index), circleViews.get(index));
        playGotPlayerSound();
    }

    /**
     * Called when a player leaves: runs revealAvatar on the slot's three views, then the same
     * sound.
     */
    private void hidePlayer(int index) {
        revealAvatar(avatarViews.get(index), questionViews.get(index), circleViews.get(index));
        playGotPlayerSound();
    }

    @Override
    protected String getGameTag() {
        // Maps EXTRA_GAME_TYPE 2 to the challenge tag and 1 to the arena tag. Any other value, or
        // no intent, yields an empty string.
        Intent intent = getIntent();
        String result = "";
        if (intent != null) {
            int type = intent.getIntExtra("EXTRA_GAME_TYPE", -1);
            if (type == 2) {
                result = "2000_challenge_waiting";
            } else if (type == 1) {
                result = "3000_arena_waiting";
            }
        }
        return result;
    }

    @Override
    protected Class<SurvivalInProgressActivity> getNextActivityClass() {
        return SurvivalInProgressActivity.class;
    }

    @Override
    protected void setupContent() {
        bottomView2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_survival_load_bottom, null);
        // Attached before the lookups below, which search for the slot views inside bottomView.
        bottomView.addView(bottomView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        countTextView = (TextView) findViewById(R.id.numberTextView);
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play1ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play2ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play3ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play4ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play5ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play6ImageView));
        avatarViews.add((ImageView) bottomView.findViewById(R.id.play7ImageView));

        questionViews.add((ImageView) bottomView.findViewById(R.id.play1QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play2QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play3QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play4QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play5QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play6QuestionView));
        questionViews.add((ImageView) bottomView.findViewById(R.id.play7QuestionView));

        circleViews.add((ImageView) bottomView.findViewById(R.id.play1circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play2circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play3circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play4circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play5circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play6circle));
        circleViews.add((ImageView) bottomView.findViewById(R.id.play7circle));
    }

    @Override
    public void onEventMainThread(GameInfoReply gameInfoReply) {
        if (gameInfoReply.userInfoList != null) {
            playerCount += gameInfoReply.userInfoList.size();
            countTextView.setText(String.valueOf(playerCount));
            for (PlayerInfo playerInfo : gameInfoReply.userInfoList) {
                // Scans the slots in order and stops at the first one whose question tag is null.
                // Example: with slots 0 and 1 taken, a joiner goes into slot 2. With all seven
                // full, the player is counted but not shown.
                for (int i = 0; i < questionViews.size(); i++) {
                    ImageView questionView = questionViews.get(i);
                    String id = (String) questionView.getTag();
                    if (id != null) continue;
                    String playerId = String.valueOf(playerInfo.id);
                    if (playerId.equals(id)) continue;
                    questionView.setTag(playerId);
                    avatarViews.get(i).setTag(playerInfo.head);
                    revealPlayer(i);
                    // Rankings 1 to 3 pick a drawable by offset from the gold one: ranking 2 gives
                    // arena_waiting_ranking_gold + 1, so those ids must be consecutive. Ranking 0,
                    // or 4 and up, shows no icon.
                    if (playerInfo.ranking != 0 && playerInfo.ranking < 4) {
                        showIconRes(circleViews.get(i), R.drawable.arena_waiting_ranking_gold + (int) (playerInfo.ranking - 1));
                    }
                    break;
                }
            }
        }
        // Uses the server-reported playerCount, independent of the local tally. This check also
        // runs when the user list is null.
        if (gameInfoReply.playerCount == 8) {
            delayedStart();
        }
    }

    @Override
    public void onEventMainThread(OutPlayersReply outPlayersReply) {
        if (outPlayersReply.outPlayers != null) {
            // Subtracts the full list size, including players who were never given a slot.
            playerCount -= outPlayersReply.outPlayers.size();
            countTextView.setText(String.valueOf(playerCount));
            for (PlayerInfo playerInfo : outPlayersReply.outPlayers) {
                String playerId = String.valueOf(playerInfo.id);
                for (int i = 0; i < questionViews.size(); i++) {
                    ImageView questionView = questionViews.get(i);
                    String id = (String) questionView.getTag();
                    // Finds the leaving player's slot by id string. Clearing both tags lets a
                    // later joiner reuse that slot.
                    if (id == null || !playerId.equals(id)) continue;
                    questionView.setTag(null);
                    avatarViews.get(i).setTag(null);
                    hidePlayer(i);
                    removeIcon(circleViews.get(i));
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Waiting prompt for this lobby, set after the base onCreate.
        waitingText.setText("正在等待小伙伴加入...");
    }

}
