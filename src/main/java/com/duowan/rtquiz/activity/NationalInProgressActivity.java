/*
 * Runs the mass-elimination quiz screen in one of two modes, chosen in onCreate from a serialized
 * intent payload. A MatchInfoReply starts normal mode: a grid of top-gold players plus a "joined /
 * total" label and progress bar. A UserListReply starts point mode: a grid of up to eight players.
 * Event handlers from the base class then update the grid, the progress bar and the gold header,
 * and they choose between an elimination dialog and the result screen. The isNormalMode and
 * isPointMode flags decide which views each handler touches and how back navigation behaves.
 * enterWatchMode locks answering and swaps the header for a back button and a watch-mode label.
 */
package com.duowan.rtquiz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameInProgressActivity;
import com.duowan.rtquiz.activity.base.QuestionData;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.Question;
import com.duowan.rtquiz.game.event.MatchInfoReply;
import com.duowan.rtquiz.game.event.PkInfoReply;
import com.duowan.rtquiz.game.event.QuestionListReply;
import com.duowan.rtquiz.game.event.RoundResultReply;
import com.duowan.rtquiz.game.event.UserInfoReply;
import com.duowan.rtquiz.game.event.UserListReply;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.view.AvatarGridView;
import com.duowan.rtquiz.view.AvatarState;
import com.duowan.rtquiz.view.GoldView;
import com.duowan.rtquiz.view.PkResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 全民擂台赛Activity
 */
public class NationalInProgressActivity extends GameInProgressActivity {

    /**
     * Cap on avatars in point mode. When the switch to point mode comes from normal mode, one
     * fewer is shown (seven).
     */
    private static final int MAX_SHOWN_PLAYERS = 8;
    /**
     * Column count for the normal-mode grid, and also the most avatars that UserInfoReply may add
     * to it.
     */
    private static final int COLUMN_COUNT = 4;
    /**
     * How many of the top-gold players the grid keeps in normal mode.
     */
    private static final int TOP_GOLD_COUNT = 3;

    /**
     * Intent keys for the two start payloads. onCreate checks EXTRA_INIT_NORMAL first and finishes
     * the activity when neither is present.
     */
    public static final String EXTRA_INIT_NORMAL = "extra.INIT_NORMAL";
    public static final String EXTRA_INIT_POINT = "extra.INIT_POINT";

    private GoldView headerView;
    private LinearLayout contentLayout;
    private AvatarGridView userGridView;
    private TextView playerCountText;
    private ProgressBar progressBar;

    /**
     * isPointMode never goes back to false after a UserListReply sets it, so later MatchInfoReply
     * updates are ignored.
     */
    private boolean isNormalMode, isPointMode;
    /**
     * Filled from the initial MatchInfoReply and pruned whenever a later reply's top-gold list no
     * longer contains a player.
     */
    private List<PlayerInfo> topGoldUsers = new ArrayList<PlayerInfo>();

    /**
     * Captured from the game in showGameOver, used as the rank in the dialog, then written back to
     * the game before the result screen opens.
     */
    int playerOutTotal;

    /**
     * Shows the first min(8, size) users and passes the same count as the second argument. With 5
     * users, 5 are shown; with 12, only 8 are.
     */
    private void showPointUsers(UserListReply initEvent) {
        isNormalMode = false;
        isPointMode = true;
        int count = Math.min(MAX_SHOWN_PLAYERS, initEvent.userInfoList.size());
        userGridView.setPlayers(initEvent.userInfoList.subList(0, count), count);
    }

