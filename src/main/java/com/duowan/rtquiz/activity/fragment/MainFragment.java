/*
 * Runs the home screen: onViewCreated looks up the views, plays the entrance animation and routes
 * banner taps by item type. refreshData first applies the HomeReply cached in cache/index, then
 * requests fresh data. A successful reply is timestamped, written back to the cache, used to
 * update the user's gold, and then applied again as server data. Only server data schedules the
 * pre-game alarm. Banner auto-scroll follows the lifecycle: onResume starts it, onPause stops it,
 * and showBanner checks isResumed so that new data does not start scrolling on a paused screen.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.base.util.ObjectFileUtils;
import com.duowan.android.base.util.StorageUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.WebActivity;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.rtquiz.data.AdItem;
import com.duowan.rtquiz.data.ArenaAd;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.HomeReply;
import com.duowan.rtquiz.manager.MainRequests;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.BannerView;
import com.duowan.rtquiz.view.ItemSelectListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainFragment extends BaseFragment {
	private LinearLayout rootLayout;
	private LinearLayout containerLayout;
	private BannerView bannerView;
	private RelativeLayout nationalModeLayout;

	/**
	 * A null reply changes nothing. Cached replies update the banner, the game time and the prize
	 * art but never schedule the alarm.
	 */
	private void applyHomeData(HomeReply data, boolean isFromServer) {
		if (data != null) {
			if (data.ads != null) {
				showBanner(data.ads);
			}
			showGameTime(data.gameAllStartTime);

			if ( isFromServer ) {
				// alarm 7 minutes before the game starts, corrected by the server clock offset
				long now = System.currentTimeMillis();
				// diff is the server clock minus the local clock. For example, with the server 30
				// s ahead, diff = 30000, so the alarm is set at start − 30000 − 420000 ms in local
				// time. If that moment has already passed, no alarm is set.
				long diff = data.serverTime - now;
				long localAlarmTime = data.gameAllStartTime - diff - 7 * 60 * 1000;
				if ( localAlarmTime > now ) {
					Intent intent = new Intent("com.duowan.rtquiz.receiver.NationalReceiver.wait");
					AppUtils.rescheduleAlarm(getActivity(), intent, localAlarmTime);
				}
			}

			// Saves the prize title, then loads the arena image into mode_mark with memory and
			// disk caching. The view is cleared before each load, so an old image is not shown
			// while the new one loads.
			ArenaAd gameAllArenaAd = data.gameAllArenaAd;
			if ( gameAllArenaAd != null ) {
				if ( getActivity() != null ) {
					SettingsPrefs.setNationalPrize(getActivity(), gameAllArenaAd.title);
				}
                ImageView modImg = (ImageView)nationalModeLayout.findViewById(R.id.mode_mark);
                DisplayImageOptions options = new Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
                ImageLoader.getInstance().displayImage(gameAllArenaAd.indexPic, modImg, options);
			}
		}
	}

	private void showBanner(ArrayList<AdItem> ads) {
		if ( ads != null && !ads.isEmpty() ) {
			bannerView.setVisibility(View.VISIBLE);
			// The banner items and the fixed ratio 14f / 64f go to BannerView, which decides how
			// to use the ratio.
			bannerView.setBanners(ads, 14f / 64f);
			// setBanners may already have scheduled a scroll; it runs only while resumed, and
			// onResume starts it again.
			if ( isResumed() ) {
				bannerView.startAutoScroll(5000);
			} else {
				bannerView.stopAutoScroll();
			}
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	/**
	 * The host activity must be a BaseActivity because of the cast used for the sound. Children 0
	 * and 2 slide in from the left and children 1 and 3 from the right; children after index 3 are
	 * not animated.
	 */
	private void playEntranceAnimation() {
		if ( getActivity() == null ) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		if ( containerLayout != null ) {
			((BaseActivity)getActivity()).playSound(R.raw.main_menu);

			Animation animleft = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_left);
	    	animleft.setDuration(800);
	    	Animation animright = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_right);
	    	animright.setDuration(800);
	    	for (int i = 0; i < containerLayout.getChildCount(); i++) {
				if ( i < 4 ) {
					if ( i % 2 == 0 ) {
						containerLayout.getChildAt(i).startAnimation(animleft);
					} else {
						containerLayout.getChildAt(i).startAnimation(animright);
					}
				}
        	}

	    	Animation animbottom = AnimationUtils.loadAnimation(ctx, R.anim.fade_in_bottom);
	    	animbottom.setDuration(800);
	    	// The rank view is found through rootLayout, so it must be inside R.id.root.
	    	rootLayout.findViewById(R.id.rank).startAnimation(animbottom);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, null);
	}

	/**
	 * Only DAY_OF_YEAR is compared. For example, today is day 100 and the game is on day 101, so
	 * the second branch shows the "tomorrow" prefix followed by HH:mm. Days more than two ahead
	 * use MM-dd HH:mm.
	 */
	public void showGameTime(long gameTime) {
		TextView modTimeTxtView = (TextView) nationalModeLayout.findViewById(R.id.mode_time);

		Calendar gameCalendar = Calendar.getInstance();
		gameCalendar.setTimeInMillis(gameTime);
		Calendar nowCalendar = Calendar.getInstance();

		if (gameCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
			modTimeTxtView.setText(getString(R.string.guide_game_national_sub, "今天" +
					new SimpleDateFormat("HH:mm").format(new Date(gameTime))));
		} else if (gameCalendar.get(Calendar.DAY_OF_YEAR) == (nowCalendar.get(Calendar.DAY_OF_YEAR) + 1)) {
			modTimeTxtView.setText(getString(R.string.guide_game_national_sub, "明天" +
				new SimpleDateFormat("HH:mm").format(new Date(gameTime))));
		} else if (gameCalendar.get(Calendar.DAY_OF_YEAR) == (nowCalendar.get(Calendar.DAY_OF_YEAR) + 2)) {
			modTimeTxtView.setText(getString(R.string.guide_game_national_sub, "后天" +
				new SimpleDateFormat("HH:mm").format(new Date(gameTime))));
		} else {
			modTimeTxtView.setText(getString(R.string.guide_game_national_sub, new SimpleDateFormat("MM-dd HH:mm").format(new Date(gameTime))));
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootLayout = (LinearLayout) view.findViewById(R.id.root);
		containerLayout = (LinearLayout) view.findViewById(R.id.container);
		bannerView = (BannerView) view.findViewById(R.id.banner_view);
		nationalModeLayout = (RelativeLayout) view.findViewById(R.id.mode_national);

        playEntranceAnimation();

		bannerView.setOnClickListener(new ItemSelectListener() {

			@Override
			public void onItemSelected(int position, AdItem data) {
				if ( getActivity() == null ) {
					return;
				}
				if ( data == null ) {
					return;
				}
				// type 0: web page, type 1: national game
				if ( data.type == 0 ) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra("WebActivity.url", data.url);
					startActivity(intent);
				} else if ( data.type == 1 ) {
					// This assumes the host activity is a MainActivity.
					MainActivity mainActivity = (MainActivity)getActivity();
					if ( mainActivity != null ) {
						mainActivity.onNationalClick(null);
					}
				}
			}
		});
	}

	@Override
	public void refreshData() {
        if (getActivity() == null) {
            return;
        }
		final File file = new File(StorageUtils.getDir(getActivity(), "cache"), "index");
		// The cached copy is applied first so the screen shows something before the request
		// returns.
		applyHomeData(ObjectFileUtils.read(file, HomeReply.class), false);
		MainRequests.fetchMainData(getActivity(), new HttpTask.OnTypeResultListener<HomeReply>() {
			@Override
			public void onResponse(boolean ok, HomeReply reply) {
				handleHome(ok, reply);
			}

			@Override
			public void onFailure(Throwable err) {
			}

			public void handleHome(boolean ok, HomeReply data) {
                if (ok && data != null) {
                    // Stamps the local time of receipt before writing, so the cached copy records
                    // when it was fetched.
                    data.time = System.currentTimeMillis();
                    if (file != null) {
                        ObjectFileUtils.write(file, data);
                    }
                    if (getActivity() != null) {
                        UserAccount.updateGold(getActivity(), data.userGold);
                    }
                    applyHomeData(data, true);
                }
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This null check covers onResume running before onViewCreated has assigned bannerView.
		if (bannerView != null) {
			bannerView.startAutoScroll(5000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}
}
