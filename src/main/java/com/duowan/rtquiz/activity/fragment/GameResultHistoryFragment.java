/*
 * Pages through a list of snapshot paths taken from the arguments, with a text indicator for the
 * current page. onViewCreated copies the paths under EXTRA_SNAPS_PATHS into snapsPaths, attaches a
 * ResultHistoryAdapter built from this fragment, and keeps the indicator in step through a
 * page-change listener.
 */
package com.duowan.rtquiz.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GameResultHistoryFragment extends BaseFragment {
	public static final String EXTRA_SNAPS_PATHS = "extra.SNAPS_PATHS";

	private ViewPager viewPager;
	PagerAdapter adapter;
	TextView indicatorText;
	List<String> snapsPaths = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_game_result_history, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<String> array = getArguments().getStringArrayList(
				EXTRA_SNAPS_PATHS);

		// A missing argument leaves snapsPaths empty.
		if (array != null) {
			snapsPaths.addAll(array);
		}

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		indicatorText = ((TextView) view.findViewById(R.id.indicator));
		adapter = new ResultHistoryAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so selecting index 2 of 5 pages shows "3/5".
				indicatorText.setText(String.format("%d/%d",
						position + 1, adapter.getCount()));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The ViewPager fires no page-selected event for its first page, so the indicator is set
		// once here.
		indicatorText.setText(String.format("%d/%d",
				1, adapter.getCount()));
	}

}
