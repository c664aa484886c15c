package com.duowan.android.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.base.BaseLayouts;
import com.duowan.android.base.BaseStrings;
import com.duowan.android.base.util.ViewUtils;

/**
 * ListView with a non-selectable footer showing load-more status. An empty result swaps in the
 * empty adapter, and the next refresh restores the original.
 */
public class RefreshListView extends RefreshBaseView<View> {

    /**
     * Set from setupLoadMoreFooter during the super constructor. Having no initializer, it keeps
     * that value, while the initialized fields below are assigned only afterwards.
     */
    TextView footerText;
    boolean loadingMore;
    boolean noMoreData;

    private ListAdapter originalAdapter;
    private int lastItemCount;
    int emptyResId = BaseLayouts.base_layout_empty;
    private int noMoreResId = BaseStrings.base_no_more_text;
    int loadMoreThreshold = 3; // 剩下3条数据还没有请求，那么就load more
    OnLoadMoreListener loadMoreListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyAdapterChanged(ListAdapter adapter) {
        if (adapter != null) {
            lastItemCount = adapter.getCount();
            // The footer makes the list wrap its adapter in a HeaderViewListAdapter, so the inner
            // adapter is notified.
            ListAdapter ad = (adapter instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
            if (ad instanceof BaseAdapter) {
                ((BaseAdapter) ad).notifyDataSetChanged();
            }
        }
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    @Override
    public void onRefresh() {
        // The flags are cleared even when super ignores the call because a refresh is already
        // running.
        super.onRefresh();
        noMoreData = false;
        loadingMore = false;
    }

    @Override
    protected void onInitRefreshLayout(Context context, SwipeRefreshLayout swipeRefreshLayout, View refreshableView) {
        setupLoadMoreFooter(context, swipeRefreshLayout, (ListView) refreshableView);
    }

    protected void setupLoadMoreFooter(Context context, SwipeRefreshLayout swipeRefreshLayout, ListView refreshableView) {
        ListView contentView = (ListView) getRefreshableView();
        if (contentView != null) {
            LinearLayout footerLayout = new LinearLayout(context);
            footerText = new TextView(context);
            
            int padding = ViewUtils.dipToPx(context, 10);
            footerText.setPadding(padding, padding, padding, padding*getFooterBottomPaddingScale());

            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.gravity = Gravity.CENTER;
            footerLayout.setGravity(Gravity.CENTER);
            
            footerLayout.addView(footerText, l);

            footerLayout.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // After this, getAdapter returns a HeaderViewListAdapter and counts include the
            // footer.
            contentView.addFooterView(footerLayout, null, false);

            contentView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (loadMoreListener != null) {
                        // Equality fires only at that exact position; a scroll jumping past it
                        // doesn't. For example, first 10 plus visible 7 equals 20 - 3.
                        // isRefreshing includes loadingMore, so a second load can't start.
                        if (firstVisibleItem + visibleItemCount == totalItemCount - loadMoreThreshold && !isRefreshing() && !noMoreData) {
                            loadingMore = true;
                            loadMoreListener.onLoadMore(firstVisibleItem, visibleItemCount, totalItemCount, view.getLastVisiblePosition());
                            footerText.setText(BaseStrings.base_loading_more);
                        }
                    }
                }
            });
        }
    }
    
    protected ListView createListView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setBackgroundColor(Color.TRANSPARENT);
        return listView;
    }

    /**
     * A load-more in progress counts as refreshing.
     */
    public boolean isRefreshing() {
        return super.isRefreshing() || loadingMore;
    }

    @Override
    public synchronized void refreshComplete() {
        super.refreshComplete();
        ListView contentView = (ListView) getRefreshableView();
        if (contentView != null) {
            ListAdapter adapter = contentView.getAdapter();
            if (adapter != null) {
                // Count taken before notifying. If it is unchanged after a load-more, nothing new
                // arrived.
                int oldCount = lastItemCount;
                notifyAdapterChanged(adapter);

                // Real rows only, without header and footer. The wrapped adapter is kept for
                // onRefreshStart to restore.
                if (adapter.getCount() - contentView.getFooterViewsCount() - contentView.getHeaderViewsCount() == 0) {
                    originalAdapter = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
                    contentView.setAdapter(getEmptyAdapter());
                } else if (lastItemCount == oldCount && loadingMore) {
                    noMoreData = true;
                    if (noMoreResId != 0) {
                        footerText.setText(noMoreResId);
                    }
                }
            }
        }
        // Cleared last so that onRefreshEnd, called from super.refreshComplete, still sees a
        // load-more and skips the base hook.
        loadingMore = false;
    }

    protected int getFooterBottomPaddingScale() {
        // The footer's bottom padding is 3 times 10dp, which is 30dp.
        return 0x03;
    };
    
    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
        ListView contentView = (ListView) getRefreshableView();
        if (contentView != null) {
            ListAdapter adapter = contentView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
            }
            // Puts back the adapter saved when the empty adapter was swapped in.
            if(adapter != null && adapter instanceof EmptyAdapter && originalAdapter != null) {
                contentView.setAdapter(originalAdapter);
            }
        }
        // A new pull clears the loading or no-more text.
        footerText.setText("");
    }

    @Override
    protected void onRefreshEnd() {
        if (!loadingMore) {
            super.onRefreshEnd();
        }
    }

    /**
     * Override to supply a different empty-state adapter.
     */
    protected BaseAdapter getEmptyAdapter() {
        return new EmptyAdapter(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
    
    public void setResEmpty(int resId) {
        this.emptyResId = resId;
    }
    
    public void setResNoMore(int resourceId) {
        this.noMoreResId = resourceId;
    }
    
}
