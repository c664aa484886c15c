/*
 * Shows the user's messages in a pull-to-refresh list fetched 20 at a time. A refresh resets the
 * stored unread count and posts a MenuBadgeEvent to clear the home badge, then starts a fresh
 * MessagesReply page state and loads its first page. Load-more asks for the next page using the
 * stored page and time. A reply for page 0 replaces the list and later pages append.
 * onActivityResult clears pending needbind flags and hides the row whose tag a child screen
 * returns.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.duowan.android.base.adapter.BaseListAdapter;
import com.duowan.android.base.widget.OnLoadMoreListener;
import com.duowan.android.base.widget.OnRefreshListener;
import com.duowan.lolking.R;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.data.MessageItem;
import com.duowan.rtquiz.data.MessagesReply;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.store.MenuBadgeEvent;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageActivity extends ActionBarBaseActivity {
    RefreshListView listView;
    BaseListAdapter<MessageItem> adapter;
    /**
     * Paging cursor, recreated on every refresh; it is null before the first refresh, so load-more
     * is ignored until then.
     */
    MessagesReply pageState;
    /**
     * Activity results are acted on only when their request code equals this value.
     */
    int requestCode = 1;

    private void loadMessages(final int pageIndex, long time) {
        UserAccount.fetchMessages(this, 20, pageIndex, time,
                new HttpTask.OnTypeResultListener<MessagesReply>() {
                    public void onMessagesResult(boolean ok, MessagesReply reply) {
                        if (ok) {
                            // Page 0 marks a fresh load, so old items are cleared and a refresh
                            // replaces the list instead of appending to it.
                            if (reply.page.currentPage == 0) {
                                adapter.clear();
                            }
                            if (reply.messages != null) {
                                adapter.addItems(reply.messages);
                            }
                            // Storing the returned page lets the next nextPage() call advance from
                            // it; pageState.time is never updated from the reply.
                            pageState.page = reply.page;
                        }
                        // Called for unsuccessful replies too, so the refresh indicator always
                        // ends; transport failures call stopRefreshing instead.
                        listView.refreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listView.stopRefreshing();
                    }

                    @Override
                    public void onResponse(boolean ok, MessagesReply reply) {
                        onMessagesResult(ok, reply);
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // After an OK result, every loaded message with needbind 1 is set to 0, and the row view
        // carrying the returned "tag" is hidden. findViewWithTag finds only rows currently laid
        // out, so an off-screen row is left as it is.
        if (resultCode == RESULT_OK && reqCode == requestCode) {
            if (adapter != null) {
                List<MessageItem> messages = adapter.getItems();
                if (messages != null) {
                    for (MessageItem msg : messages) {
                        if (msg.needbind == 1) {
                            msg.needbind = 0;
                        }
                    }
                }
            }
            if (data != null) {
                String tag = data.getStringExtra("tag");
                View view = ((ListView) listView.getRefreshableView()).findViewWithTag(tag);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (RefreshListView) findViewById(R.id.refresh_list);
        adapter = new MessageAdapter(this, this);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        listView.setResEmpty(R.layout.view_message_empty);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a positive stored count is reset. The MenuBadgeEvent carries R.id.message
                // in its menuId field.
                if (SettingsPrefs.getMessageNotify(MessageActivity.this) > 0) {
                    SettingsPrefs.setMessageNotify(MessageActivity.this, 0);
                    MenuBadgeEvent event = new MenuBadgeEvent();
                    event.menuId = R.id.message;
                    event.visible = false;
                    EventBus.getDefault().post(event);
                }
                pageState = new MessagesReply();
                loadMessages(pageState.page.currentPage, pageState.time);
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount, int page) {
                if (pageState != null) {
                    loadMessages(pageState.page.nextPage(), pageState.time);
                }
            }
        });
        // Starts the first load through the refresh listener, which also creates pageState.
        listView.onRefresh();
        MobclickAgent.onEvent(this, "9000_goto_msg_page");
    }
}
