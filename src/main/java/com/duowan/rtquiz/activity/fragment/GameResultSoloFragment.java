/*
 * Shows a one-on-one result between the player and a challenger read from the arguments, with gold
 * totals, winner badges and share text. onCreate takes the challenger. onViewCreated binds both
 * sides and, when both exist, shows either the finished outcome with a rank animation or a waiting
 * state if the challenger has not joined. getTitle returns the share text chosen there.
 */
package com.duowan.rtquiz.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.fragment.base.GameResultFragment;
import com.duowan.rtquiz.game.FullUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GameResultSoloFragment extends GameResultFragment {
	/**
	 * Read in onCreate from the "challenger" serializable argument, and null if that argument is
	 * absent.
	 */
	protected FullUserInfo challenger;
	/**
	 * Null until onViewCreated finds both player and challenger.
	 */
	private String resultShareText;
	private LinearLayout resultTitleLayout;
	private TextView resultTitle;

	private ImageView playerBadge;
	private TextView playerNick;
	private TextView playerGold;

	private ImageView challengerPortrait;
	private ImageView challengerBadge;
	private TextView challengerNick;
	private TextView challengerGold;

	/**
	 * Scales from 1.5 to 1 around the badge centre with an overshoot and fades from half to full
	 * opacity, both over 1000 ms and starting after 500 ms. AnimationSet(false) keeps each child's
	 * own interpolator, so the overshoot applies only to the scale.
	 */
	private void animateBadge(ImageView badge) {
		AnimationSet animationSet = new AnimationSet(false);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
		scaleAnimation.setDuration(1000);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setStartOffset(500);
		badge.startAnimation(animationSet);
		badge.setVisibility(View.VISIBLE);
	}

	/**
	 * The player's badge animates only when the player is the winner and the two gold totals
	 * differ, so a tie such as 120 against 120 shows no badge.
	 */
	private void bindPlayer(FullUserInfo player) {
		if (player != null) {
			playerNick.setText(player.nick);
			playerGold.setText(String.valueOf(player.gameWinGold));

			if (player != null && challenger != null && player.isWinner
					&& player.gameWinGold != challenger.gameWinGold) {
				animateBadge(playerBadge);
			}
		}
	}

	/**
	 * Loads the challenger's head image into the portrait through ImageLoader, then applies the
	 * same badge rule from the challenger's side.
	 */
	private void bindChallenger(FullUserInfo info) {
		if (info != null) {
			ImageLoader.getInstance().displayImage(info.head, challengerPortrait);
			challengerNick.setText(info.nick);
			challengerGold.setText(String.valueOf(info.gameWinGold));

			if (player != null && info != null && info.isWinner
					&& player.gameWinGold != info.gameWinGold) {
				animateBadge(challengerBadge);
			}
		}
	}

	@Override
	public View createContent(LayoutInflater inflater,
							  @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_game_result_solo, null);
	}

	@Override
	public String getTitle() {
		return resultShareText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			challenger = (FullUserInfo) args.getSerializable("challenger");
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		resultTitleLayout = (LinearLayout) view.findViewById(R.id.result_title_layout);
		resultTitle = (TextView) view.findViewById(R.id.result_title);

		playerBadge = (ImageView) view.findViewById(R.id.player_badge);
		playerNick = (TextView) view.findViewById(R.id.player_nick);
		playerGold = (TextView) view.findViewById(R.id.player_gold);

		challengerPortrait = (ImageView) view
				.findViewById(R.id.challenger_portrait);
		challengerBadge = (ImageView) view.findViewById(R.id.challenger_badge);
		challengerNick = (TextView) view.findViewById(R.id.challenger_nick);
		challengerGold = (TextView) view.findViewById(R.id.challenger_gold);

		bindPlayer(player);
		bindChallenger(challenger);

		// Without both players, the title block stays as laid out and resultShareText stays null.
		if (player != null && challenger != null) {
			resultTitleLayout.setVisibility(View.VISIBLE);
			// A joined challenger means the outcome is known; otherwise the player is still
			// waiting for the opponent.
			if (challenger.joined) {
				if (player.isWinner) {
					// A winner with equal gold counts as a draw, so both players at 80 gold gives
					// the draw title and draw share text.
					if (player.gameWinGold == challenger.gameWinGold) { // 打平了
						resultTitle
								.setText(String.format("%s，%s", player.nick, "打平了！"));
						resultShareText = "我在“最强路人王”打平了好友"
								+ challenger.nick + "，等你来挑战！";
					} else {
						resultTitle
								.setText(String.format("%s，%s", player.nick, "你赢了！"));
						resultShareText = "我在“最强路人王”战胜了好友"
								+ challenger.nick + "，等你来挑战！";
					}
				} else {
					resultTitle.setText(String.format("%s，%s", player.nick, "你输了！"));
					resultShareText = "这些题都不会，你敢说你玩过LOL？我在“最强路人王”等你来挑战！";
				}

				((LinearLayout) winGoldView.getParent()).setVisibility(View.GONE);
				((LinearLayout) totalGoldView.getParent()).setVisibility(View.GONE);

				// The win and total gold rows are hidden through their parent layouts. The rank
				// block, two levels above rankChangeView, gets wrap-content params with a 30-pixel
				// left margin.
				LinearLayout rankLayout = (LinearLayout) rankChangeView
						.getParent().getParent();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(30, 0, 0, 0);
				rankLayout.setLayoutParams(params);

				// Unlike the national screens, rewards and rank are shown directly here rather
				// than through animateRankAndRewards.
				showRewards();
				animateRank();
			} else { // 等待对手
				resultShareText = "这些题都不会，你敢说你玩过LOL？我在“最强路人王”等你来挑战！";
				resultTitle.setText("等待对手答题");

				// While waiting, the rank slots are reused to show the player's answer gold, with
				// rankNumberView given player.gameWinGold as its float target and started.
				rankLabelView.setVisibility(View.VISIBLE);
				rankNumberView.setVisibility(View.VISIBLE);

				rankLabelView.setText("答题金币");
				rankNumberView.setFloatTarget((float) player.gameWinGold).start();
				subTitleView.setVisibility(View.VISIBLE);
				subTitleView.setText("好友PK后金钱将自动计算");
			}
		}
	}
}
