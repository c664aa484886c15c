/*
 * Lists the user's game results as a paged pull-to-refresh list. A refresh replaces paging with a
 * new PageInfo and loads its current page, while load-more asks the existing paging for its next
 * page. loadPage adds each response to the shared adapter and updates paging from the reply.
 * onCreate starts an initial refresh and logs an analytics event.
 */
package com.duowan.rtquiz.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.duowan.android.base.widget.OnLoadMoreListener;
import com.duowan.android.base.widget.OnRefreshListener;
import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.PageInfo;
import com.duowan.rtquiz.data.ResultItem;
import com.duowan.rtquiz.data.ResultsReply;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.RefreshPinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

public class HistoryActivity extends ActionBarBaseActivity  {



    RefreshPinnedSectionListView listView ;
    HistoryAdapter adapter;
    PageInfo paging;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history;
    }


    /**
     * Requests 20 results per page.
     */
    final void loadPage(int currentPage) {
        UserAccount.fetchGameResults(this, 20, currentPage, new HttpTask.OnTypeResultListener<ResultsReply>() {
            public void handleResponse(boolean success, ResultsReply result) {
                if (success) {
                    paging = result.page;
                    // Page 0 clears the list, so a refresh replaces rows instead of appending
                    // them; for example, a refresh gives [placeholder, r1..r20], and the next page
                    // adds r21..r40.
                    if (result.page.currentPage == 0) {
                        adapter.clear();
                    }
                    if (result.results != null) {
                        // An empty ResultItem goes first whenever the adapter is empty, so every
                        // non-empty list starts with it.
                        if (adapter.isEmpty()) {
                            adapter.add(new ResultItem());
                        }
                        adapter.addAll(result.results);
                    }


                }
                // Called after any response, successful or not; transport failures call
                // stopRefreshing instead.
                listView.refreshComplete();
            }

            @Override
            public void onResponse(boolean success, ResultsReply result) {
                handleResponse(success, result);
            }

            @Override
            public void onFailure(Throwable error) {
                listView.stopRefreshing();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (RefreshPinnedSectionListView) findViewById(R.id.refresh_list);
        adapter = new HistoryAdapter(this, this);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        listView.setResEmpty(R.layout.view_history_empty);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                paging = new PageInfo();
                loadPage(paging.currentPage);
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount, int state) {
                // Load-more is ignored until a refresh has created paging.
                if (paging != null) {
                    loadPage(paging.nextPage());
                }
            }
        });

        // Triggers the refresh in code so the first page loads when the screen opens.
        listView.onRefresh();
        MobclickAgent.onEvent(this, "9000_goto_record_page");
    }
}
