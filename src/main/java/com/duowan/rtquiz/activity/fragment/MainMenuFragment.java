/*
 * Shows the signed-in user's portrait, nick, ID, title, gold and ranking above a column of menu
 * entries, and animates those entries in. On each resume, loadUser either reads the cached user
 * from UserAccount or, once a UserRefreshEvent has set needsRefresh, fetches the profile from the
 * server, stores it and binds it. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so an event only marks the data stale for the next resume. Menu
 * entries start invisible from onViewCreated and appear only when startEntranceAnimation runs;
 * updateMenuItem toggles a notification dot on the message and setting entries.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.event.UserRefreshEvent;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.RiseNumberTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainMenuFragment extends BaseFragment {

	private LinearLayout container;

	// User info
	private ImageView portraitView;
	private TextView nameView;
	private TextView idView;
	private TextView designationView;
	private RiseNumberTextView moneyView;
	private RiseNumberTextView rankView;

	/**
	 * Last user bound to the views; stays null until loadUser finds one, and
	 * startEntranceAnimation reads it for the number targets.
	 */
	UserInfo user;
	/**
	 * Set only by onEvent and cleared only after a fetch that returns a user, so a failed or empty
	 * fetch is retried on the next resume.
	 */
	boolean needsRefresh;

	/**
	 * Entry i here is paired with animation i in startEntranceAnimation and also drives
	 * hideMenuItems, so adding an id adds one more animated, initially hidden entry.
	 */
	private final int[] menuIds = { R.id.user_money, R.id.user_rank,
			R.id.friends, R.id.message, R.id.history, R.id.setting };
	/**
	 * Filled once on the first startEntranceAnimation call and reused on later calls.
	 */
	private final ArrayList<Animation> animations = new ArrayList<Animation>();

	/**
	 * Needs the views found in onViewCreated; a null user leaves whatever is already shown.
	 */
	final void bindUser() {
		if (user != null) {
			ImageLoader.getInstance().displayImage(user.head, portraitView);
			nameView.setText(user.nick);
			idView.setText(String.format("ID: %s", user.id));
			designationView.setText(user.title);
			moneyView.setText(String.valueOf(user.gold));
			rankView.setText(String.valueOf(user.ranking));
		}
	}

	private void loadUser() {
		if (getActivity() == null)
			return;
		// A stale flag goes to the server; otherwise the locally cached user is shown with no
		// network call.
		if (needsRefresh) {
			UserAccount.fetchProfile(getActivity(), new HttpTask.OnTypeResultListener<Session>() {
				@Override
				public void onFailure(final Throwable e) {
				}

				@Override
				public void onResponse(final boolean isSuccess, final Session session) {
					// The response can arrive after the fragment has been detached, so nothing is
					// touched then.
					if (!isSuccess || getActivity() == null)
						return;
					final UserInfo userInfo = session.user;
					if (userInfo != null) {
						UserAccount.updateUser(getActivity(), userInfo);
						user = userInfo;
						bindUser();
						needsRefresh = false;
					}
				}

			});
		} else {
			user = UserAccount.getUser(getActivity());
			bindUser();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		loadUser();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_menu, null);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		container = (LinearLayout) view.findViewById(R.id.container);

		// User info views
		portraitView = (ImageView) view.findViewById(R.id.portrait);
		nameView = (TextView) view.findViewById(R.id.user_name);
		idView = (TextView) view.findViewById(R.id.user_id);
		designationView = (TextView) view.findViewById(R.id.user_designation);
		moneyView = (RiseNumberTextView) view.findViewById(R.id.user_money);
		rankView = (RiseNumberTextView) view.findViewById(R.id.user_rank);

		hideMenuItems();
	}

	/**
	 * Shows or clears a dot after the entry with the given id and returns whether the message or
	 * setting entry still carries one. The view tag records the state: the label while a dot is
	 * shown, null otherwise. Only the message and setting ids get a label; any other id found in
	 * container gets just the dot. Returns false if either of those two entries is missing.
	 */
	public boolean updateMenuItem(final int id, final boolean hasNotifications) {
		final TextView view = (TextView) container.findViewById(id);
		if (view != null) {
			if (hasNotifications) {
				String label = "";
				if (R.id.message == id) {
					label = getString(R.string.label_menu_message);
				} else if (R.id.setting == id) {
					label = getString(R.string.label_menu_setting);
				}

				final SpannableStringBuilder sb = new SpannableStringBuilder(label);
				// The span covers only the second space, from label.length() + 1 to the end; for a
				// 2-character label the text is 4 long and the dot replaces index 3.
				sb.append("  ");
				sb.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
					@Override
					public Drawable getDrawable() {
						final Drawable d = getResources().getDrawable(R.drawable.ic_shape_notify);
						// 8 dp is converted to pixels while attached; detached, the raw value 8 is
						// used as pixels.
						int size = 8;
						if (getActivity() != null) {
							size = ViewUtils.dipToPx(getActivity(), size);
						}
						d.setBounds(0, 0, size, size);
						return d;
					}
				}, label.length() + 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				view.setTag(label);
				view.setText(sb);
			} else {
				view.setTag(null);
				if (R.id.message == id) {
					view.setText(R.string.label_menu_message);
				} else if (R.id.setting == id) {
					view.setText(R.string.label_menu_setting);
				}
			}
		}

		final TextView msgView = (TextView) container.findViewById(R.id.message);
		final TextView setView = (TextView) container.findViewById(R.id.setting);
		if (msgView == null || setView == null)
			return false;
		return msgView.getTag() != null || setView.getTag() != null;
	}

	public void startEntranceAnimation() {
		if (menuIds == null || animations == null || getActivity() == null)
			return;
		final Context context = getActivity().getApplicationContext();
		if (user != null) {
			moneyView.setFloatTarget(user.gold).start();
			rankView.setFloatTarget(user.ranking).start();
		}
		// Durations grow by 100 ms per entry, so the six ids get 400, 500, 600, 700, 800 and 900
		// ms and appear one after another.
		if (animations.isEmpty()) {
			int i = 0;
			int offset = 400;
			while (i < menuIds.length) {
				final Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.fade_in_right);
				animation.setDuration(offset);
				offset += 100;
				animations.add(animation);
				i += 1;
			}
		}
		for (int i = 0; i < animations.size(); i++) {
			final Animation animation = animations.get(i);
			// Entries are made visible together with their animation, undoing hideMenuItems.
			final View view = container.findViewById(menuIds[i]);
			view.startAnimation(animation);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs container from onViewCreated; each id in menuIds must exist in it.
	 */
	public void hideMenuItems() {
		if (menuIds == null)
			return;
		for (int i = 0; i < menuIds.length; i++) {
			container.findViewById(menuIds[i]).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called by EventBus; only marks the data stale, and the reload happens in the next onResume.
	 */
	public void onEvent(final UserRefreshEvent event) {
		needsRefresh = true;
	}
}
