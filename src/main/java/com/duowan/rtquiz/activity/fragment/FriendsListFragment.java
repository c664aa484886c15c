/*
 * Shows a pull-to-refresh list of friends or searched users, 50 per request, and acts on taps
 * according to each item's friendType. onActivityCreated wires up the adapter and the refresh and
 * load-more listeners, then calls reloadList, which subclasses can override. Both listeners go
 * through loadFriends, and the shared friendListListener stores pageInfo and fills the adapter. A
 * search typed into the header input sets keyword and searchMode, then reloads. A tap adds a
 * friend, opens a friend, sends an invitation for an item with no id, or shows a self-challenge
 * notice.
 */
package com.duowan.rtquiz.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.android.base.widget.OnLoadMoreListener;
import com.duowan.android.base.widget.OnRefreshListener;
import com.duowan.android.base.widget.RefreshListView;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.ShareConfig;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.FriendsReply;
import com.duowan.rtquiz.data.PageInfo;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.QuizRequests;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.CircleDialog;
import com.duowan.social.SocialActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FriendsListFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Read from the "type" argument. The default -1 is the only value that lets a non-empty search
   * switch to user search. The value is also sent, as a string, to the friends search.
   */
  int listType = -1;
  String keyword;
  /**
   * Paging state from the last reply. It is set to null on refresh, so load-more falls back to
   * page 0.
   */
  PageInfo pageInfo;
  /**
   * A value of 1 searches users matching keyword. Any other value searches the friends list,
   * filtered by listType and keyword.
   */
  int searchMode;
  FriendsListAdapter friendAdapter = null;
  private int pageSize = 50;

  FrameLayout container;
  RefreshListView refreshList;
  TextView headerLabel;
  EditText searchInput;

  /**
   * Parses num as base 16 and returns it in base 10, so "1f" gives "31". A null or empty input
   * gives "". A value that does not parse as a hexadecimal long is returned unchanged.
   */
  String hexToDecimal(String num) {
    String result = num;
    if (TextUtils.isEmpty(num)) {
      return "";
    }

    try {
      result = Long.toString(Long.parseLong(num, 16));
    } catch (NumberFormatException e) {
    }

    return result;
  }

  /**
   * After a successful add, the adapter item with the same id gets friendType 1, so a later tap
   * opens it instead of adding it again, and a toast names the new friend. A failure or
   * unsuccessful reply changes nothing.
   */
  private void addFriend(final FriendItem item) {
    QuizRequests.addFriend(getActivity(), item.id, new HttpTask.OnResultListener() {
      @Override
      public void onFailure(Throwable error) {
      }

      @Override
      public void onResponse(boolean success, String resp) {
        if (!success || friendAdapter == null)
          return;
        List<FriendItem> items = friendAdapter.getItems();
        if (items == null) {
          return;
        }

        for (FriendItem i : items) {
          if (item.id.equals(i.id)) {
            i.friendType = 1;
            friendAdapter.notifyDataSetChanged();

            if (getActivity() == null) {
              return;
            }

            AppUtils.showToast(getActivity(), "成功添加" + i.nick + "为好友");
            break;
          }
        }
      }
    });
  }

  private void openFriend(FriendItem item) {
    if (getActivity() == null) {
      return;
    }

    final Activity context = getActivity();
    // An item with no id is an invitation target. If it has a phone number, an SMS is composed to
    // hexToDecimal(phone). Otherwise the share screen opens. Both carry an invite URL built from
    // the current user's id.
    if (item.id == null) {
      UserInfo user = UserAccount.getUser(getActivity());
      if (user == null) {
        return;
      }

      String url = ServerConfig.siteUrl + "/home/invite.do?id=" + user.id;
      // getShareText returns an empty prefix here. Subclasses can override it to add text in front
      // of the invite message.
      String text = getShareText(item)
              + "这些题都不会，你敢说你玩过LOL？我在“最强路人王”等你来挑战！";
      if (!TextUtils.isEmpty(item.phone)) {
        MobclickAgent.onEvent(context, "7000_invite_sms");

        Intent envelope = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + hexToDecimal(item.phone)));
        String id = "我的ID：" + user.id;
        envelope.putExtra("sms_body", text + " " + id + " " + url);
        envelope.putExtra("forwarded_message", true);
        envelope.putExtra("exit_on_sent", true);
        startActivity(envelope);
      } else {
        MobclickAgent.onEvent(context, "7000_invite_weibo");

        ShareConfig.initShareConfig();
        Intent intent = new Intent(context, SocialActivity.class);
        intent.putExtra("com.duowan.social.args.share_tile", getString(R.string.app_name));
        intent.putExtra("com.duowan.social.args.share_content",
                text);
        intent.putExtra("com.duowan.social.args.share_url", url);
        intent.putExtra("com.duowan.social.args.social_toast", false);
        intent.putExtra("com.duowan.social.args.jump", R.id.socialize_sina);
        context.startActivity(intent);
      }
      return;
    }
    if (getActivity() == null) {
      return;
    }

    Bundle args = getArguments();
    if (args == null) {
      return;
    }

    // When the host set EXTRA_CLICK_ON_CLICK, the tapped item is returned as the activity result
    // and the activity finishes. Otherwise a TYPE_PK game against that friend starts. With no
    // arguments, a tap on a friend does nothing.
    boolean clickRet = args.getBoolean("EXTRA_CLICK_ON_CLICK", false);
    if (clickRet) {
      Intent ret = new Intent();
      ret.putExtra("friend", item);
      context.setResult(Activity.RESULT_OK, ret);
      context.finish();
    } else {
      Intent intent = new Intent(getActivity(), SoloLoadActivity.class);
      intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK);
      intent.putExtra("EXTRA_GAME_FROM", 0);
      intent.putExtra("EXTRA_GAME_FRIEND", item);
      startActivity(intent);
    }
  }

  private HttpTask.OnTypeResultListener<FriendsReply> friendListListener = new HttpTask.OnTypeResultListener<FriendsReply>() {
    @Override
    public void onFailure(Throwable error) {
      if (refreshList != null) {
        refreshList.stopRefreshing();
      }
    }

    @Override
    public void onResponse(boolean success, FriendsReply resp) {
      // An unsuccessful reply still falls through to refreshComplete, so the refresh indicator
      // stops.
      if (success) {
        if (refreshList == null || resp == null) {
          return;
        }

        pageInfo = resp.page;
        // Page 0 replaces the list, and any later page is appended. Which reply field is read
        // depends on searchMode at the time the reply arrives.
        if (pageInfo.currentPage == 0) {
          friendAdapter.clear(false);
        }

        if (searchMode == 1) {
          friendAdapter.addItems(resp.users);
        } else {
          friendAdapter.addItems(resp.friends);
        }
      }

      refreshList.refreshComplete();
    }
  };

  protected String getShareText(FriendItem item) {
    return "";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keeps this instance across configuration changes, so keyword, searchMode and pageInfo
    // survive while the views are rebuilt in onCreateView.
    setRetainInstance(true);
    Bundle args = getArguments();
    if (args != null)
      listType = args.getInt("type", -1);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_friends_list, null);
    this.container = ((FrameLayout) view.findViewById(R.id.container));
    refreshList = (RefreshListView) view.findViewById(R.id.refresh_list);
    refreshList.setResNoMore(R.string.label_friends_no_more);
    refreshList.setResEmpty(R.layout.view_friends_empty);

    View head = inflater.inflate(R.layout.view_friend_head, null);
    headerLabel = (TextView) head.findViewById(R.id.top_label);

    searchInput = ((EditText) head.findViewById(R.id.search_text));
    searchInput.setHint(R.string.hint_friends_search);

    ((ListView) refreshList.getRefreshableView()).addHeaderView(head, null, false);

    setupSearchListener();
    return view;
  }

  protected String getPageTag() {
    return "9000_goto_myfriend_page";
  }

  protected String getSearchTag() {
    return "9500_search_friend";
  }

  private void setupSearchListener() {
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
          return ret;
        }

        if (getActivity() == null) {
          return ret;
        }

        if (v == null) {
          return ret;
        }

        MobclickAgent.onEvent(v.getContext(), getSearchTag());
        keyword = v.getText().toString();
        // An empty keyword switches back to the friends list. With a keyword and a listType other
        // than -1, searchMode keeps its previous value.
        if (!TextUtils.isEmpty(keyword)) {
          if (listType == -1)
            searchMode = 1;
        } else {
          searchMode = 0;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Hides the keyboard first, then reloads from page 0 through the overridable reloadList.
        reloadList();
        return true;
      }
    });
  }

  protected void loadFriends(int currentPage) {
    if (getActivity() == null) {
      return;
    }

    if (searchMode == 1)
      QuizRequests.searchUsers(getActivity(), keyword, pageSize, currentPage,
              friendListListener);
    else
      QuizRequests.searchFriends(getActivity(), String.valueOf(listType), keyword, pageSize,
              currentPage, friendListListener);
  }

  protected void reloadList() {
    this.refreshList.onRefresh();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (getActivity() == null) {
      return;
    }

    friendAdapter = new FriendsListAdapter(this, getActivity());
    ((ListView) this.refreshList.getRefreshableView()).setAdapter(this.friendAdapter);
    // A refresh drops pageInfo and loads page 0, whose reply clears the adapter.
    this.refreshList.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (getActivity() != null) {
          pageInfo = null;
          loadFriends(0);
        }
      }
    });

    this.refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(int firstVisiblePosition, int visibleItemCount,
                             int totalItemCount, int direct) {
        if (getActivity() != null) {
          int currentPage = 0;
          if (pageInfo != null)
            currentPage = pageInfo.nextPage();
          loadFriends(currentPage);
        }
      }
    });

    // Initial load. In the contacts subclass this can show the ask dialog instead.
    reloadList();

    String tag = getPageTag();
    if (!TextUtils.isEmpty(tag)) {
      MobclickAgent.onEvent(getActivity(), tag);
    }
  }

  /**
   * Pager adapters call this to mark the page being shown. The root view is hidden while the page
   * is not shown.
   */
  @Override
  public void setMenuVisibility(boolean isVisibleToUser) {
    super.setMenuVisibility(isVisibleToUser);
    if (getView() != null) {
      int visibility = isVisibleToUser ? View.VISIBLE : View.GONE;
      getView().setVisibility(visibility);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getTag() == null) {
      return;
    }

    if (getActivity() == null) {
      return;
    }

    // The view tag must hold the item's adapter position as an Integer for this cast to work.
    int tag = (Integer) view.getTag();
    FriendItem item = (FriendItem) this.friendAdapter.getItem(tag);
    if (item == null) {
      return;
    }

    // friendType picks the action: -100 and 1 open the item, 0 sends a friend request, and 10
    // shows the self-challenge notice. Any other value does nothing.
    if (item.friendType == -100) {
      openFriend(item);
    } else if (item.friendType == 1) {
      openFriend(item);
    } else if (item.friendType == 0) {
      addFriend(item);
    } else if (item.friendType == 10) {
      showSelfChallengeDialog();
    }
  }

  private void showSelfChallengeDialog() {
    if (getActivity() == null) {
      return;
    }

    CircleDialog dialog = new CircleDialog(getActivity());
    dialog.setTitle("您不能挑战自己哦！");
    dialog.setConfirmButton(R.string.dialog_kown, null);
    dialog.show();
  }
}
