/*
 * Drives the arena version of the in-progress game screen by adding an avatar grid to the base
 * screen and keeping it in step with game events. onCreate builds the grid, and onServiceReady
 * fills it with at most seven players. Each event handler runs the base handler first and then
 * changes avatar states or plays animations. All handlers share the grid field, so they rely on
 * onCreate having run first.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;

import com.duowan.rtquiz.activity.base.GameInProgressActivity;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.event.AnswerSummary;
import com.duowan.rtquiz.game.event.OutPlayersReply;
import com.duowan.rtquiz.game.event.QuestionIdReply;
import com.duowan.rtquiz.game.event.QuestionListReply;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.view.AvatarGridView;
import com.duowan.rtquiz.view.AvatarState;

import java.util.ArrayList;

public class ArenaInProgressActivity extends GameInProgressActivity {

	/**
	 * The count passed to setPlayers is min(7, size): 10 players give 7, and 4 players give 4.
	 */
	private static final int TOP_COUNT = 7;
	private AvatarGridView rankView;
    
	@Override
	protected void onServiceReady(GameApi api) {
		super.onServiceReady(api);
		if (api == null){
		    return;
		}
		ArrayList<PlayerInfo> players = api.getUsers();
		// A missing or empty list leaves the grid unfilled rather than passing it a count of zero.
		if (null == players || players.isEmpty()){
			return;
		}
		rankView.setPlayers(players, Math.min(TOP_COUNT, players.size()));
	}
	
	@Override
	protected String getGameTag() {
		return "3000_arena_doing";
	}
	
	private void createRankView() {
		rankView = new AvatarGridView(this);
		setCustomView3(rankView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createRankView();
	}
	
	@Override
	public void onEventMainThread(AnswerSummary answerSummary) {
		super.onEventMainThread(answerSummary);
		if (answerSummary != null){
			AvatarState avatarState = answerSummary.answerIsCorrect ? AvatarState.Correct : AvatarState.Wrong;
			rankView.setPlayerState(avatarState, answerSummary.userId);
		}
	}
	
	@Override
	public void onEventMainThread(OutPlayersReply outPlayersReply) {
		super.onEventMainThread(outPlayersReply);
		if (outPlayersReply.outPlayers == null){
			return;
		}
		// Null entries are skipped, and every other player is marked Out by id.
		for (PlayerInfo player : outPlayersReply.outPlayers){
			if (player != null){
				rankView.setPlayerState(AvatarState.Out, player.id);
			}
		}
	}
	
	@Override
	public void onEventMainThread(QuestionListReply reply) {
		super.onEventMainThread(reply);
		rankView.playJumpAnimations();
	}
	
	@Override
	public void onEventMainThread(QuestionIdReply questionIdReply) {
		super.onEventMainThread(questionIdReply);
		if (gameSession == null){
			return;
		}
		GameRoom room = gameSession.getGame();
		if (room == null){
			return;
		}
		// The hint shows only when this player's answer is not marked correct and the room's
		// playerOutRound is 0. A missing session or room ends the handler with no hint.
		if (!answerCorrect && room.playerOutRound == 0){
			showAllWrongHint();
		}
	}
}
