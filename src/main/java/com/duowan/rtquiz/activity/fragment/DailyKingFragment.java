/*
 * Shows a ranking list of winners, fetched in pages of 20. onViewCreated adds a footer to the list
 * and requests currentPage, which starts at 0. The first successful reply creates the adapter and
 * registers a last-item listener, and each later page is appended to the shared winners list. That
 * listener either requests the next page or, once past the last page, sets the footer text.
 */
package com.duowan.rtquiz.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.data.WinnerItem;
import com.duowan.rtquiz.data.WinnersReply;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.ranking.DailyKingAdapter;
import com.duowan.rtquiz.ranking.OnLastItemListener;
import com.duowan.rtquiz.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class DailyKingFragment extends Fragment {
    List<WinnerItem> winners = new ArrayList<WinnerItem>();

    DailyKingAdapter adapter;

    ListView listView;
    TextView footerText;
    /**
     * Zero-based index of the page requested most recently. It is advanced before that page's
     * request is sent.
     */
    int currentPage;
    /**
     * Page count from the latest successful reply. While it is still 0, the check currentPage >=
     * -1 holds, so no further page is ever requested.
     */
    int totalPages;

    private void loadCurrentPage() {
        if (getActivity() != null) {
            loadPage(20, currentPage);
        }
    }

    private void loadPage(int size, final int page) {
        ServerRequests.fetchWinners(getActivity(), size, page, new HttpTask.OnTypeResultListener<WinnersReply>() {
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onResponse(boolean success, WinnersReply resp) {
                if (getActivity() == null) {
                    return;
                }

                if (!success || resp == null)
                    return;

                // Only code 200 counts as data, and any other code shows a failure toast. An
                // unsuccessful or null reply is ignored silently.
                if (resp.code == 200) {
                    totalPages = resp.page.totalPage;
                    winners.addAll(resp.winners);
                    // Later pages reuse the adapter, which holds the same winners list, so a
                    // notify is enough. Page 0, or any reply that arrives before an adapter
                    // exists, builds the adapter and hooks up load-more.
                    if (page > 0 && adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new DailyKingAdapter(getActivity(), winners, RTQuizApplication.displayOptions);
                        listView.setAdapter(adapter);
                        setupLoadMore();
                    }
                } else {
                    AppUtils.showToastById(getActivity(), R.string.fail);
                }
            }
        });
    }

    final void setupLoadMore() {
        adapter.setOnLastItemListener(new OnLastItemListener() {
            @Override
            public void onLastItemShown() {
                if (getActivity() == null) {
                    return;
                }

                // Pages are zero-based. With totalPages 3, pages 0, 1 and 2 load, and at
                // currentPage 2 the check 2 >= 2 stops further requests.
                if(currentPage >= totalPages - 1) {
                    footerText.setText("没有更多了");
                } else {
                    currentPage++;
                    loadPage(20, currentPage);
                }
            }
        });
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView);

        footerText = new TextView(getActivity());
        footerText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        listView.addFooterView(footerText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_king, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        loadCurrentPage();
    }
}
