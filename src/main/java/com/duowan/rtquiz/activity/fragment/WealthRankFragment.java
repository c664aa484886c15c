/*
 * Shows the wealth ranking list, with a header for the current user. The avatar and nick come from
 * the cached account; gold, rank, the beaten-user count and the list itself come from
 * ServerRequests.fetchRanking. The header layout is inflated separately and attached to the list
 * as a header view before any adapter is set. The share button builds its text from beatUserCount
 * and userRank, which keep the values of the last successful response.
 */
package com.duowan.rtquiz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.data.RankingReply;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.ranking.RankAdapter;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.BeatView;
import com.duowan.rtquiz.view.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WealthRankFragment extends Fragment {
	private LinearLayout headView;
	private ImageView avatarView;
	private TextView nickView;
	TextView richTextView;
	TextView rankTextView;
	BeatView beatView;
	ListView listView;
	private Button displayButton;

	/**
	 * Both stay 0 until a response with code 200 arrives, so sharing before that uses zeros.
	 */
	long beatUserCount;
	long userRank;

	RankAdapter rankAdapter;


	private void loadUserInfo() {
		if (getActivity() == null) {
			return;
		}
		UserInfo userInfo = UserAccount.getUser(getActivity());
		if (userInfo != null) {
			ImageLoader.getInstance()
					.displayImage(userInfo.head, avatarView);
			nickView.setText(userInfo.nick);
		}
		// A 200 code fills the header and replaces the adapter; other codes show a failure toast,
		// and an unsuccessful or null result changes nothing.
		ServerRequests.fetchRanking(getActivity(), new HttpTask.OnTypeResultListener<RankingReply>() {
			@Override
			public void onFailure(Throwable e) {
			}

			@Override
			public void onResponse(boolean isSuccess, RankingReply result) {
				if (getActivity() == null) {
					return;
				}
				if (isSuccess && result != null) {
					if (result.code == 200) {
						beatUserCount = result.beatUserCount;
						// result.user is read without a null test here, so a code 200 reply is
						// expected to carry it.
						userRank = result.user.ranking;

						richTextView.setText(String.valueOf(result.user.gold));
						rankTextView.setText(String.valueOf(result.user.ranking));
						beatView.setNumber(String.valueOf(result.beatUserCount));

						// A new adapter is built from each successful response instead of updating
						// the old one.
						rankAdapter = new RankAdapter(getActivity(), result.ranking,
								RTQuizApplication.displayOptions);
						listView.setAdapter(rankAdapter);
					} else {
						AppUtils.showToastById(getActivity(), R.string.fail);
					}

				}

			}

		});
	}

	private void bindListeners() {
		displayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sharing needs a cached user; without one the tap does nothing.
				if (getActivity() == null || UserAccount.getUser(getActivity()) == null) {
					return;
				}

				ShareDialog dialog = new ShareDialog(getActivity(), 1);

				dialog.setShareContent("分享给好友", "", "我在LOL答题对战平台最强路人王击败了全国" + beatUserCount
						+ "人，排名" + userRank + ",敢不敢来挑战!", ServerConfig.siteUrl + "/user/show.do",
						"");

				dialog.show();
			}
		});
	}

	/**
	 * Needs headView already inflated, since every view except the list is looked up inside it.
	 */
	private void initViews(View view) {
		beatView = (BeatView) headView.findViewById(R.id.beatView);
		avatarView = (ImageView) headView.findViewById(R.id.avatarImageView);
		nickView = (TextView) headView.findViewById(R.id.nickTextView);
		richTextView = (TextView) headView.findViewById(R.id.richTextView);
		rankTextView = (TextView) headView.findViewById(R.id.rankTextView);
		displayButton = (Button) headView.findViewById(R.id.desplayBtn);

		listView = (ListView) view.findViewById(R.id.listView);
		// The header is added here, before the fetch callback sets any adapter.
		listView.addHeaderView(headView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wealth_rank, null);
		// Inflated before initViews, which finds the header's children in it.
		headView = (LinearLayout) inflater.inflate(R.layout.view_rank_head, null);
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts the fetch once the view exists; bindListeners needs displayButton from initViews.
		loadUserInfo();
		bindListeners();
	}
}