    private void showNormalGame(MatchInfoReply initEvent) {
        isNormalMode = true;
        isPointMode = false;

        if (initEvent.topGoldUserList != null) {
            topGoldUsers.addAll(initEvent.topGoldUserList);
        }

        // With no top-gold players, only the column count is set, so players added later by
        // UserInfoReply still lay out four across.
        if (!topGoldUsers.isEmpty()) {
            int count = Math.min(topGoldUsers.size(), TOP_GOLD_COUNT);
            userGridView.setPlayers(topGoldUsers.subList(0, count), COLUMN_COUNT);
        } else {
            userGridView.setNumColumns(COLUMN_COUNT);
        }

        playerCountText = new TextView(this);
        playerCountText.setGravity(Gravity.CENTER);
        playerCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        playerCountText.setTextColor(Color.parseColor("#8AACC5"));
        // Label reads "playerCount / playerJoinCount", for example "37 / 100", and the bar below
        // shows the same ratio.
        playerCountText.setText(String.format("%s / %s", initEvent.playerCount,initEvent.playerJoinCount));

        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal));
        progressBar.setMax(initEvent.playerJoinCount);
        progressBar.setProgress(initEvent.playerCount);

        // Bar is full width and 6dp tall, with a 5dp top margin and 10dp side margins.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.dipToPx(this, 6));
        lp.topMargin = ViewUtils.dipToPx(this,5);
        lp.leftMargin = lp.rightMargin = ViewUtils.dipToPx(this, 10);

        // Both views go after the grid at index 0. The UserListReply handler relies on this order
        // when it strips every child after the first.
        contentLayout.addView(playerCountText);
        contentLayout.addView(progressBar, lp);
    }

    /**
     * If gameSession or its game is null, playerOutTotal keeps its previous value (initially 0)
     * for the rank.
     */
    private void showGameOver(final PkInfoReply result) {
        enterWatchMode();
        if (gameSession != null) {
            GameRoom game = gameSession.getGame();
            if (game != null) {
                playerOutTotal = game.playerOutTotal;
            }
        }
        final PkResultDialog dialog = new PkResultDialog(this);
        dialog.setTitleText("遗憾出局！");
        dialog.setPkRank(playerOutTotal);
        dialog.setResultClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameSession != null) {
                    GameRoom game = gameSession.getGame();
                    if (game != null) {
                        // Restores the count captured at elimination, so the game holds that value
                        // when showGameResult runs.
                        game.playerOutTotal = playerOutTotal;
                    }
                }
                showGameResult(result,0,false,false);
            }
        });
        // Only dismisses the dialog: watch mode is already active, so the player keeps observing.
        dialog.setConfirmButton("继续围观", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes every entry whose id matches the logged-in user, in place. The index advances only
     * when nothing was removed, so adjacent duplicates are all dropped. Does nothing when no user
     * is logged in.
     */
    private void removeSelf(ArrayList<PlayerInfo> userList) {
        UserInfo user = UserAccount.getUser(this);
        if (user == null)
            return;

        for (int i = 0; i < userList.size(); ) {
            PlayerInfo info = userList.get(i);
            if (info.id == user.id) {
                userList.remove(i);
            } else {
                ++i;
            }
        }
    }

    /**
     * Clearing isNormalMode makes onBackPressed finish the activity and stop the session instead
     * of deferring to the base class.
     */
    private void enterWatchMode() {

        isNormalMode = false;

        lockAnswers();

        avatarView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);

        ImageView backButton = new ImageView(this);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backButton.setImageResource(R.drawable.ic_back);
        setCustomView1(backButton);

        TextView observeLabel = new TextView(this);
        observeLabel.setTextColor(0xffffffff);
        observeLabel.setText(R.string.watch_mode);
        observeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout)findViewById(R.id.header)).addView(observeLabel, lp);
    }

    /**
     * Empty override keeps the base class from starting its countdown on its own. onCreate calls
     * the base version explicitly only when the info screen is not suppressed.
     */
    @Override
    protected void showBeginCountdown() {
    }

    /**
     * Only normal mode uses the base back handling; watch and point modes close the screen and end
     * the session.
     */
    @Override
    public void onBackPressed() {
        if (isNormalMode) {
            super.onBackPressed();
        } else {
            this.finish();
            stopGameSession();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerView = new GoldView(this);
        setCustomView1(headerView);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        userGridView = new AvatarGridView(this);
        contentLayout.addView(userGridView);
        setCustomView3(contentLayout);

        MatchInfoReply configEvent = (MatchInfoReply)getIntent().getSerializableExtra(EXTRA_INIT_NORMAL);
        if (configEvent != null) {
            showNormalGame(configEvent);
        } else {
            UserListReply userlistEvent = (UserListReply)getIntent().getSerializableExtra(EXTRA_INIT_POINT);
            if (userlistEvent != null) {
                showPointUsers(userlistEvent);
            } else {
                this.finish();
            }
        }

        // When the DONT_SHOW_INFO extra is true, the countdown is skipped and the player enters
        // watch mode directly. Each branch logs its own analytics event.
        boolean allowWaitAnimation = !getIntent().getBooleanExtra("extra.DONT_SHOW_INFO", false);
        if (allowWaitAnimation) {
            MobclickAgent.onEvent(getApplicationContext(),"5000_national_doing");
            super.showBeginCountdown();
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "5000_national_watch");
            enterWatchMode();
        }
    }

    /**
     * On the first user list, switches to point mode, drops the label and progress bar, removes
     * the current user, and shows up to 8 players (7 if coming from normal mode). Example: 10
     * users including self in normal mode become 9, and 7 are shown.
     */
    @Override
    public void onEventMainThread(UserListReply event) {
        super.onEventMainThread(event);

        if (!isPointMode) {
            isPointMode = true;
            // Keeps only child 0, the avatar grid.
            while(contentLayout.getChildCount() != 1) {
                contentLayout.removeViewAt(1);
            }

            removeSelf(event.userInfoList);
            int count = isNormalMode ?
                    Math.min(MAX_SHOWN_PLAYERS - 1, event.userInfoList.size()) :
                    Math.min(MAX_SHOWN_PLAYERS, event.userInfoList.size());
            userGridView.setPlayers(event.userInfoList.subList(0, count), count);
        }

        // Out markers are applied on every reply, for the whole list, including players beyond the
        // shown count.
        for (PlayerInfo info : event.userInfoList) {
            if (info.isOut) {
                userGridView.setPlayerState(AvatarState.Out, info.id);
            }
        }
    }

    @Override
    public void onEventMainThread(MatchInfoReply event) {
        super.onEventMainThread(event);

        // Normal-mode updates only. The label and maximum change at once, while the bar animates
        // to the new count over 500ms.
        if (!isPointMode) {
            playerCountText.setText(String.format("%s / %s", event.playerCount, event.playerJoinCount));
            progressBar.setMax(event.playerJoinCount);
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", event.playerCount);
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();

            // The loop is skipped when the new list is null. Otherwise each stored player not
            // found in the new list (by equals) is removed from both the list and the grid. The
            // index advances only when a player is kept.
            for (int i = 0; event.topGoldUserList != null && i < topGoldUsers.size(); ) {
                PlayerInfo oldUser = topGoldUsers.get(i);
                boolean isStillHere = false;
                for (PlayerInfo newUser : event.topGoldUserList) {
                    if (oldUser.equals(newUser)) {
                        isStillHere = true;
                        break;
                    }
                }

                if (!isStillHere) {
                    topGoldUsers.remove(i);
                    userGridView.removePlayer(oldUser);
                } else {
                    ++i;
                }
            }
        }
    }

    @Override
    public void onEventMainThread(RoundResultReply event) {
        super.onEventMainThread(event);

        // Only positive winnings are added to the header gold.
        if (event.questionWinGold > 0) {
            headerView.addGold(event.questionWinGold);
        }

        if (event.isAllWrong) {
            showAllWrongHint();
        }
    }

    @Override
    public void onEventMainThread(QuestionListReply event) {
        super.onEventMainThread(event);

        // Any value other than -1 shows the list's first question with that elapsed time and
        // switches to watch mode.
        if (event.qHadPlayTime != -1) {
            Question q = event.questList.get(0);
            QuestionData question = new QuestionData(q.id, q.withPic(), q.pic, q.question, q.getAnswers());
            displayQuestion(question, event.qHadPlayTime);

            enterWatchMode();
        }

        // In normal mode, trims the grid back to the top-gold players, dropping any added by
        // UserInfoReply.
        if (!isPointMode) {
            userGridView.truncateTo(Math.min(topGoldUsers.size(), TOP_GOLD_COUNT));
        }
    }

    @Override
    public void onEventMainThread(UserInfoReply event) {
        super.onEventMainThread(event);

        // Adds players only in normal mode and only while the grid holds fewer than four.
        if (isPointMode || userGridView.getCount() >= COLUMN_COUNT) {
            return;
        }

        userGridView.addPlayer(event.userFullInfo);
    }

    /**
     * Shows the elimination dialog when the event is about the current user, who did not win, and
     * more than one player remains. Otherwise it opens the result screen with 1500 as the second
     * argument, flags whether the event is about someone else, and passes the DONT_SHOW_INFO
     * extra.
     */
    @Override
    public void onEventMainThread(PkInfoReply event) {
        final UserInfo user = UserAccount.getUser(this);
        if(user == null || event == null ||event.userFullInfo == null)
            return;
        MobclickAgent.onEvent(getApplicationContext(), "5000_national_done");
        if (user.id == event.userFullInfo.id && !event.userFullInfo.isWinner && event.playerCount > 1) {
            showGameOver(event);
        } else {
            showGameResult(event, 1500, user.id != event.userFullInfo.id, getIntent().getBooleanExtra("extra.DONT_SHOW_INFO", false));
        }
    }
}
