/*
 * Restyles the base refresh list. After the base class builds its load-more footer, it colours the
 * swipe container and the list, removes dividers, selector and fading edge, and greys the loading
 * label when that label exists.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.lolking.R;

/**
 * 下拉刷新ListView 
 */
public class RefreshListView extends com.duowan.android.base.widget.RefreshListView {

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setupLoadMoreFooter(Context context,
			SwipeRefreshLayout swipeRefreshLayout, ListView listView) {
		super.setupLoadMoreFooter(context, swipeRefreshLayout, listView);
		Resources res = context.getResources();
		
		swipeRefreshLayout.setBackgroundColor(res.getColor(R.color.bg_secondary));
		swipeRefreshLayout.setColorScheme(R.color.refresh_green, R.color.refresh_blue,
          R.color.refresh_purple, R.color.refresh_red);
		
		// A transparent divider, selector and cache hint let the list background show through.
		listView.setBackgroundColor(res.getColor(R.color.bg));
	    listView.setFadingEdgeLength(0);
	    listView.setDivider( new ColorDrawable(Color.TRANSPARENT) );
	    listView.setSelector( new ColorDrawable(Color.TRANSPARENT) );
	    listView.setCacheColorHint(Color.TRANSPARENT);
	    
	    // The loading label may be absent, so it is null-checked; its parent gets the same
	    // secondary background as the swipe container.
	    TextView tvLoading = (TextView) findViewById(R.id.base_loading_tv);
        if (tvLoading != null) {
            tvLoading.setTextColor(Color.LTGRAY);
            
            View v = (View)tvLoading.getParent();
            v.setBackgroundColor(res.getColor(R.color.bg_secondary));
        }
	}
	
	/**
	 * Returns the visibility constant GONE.
	 */
	protected int resetRefreshState() {
		return GONE;
	}

}
