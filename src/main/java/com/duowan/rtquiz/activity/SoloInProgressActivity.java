/*
 * Runs a one-on-one quiz screen. The player's gold view fills custom slot 1, and the opponent's
 * avatar, name and gold are added to the header once the game service is ready. Opponent answers
 * reach the screen in one of two ways: from the live playerAnswerWrapList in each round result, or
 * from a stored AnswerListReply. For the stored list, an AnswerSummary is built per question and
 * posted on EventBus. The AnswerSummary handler colours the opponent correct or wrong and adds
 * their gold. Each new QuestionListReply resets those colours.
 */
package com.duowan.rtquiz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameInProgressActivity;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.AnswerStat;
import com.duowan.rtquiz.game.PlayerAnswer;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.event.AnswerListReply;
import com.duowan.rtquiz.game.event.AnswerReply;
import com.duowan.rtquiz.game.event.AnswerSummary;
import com.duowan.rtquiz.game.event.QuestionListReply;
import com.duowan.rtquiz.game.event.RoundResultReply;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.view.AvatarView;
import com.duowan.rtquiz.view.GoldView;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 单挑Activity
 */
public class SoloInProgressActivity extends GameInProgressActivity {

    /**
     * Created only by showOpponent. The AnswerSummary and QuestionListReply handlers skip them
     * until then.
     */
    private AvatarView opponentAvatarView;
    private EmojiconTextView opponentNameView;
    private GoldView opponentGoldView;

    private GoldView myGoldView;

    /**
     * Last AnswerListReply received. When set, onQuestionAnswered looks up the opponent's recorded
     * answer by question id.
     */
    private AnswerListReply battleInfo;

