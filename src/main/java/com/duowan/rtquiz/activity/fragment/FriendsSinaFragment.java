/*
 * Lists Sina Weibo friends for @-mention sharing, gated on a stored Weibo token. reloadList either
 * lets the parent load the list or, without a valid session, shows a bind view whose button calls
 * loginSina. loginSina shows a wait dialog, creates the SinaShare handler and starts the login.
 * When user info arrives and the stored token is now valid, it runs FriendsSinaTask for this
 * fragment.
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.ShareConfig;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.social.weibo.AccessTokenStore;
import com.duowan.social.weibo.SinaShare;
import com.duowan.social.weibo.WeiboCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

public class FriendsSinaFragment extends FriendsListFragment {
	@Override
	protected String getShareText(FriendItem friend) {
		if (friend != null) {
			return "@" + friend.nick + " ";
		}
		return super.getShareText(friend);
	}

	/**
	 * Shared by all three login callbacks, and each one dismisses it only if it is still showing.
	 */
	Dialog progressDialog;
	private SinaShare shareHandler; // 分享

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login results come back through the activity result. They are forwarded only after
		// loginSina has created the handler.
		if (shareHandler != null)
			shareHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected String getPageTag() {
		return "9000_goto_weibo_friend_page";
	}

	@Override
	protected String getSearchTag() {
		return "9500_search_weibo_friend";
	}

	/**
	 * A detached fragment has no activity to load the token from, so nothing is reloaded.
	 */
	@Override
	protected void reloadList() {
		if (getActivity() == null) {
			return;
		}
		Oauth2AccessToken token = AccessTokenStore.loadToken(getActivity());
		// 判断是否绑定过微博
		if (token.isSessionValid()) {
			super.reloadList();
		} else {
			// With no valid session, the first child of container is hidden and the bind view is
			// added after it.
			View view = this.getActivity()
					                 .getLayoutInflater()
					                 .inflate(R.layout.view_friends_sina_bind, null);
			container.getChildAt(0).setVisibility(View.GONE);
			container.addView(view);
			view.findViewById(R.id.btn_bind_sina).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginSina();
						}
					});
		}
	}

	/**
	 * The handler is assigned before login starts, so onActivityResult can forward the login
	 * result to it.
	 */
	void loginSina() {

		if (getActivity() == null) {
			return;
		}
		FragmentActivity activity = getActivity();

		progressDialog = AppUtils.showProgressDialog(activity, R.string.dialog_wait);
		progressDialog.show();

		ShareConfig.initShareConfig();
		shareHandler = new SinaShare(activity, null);
		shareHandler.login(activity, new WeiboCallback() {
			@Override
			public void onUserInfo(User arg) {
				// The callbacks may run after the fragment is detached, and each callback that
				// touches the activity returns early in that case.
				if (getActivity() == null) {
					return;
				}

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// The token is read again from the store rather than from the callback argument,
				// and friends load only if that stored token is now valid.
				final Oauth2AccessToken token = AccessTokenStore.loadToken(getActivity());
				if (token.isSessionValid()) {
					new FriendsSinaTask(FriendsSinaFragment.this, getActivity()).execute();
				}
			}

			@Override
			public void onError(String msg) {
				if (getActivity() == null) {
					return;
				}
				AppUtils.showToast(getActivity(), msg);

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// A cancelled login only closes the dialog, so the bind view stays in place.
			@Override
			public void onCancel() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
}
