/*
 * Extends the arena in-progress screen with a gold counter, set as its custom view after the base
 * creation. Each correct answer adds that question's gold and plays a sound. The all-wrong hint is
 * suppressed, and a PK info reply's count becomes the game's playerOutTotal.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;

import com.duowan.lolking.R;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.event.AnswerReply;
import com.duowan.rtquiz.game.event.PkInfoReply;
import com.duowan.rtquiz.view.GoldView;

public class SurvivalInProgressActivity extends ArenaInProgressActivity {

    private GoldView goldView;

    @Override
    protected String getGameTag() {
        return "2000_challenge_doing";
    }

    private void createGoldView() {
        goldView = new GoldView(this);
        setCustomView1(goldView);
    }

    @Override
    protected void showAllWrongHint() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        createGoldView();
    }

    @Override
    public void onEventMainThread(AnswerReply answerReply) {
        super.onEventMainThread(answerReply);
        if (answerReply.answerIsCorrect) {
            goldView.addGold(answerReply.questionWinGold);
            playSound(R.raw.gold);
        }
    }

    @Override
    public void onEventMainThread(PkInfoReply pkInfoReply) {
        // The room count is set before the base handler runs. With no session or no game, only the
        // base handler acts.
        if(gameSession != null){
            GameRoom game = gameSession.getGame();
            if(game!=null){
                game.playerOutTotal = pkInfoReply.pkCount;
            }
        }
        super.onEventMainThread(pkInfoReply);
    }

}
