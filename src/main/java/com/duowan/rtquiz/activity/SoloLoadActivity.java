/*
 * Runs the one-on-one waiting screen before a quiz duel. Once the game service is ready, it picks
 * one of three entry paths from the launching intent: a friend handed in directly, an incoming
 * friend challenge, or a friend list fetched from the server. The list fills a cover-flow carousel
 * whose selected item names the rival. Choosing a rival writes the game type and a challenger
 * UserInfo into the activity's own intent, which loadChallengerFromIntent then uses. The shared
 * friends list and the challengeCancelled flag tie the views, button handlers and server events
 * together: a cancel event blocks a later accept, and a room of two players starts the game.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameLoadActivity;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.FriendsReply;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.event.ConnectReply;
import com.duowan.rtquiz.game.event.EmptyReply;
import com.duowan.rtquiz.game.event.GameInfoReply;
import com.duowan.rtquiz.manager.QuizRequests;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.AvatarView;
import com.umeng.analytics.MobclickAgent;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class SoloLoadActivity extends GameLoadActivity {
    /**
     * Intent key whose int value decides the accept paths: FROM_FRIEND_CHALLENGE or FROM_INVITE.
     * Any other value, or a missing one (read as -1), means this user starts the challenge.
     */
    public static final String extraGameFrom = "EXTRA_GAME_FROM";
    /**
     * Value written as EXTRA_GAME_TYPE on every challenge path in this class.
     */
    public static final int TYPE_PK = 0;

    public static final int TYPE_SURVIVAL = 1;

    public static final int FROM_INVITE = 2;
    public static final int FROM_FRIEND_CHALLENGE = 3;

    FancyCoverFlow coverFlow;
    EmojiconTextView nickTextView;
    TextView findTextView;
    Button challengeButton;
    AvatarView rivalAvatar;

    /**
     * Backing data for the carousel. A server reply replaces it wholesale, possibly with null, and
     * onFriendSelected cuts it down to the one picked friend. Index 0 is the friend shown first.
     */
    List<FriendItem> friends = new ArrayList<FriendItem>();

    /**
     * Set once the rival cancels, after which the accept button's click does nothing. Nothing in
     * this class resets it.
     */
    boolean challengeCancelled = false;

    private TextView noticeTextView;
    private Button addFriendButton;
    private ImageView badMoodImageView;

    private HttpTask.OnTypeResultListener<FriendsReply> friendsListener = new HttpTask.OnTypeResultListener<FriendsReply>() {

        @Override
        public void onResponse(boolean successful, FriendsReply result) {
            onFriendsLoaded(successful, result);
        }

        // Failures are ignored, so the screen stays as it was.
        @Override
        public void onFailure(Throwable e) {

        }

        // An unsuccessful reply changes nothing. A successful one fades in the bottom panel and
        // then takes the reply's list as is: a non-empty list shows the carousel, while null or
        // empty shows the add-friend prompt.
        public void onFriendsLoaded(boolean successful, FriendsReply reply) {
            if (!successful) return;
            bottomView.startAnimation(AnimationUtils.loadAnimation(SoloLoadActivity.this, R.anim.fade_in_bottom));
            friends = reply.friends;
            if (friends != null && friends.size() > 0) {
                ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
                showFriendCarousel();
            } else {
                showNoFriends();
            }
        }
    };


    /**
     * Nothing is shown or requested before the service is ready; this is where the screen's flow
     * begins.
     */
    @Override
    protected void onServiceReady(GameApi service) {
        showEntryFromIntent();
    }

    /**
     * A EXTRA_GAME_FRIEND extra wins over EXTRA_GAME_FROM. An invite that also carries a friend
     * therefore goes through onFriendSelected to showSelectedFriend, where FROM_INVITE is checked.
     * A missing intent falls back to the friend list.
     */
    private void showEntryFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("EXTRA_GAME_FRIEND")) {
                FriendItem selected = (FriendItem) intent.getSerializableExtra("EXTRA_GAME_FRIEND");
                onFriendSelected(selected);
            } else if (intent.getIntExtra(extraGameFrom, -1) == FROM_FRIEND_CHALLENGE) {//接受邀请
                showFriendChallenge();
            } else {
                loadFriendList();
            }
        } else {
            loadFriendList();
        }
    }

    private void loadFriendList() {
        // Fetches only when the intent has no EXTRA_GAME_ID (read as -1). With an id present, or
        // with no intent at all, nothing loads.
        if (getIntent() != null && getIntent().getLongExtra("EXTRA_GAME_ID", -1) == -1) {
            QuizRequests.searchFriends(this, "-1", null, 80, 0, friendsListener);
        }
    }

    /**
     * Incoming challenge without a friend object: hides the carousel and every button, then goes
     * straight to loading with no accept step.
     */
    private void showFriendChallenge() {
        coverFlow.setVisibility(View.GONE);
        nickTextView.setVisibility(View.VISIBLE);
        findTextView.setVisibility(View.GONE);
        challengeButton.setVisibility(View.GONE);
        badMoodImageView.setVisibility(View.GONE);
        noticeTextView.setVisibility(View.GONE);
        addFriendButton.setVisibility(View.GONE);
        // showEntryFromIntent comes here only without a friend extra.
        FriendItem friend = (FriendItem) getIntent().getSerializableExtra("EXTRA_GAME_FRIEND");
        if (friend != null) rivalAvatar.setAvatar(friend.head);
        // Written before loadChallengerFromIntent so that the intent it reads already holds the PK
        // type.
        getIntent().putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK);
        loadChallengerFromIntent();
    }

    /**
     * Shows the single friend that onFriendSelected placed at index 0, so friends must be
     * non-empty here.
     */
    private void showSelectedFriend() {
        coverFlow.setVisibility(View.VISIBLE);
        nickTextView.setVisibility(View.VISIBLE);
        findTextView.setVisibility(View.GONE);
        challengeButton.setVisibility(View.GONE);
        badMoodImageView.setVisibility(View.GONE);
        noticeTextView.setVisibility(View.GONE);
        addFriendButton.setVisibility(View.GONE);
        nickTextView.setText(friends.get(0).nick);
        Intent intent = getIntent();
        // Auto-connect defaults to true when the extra is absent. Only false leaves a challenge
        // button for the user to tap.
        boolean autoConnect = intent.getBooleanExtra("EXTRA_GAME_AUTO_CONNECT", true);
        if (intent.getIntExtra(extraGameFrom, -1) == FROM_INVITE) {//接受邀请
            acceptFriendChallenge();
        } else challengeFriendAt(0, autoConnect);
    }

    /**
     * Precondition: friends is non-empty, since the nick label starts from index 0.
     */
    final void showFriendCarousel() {
        coverFlow.setVisibility(View.VISIBLE);
        nickTextView.setVisibility(View.VISIBLE);
        findTextView.setVisibility(View.VISIBLE);
        badMoodImageView.setVisibility(View.GONE);
        noticeTextView.setVisibility(View.GONE);
        addFriendButton.setVisibility(View.GONE);
        nickTextView.setText(friends.get(0).nick);
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the label in step with the carousel by using position as an index into
                // friends.
                nickTextView.setText(friends.get(position).nick);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The button challenges whichever item the carousel has selected at the moment of the tap.
        showChallengeButton("挑战TA");
        findTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SoloLoadActivity.this, FriendsActivity.class);
                intent.putExtra("EXTRA_CLICK_ON_CLICK", true);   //表示是点击进入
                // Request code 1 is handled in onActivityResult; the add-friend button uses the
                // same code.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Uses the EXTRA_GAME_FRIEND extra without checks, so it must be non-null, and Long.parseLong
     * throws NumberFormatException on a non-numeric id. Unlike challengeFriendAt, it waits for the
     * user to tap the accept button.
     */
    private void acceptFriendChallenge() {
        FriendItem friend = (FriendItem) getIntent().getSerializableExtra("EXTRA_GAME_FRIEND");
        rivalAvatar.setAvatar(friend.head);
        UserInfo challenger = new UserInfo();
        challenger.id = Long.parseLong(friend.id);
        challenger.nick = friend.nick;
        challenger.head = friend.head;
        Intent intent = getIntent();
        intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK);
        intent.putExtra("EXTRA_GAME_CHALLENGER", challenger);
        showAcceptButton();
    }

    private void showAcceptButton() {
        challengeButton.setVisibility(View.VISIBLE);
        challengeButton.setText("应战");
        challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an EmptyReply the click is swallowed, so a cancelled challenge cannot be
                // accepted.
                if (!challengeCancelled) {
                    challengeButton.setVisibility(View.GONE);
                    MobclickAgent.onEvent(getApplicationContext(), "4000_1v1_accept_challenge");
                    loadChallengerFromIntent();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(ConnectReply connectReply) {
        super.onEventMainThread(connectReply);
        scheduleWaitTimeout();
    }

    private void scheduleWaitTimeout() {
        // Posts message what 0, 5000 ms later, on a new SoloLoadHandler that is given this
        // activity twice.
        new SoloLoadHandler(this, this).sendEmptyMessageDelayed(0, 5000L);
    }

    /**
     * Shown when the friend list is null or empty. Its button opens the same FriendsActivity
     * picker as the find link.
     */
    final void showNoFriends() {
        coverFlow.setVisibility(View.GONE);
        nickTextView.setVisibility(View.GONE);
        findTextView.setVisibility(View.GONE);
        challengeButton.setVisibility(View.GONE);
        badMoodImageView.setVisibility(View.VISIBLE);
        noticeTextView.setVisibility(View.VISIBLE);
        addFriendButton.setVisibility(View.VISIBLE);
        noticeTextView.setText("请使用搜索或添加好友");
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SoloLoadActivity.this, FriendsActivity.class);
                intent.putExtra("EXTRA_CLICK_ON_CLICK", true);   //表示是点击进入
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Copies the friend at position into a UserInfo challenger and stores it, with type PK, in the
     * activity's intent. Example: when opened with a friend and EXTRA_GAME_AUTO_CONNECT false, the
     * first call only shows the button. Tapping it calls back here with autoConnect true, which
     * then loads.
     */
    private void challengeFriendAt(int position, boolean autoConnect) {
        FriendItem friend = friends.get(position);
        rivalAvatar.setAvatar(friend.head);
        UserInfo challenger = new UserInfo();
        challenger.id = Long.parseLong(friend.id);
        challenger.nick = friend.nick;
        challenger.head = friend.head;
        Intent intent = getIntent();
        intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK);
        intent.putExtra("EXTRA_GAME_CHALLENGER", challenger);
        if (autoConnect) {
            waitingText.setText("正在发起挑战...");
            loadChallengerFromIntent();
        } else showChallengeButton("挑战ta");
    }

    private void showChallengeButton(final String hint) {
        challengeButton.setVisibility(View.VISIBLE);
        challengeButton.setText(hint);
        challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scales the rival avatar from 90% to full size about its centre over 500 ms as it
                // appears, while the carousel, find link and button hide.
                ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(500);
                animation.setInterpolator(SoloLoadActivity.this, R.anim.survivalload_pk_interpolator);
                rivalAvatar.startAnimation(animation);
                rivalAvatar.setVisibility(View.VISIBLE);
                coverFlow.setVisibility(View.GONE);
                findTextView.setVisibility(View.GONE);
                challengeButton.setVisibility(View.GONE);
                // Expects a selected carousel item, because its position indexes friends.
                challengeFriendAt(coverFlow.getSelectedItemPosition(), true);
            }
        });
    }

    /**
     * A null result is ignored. Otherwise the list becomes exactly this friend at index 0,
     * recreated first if a reply left it null.
     */
    private void onFriendSelected(FriendItem friend) {
        if (friend == null) return;
        if (friends == null) friends = new ArrayList<FriendItem>();
        //instead first one
        friends.clear();
        friends.add(friend);

        ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
        showSelectedFriend();
    }


    @Override
    public void onEventMainThread(EmptyReply dummyReply) {
        super.onEventMainThread(dummyReply);
        // The flag blocks a pending accept click. The add-friend button keeps whatever visibility
        // it had.
        challengeCancelled = true;
        coverFlow.setVisibility(View.GONE);
        nickTextView.setVisibility(View.GONE);
        findTextView.setVisibility(View.GONE);
        challengeButton.setVisibility(View.GONE);
        badMoodImageView.setVisibility(View.VISIBLE);
        noticeTextView.setVisibility(View.VISIBLE);
        noticeTextView.setText("你的好友已经取消了挑战");
        waitingText.setText("");

    }

    @Override
    public void onEventMainThread(GameInfoReply gameInfoReply) {
        // No super call, so this replaces the base handling. A reply without a user list is
        // ignored; with one, the game starts once the room reports exactly two players.
        if (gameInfoReply.userInfoList == null) return;
        if (gameInfoReply.playerCount == 2) {
            delayedStart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(getApplicationContext(), "1000_udb_register");
        // coverFlow is assigned only in setupContent, so that must already have run by this line.
        coverFlow.setAdapter(new CoverFlowAdapter(this));
    }

    @Override
    protected String getGameTag() {
        return "4000_1v1_waiting";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both FriendsActivity launches use code 1. RESULT_OK with a friend extra picks that
        // friend, and RESULT_OK without data does nothing. Any other result code reloads the list.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    FriendItem item = (FriendItem) data.getSerializableExtra("friend");
                    onFriendSelected(item);
                }
            } else {    //cancel时加载列表
                loadFriendList();
            }
        }
    }

    @Override
    protected Class<SoloInProgressActivity> getNextActivityClass() {
        return SoloInProgressActivity.class;
    }

    @Override
    protected void setupContent() {
        // The bottom layout must be added to bottomView before the findViewById lookups below can
        // reach its views.
        bottomView.addView(LayoutInflater.from(this).inflate(R.layout.view_solo_load_bottom, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyFlow);
        // Unselected carousel items are drawn at half alpha, half scale and reduced saturation,
        // with no rotation and 20 dp spacing.
        coverFlow.setUnselectedAlpha(.5f);
        coverFlow.setUnselectedScale(.5f);
        coverFlow.setUnselectedSaturation(.3f);
        coverFlow.setMaxRotation(0);
        coverFlow.setSpacing(ViewUtils.dipToPx(this, 20.0F));
        coverFlow.setScaleDownGravity(.8f);
        rivalAvatar = (AvatarView) findViewById(R.id.rivalAvatarView);
        rivalAvatar.setBorderWidth(ViewUtils.dipToPx(this, 3.0F));
        nickTextView = (EmojiconTextView) findViewById(R.id.nickTextView);
        findTextView = (TextView) findViewById(R.id.findTextView);
        challengeButton = (Button) findViewById(R.id.button);
        badMoodImageView = (ImageView) findViewById(R.id.badMoodImageView);
        noticeTextView = (TextView) findViewById(R.id.noticeTextView);
        addFriendButton = (Button) findViewById(R.id.addFriendButton);
    }

}
