/*
 * Adapts the survival result screen to the national challenge with champion frames, a prize button
 * for winners and share text. After calling the parent's onViewCreated, it reads player, game,
 * resultType and opponentsWon. It then hides the restart button or turns it into a prize claim
 * that opens MessageActivity. Finally it picks shareText from the outcome, and getTitle returns
 * that text.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.MessageActivity;

public class GameResultNationalFragment extends GameResultSurvivalFragment {
	private String shareText;

	/**
	 * Null until onViewCreated runs with a non-null player.
	 */
	@Override
	public String getTitle() {
		return this.shareText;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (resultType == 0) {
			((ImageView) frame1).setImageResource(R.drawable.game_result_national_win_1);
			((ImageView) frame2).setImageResource(R.drawable.game_result_national_win_2);
		}

		// The restart button is hidden by default and comes back only as the prize button for a
		// winner.
		Button restartBtn = (Button) view.findViewById(R.id.restart_btn);
		if (restartBtn != null) {
			restartBtn.setVisibility(View.INVISIBLE);
		}

		if (player != null && player.isWinner && restartBtn != null) { // 全民挑战中获得冠军
			restartBtn.setVisibility(View.VISIBLE);
			restartBtn.setText("我要领奖");
			restartBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() == null) {
						return;
					}
					Intent intent = new Intent(getActivity(), MessageActivity.class);

					startActivity(intent);
					// Finishing the host activity means that going back from MessageActivity does
					// not return to this result screen.
					getActivity().finish();
				}
			});
		}

		// Empty when game is null, so the format calls still get a prize value.
		String prizeTitle = "";
		if (game != null) {
			prizeTitle = game.prizeTitle;
		}

		// Outcome order is winner, then beat someone with positive gold (3 opponents and 50 gold
		// gives the gold text), then beat someone with zero gold, and otherwise eliminated.
		if (player != null) {
			if (player.isWinner) { // 赢得比赛
				shareText = String.format("我在“最强路人王”LOL全民挑战抢%s中战胜掉了%d对手，赢得了%s，等你来挑战！",
						prizeTitle, opponentsWon, prizeTitle);

			} else if (opponentsWon > 0 && player.gameWinGold > 0) { // 但你战胜了对手
				shareText = String.format("我在“最强路人王”LOL全民挑战抢%s中战胜掉了%d对手，获得%d金钱等你来挑战！",
						prizeTitle, opponentsWon, player.gameWinGold);

			} else if (opponentsWon > 0 && player.gameWinGold == 0) {// 没赢到比赛，
				shareText = String.format("我在“最强路人王”LOL全民挑战抢%s中战胜掉%d个对手，等你来挑战！",
						prizeTitle, opponentsWon);

			} else {//都没赢到比赛
				shareText = String.format("我在“最强路人王”LOL全民挑战抢%s中遗憾出局，邀请你来挑战！", prizeTitle);
			}
		}
	}

	@Override
	public long getPlayerId() {
		if (player != null) {
			return player.id;
		}
		return 0;
	}

	@Override
	protected void animateRankAndRewards() {
		showRewards(); // 领取奖励

		// Rewards are shown first in both cases, and resultType 0 shows the champion and prize
		// message in place of the rank animation.
		if (resultType == 0) {
			if (game != null) {
				showMessage("你在全民挑战中获得冠军", "赢得" + game.prizeTitle);
			}
		} else {
			animateRank();
		}
	}

}
