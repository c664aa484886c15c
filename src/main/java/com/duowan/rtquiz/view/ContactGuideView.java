/*
 * Guide panel built from one inflated layout whose two texts embed the app name, with one wording
 * on Meizu devices and another elsewhere. In full mode the layout is a square sized by
 * AppUtils.getScreenMinSize; in compact mode it fills this RelativeLayout.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;

public class ContactGuideView extends RelativeLayout {

	private boolean compact;
	private Context context;

	public ContactGuideView(Context context, boolean compact) {
		super(context);
		this.context = context;
		this.compact = compact;
		initViews();
	}

	private void initViews() {
		// Inflated without a parent, so the XML root params are dropped; full mode sets its own
		// params below.
		View view = LayoutInflater.from(context).inflate(R.layout.view_contact_guide, null);
		if (!compact){
			int minSize = AppUtils.getScreenMinSize(context);
			// Both sides get the same value, so the inflated view is square.
			view.setLayoutParams(new AbsListView.LayoutParams(minSize, minSize ));
		}
		TextView contactGuideText = (TextView) view.findViewById(R.id.contact_guide_text);
		if (AppUtils.isMeizu()){
			// The app name fills the placeholder in whichever guide text is chosen.
			contactGuideText.setText(getResources().getString(R.string.guide_contact_text_meizu, getResources().getString(R.string.app_name)));
		} else {
			contactGuideText.setText(getResources().getString(R.string.guide_contact_text_normal, getResources().getString(R.string.app_name)));
		}
		TextView contactFooter = (TextView) view.findViewById(R.id.contact_footer);
		contactFooter.setText(getResources().getString(R.string.guide_contact_footer, getResources().getString(R.string.app_name)));
		// Fills this RelativeLayout when compact; otherwise keeps the square params set above.
		addView(view, compact ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : view.getLayoutParams());
	}
}
