/*
 * Waiting room for the national challenge: once the game service is ready it fetches the arena
 * pool, fills a list header with the player count and prize, lists the distribution items and
 * counts down to the start. Each reply either joins the game at once, when a minute or less
 * remains, or schedules a join on a Timer at a random moment before the start. The countdown keeps
 * its deadline in triggerTime, which is also saved with the instance state, and is driven by a
 * Handler posting one message per second until the deadline, when it shows a loading state. Game
 * replies delivered to the event callbacks hand over to NationalInProgressActivity with the reply
 * attached and close this screen.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.GameBaseActivity;
import com.duowan.rtquiz.data.ArenaDistReply;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.data.DistItem;
import com.duowan.rtquiz.game.event.MatchInfoReply;
import com.duowan.rtquiz.game.event.UserListReply;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.ScoreboardTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NationalDynamicActivity extends GameBaseActivity {

    /**
     * Both thresholds are milliseconds and are compared with the server's start-minus-now gap.
     */
    private static final int ONE_MINUTE_MILLIS = 60000;
    private static final int FIVE_MINUTES_MILLIS = 300000;

    private ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    TextView titleView;
    private ListView listView;

    ImageView prizeImageView;
    TextView prizeTextView;

    /**
     * Timer for the pending delayed join; kept so a reload or onDestroy can cancel it.
     */
    Timer refreshTimer;
    /**
     * Holds the latest distribution items; it is replaced wholesale on each reply that carries
     * them, after which distributeAdapter is notified.
     */
    List<DistItem> distributeList = new ArrayList<DistItem>();
    NationalDynamicAdapter distributeAdapter = new NationalDynamicAdapter(this);

    private long triggerTime;
    /**
     * Least significant digit first: 0 and 1 are seconds, 2 and 3 minutes, 4 and 5 hours.
     */
    private ScoreboardTextView[] countdownDigits = new ScoreboardTextView[6];

    /**
     * Shifts the server-clock start by the offset between server and local clocks. Example: a
     * server 5,000 behind local gives delta -5,000; a startTime 120,000 after serverTime becomes a
     * triggerTime 120,000 after local now.
     */
    private void startCountdown(long serverTime, long startTime) {
        long now = System.currentTimeMillis();
        long delta = serverTime - now;
        triggerTime = startTime - delta;
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Uses the same hours, minutes and seconds split: 125 seconds left gives second 5 and minute
     * 2, shown as 00:02:05. At the deadline it switches the header to an entering message, shows
     * the progress bar and removes the queued tick to stop the chain.
     */
    final void updateCountdown() {
        long delta = (triggerTime - System.currentTimeMillis()) / 1000;
        if (delta <= 0) {
            titleView.setText("正在进入全民挑战...");
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            countdownHandler.removeMessages(0);
        } else {
            long t = delta % 86400;
            long second = t % 60;
            long minute = (t / 60) % 60;
            long hour = delta / 3600;
            if (second >= 10) {
                countdownDigits[0].setNumber(String.valueOf(second % 10));
                countdownDigits[1].setNumber(String.valueOf(second / 10));
            } else {
                countdownDigits[0].setNumber(String.valueOf(second));
                countdownDigits[1].setNumber("0");
            }

            if (minute >= 10) {
                countdownDigits[2].setNumber(String.valueOf(minute % 10));
                countdownDigits[3].setNumber(String.valueOf(minute / 10));
            } else {
                countdownDigits[2].setNumber(String.valueOf(minute % 10));
                countdownDigits[3].setNumber("0");
            }

            if (hour >= 10) {
                countdownDigits[4].setNumber(String.valueOf(hour % 10));
                countdownDigits[5].setNumber(String.valueOf(hour / 10));
            } else {
                countdownDigits[4].setNumber(String.valueOf(hour));
                countdownDigits[5].setNumber("0");
            }
        }
    }

    /**
     * Called when the service is ready and on each pull-to-refresh. Every outcome, failure
     * included, stops the refresh spinner; only a server reply with a body updates the screen.
     */
    final void loadData() {
        ServerRequests.fetchArenaPool(this, new HttpTask.OnTypeResultListener<ArenaDistReply>() {
            @Override
            public void onResponse(boolean onServer, ArenaDistReply result) {
                onDistReply(onServer, result);
            }

            @Override
            public void onFailure(Throwable e) {
                refreshLayout.setRefreshing(false);
            }

            public void onDistReply(boolean onServer, ArenaDistReply result) {
                refreshLayout.setRefreshing(false);
                if (onServer && result != null) {
                    // playerCount is joined with an empty string to pass it as text into the
                    // format resource.
                    titleView.setText(getString(R.string.title_activity_dynamic, result.playerCount + ""));
                    if (result.gameAllArenaAd != null) {
                        ImageLoader.getInstance().displayImage(result.gameAllArenaAd.prizePic, prizeImageView);
                        prizeTextView.setText(result.gameAllArenaAd.title);
                    }
                    // A null distribution list keeps the previous items; a present one, even
                    // empty, replaces them.
                    if (result.gameAllArenaDistributes != null) {
                        distributeList.clear();
                        distributeList.addAll(result.gameAllArenaDistributes);
                        distributeAdapter.notifyDataSetChanged();
                    }

                    long startTime = result.gameAllStartTime;
                    long serverTime = result.serverTime;
                    // delta is the time to start in milliseconds, taken wholly on the server's
                    // clock, so local clock skew does not change the join decision.
                    long delta = startTime - serverTime;
                    if (delta > 0) {
                        startCountdown(serverTime, startTime);
                    }
                    // Within one minute of the start, or past it, the join happens at once; when
                    // time still remains, the countdown has already been started just above.
                    if (delta <= ONE_MINUTE_MILLIS) {
                        joinNationalGame();
                    } else {
                        // 随机时间刷新
                        long joinDelay;
                        // Fires at a random point between five minutes and just over one minute
                        // before the start. For example, with delta 600,000, add is in [0,
                        // 240,000) and joinDelay is in [300,000, 540,000).
                        if (delta > FIVE_MINUTES_MILLIS) {
                            int add = new Random().nextInt(FIVE_MINUTES_MILLIS - ONE_MINUTE_MILLIS);
                            joinDelay = delta - FIVE_MINUTES_MILLIS + add;
                        } else {
                            // Between one and five minutes out, the delay is drawn uniformly from
                            // the time left before the last minute. Example: delta 200,000 gives
                            // joinDelay in [0, 140,000), so the join comes at least 60 seconds
                            // before the start.
                            joinDelay = new Random().nextInt((int) (delta - ONE_MINUTE_MILLIS));
                        }
                        // TimerTask runs on the Timer's own thread, not the main thread, so
                        // joinNationalGame is called off the UI thread. A reload replaces the join a
                        // former load left pending.
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                joinNationalGame();
                            }
                        }, joinDelay);
                    }
                }
            }
        });
    }

    /**
     * Both the immediate path and the Timer path join through GameBaseActivity's joinGame with the
     * same fixed arguments.
     */
    final void joinNationalGame() {
        joinGame(5, 0L, null, null);
    }

    @Override
    protected void onServiceReady(GameApi api) {
        super.onServiceReady(api);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops a pending delayed join, and the countdown's ticks, from running on
        // after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onEventMainThread(UserListReply userListReply) {
        super.onEventMainThread(userListReply);

        Intent inProgressIntent = new Intent(this, NationalInProgressActivity.class);
        inProgressIntent.putExtra("extra.INIT_POINT", userListReply);
        inProgressIntent.putExtra("extra.DONT_SHOW_INFO", true);
        startActivity(inProgressIntent);
        finish();
    }

    @Override
    public void onEventMainThread(MatchInfoReply matchInfoReply) {
        super.onEventMainThread(matchInfoReply);

        Intent inProgressIntent = new Intent(this, NationalInProgressActivity.class);
        inProgressIntent.putExtra("extra.INIT_NORMAL", matchInfoReply);
        if (matchInfoReply.userType.equals("visitor")) {
            inProgressIntent.putExtra("extra.DONT_SHOW_INFO", true);
        }
        startActivity(inProgressIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the user waits for the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_national_dynamic);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) findViewById(R.id.list);

        // The title and prize views live in this list header, so they are looked up through
        // headerView rather than the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_national_pool, null);
        titleView = (TextView) headerView.findViewById(R.id.top_title);

        // addHeaderView is called before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(distributeAdapter);

        titleView = (TextView) headerView.findViewById(R.id.top_title);
        prizeImageView = (ImageView) headerView.findViewById(R.id.prize_img);
        prizeTextView = (TextView) headerView.findViewById(R.id.prize_txt);

        // 初始化倒数计时
        countdownDigits[5] = (ScoreboardTextView) findViewById(R.id.hour1);
        countdownDigits[4] = (ScoreboardTextView) findViewById(R.id.hour0);
        countdownDigits[3] = (ScoreboardTextView) findViewById(R.id.minute1);
        countdownDigits[2] = (ScoreboardTextView) findViewById(R.id.minute0);
        countdownDigits[1] = (ScoreboardTextView) findViewById(R.id.second1);
        countdownDigits[0] = (ScoreboardTextView) findViewById(R.id.second0);
        // All digits start at 0 in this screen's colours, so the board reads 00:00:00 until a load
        // starts the countdown.
        for (ScoreboardTextView textView : countdownDigits) {
            textView.setbackgroundResource(R.drawable.bg_countdown_1);
            textView.setTextColor(0xFFEC594E);
            textView.setTextSize(24F);
            textView.setNumber("0");
        }

        refreshLayout.setColorScheme(R.color.refresh_green, R.color.refresh_blue, R.color.refresh_purple, R.color.refresh_red);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing queued ticks first keeps a second tick chain from starting when the
                // reload calls startCountdown again; if the reload fails, the countdown stays
                // stopped until a later successful load.
                countdownHandler.removeMessages(0);
                loadData();
            }
        });
    }

    @Override
    protected String getGameTag() {
        return null;
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the local-clock deadline saved in onSaveInstanceState, which stays valid
            // across recreation.
            triggerTime = savedInstanceState.getLong("trigger", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("trigger", triggerTime);
    }

    /**
     * Created on the main thread's Looper at construction, so updateCountdown can touch views; the
     * delayed message it sends itself is what keeps the countdown going.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // schedule the next tick first so updateCountdown can cancel it once time is up
            sendEmptyMessageDelayed(0, 1000);
            updateCountdown();
        }
    };
}
