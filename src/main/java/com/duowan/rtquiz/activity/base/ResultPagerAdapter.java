/*
 * Supplies the two pages of the game result screen. Position 1 asks the activity for its history
 * fragment. Any other position (only 0, since getCount is 2) builds the content fragment and gives
 * it the launching intent's extras as its arguments.
 */
package com.duowan.rtquiz.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ResultPagerAdapter extends FragmentPagerAdapter {

  final GameResultActivity activity;

  public ResultPagerAdapter(GameResultActivity activity, FragmentManager fm) {
    super(fm);

    this.activity = activity;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;

    if (position == 1) {
      fragment = activity.createHistoryFragment();
    } else {
      fragment = activity.createContentFragment(new Bundle());
      // A null content fragment is returned as it is, with no arguments set.
      if (fragment != null) {
        Intent intent = activity.getIntent();
        if (intent != null) {
          Bundle extras = intent.getExtras();
          fragment.setArguments(extras);
        }
      }
    }

    return fragment;
  }

  @Override
  public int getCount() {
    return 2;
  }
}
