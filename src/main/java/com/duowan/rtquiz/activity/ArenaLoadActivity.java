/*
 * Turns the survival loading screen into an arena entry screen where the player must opt in before
 * matching starts. When the service is ready, it checks the stored user's gold and builds either a
 * join button or a hint with an icon inside bottomView. Clicking join fades the button out, shows
 * the waiting panel and writes game type 2 into the intent before loading a challenger.
 * getNextActivityClass then points the flow at ArenaInProgressActivity.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.service.GameApi;

public class ArenaLoadActivity extends SurvivalLoadActivity {

	private void showJoinOptions() {
		// The waiting panel stays hidden until the player joins, and with no stored user nothing
		// else is built.
		bottomView2.setVisibility(View.GONE);
		final UserInfo userInfo = UserAccount.getUser(this);
		if (userInfo != null){
			mineNick.setText(Html.fromHtml("参与竞技场挑战每次需消耗<font color=#ffcc00>100金币</font>作 <br/>为奖励，胜出者将获得本场所有的奖金"));
			// enough gold shows the join button, otherwise a hint
			if (userInfo.gold >= 100){
				LayoutParams btParams = new LayoutParams(ViewUtils.dipToPx(
						this, 120.0F), ViewUtils.dipToPx(this, 40.0F));
				final Button button = new Button(this);
				button.setText("我要参与");
				int textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_14sp);
				button.setGravity(Gravity.CENTER);
				// The dimension is already in pixels, so the unit must be PX; using SP here would
				// scale it a second time.
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				button.setTextColor(getResources().getColor(R.color.white));
				button.setBackgroundResource(R.drawable.btn_selector_blue);
				btParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				bottomView.addView(button, btParams);
				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						joinArena(button, userInfo);
					}
				});
			} else {
				LayoutParams moodParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView moodView = new ImageView(this);
				moodView.setImageResource(R.drawable.ic_bad_mood_blue);
				moodParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				moodParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				moodParams.setMargins(0, ViewUtils.dipToPx(this, 80.0F), 0, 0);
				bottomView.addView(moodView, moodParams);
				// The id is set after addView, so the child count is at least 1 and the id is
				// non-zero. The hint text below uses it as its BELOW anchor.
				moodView.setId(bottomView.getChildCount());
				LayoutParams badMoodParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				TextView badMoodView = new TextView(this);
				badMoodView.setText("金币不足，无法参与游戏");
				badMoodView.setTextColor(0xffc5d0da);
				badMoodView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				badMoodView.layout(0, ViewUtils.dipToPx(this, 20.0F), 0, 0);
				badMoodParams.addRule(RelativeLayout.BELOW, moodView.getId());
				badMoodParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				badMoodParams.setMargins(0, ViewUtils.dipToPx(this, 20.0F), 0, 0);
				bottomView.addView(badMoodView, badMoodParams);
			}
		}
	}

	private void joinArena(final Button button, final UserInfo userInfo) {
		Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		button.startAnimation(fadeOut);
		// Making the button GONE right away also stops it taking a second click while the fade
		// plays.
		button.setVisibility(View.GONE);
		mineNick.setText(userInfo.nick);
		waitingText.setText("正在等待小伙伴加入...");
		Animation fadeBottom = AnimationUtils.loadAnimation(this, R.anim.fade_in_bottom);
		bottomView2.startAnimation(fadeBottom);
		bottomView2.setVisibility(View.VISIBLE);
		// Game type 2 goes into this activity's own intent just before loadChallengerFromIntent is
		// called.
		getIntent().putExtra("EXTRA_GAME_TYPE", 2);
		loadChallengerFromIntent();
	}

	@Override
	protected void onServiceReady(GameApi api) {
		 // Does not call the superclass version; here it only builds the join options.
		 showJoinOptions();
	}
	
	@Override
	protected Class getNextActivityClass() {
		return ArenaInProgressActivity.class;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared after the base setup so no waiting text shows before the player joins; joinArena
		// sets it later.
		waitingText.setText("");
	}
}
