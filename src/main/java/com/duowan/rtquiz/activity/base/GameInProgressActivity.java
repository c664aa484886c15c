/*
 * Runs the player's screen during a live quiz game: a start countdown, then per question an
 * animated reveal, four answer buttons and a timed answer countdown. Server events drive the flow:
 * a QuestionIdReply loads and shows a question, a tap or timeout sends an answer through
 * gameSession, an AnswerReply paints the player's choice, and a RoundResultReply marks the right
 * answer and captures the screen once per question. Every Envelope restarts a heartbeat timer
 * whose expiry marks the server lost and offers a way out. selectedOptionId, timeExpired,
 * warningPlayed and isPaused are shared between the click handler, the countdown callbacks and the
 * event handlers.
 */
package com.duowan.rtquiz.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.game.event.AnswerReply;
import com.duowan.rtquiz.game.event.Envelope;
import com.duowan.rtquiz.game.event.QuestionIdReply;
import com.duowan.rtquiz.game.event.RoundResultReply;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.Question;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.service.GameApi;
import com.duowan.rtquiz.store.Label;
import com.duowan.rtquiz.store.GameQuitEvent;
import com.duowan.rtquiz.view.AvatarView;
import com.duowan.rtquiz.view.CircleDialog;
import com.duowan.rtquiz.view.CircularCountDownView;
import com.duowan.rtquiz.view.ConfirmDialog;
import com.duowan.rtquiz.view.CountDownView;
import com.duowan.rtquiz.view.ProgressCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public abstract class GameInProgressActivity extends GameBaseActivity {

    private static final int HEARTBEAT_TIMEOUT_MS = 20000;
    public static final String EXTRA_DONT_SHOW_INFO = "extra.DONT_SHOW_INFO";
    /**
     * Fixed at four slots, filled by showSubject; entries stay null until the first question is
     * shown, which is why setOptionsEnabled checks for null.
     */
    private TextView[] optionViews = new TextView[4];
    CircleDialog disconnectDialog;
    protected CircularCountDownView endCountdownView;
    /**
     * Holds the result of the last AnswerReply; starts true before any answer arrives.
     */
    protected boolean answerCorrect = true;
    private RelativeLayout customLayout1;
    private RelativeLayout customLayout2;
    private RelativeLayout customLayout3;
    protected RelativeLayout rootLayout;
    protected AvatarView avatarView;
    protected TextView nameView;
    private RelativeLayout subjectContainer;
    protected CountDownView beginCountdownView;
    protected TextView challengeView;
    /**
     * Question ids whose round result has already triggered a screen capture.
     */
    private HashMap<Long, Boolean> answeredQuestions = new HashMap<>();
    private CountDownTimer heartbeatTimer;
    /**
     * View id of the option the player tapped; 0 means no choice yet for the current question, and
     * QuestionIdReply resets it to 0.
     */
    int selectedOptionId;
    long questionId;
    /**
     * Set only by lockAnswers; while true, startAnswerCountdown leaves the options disabled and
     * the timeout sends no empty answer.
     */
    boolean timeExpired;
    protected boolean warningPlayed;
    boolean isPaused;
    /**
     * Shared by all four option views; each view's tag holds the question id that showSubject
     * stored there.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabling all options first means a second tap cannot send another answer for the
            // same question.
            setOptionsEnabled(false);
            if (view.getTag() != null) {
                selectedOptionId = view.getId();
                long qid = (Long) view.getTag();
                String answer = ((TextView) view).getText().toString();
                stopSound();
                if (gameSession != null) {
                    // The answer time is the seconds the circular countdown has used so far.
                    int answerInSeconds = endCountdownView.getUsedSeconds();
                    gameSession.answer(qid, answer, answerInSeconds);
                }
            }
        }
    };

    /**
     * Clears the container before adding, so each custom slot holds at most the one view given
     * last.
     */
    private void replaceLayoutContent(RelativeLayout layout, View view) {
        layout.removeAllViews();
        layout.addView(view);
    }

    /**
     * Builds the question view from one of two layouts depending on withPic, and rebinds the four
     * option views to the new layout; questionData.answers must hold at least four entries or the
     * loop fails.
     */
    private void showSubject(QuestionData questionData) {
        View v;
        if (questionData.withPic) {
            v = LayoutInflater.from(this).inflate(R.layout.subject_with_pic, null);
            ImageLoader.getInstance().displayImage(questionData.pic, (ImageView) v.findViewById(R.id.pic));
        } else {
            v = LayoutInflater.from(this).inflate(R.layout.subject_without_pic, null);
        }
        ((TextView) v.findViewById(R.id.description)).setText(questionData.question);
        optionViews[0] = ((TextView) v.findViewById(R.id.option1));
        optionViews[1] = ((TextView) v.findViewById(R.id.option2));
        optionViews[2] = ((TextView) v.findViewById(R.id.option3));
        optionViews[3] = ((TextView) v.findViewById(R.id.option4));
        // Options start disabled; startAnswerCountdown enables them once the timer is running.
        setOptionsEnabled(false);
        for (int i = 0; i < optionViews.length; i++) {
            TextView t = optionViews[i];
            t.setText(questionData.answers[i]);
            t.setTag(questionData.id);
            t.setOnClickListener(optionClickListener);
        }
        ((RelativeLayout) findViewById(R.id.subject)).removeAllViews();
        ((RelativeLayout) findViewById(R.id.subject)).addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Grows the challenge text to 1.5 times its size around its centre while fading it to 10%
     * opacity over 300 ms, then hides it at the end, since the view would otherwise snap back to
     * full size and opacity.
     */
    private void fadeOutChallenge() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, .1f);
        alphaAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                challengeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        challengeView.startAnimation(set);
    }

    // Shows the disconnected dialog when the timer is not restarted in time
    private void restartHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        // Both the total and the tick interval are HEARTBEAT_TIMEOUT_MS, so onTick does no useful
        // work and only onFinish matters. Each Envelope restarts this timer, so 20000 ms with no
        // Envelope counts as a lost server.
        heartbeatTimer = new CountDownTimer(HEARTBEAT_TIMEOUT_MS, HEARTBEAT_TIMEOUT_MS) {
            @Override
            public void onFinish() {
                serverDisconnected = true;
                if (disconnectDialog == null || !disconnectDialog.isShowing()) {
                    disconnectDialog = new CircleDialog(GameInProgressActivity.this);
                    disconnectDialog.setTitle(R.string.server_disconnected);
                    disconnectDialog.setCancelable(false);
                    disconnectDialog.setCanceledOnTouchOutside(false);
                    disconnectDialog.setConfirmButton(R.string.dialog_kown, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                    disconnectDialog.show();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        heartbeatTimer.start();
    }

    /**
     * Starts the circular answer timer for one question and, unless lockAnswers has run, enables
     * the options.
     */
    protected void startAnswerCountdown(final long questionId, int intervalMs) {
        endCountdownView.startCountDown(intervalMs, new ProgressCallback() {
            @Override
            public void onProgress(int seconds) {
                // Plays the warning sound at most once per question: the first time the reported
                // value passes 50, only if the player has not chosen yet and the activity is not
                // paused.
                if (seconds > 50 && !warningPlayed && selectedOptionId == 0 && !isPaused) {
                    warningPlayed = true;
                    playSound(R.raw.pk_countdown);
                }
            }

            @Override
            public void onFinish() {
                // On timeout with no choice made, sends an empty answer with 10 as its time
                // argument, so the server still gets a reply for this question.
                if (selectedOptionId == 0 && gameSession != null && !timeExpired) {
                    gameSession.answer(questionId, "", 10);
                }
                // Reset here so the warning can play again for the next question.
                warningPlayed = false;
            }
        });
        if (!timeExpired) {
            setOptionsEnabled(true);
        }
    }

    protected void setCustomView1(View view) {
        replaceLayoutContent(customLayout1, view);
    }

    /**
     * Reveals the question in stages: the description fades in after 200 ms, then the option block
     * fades in 2000 ms after that, and only when that second animation ends does the answer
     * countdown start.
     */
    protected void showSubjectWithAnimation(QuestionData questionData) {
        showSubject(questionData);
        final TextView description = (TextView) findViewById(R.id.description);
        final LinearLayout options = (LinearLayout) findViewById(R.id.options);
        Animation descAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        descAnimation.setStartOffset(200);
        descAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation optionAnimation = AnimationUtils.loadAnimation(GameInProgressActivity.this, R.anim.fade_in);
                optionAnimation.setStartOffset(2000);
                optionAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startAnswerCountdown(questionId, 0);
                    }
                });
                options.startAnimation(optionAnimation);
                options.setVisibility(View.VISIBLE);
            }
        });
        description.startAnimation(descAnimation);
    }

    /**
     * Shows a question at once with no animation, hiding the start countdown and challenge text,
     * and starts the answer timer with the given interval.
     */
    public void displayQuestion(QuestionData questionData, int intervalMs) {
        challengeView.setVisibility(View.INVISIBLE);
        beginCountdownView.setVisibility(View.INVISIBLE);
        showSubject(questionData);
        findViewById(R.id.options).setVisibility(View.VISIBLE);
        startAnswerCountdown(questionData.id, intervalMs);
    }

    /**
     * Hook for subclasses, called from the RoundResultReply handler after the right answer has
     * been marked.
     */
    protected void onQuestionAnswered(RoundResultReply roundReply) {
    }

    @Override
    protected void onServiceReady(GameApi gameService) {
        super.onServiceReady(gameService);
        // A QuestionIdReply may have been posted as a sticky event before this screen could handle
        // it; removing it hands it over exactly once instead of letting it be delivered again
        // later.
        QuestionIdReply questionIdReply = de.greenrobot.event.EventBus.getDefault().removeStickyEvent(QuestionIdReply.class);
        if (questionIdReply != null) {
            onEventMainThread(questionIdReply);
        }
    }

    /**
     * Looks up the answer text at answerIndex and paints the first option showing that text,
     * skipping the player's own choice so its AnswerReply colouring stays; for example correct
     * true with paintDuration 0 gives btn_survival_normal, and correct false with paintDuration -1
     * gives answer_error.
     */
    public void highlightOption(boolean correct, long questionId, int answerIndex, int paintDuration) {
        if (gameSession != null) {
            Question question = gameSession.findQuestion(questionId);
            if (question != null) {
                String correctAnswer = question.getAnswer(answerIndex);
                if (correctAnswer != null) {
                    for (TextView optionView : optionViews) {
                        if (optionView.getId() != selectedOptionId && correctAnswer.equals(optionView.getText())) {
                            optionView.setTextColor(getResources().getColor(R.color.white));
                            // negative: own answer style, positive: opponent style, zero: plain style
                            optionView.setBackgroundResource(paintDuration < 0 ? (correct ? R.drawable.answer_correct : R.drawable.answer_error) : paintDuration > 0 ? (correct ? R.drawable.answer_correct_opponet : R.drawable.answer_error_opponet) : correct ? R.drawable.btn_survival_normal : R.drawable.btn_national_normal);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-null view moves the end countdown to the horizontal centre, and addRule with 0 drops
     * its right-edge alignment so the two rules do not conflict.
     */
    protected void setCustomView2(View view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) endCountdownView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        replaceLayoutContent(customLayout2, view);
    }

    public void setOptionsEnabled(boolean enabled) {
        for (TextView optionView : optionViews) {
            if (optionView != null) {
                optionView.setEnabled(enabled);
                optionView.setClickable(enabled);
            }
        }
    }

    protected void setCustomView3(View view) {
        replaceLayoutContent(customLayout3, view);
    }

    /**
     * Shows the challenge text and the start countdown, playing a sound on each progress step;
     * when it finishes, the challenge text fades out and the countdown is hidden.
     */
    protected void showBeginCountdown() {
        challengeView.setVisibility(View.VISIBLE);
        beginCountdownView.setVisibility(View.VISIBLE);
        beginCountdownView.startCountDown(new ProgressCallback() {
            @Override
            public void onProgress(int leftSeconds) {
                playSound(R.raw.pk_begindown);
            }

            @Override
            public void onFinish() {
                fadeOutChallenge();
                beginCountdownView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Hands the hint straight to this activity's Label handler rather than posting it on the event
     * bus.
     */
    protected void showAllWrongHint() {
        Label label = new Label();
        label.text = getString(R.string.all_wrong_one_more);
        onEventMainThread(label);
    }

    @Override
    public void onBackPressed() {
        // Once the server is marked lost there is no game to forfeit, so the screen closes without
        // asking.
        if (serverDisconnected) {
            super.onBackPressed();
        } else {
            // Otherwise the player must confirm, because quitting a running game loses it; the
            // cancel button has no listener.
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle("是否退出游戏？");
            dialog.setMessage("游戏进行中，退出游戏会输掉");
            dialog.setPositiveButton(R.string.dialog_outgame, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GameQuitEvent quit = new GameQuitEvent();
                    // A GameQuitEvent is posted before leaving so that other listeners learn the
                    // player quit an unfinished game.
                    de.greenrobot.event.EventBus.getDefault().post(quit);
                    GameInProgressActivity.super.onBackPressed();
                }
            });
            dialog.setNegativeButton(R.string.dialog_cancel, null);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole game.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game_in_progress);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        avatarView = (AvatarView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        challengeView = (TextView) findViewById(R.id.challenge);
        beginCountdownView = (CountDownView) findViewById(R.id.begin_countdown);
        endCountdownView = (CircularCountDownView) findViewById(R.id.end_countdown);
        subjectContainer = (RelativeLayout) findViewById(R.id.subject);
        customLayout1 = (RelativeLayout) findViewById(R.id.custom1);
        customLayout2 = (RelativeLayout) findViewById(R.id.custom2);
        customLayout3 = (RelativeLayout) findViewById(R.id.custom3);
        // The player's avatar and name show unless the caller sets EXTRA_DONT_SHOW_INFO to true;
        // they stay hidden if no user is stored.
        boolean showInfo = !getIntent().getBooleanExtra(EXTRA_DONT_SHOW_INFO, false);
        if (showInfo) {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            UserInfo info = UserAccount.getUser(this);
            if (info != null) {
                avatarView.setAvatar(info.head);
                avatarView.setRank(info.ranking, 5, 5);
                nameView.setText(info.nick);
            }
        }
        // The heartbeat starts counting right away, so the first Envelope must arrive within 20000
        // ms of creation.
        restartHeartbeatTimer();
        showBeginCountdown();
    }

    @Override
    protected void onDestroy() {
        // Stops the answer timer, dismisses the dialog and cancels the heartbeat so that no timer
        // callback shows a dialog or sends an answer for a finished screen.
        super.onDestroy();
        if (endCountdownView != null) {
            endCountdownView.stopAndGetUsed();
        }
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    @Override
    public void onEventMainThread(AnswerReply answerReply) {
        if (answerReply != null) {
            // The null check covers the case where no view matches selectedOptionId.
            TextView selectedOptionView = (TextView) findViewById(selectedOptionId);
            if (selectedOptionView != null) {
                selectedOptionView.setTextColor(getResources().getColor(R.color.white));
                selectedOptionView.setBackgroundResource(answerReply.answerIsCorrect ? R.drawable.answer_correct : R.drawable.answer_error);
            }
            if (answerReply.answerIsCorrect) {
                avatarView.setCorrectState();
                nameView.setTextColor(getResources().getColor(R.color.circular_border_correct));
                playSound(R.raw.pk_correct);
            } else {
                avatarView.setWrongState();
                nameView.setTextColor(getResources().getColor(R.color.circular_border_wrong));
                playSound(R.raw.pk_wrong);
            }
            answerCorrect = answerReply.answerIsCorrect;
        }
    }

    /**
     * After the server is marked lost, further Envelopes do not restart the timer, so the
     * disconnected state stays.
     */
    public void onEventMainThread(Envelope heartbeat) {
        if (!serverDisconnected) {
            restartHeartbeatTimer();
        }
    }

    @Override
    public void onEventMainThread(RoundResultReply roundReply) {
        super.onEventMainThread(roundReply);
        if (roundReply != null) {
            endCountdownView.stopAndGetUsed();
            if (roundReply.questionAnswerWrap != null) {
                highlightOption(true, roundReply.questionAnswerWrap.questionId, roundReply.questionAnswerWrap.correctAnswer, 0);
            }
            onQuestionAnswered(roundReply);
            // captureScreen runs only once per question id, even when a round result for that
            // question arrives more than once.
            if (roundReply.questionAnswerWrap != null && !answeredQuestions.containsKey(roundReply.questionAnswerWrap.questionId)) {
                answeredQuestions.put(roundReply.questionAnswerWrap.questionId, true);
                snapManager.captureScreen(this);
            }
        }
    }

    @Override
    public void onEventMainThread(QuestionIdReply questionIdReply) {
        questionId = questionIdReply.questionId;
        Question question = gameSession.findQuestion(questionId);
        if (question != null) {
            challengeView.setVisibility(View.INVISIBLE);
            beginCountdownView.setVisibility(View.INVISIBLE);
            subjectContainer.setVisibility(View.VISIBLE);
            avatarView.setNormalState();
            nameView.setTextColor(getResources().getColor(R.color.white));
            // Clears the previous round's state: avatar, name colour, countdown display and
            // selectedOptionId, which the click handler and countdown callbacks check.
            endCountdownView.resetDisplay();
            selectedOptionId = 0;
            showSubjectWithAnimation(new QuestionData(question.id, question.withPic(), question.pic, question.question, question.getAnswers()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPaused stops the countdown warning sound from playing while the screen is in the
        // background.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Locks the options for good: timeExpired keeps later countdowns from enabling them and blocks
     * the timeout's empty answer.
     */
    public void lockAnswers() {
        timeExpired = true;
        setOptionsEnabled(false);
    }

    @Override
    protected int getMusicId() {
        return R.raw.pking;
    }
}
