/*
 * Shows the game settings screen: it fills four toggles and two account-binding buttons from
 * stored preferences, then attaches handlers that change those preferences and start their side
 * effects. Each toggle handler reads the stored value, inverts it, updates the toggle, saves the
 * result and then starts or stops the push service or logs an analytics event. The update check
 * sends a server request; the reply either opens an update dialog or clears the stored update
 * version. Phone binding opens another activity for a result. Sina binding either confirms an
 * unbind that clears the stored token, or starts a login whose callback refreshes the button
 * label. onCreateView must assign every view field before it calls loadSettings and bindListeners,
 * because neither method checks the fields for null.
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.ShareConfig;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.activity.BindMobileActivity;
import com.duowan.rtquiz.activity.FeedBackActivity;
import com.duowan.rtquiz.activity.WebActivity;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.data.VersionReply;
import com.duowan.rtquiz.manager.FriendsSyncThread;
import com.duowan.rtquiz.manager.PushManager;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.CheckedListener;
import com.duowan.rtquiz.view.ConfirmDialog;
import com.duowan.rtquiz.view.ToggleButton;
import com.duowan.rtquiz.view.UpdateDialog;
import com.duowan.social.weibo.AccessTokenStore;
import com.duowan.social.weibo.SinaShare;
import com.duowan.social.weibo.WeiboCallback;
import com.umeng.analytics.MobclickAgent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

public class GameSettingFragment extends Fragment {
	/**
	 * Request code for the bind-mobile activity; onActivityResult refreshes the phone label only
	 * when the result carries this code and RESULT_OK.
	 */
	public static final int REQUEST_BIND_MOBILE = 101;

	private ToggleButton musicToggle;
	private ToggleButton effectToggle;
	private ToggleButton shakeToggle;
	private ToggleButton pushToggle;

	private TextView bindPhoneBtn;
	private TextView bindSinaBtn;

	private LinearLayout checkUpdateView;
	private TextView versionTextView;
	private LinearLayout qAView;
	private LinearLayout feedBackView;
	private Button logoutBtn;

	/**
	 * Set on each Sina login attempt so onActivityResult can pass results on to it; null until the
	 * first attempt, and each new attempt replaces the previous instance.
	 */
	private SinaShare socialLogin;

	/**
	 * The callback checks for detachment again because the reply can arrive after the fragment has
	 * left its activity. Failures, non-ok replies and null replies are ignored without any
	 * message.
	 */
	protected void checkUpdate() {
		if (getActivity() == null) {
			return;
		}
		ServerRequests.checkForUpdate(getActivity(), true, new HttpTask.OnTypeResultListener<VersionReply>() {

			@Override
			public void onResponse(boolean ok, VersionReply reply) {
				handleVersion(ok, reply);
			}

			@Override
			public void onFailure(Throwable err) {
			}

			public void handleVersion(boolean ok, VersionReply ver) {
				if (getActivity() == null) {
					return;
				}
				if (ok && ver != null) {
					// The installed version code arrives as a string and is parsed here. For
					// example, server code 12 against installed "11" gives 12 > 11, so the update
					// dialog opens. A non-numeric installed code would make parseInt throw.
					if (ver.ver.code > Integer.parseInt(AppUtils.getVersionCode(getActivity()))) {// 有新版本
						// show update dialog
						showUpdateDialog(ver);
						// The label shows the new-version text only if the stored update version
						// is non-empty at this point.
						showVersion(getActivity());
					} else {
						// clear stored update version
						SettingsPrefs.setUpdateVer(getActivity(), null);
						AppUtils.showSuccessToast(getActivity(), "当前版本为最新版本");
					}
				}
			}
		});
	}

	private void showUpdateDialog(VersionReply ver) {
		if (getActivity() != null) {
			UpdateDialog dialog = new UpdateDialog(getActivity(), ver);
			dialog.show();
		}
	}

	/**
	 * The new state comes from the stored preference, not from the listener's isChecked argument.
	 * For example, stored true gives checked false, so the toggle turns off, false is saved and
	 * the push service stops.
	 */
	final void togglePush() {
		if (getActivity() == null) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		boolean checked = !SettingsPrefs.isSettingPush(ctx);
		pushToggle.setState(checked);
		SettingsPrefs.setSettingPush(ctx, checked);
		if (checked) {
			PushManager.startPushService(ctx);
		} else {
			PushManager.stopPushService(ctx);
		}
	}

	final void toggleBgm() {
		if (getActivity() == null) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		boolean musicOn = SettingsPrefs.isSettingMusic(ctx);
		boolean checked = !musicOn;
		musicToggle.setState(checked);
		SettingsPrefs.setSettingMusic(ctx, checked);
		// The event is chosen by the old state: music that was on is being turned off, so the off
		// event is logged.
		MobclickAgent.onEvent(ctx,
				musicOn ? "8000_off_bgm" : "8000_on_bgm");
	}

	final void toggleEffectSound() {
		if (getActivity() == null) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		boolean soundOn = SettingsPrefs.isSettingSound(ctx);
		boolean checked = !soundOn;
		effectToggle.setState(checked);
		SettingsPrefs.setSettingSound(ctx, checked);
		MobclickAgent.onEvent(
				ctx,
				soundOn ? "8000_off_sound_effect" : "8000_on_sound_effect");
	}

	/**
	 * Follows the same read, invert and save pattern as the other toggles, but logs no analytics
	 * event.
	 */
	final void toggleShake() {
		if (getActivity() == null) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		boolean vibrationOn = SettingsPrefs.isSettingVibration(ctx);
		boolean checked = !vibrationOn;
		shakeToggle.setState(checked);
		SettingsPrefs.setSettingVibration(ctx, checked);
	}

	final void openBindMobile() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), BindMobileActivity.class);
			startActivityForResult(intent, REQUEST_BIND_MOBILE);
		}
	}

	/**
	 * A non-null tag on the Sina button means an account is bound, so a click asks to unbind; a
	 * null tag starts a login.
	 */
	final void onSinaBindClick() {
		if (getActivity() == null) {
			return;
		}
		// The tag is set only by refreshSinaBinding, to the loaded token's getToken() while
		// isSessionValid() holds.
		if (bindSinaBtn.getTag() != null) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setTitle("确定取消绑定新浪微博？");
			dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (getActivity() == null) {
						return;
					}
					AccessTokenStore.clearToken(getActivity());
					// Reloads the token store, so the tag and label follow whatever clearToken
					// left there.
					refreshSinaBinding();
				}
			});
			dialog.setNegativeButton(R.string.dialog_no_thanks, null);
			dialog.show();
		} else {
			// Runs before each new SinaShare is built.
			ShareConfig.initShareConfig();
			socialLogin = new SinaShare(getActivity(), null);
			socialLogin.login(getActivity(), new WeiboCallback() {

				@Override
				public void onUserInfo(User userInfo) {
					// Runs before the detach check below, because refreshSinaBinding has a detach
					// check of its own. The friend sync thread gets the application context, not
					// the activity.
					refreshSinaBinding();
					if (getActivity() != null) {
						Context ctx = getActivity().getApplicationContext();
						new FriendsSyncThread(ctx).start();
					}
				}

				// Errors and cancellations leave the binding label unchanged.
				@Override
				public void onError(String errMsg) {
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * An empty or null stored update version shows the current version name; any other value shows
	 * that newer version in a different colour.
	 */
	private void showVersion(Context ctx) {
		String newVer = SettingsPrefs.getUpdateVer(ctx);
		if (TextUtils.isEmpty(newVer)) {
			versionTextView.setText(getString(R.string.current_version)
					+ AppUtils.getVersionName(ctx));
			versionTextView.setTextColor(0xff666666);
		} else {
			versionTextView.setText("发现新版本 " + newVer);
			versionTextView.setTextColor(0xffff655b);
		}
	}

	/**
	 * This runs before bindListeners, so these setState calls happen while no toggle listener is
	 * attached yet.
	 */
	private void loadSettings() {
		if (getActivity() == null) {
			return;
		}
		Context ctx = getActivity().getApplicationContext();
		musicToggle.setState(SettingsPrefs.isSettingMusic(ctx));
		effectToggle.setState(SettingsPrefs.isSettingSound(ctx));
		shakeToggle.setState(SettingsPrefs.isSettingVibration(ctx));
		pushToggle.setState(SettingsPrefs.isSettingPush(ctx));
		showVersion(ctx);
		refreshMobileBinding();
		refreshSinaBinding();
	}

	/**
	 * Every toggle listener ignores isChecked and calls a toggle method, which takes the new state
	 * from the stored preferences.
	 */
	private void bindListeners() {
		musicToggle.setOnToggleStateChangeListener(new CheckedListener() {

			@Override
			public void onCheckedChanged(boolean isChecked) {
				toggleBgm();
			}
		});
		effectToggle.setOnToggleStateChangeListener(new CheckedListener() {

			@Override
			public void onCheckedChanged(boolean isChecked) {
				toggleEffectSound();
			}
		});
		shakeToggle.setOnToggleStateChangeListener(new CheckedListener() {

			@Override
			public void onCheckedChanged(boolean isChecked) {
				toggleShake();
			}
		});
		
		pushToggle.setOnToggleStateChangeListener(new CheckedListener() {

			@Override
			public void onCheckedChanged(boolean isChecked) {
				togglePush();
			}
		});

		bindPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBindMobile();
			}
		});

		bindSinaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSinaBindClick();
			}
		});

		checkUpdateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});

		qAView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					// The FAQ page address is built from the API base URL plus "/faq.html".
					String url = com.duowan.rtquiz.ServerConfig.apiUrl
							+ "/faq.html";
					intent.putExtra("WebActivity.url", url);
					startActivity(intent);
				}
			}
		});

		feedBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(),
							FeedBackActivity.class);
					startActivity(intent);
				}
			}
		});

		logoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					UserAccount.logoutAndRedirect(getActivity());
				}
			}
		});
	}

	/**
	 * The label reads "rebind" when the stored user has a non-empty mobile number, and the tag
	 * holds that number; otherwise the label reads "bind".
	 */
	private void refreshMobileBinding() {
		if (getActivity() != null) {
			UserInfo info = UserAccount.getUser(getActivity()
					.getApplicationContext());
			if (info != null && !TextUtils.isEmpty(info.mobileNum)) {
				bindPhoneBtn.setTag(info.mobileNum);
				bindPhoneBtn.setText(getString(R.string.rebind));
			} else {
				bindPhoneBtn.setText(getString(R.string.bind));
			}
		}
	}

	final void refreshSinaBinding() {
		if (getActivity() != null) {
			Oauth2AccessToken accessToken = AccessTokenStore.loadToken(getActivity()
					.getApplicationContext());
			// A token counts as bound only when it is non-null and isSessionValid() is true.
			// Otherwise the tag is cleared.
			if (accessToken != null && accessToken.isSessionValid()) {
				bindSinaBtn.setTag(accessToken.getToken());
				bindSinaBtn.setText(getString(R.string.unbind));
			} else {
				bindSinaBtn.setTag(null);
				bindSinaBtn.setText(getString(R.string.bind));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_game_setting,
				null);
		musicToggle = (ToggleButton) contentView.findViewById(R.id.musicBtn);
		effectToggle = (ToggleButton) contentView.findViewById(R.id.effectBtn);
		shakeToggle = (ToggleButton) contentView.findViewById(R.id.shakeBtn);
		pushToggle = (ToggleButton)contentView.findViewById(R.id.pushBtn);
		bindPhoneBtn = (TextView) contentView.findViewById(R.id.bindPhoneBtn);
		bindSinaBtn = (TextView) contentView.findViewById(R.id.bindSinaBtn);
		checkUpdateView = (LinearLayout) contentView
				.findViewById(R.id.checkUpdateView);
		versionTextView = (TextView) contentView
				.findViewById(R.id.versionTextView);
		qAView = (LinearLayout) contentView.findViewById(R.id.qAView);
		feedBackView = (LinearLayout) contentView
				.findViewById(R.id.feedBackView);
		logoutBtn = (Button) contentView.findViewById(R.id.logoutBtn);
		// Loads state before attaching listeners, for the reason given at loadSettings.
		loadSettings();
		bindListeners();
		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All activity results, including the bind-mobile one, are also passed to socialLogin once
		// it exists.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BIND_MOBILE) {
			refreshMobileBinding();
		}
		if (socialLogin != null) {
			socialLogin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