    /**
     * Moves the end countdown to the centre, puts the avatar at the right edge, places the name
     * between the countdown and the avatar, and puts the gold under the name, right-aligned. The
     * ids are set before the rules that refer to them.
     */
    private void showOpponent(String opponentName, String avatarUrl, long ranking) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)endCountdownView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // addRule with 0 clears the right-alignment the countdown had.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);

        opponentAvatarView = new AvatarView(this,ViewUtils.dipToPx(this,53));
        opponentAvatarView.setId(R.id.opponet_avatar);
        opponentAvatarView.setAvatar(avatarUrl);
        opponentAvatarView.setRank(ranking,5,5);

        opponentNameView = new EmojiconTextView(this);
        opponentNameView.setId(R.id.opponet_name);
        opponentNameView.setText(opponentName);
        opponentNameView.setEllipsize(TextUtils.TruncateAt.END);
        opponentNameView.setSingleLine();
        opponentNameView.setTextColor(Color.WHITE);
        opponentNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        opponentNameView.setGravity(Gravity.RIGHT);

        opponentGoldView = new GoldView(this, true);
        opponentGoldView.setId(R.id.opponet_gold);

        // The avatar sits in a 65x60dp box, although the view itself was built with a 53dp size.
        LayoutParams opponentAvatarViewLayoutParams = new LayoutParams(ViewUtils.dipToPx(this, 65), ViewUtils.dipToPx(this, 60));
        opponentAvatarViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(opponentAvatarView,opponentAvatarViewLayoutParams);

        LayoutParams opponentNameViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        opponentNameViewLayoutParams.topMargin = ViewUtils.dipToPx(this,10);
        opponentNameViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.opponet_avatar);
        opponentNameViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.end_countdown);
        header.addView(opponentNameView, opponentNameViewLayoutParams);

        LayoutParams opponentGoldViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        opponentGoldViewLayoutParams.addRule(RelativeLayout.BELOW,R.id.opponet_name);
        opponentGoldViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.opponet_name);
        header.addView(opponentGoldView, opponentGoldViewLayoutParams);
    }

    private void createMyGoldView() {
        myGoldView = new GoldView(this, false);
        setCustomView1(myGoldView);
    }

    /**
     * Highlights the first answer from a player other than the current user. When no user is
     * logged in, the method returns early and the stored battleInfo path below is skipped too.
     */
    @Override
    protected void onQuestionAnswered(RoundResultReply answerEvent) {
        super.onQuestionAnswered(answerEvent);

        if (answerEvent.playerAnswerWrapList != null) {
            UserInfo myself = UserAccount.getUser(this);
            if (myself == null) {
                return;
            }

            for (PlayerAnswer answer : answerEvent.playerAnswerWrapList) {
                if (answer.playerId != myself.id) {
                    highlightOption(answer.isCorrect, answer.questionId, answer.selectAnswer, 1);
                    break;
                }
            }
        }

        // The stored-answer path needs both a stored list and the answered question's id.
        if (battleInfo == null || answerEvent.questionAnswerWrap == null) {
            return;
        }

        long qid = answerEvent.questionAnswerWrap.questionId;
        boolean isCorrect = false;
        for (AnswerStat ans : battleInfo.answerList) {
            if (ans.questionId != qid) {
                continue;
            }

            // Correctness is derived locally by comparing the recorded selection with the correct
            // answer.
            isCorrect = (ans.selectAnswer == ans.correctAnswer);
            highlightOption(isCorrect, qid, ans.selectAnswer, 1);

            AnswerSummary summaryEvent = new AnswerSummary();
            summaryEvent.answerIsCorrect = isCorrect;
            summaryEvent.questionWinGold = ans.winGold;
            // Posted rather than applied here, so the opponent view is updated by
            // onEventMainThread(AnswerSummary) on the main thread.
            EventBus.getDefault().post(summaryEvent);
            break;
        }
    }

    @Override
    protected void onServiceReady(GameApi api) {
        super.onServiceReady(api);

        showOpponentFromPlayers();
    }

    /**
     * Picks the first non-null player whose id differs from the current user. With no logged-in
     * user, the first non-null player is taken. If none is found, it falls back to the challenger
     * passed in the intent. When neither exists, no opponent views are created.
     */
    private void showOpponentFromPlayers() {

        if(gameSession == null)
            return;

        ArrayList<PlayerInfo> players = gameSession.getUsers();
        if (players == null) {
            return;
        }

        UserInfo me = UserAccount.getUser(this);
        boolean isOpponentFound = false;
        for (PlayerInfo player : players) {
            if (player == null || (me != null && player.id == me.id)) {
                continue;
            }

            showOpponent(player.nick, player.head, player.ranking);
            isOpponentFound = true;
            break;
        }

        if (!isOpponentFound) {
            UserInfo challenger = (UserInfo)getIntent().getSerializableExtra("EXTRA_GAME_CHALLENGER");
            if (challenger != null) {
                showOpponent(challenger.nick, challenger.head, challenger.ranking);
            }
        }
    }

    @Override
    protected String getGameTag() {
        return "4000_1v1_doing";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the base onCreate, so the gold view takes custom slot 1.
        createMyGoldView();
    }

    @Override
    public void onEventMainThread(AnswerReply event) {
        super.onEventMainThread(event);

        // Gold is added and the sound played only for a correct answer.
        if (event.answerIsCorrect) {
            myGoldView.addGold(event.questionWinGold);
            playSound(R.raw.gold);
        }
    }

    /**
     * Only stores the list; it is used at the next onQuestionAnswered.
     */
    public void onEventMainThread(AnswerListReply event) {
        battleInfo = event;
    }

    @Override
    public void onEventMainThread(AnswerSummary event) {
        super.onEventMainThread(event);

        // Skipped until showOpponent has created the opponent views.
        if(event == null || opponentAvatarView == null)
            return;
        if (event.answerIsCorrect) {
            opponentAvatarView.setCorrectState();
            opponentNameView.setTextColor(getResources().getColor(R.color.circular_border_correct));
            opponentGoldView.addGold(event.questionWinGold);
        } else {
            opponentAvatarView.setWrongState();
            opponentNameView.setTextColor(getResources().getColor(R.color.circular_border_wrong));
        }
    }

    @Override
    public void onEventMainThread(QuestionListReply event) {
        super.onEventMainThread(event);

        if (opponentAvatarView == null)
            return;
        // Each new question clears the previous correct or wrong state and restores the white name
        // colour.
        opponentAvatarView.setNormalState();
        opponentNameView.setTextColor(getResources().getColor(R.color.white));
    }
}
