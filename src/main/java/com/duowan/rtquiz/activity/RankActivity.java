/*
 * Shows two leaderboard tabs, wealth rank and daily king, in a custom red action-bar title and
 * swaps the matching fragment into R.id.contain. initViews picks the starting tab from
 * EXTRA_DAILY_KING, and bindTabClicks must run after it because it uses the tab views that
 * initViews looks up. Each tab's selected state also records which fragment is showing. Back
 * navigation returns to MainActivity when a "from" extra was supplied.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.activity.fragment.DailyKingFragment;
import com.duowan.rtquiz.activity.fragment.WealthRankFragment;

public class RankActivity extends ActionBarBaseActivity{

    public static final String EXTRA_DAILY_KING = "extra.DAILY_KING";
    private String fromPage;

	TextView wealthRankTab;
	TextView dailyKingTab;

	private void initViews() {
		setActionBarBackground(0xffd44944);
        View titleView = getLayoutInflater().inflate(R.layout.view_rank_title,null);
        setActionBarCustomMiddle(titleView);
        wealthRankTab = (TextView) titleView.findViewById(R.id.wealthRankTextView);
        dailyKingTab = (TextView) titleView.findViewById(R.id.dailyKingTextView);

        // The daily-king tab opens first only when EXTRA_DAILY_KING is true; otherwise wealth rank
        // is the default.
        if(getIntent().getBooleanExtra(EXTRA_DAILY_KING,false)) {
            dailyKingTab.setSelected(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.contain, new DailyKingFragment()).commit();
        } else {
            wealthRankTab.setSelected(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.contain, new WealthRankFragment()).commit();
        }
	}
		
	private void bindTabClicks() {
        wealthRankTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the tab that is already selected does nothing, so its fragment is not
				// rebuilt.
				if(!v.isSelected()) {
					v.setSelected(true);
                    dailyKingTab.setSelected(false);
                    getSupportFragmentManager().beginTransaction().replace(R.id.contain, new WealthRankFragment()).commit();
				}
			}
		});
        dailyKingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!v.isSelected()) {
                    v.setSelected(true);
                    wealthRankTab.setSelected(false);
                    getSupportFragmentManager().beginTransaction().replace(R.id.contain, new DailyKingFragment()).commit();
                }
            }
        });
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_wealth_rank;
	}

    /**
     * With a non-empty "from" extra, MainActivity is started with CLEAR_TOP before the normal back
     * handling finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(fromPage)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initViews();
        bindTabClicks();
        // fromPage is read only here and used only on back press.
        if(getIntent()!= null) {
            fromPage = getIntent().getStringExtra("from");
        }

	}
}
