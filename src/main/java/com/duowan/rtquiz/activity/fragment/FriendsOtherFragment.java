/*
 * Shows a static layout whose WeChat button opens SocialActivity with a share request.
 * onCreateView inflates the layout, and onViewCreated wires the button so that a click builds an
 * Intent with fixed share extras and a jump target of R.id.socialize_wechat.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.social.SocialActivity;

public class FriendsOtherFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout attributes on the layout's root element are
		// not applied against any container.
		return inflater.inflate(R.layout.fragment_friends_other, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Button btnWechat = (Button) view.findViewById(R.id.wechat);
		btnWechat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click can arrive after the fragment is detached, when getActivity() is null
				// and no Intent can be built.
				if (getActivity() == null) {
					return;
				}
				
				// Each share extra key is namespaced under com.duowan.social.args and is read by
				// SocialActivity.
				Intent intent = new Intent(getActivity(), SocialActivity.class);
				intent.putExtra(
						"com.duowan.social.args.share_tile", "intentintentintent");
				intent.putExtra(
						"com.duowan.social.args.share_content", "intentintentintent");
				intent.putExtra(
						"com.duowan.social.args.share_url", "intentintentintent");
				intent.putExtra(
						"com.duowan.social.args.image_url",
						"intentintentintent");
				intent.putExtra("com.duowan.social.args.social_toast", false);
				intent.putExtra("com.duowan.social.args.jump", R.id.socialize_wechat);
				getActivity().startActivity(intent);
			}
		});
		
	}
	
}
