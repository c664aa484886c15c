/*
 * Shows the national challenge sign-up screen from an ArenaStateReply passed in the launching
 * Intent: the prize image, rules text that can expand past two lines, the entry cost and enrolled
 * player count, the last winner and a countdown to the start. onCreate finds the views and sets
 * each countdown digit to 0 before bindData fills the screen, and it closes the screen at once
 * when the extra is missing. The countdown turns the server's start time into a local-clock
 * deadline held in triggerTime, which a Handler re-reads each second and which survives recreation
 * through the saved state. Enrolling sends a request and, on a server reply, hands over to
 * NationalDynamicActivity and posts NationalEnrolledEvent.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.data.ArenaStateReply;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.store.NationalEnrolledEvent;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.ScoreboardTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class NationalApplyActivity extends ActionBarBaseActivity {

    /**
     * Intent key under which the launcher must put a serializable ArenaStateReply; without it
     * onCreate finishes the screen.
     */
    public static final String EXTRA_DATA = "extra.DATA";

    private ImageView logoView;
    private TextView ruleTitleView;
    TextView ruleView;
    TextView ruleDetailView;
    private TextView applyButton;
    private TextView appliedCountView;
    private TextView winnerTitleView;
    private TextView winnerNameView;
    private TextView winnerPrizeView;

    /**
     * Six digit views, least significant first: 0 and 1 are the ones and tens of seconds, 2 and 3
     * of minutes, 4 and 5 of hours.
     */
    private ScoreboardTextView[] countdownDigits = new ScoreboardTextView[6];

    /**
     * serverTime and startTime are milliseconds on the server's clock, copied from the reply in
     * bindData; triggerTime is the same start moment on the local clock.
     */
    private long serverTime;
    private long startTime;
    private long triggerTime;

    /**
     * Collapse and expand swap each other in as the click listener of ruleDetailView, so each tap
     * toggles between two lines and the full rule text and flips the label.
     */
    View.OnClickListener collapseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ruleView.setMaxLines(2);
            ruleDetailView.setText(R.string.detail_rule);
            ruleDetailView.setOnClickListener(expandListener);
        }
    };

    View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getLineCount reports how many lines the text wraps to in the current layout, so this
            // lifts the two-line cap to show all of it.
            ruleView.setMaxLines(ruleView.getLineCount());
            ruleDetailView.setText(R.string.collapse);
            ruleDetailView.setOnClickListener(collapseListener);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_national_apply;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logoView = (ImageView) findViewById(R.id.logo);
        ruleTitleView = (TextView) findViewById(R.id.rule_title);
        ruleView = (TextView) findViewById(R.id.rule);
        ruleDetailView = (TextView) findViewById(R.id.rule_detail);
        applyButton = (TextView) findViewById(R.id.apply);
        appliedCountView = (TextView) findViewById(R.id.applied_count);
        winnerTitleView = (TextView) findViewById(R.id.winner_title);
        winnerNameView = (TextView) findViewById(R.id.winner_name);
        winnerPrizeView = (TextView) findViewById(R.id.winner_prize);

        // 初始化倒数计时
        countdownDigits[5] = (ScoreboardTextView) findViewById(R.id.hour1);
        countdownDigits[4] = (ScoreboardTextView) findViewById(R.id.hour0);
        countdownDigits[3] = (ScoreboardTextView) findViewById(R.id.minute1);
        countdownDigits[2] = (ScoreboardTextView) findViewById(R.id.minute0);
        countdownDigits[1] = (ScoreboardTextView) findViewById(R.id.second1);
        countdownDigits[0] = (ScoreboardTextView) findViewById(R.id.second0);
        // Gives all six digits the same look and a 0, so the board reads 00:00:00 until bindData
        // starts a countdown, and stays so if the start has already passed.
        for (ScoreboardTextView textView : countdownDigits) {
            textView.setbackgroundResource(R.drawable.bg_countdown_2);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(24F);
            textView.setNumber("0");
        }

        // getSerializableExtra returns null when the extra is absent, in which case the screen
        // closes before any binding.
        ArenaStateReply data = (ArenaStateReply) getIntent().getSerializableExtra(EXTRA_DATA);
        if (data == null) {
            finish();
        } else {
            bindData(data);
        }
    }

    private void bindData(ArenaStateReply data) {
        // Each section of the reply is optional; a null part is skipped and its views keep what
        // the layout gives them.
        if (data.gameAllArenaAd != null) {
            SettingsPrefs.setNationalPrize(getApplicationContext(), data.gameAllArenaAd.title);
            ImageLoader.getInstance().displayImage(data.gameAllArenaAd.prizeRemarkPic, logoView);
        }

        if (data.gameAllArenaDescription != null) {
            ruleTitleView.setText(data.gameAllArenaDescription.title);
            ruleView.setText(data.gameAllArenaDescription.text);
            // Line count is only known after layout, so the check waits for a global layout pass.
            // The listener stays attached until the text wraps past two lines; only then is it
            // removed and the expand toggle shown and wired.
            ruleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ruleView.getLineCount() > 2) {
                        ruleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ruleDetailView.setVisibility(View.VISIBLE);
                        ruleDetailView.setOnClickListener(expandListener);
                    }
                }
            });
        }

        // Sign-up is only possible when the reply's state is 1; any other value leaves the button
        // disabled.
        applyButton.setEnabled(data.state == 1);

        // The string resource is formatted with the entry cost and the enrolled count, then parsed
        // as HTML so markup in it renders as styled text.
        Spanned appliedText = Html.fromHtml(getString(R.string.applied_count, data.gameAllArenaEnrollCostGold, data.gameAllArenaEnrollPlayerCount));
        appliedCountView.setText(appliedText);

        if (data.gameAllArenaWinner != null) {
            findViewById(R.id.winner_panel).setVisibility(View.VISIBLE);
            winnerTitleView.setText(data.gameAllArenaWinner.title);
            winnerNameView.setText(data.gameAllArenaWinner.nick);
            winnerPrizeView.setText(data.gameAllArenaWinner.prizes);
        }

        // Only a start still ahead of server time starts the ticks; otherwise the digits keep
        // their initial zeros.
        serverTime = data.serverTime;
        startTime = data.gameAllStartTime;
        if (startTime > serverTime) {
            startCountdown(data.serverTime, data.gameAllStartTime);
        }
    }

    /**
     * Records an analytics event, then asks the server to enrol. Only a reply that came from the
     * server moves on; a failure or a reply not from the server leaves the user on this screen.
     */
    public void apply(View v) {
        MobclickAgent.onEvent(this, "5000_national_enroll");
        ServerRequests.enrollNational(this, new HttpTask.OnResultListener() {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onResponse(boolean onServer, String result) {
                if (onServer) {
                    openDynamicActivity();
                    // NationalEnrolledEvent tells any EventBus subscribers that enrolment
                    // succeeded.
                    EventBus.getDefault().post(new NationalEnrolledEvent());
                }
            }
        });

    }

    /**
     * Finishing after the start keeps this sign-up screen out of the back stack, so Back from the
     * next screen does not return here.
     */
    final void openDynamicActivity() {
        startActivity(new Intent(this, NationalDynamicActivity.class));
        finish();
    }

    /**
     * The Handler is created on the main thread's Looper during construction, so updateCountdown,
     * called from it, may touch views directly.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // schedule the next tick first so updateCountdown can cancel it once time is up
            sendEmptyMessageDelayed(0, 1000);
            updateCountdown();
        }
    };

    /**
     * Converts the server-clock start into a local deadline by shifting it by the clock offset.
     * Example: serverTime 1,000,000 and local now 990,000 give delta 10,000; startTime 1,060,000
     * then gives triggerTime 1,050,000, 60 seconds from local now. It reads the fields bindData
     * set just before, which hold the same values as the parameters.
     */
    private void startCountdown(long serverTime, long startTime) {
        long now = System.currentTimeMillis();
        long delta = this.serverTime - now;
        triggerTime = this.startTime - delta;
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Whole seconds left are split into hours, minutes and seconds and written two digits each.
     * Example: 3,725 seconds gives second 5, minute 2 and hour 1, shown as 01:02:05. Hours are
     * taken from the full count, not wrapped at a day.
     */
    final void updateCountdown() {
        long delta = (triggerTime - System.currentTimeMillis()) / 1000;
        // At or past the deadline the queued tick is removed, which ends the chain and leaves the
        // last digits shown.
        if (delta <= 0) {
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            triggerTime = savedInstanceState.getLong("trigger", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the local deadline under the key read back in onRestoreInstanceState.
        outState.putLong("trigger", triggerTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown's ticks from running on after the screen is gone.
        countdownHandler.removeMessages(0);
    }

    /**
     * Opens RankActivity with extra.DAILY_KING set to true.
     */
    public void onWinnerClick(View v) {
        Intent intent = new Intent(this, RankActivity.class);
        intent.putExtra("extra.DAILY_KING", true);
        startActivity(intent);
    }
}
