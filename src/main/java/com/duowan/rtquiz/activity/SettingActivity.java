/*
 * Switches between game settings and profile settings fragments in R.id.containView, using two
 * tabs in the action-bar title. isGameSettingShown records which fragment is current. onCreate
 * adds the game settings fragment before binding the tabs, and EXTRA_EDIT_PROFILE then opens the
 * profile tab through a simulated click. Activity results are forwarded to every attached
 * fragment.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.activity.fragment.GameSettingFragment;
import com.duowan.rtquiz.activity.fragment.ProfileSettingFragment;

import java.util.List;

public class SettingActivity extends ActionBarBaseActivity {

    public static final String EXTRA_EDIT_PROFILE = "extra.EDIT_PROFILE";

	TextView gameSettingTab;
	TextView profileSettingTab;
	/**
	 * Starts true to match the game settings fragment that onCreate adds first.
	 */
	boolean isGameSettingShown = true;
	
	private void initViews() {
		setActionBarCustomMiddle(getLayoutInflater().inflate(
				R.layout.view_setting_title, null));

		// The tab views are looked up from the activity's views, not from the inflated title view.
		gameSettingTab = (TextView) findViewById(R.id.gameSettingTextView);
		profileSettingTab = (TextView) findViewById(R.id.profileSettingTextView);

		gameSettingTab.setSelected(true);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Forwards the result to each fragment. Any exception while doing so, such as from a null
        // fragment list, is printed and swallowed.
        try {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (Fragment f : fragments) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void bindTabClicks() {
		gameSettingTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener acts only when its tab is not already shown, so repeated clicks do
				// not replace the fragment.
				if (!isGameSettingShown) {
					getSupportFragmentManager().beginTransaction().replace(R.id.containView, new GameSettingFragment()).commit();
					isGameSettingShown = true;
					gameSettingTab.setSelected(true);
					profileSettingTab.setSelected(false);
				}
			}
		});
		profileSettingTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isGameSettingShown) {
					getSupportFragmentManager().beginTransaction().replace(R.id.containView, new ProfileSettingFragment()).commit();
					isGameSettingShown = false;
					gameSettingTab.setSelected(false);
					profileSettingTab.setSelected(true);
				}
			}
		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The initial fragment is committed before the tabs exist; the first tab is marked
		// selected in initViews to match.
		getSupportFragmentManager().beginTransaction().replace(R.id.containView, new GameSettingFragment()).commit();
		initViews();
		bindTabClicks();

        boolean editProfile = getIntent().getBooleanExtra(EXTRA_EDIT_PROFILE, false);
        if (editProfile) {
            // performClick goes through the profile listener, so the flag, the tab states and the
            // fragment change together.
            profileSettingTab.performClick();
        }
	}
}
