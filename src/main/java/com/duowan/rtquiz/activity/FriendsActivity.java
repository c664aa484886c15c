/*
 * Shows a friends screen with three tabs: joined, contacts and sina. A RadioGroup picks which
 * fragment from FriendsPagerAdapter is placed into frame_content, driving the adapter's calls
 * directly with the frame as container instead of using a ViewPager. The checked tab id is saved
 * under "CHECK_TAB" and read back in onCreate. Activity results are passed on to every attached
 * fragment.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;

import java.util.List;

public class FriendsActivity extends ActionBarBaseActivity {
    public static final String EXTRA_CLICK_ON_CLICK = "EXTRA_CLICK_ON_CLICK";
    private FriendsPagerAdapter pagerAdapter;
    private FrameLayout contentFrame;
    private RadioGroup tabGroup;
    private int checkedTab;

    /**
     * Maps a radio id to adapter positions 0 to 2; an unknown id is still recorded in checkedTab
     * but leaves the shown fragment unchanged.
     */
    final void switchTab(int tabId) {
        checkedTab = tabId;
        int position = -1;
        switch (tabId) {
            case R.id.friend_joined:

                position = 0;
                break;
            case R.id.friend_contact:

                position = 1;
                break;
            case R.id.friend_sina :
                position = 2;
                break;
            default:
                position = -1;

        }
        if (position != -1) {
            // Follows the instantiate, setPrimaryItem, finishUpdate order that a PagerAdapter
            // expects during an update, with contentFrame as the container.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(contentFrame, position);
            pagerAdapter.setPrimaryItem(contentFrame, 0, fragment);
            pagerAdapter.finishUpdate(contentFrame);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_friends;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Requests started from the fragments return through the activity, so each fragment is
            // offered the result and can check the request code itself; any exception while
            // forwarding is printed and ignored.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new FriendsPagerAdapter(this, getSupportFragmentManager());
        contentFrame = (FrameLayout) findViewById(R.id.frame_content);
        tabGroup = (RadioGroup) findViewById(R.id.indicator);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switchTab(checkedId);
            }
        });
        int checkId = R.id.friend_joined;
        if (savedInstanceState != null) {
            // A saved tab of 0 is treated as the joined tab on the next line.
            checkId = savedInstanceState.getInt("CHECK_TAB", R.id.friend_joined);
        }
        // The first tab is shown by calling switchTab directly, not through the radio listener.
        switchTab(checkId == 0 ? R.id.friend_joined : checkId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already shown the tab, so it only keeps checkedTab ready for the
        // next save.
        checkedTab = savedInstanceState.getInt("CHECK_TAB", R.id.friend_joined);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CHECK_TAB", checkedTab);
    }
}
