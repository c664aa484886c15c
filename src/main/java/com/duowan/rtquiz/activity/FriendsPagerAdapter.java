/*
 * Supplies the three pages of the friends pager: for each position it builds a new fragment whose
 * arguments copy the hosting activity's launch extras and add an int "type". Positions 0, 1 and 2
 * map to the list, contacts and Sina fragments with type -1, 0 and 3 respectively, and the
 * state-saving pager base decides when pages are created or dropped.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.duowan.rtquiz.activity.fragment.FriendsContactsFragment;
import com.duowan.rtquiz.activity.fragment.FriendsListFragment;
import com.duowan.rtquiz.activity.fragment.FriendsSinaFragment;

class FriendsPagerAdapter extends FragmentStatePagerAdapter {

    final FriendsActivity activity;

    public FriendsPagerAdapter(FriendsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0–2 leaves this null, so getItem returns null without arguments;
        // getCount keeps the pager to positions 0..2.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            // Extras are copied before the switch so the "type" put there overrides any launch
            // extra with the same key.
            bundle.putAll(activity.getIntent().getExtras());
        }

        switch (position) {
        case 0: {
            fragment = new FriendsListFragment();
            bundle.putInt("type", -1);
            break;
        }
        case 1: {
            fragment = new FriendsContactsFragment();
            bundle.putInt("type", 0);
            break;
        }
        case 2: {
            fragment = new FriendsSinaFragment();
            bundle.putInt("type", 3);
            break;
        }
        }

        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
