/*
 * Shows the national challenge champion to a viewer, with the count of beaten opponents and the
 * prize. All action buttons are hidden except the PK button, which shares through the host
 * activity. createContent inflates the watch layout and sets resultType to 0. onViewCreated then
 * fills the texts from game and player.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameResultActivity;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;

public class GameResultNationalWatchFragment extends GameResultSurvivalFragment {
	private TextView topTextView;
	private TextView beatView;
	private TextView prizeView;
	private Button pkButton;

	@Override
	public View createContent(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
		// onViewCreated tests resultType == 0 after the parent's setup to load the champion
		// frames.
		resultType = 0;
		return inflater.inflate(R.layout.view_game_result_national_watch, null);
	}

	/**
	 * Names the champion and prize when both are known, and otherwise returns a generic
	 * invitation.
	 */
	@Override
	public String getTitle() {
		if (player != null && game != null) {
			return String.format("今日LOL路人王%s获得%s奖品，你敢不敢来挑战！", player.nick,
					game.prizeTitle);
		}

		return "这些题都不会，你敢说你玩过LOL？LOL路人王等你来挑战。";
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Context context = view.getContext();

		if (resultType == 0) {
			((ImageView) frame1).setImageResource(R.drawable.game_result_national_win_1);
			((ImageView) frame2).setImageResource(R.drawable.game_result_national_win_2);
		}

		View restartBtn = view.findViewById(R.id.restart_btn);
		if (restartBtn != null) {
			restartBtn.setVisibility(View.INVISIBLE);
		}
		View rankBtn = view.findViewById(R.id.rank_btn);
		if (rankBtn != null) {
			rankBtn.setVisibility(View.INVISIBLE);
		}

		View inviteBtn = view.findViewById(R.id.invite_btn);
		if (inviteBtn != null) {
			inviteBtn.setVisibility(View.INVISIBLE);
		}

		topTextView = (TextView) view.findViewById(R.id.top_text);
		beatView = (TextView) view.findViewById(R.id.beatView);
		prizeView = (TextView) view.findViewById(R.id.prize);
		pkButton = (Button) view.findViewById(R.id.pk_btn);

		// The host is cast to GameResultActivity, so this fragment depends on being inside that
		// activity for sharing.
		pkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() == null) {
					return;
				}
				((GameResultActivity) getActivity()).onShareBtnClick(null);
			}
		});

		if (game != null) {
			int count = game.playerOutTotal;
			// The count comes from game.playerOutTotal, not from opponentsWon.
			beatView.setText(buildRankSpan(context, "成功战胜 %s 个对手", count, 5,
					R.dimen.text_size_20sp));
		}

		if (player != null) {
			UserInfo user = UserAccount.getUser(context);
			// Both branches set the same title, but only the second can show the elimination
			// notice: for a signed-in user who is not the champion, when EXTRA_IS_PLAYER is absent
			// or false.
			if (user == null || user.id == player.id) {
				titleView.setText(String.format("恭喜%s夺得最强路人王！", player.nick));
			} else {
				titleView.setText(String.format("恭喜%s夺得最强路人王！", player.nick));

				// 答题参赛的胜利者，非参赛者自己显示提示
				Bundle args = getArguments();
				boolean isPlayer = false;
				if (args != null) {
					isPlayer = args.getBoolean("EXTRA_IS_PLAYER", false);
				}
				if (!isPlayer) {
					topTextView.setText(String.format("您遗憾出局", user.nick));
					topTextView.setVisibility(View.VISIBLE);
				}
			}
		}

		if (game != null) {
			prizeView.setText(String.format("赢得%s", game.prizeTitle));
		}
		// animateRankAndRewards is empty here, so the end-of-animation state is applied straight
		// away.
		onRankAnimationEnd();
	}

	/**
	 * Left empty so that no rank or reward animation runs for a viewer.
	 */
	@Override
	protected void animateRankAndRewards() {
	}

	/**
	 * Returns 0 when no player was provided.
	 */
	@Override
	public long getPlayerId() {
		if (player != null) {
			return player.id;
		}
		return 0;
	}
}
