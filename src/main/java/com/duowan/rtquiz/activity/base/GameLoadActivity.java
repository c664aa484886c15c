/*
 * Runs the waiting screen shown before a match. On create it keeps the screen on, clears stored
 * snapshots, plays a wait sound and builds the shared views. It then runs a staged entrance
 * animation and shows the signed-in user's avatar, nick and rank badge. Subclasses fill in their
 * own views through setupContent and name the screen to open next. delayedStart plays the zoom
 * exit, then opens that screen and finishes. Back, or a tap on the back image, runs exit instead:
 * it drops any pending start, stops the session, unbinds the service when one is held, and slides
 * everything away before finishing.
 */
package com.duowan.rtquiz.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.ImageOverlayUtils;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.ScreenshotManager;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.service.GameApi;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class GameLoadActivity extends GameBaseActivity {
    /**
     * Set by the first back press, so later back presses are ignored.
     */
    private boolean exiting=false;
    /**
     * Holds delayedStart's pending start, which exit() drops.
     */
    private Handler startHandler=new Handler();

    /**
     * Shared layout views assigned by findViews; they are already set when setupContent runs, so
     * subclasses can use them there.
     */
    protected View topViewBg,bottomViewBg;
    protected ImageView sunshineImage;
    protected RelativeLayout topView;
    public RelativeLayout bottomView;
    protected ImageView backImage,mineAvatar;
    protected TextView mineNick,waitingText;
    protected View lineView;
    protected ImageView pkIconImage,circleImage;

    /**
     * Defaults to null, so openNextScreen opens nothing unless a subclass overrides this.
     */
    protected Class<?> getNextActivityClass(){
        return null;
    }
    /**
     * Forwards every extra of this screen's intent to the next one and passes R.anim.nothing for
     * both transition directions.
     */
    public void openNextScreen(){
        Class<?> nextActivityClass=getNextActivityClass();
        if (nextActivityClass!=null){
            Intent intent=new Intent(GameLoadActivity.this, nextActivityClass);
            intent.putExtras(getIntent());
            startActivity(intent);
            overridePendingTransition(R.anim.nothing,R.anim.nothing);
        }
    }

    /**
     * Zoom exit used by delayedStart. It paints the window background, then staggers the steps:
     * line and sunshine go from 0 to 300 ms, the PK icon zooms out from 300 to 700 ms, and the
     * panels slide out sideways from 600 to 900 ms. The callback runs when the top slide ends.
     */
    protected void exitWithZoom(final CompletionCallback callback){
        this.getWindow().getDecorView().setBackgroundColor(0xFF25547F);
        ScaleAnimation animation=new ScaleAnimation(1.0f,0.0f,1.0f,1.0f, lineView.getWidth()/2,lineView.getHeight()/2);
        animation.setDuration(300);
        lineView.setAnimation(animation);

        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.0f);
        // No duration is set on this fade, so it uses the Animation default of zero.
        circleImage.setAnimation(alphaAnimation);

        Animation pkIconAnimation= AnimationUtils.loadAnimation(this, R.anim.survivalload_pkicon_zoom_out);
        pkIconAnimation.setStartOffset(300);
        pkIconAnimation.setDuration(400);
        pkIconImage.startAnimation(pkIconAnimation);

        Animation disappearAnimation=AnimationUtils.loadAnimation(this,R.anim.fade_out);
        disappearAnimation.setDuration(300);
        sunshineImage.startAnimation(disappearAnimation);
        // Hiding right after starting still lets the fade play, because a parent keeps drawing a
        // child while it has an animation attached; once the fade ends the view stays hidden.
        sunshineImage.setVisibility(View.GONE);

        Animation topViewAnimation=AnimationUtils.loadAnimation(this,R.anim.slide_out_right);
        topViewAnimation.setDuration(300);
        topViewAnimation.setStartOffset(600);
        topView.startAnimation(topViewAnimation);
        // One Animation object drives both the panel and its background, so the two move together.
        topViewBg.startAnimation(topViewAnimation);
        // Adding the listener after the start still catches the end, which is reported on a later
        // frame.
        topViewAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached at the top slide's 600 ms offset plus its 300 ms duration.
                callback.onComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation bottomViewAnimation=AnimationUtils.loadAnimation(this,R.anim.slide_out_left);
        bottomViewAnimation.setStartOffset(600);
        bottomViewAnimation.setDuration(300);
        bottomView.startAnimation(bottomViewAnimation);
        bottomViewBg.startAnimation(bottomViewAnimation);

        // Each view is hidden at once; those with an animation attached keep being drawn until it
        // finishes.
        bottomViewBg.setVisibility(View.GONE);
        topViewBg.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);

        // INVISIBLE keeps the line's space in the layout; the back image has no exit animation, so
        // it disappears at once.
        lineView.setVisibility(View.INVISIBLE);
        pkIconImage.setVisibility(View.GONE);
        circleImage.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
    }

    /**
     * Once the service is ready, the challenger is loaded from the intent; the super
     * implementation is not called.
     */
    @Override
    protected void onServiceReady(GameApi service) {
        loadChallengerFromIntent();
    }

    /**
     * Same staging as exitWithZoom, with three differences: the window background is not changed,
     * the PK icon uses zoom_out, and the panels slide out vertically. It is used by exit.
     */
    protected void exitWithSlideTop(final CompletionCallback callback){
        ScaleAnimation animation=new ScaleAnimation(1.0f,0.0f,1.0f,1.0f, lineView.getWidth()/2,lineView.getHeight()/2);
        animation.setDuration(300);
        lineView.setAnimation(animation);

        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.0f);
        circleImage.setAnimation(alphaAnimation);

        Animation pkIconAnimation= AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        pkIconAnimation.setStartOffset(300);
        pkIconAnimation.setDuration(400);
        pkIconImage.startAnimation(pkIconAnimation);

        Animation disappearAnimation=AnimationUtils.loadAnimation(this,R.anim.fade_out);
        disappearAnimation.setDuration(300);
        sunshineImage.startAnimation(disappearAnimation);
        sunshineImage.setVisibility(View.GONE);

        Animation topViewAnimation=AnimationUtils.loadAnimation(this,R.anim.slide_out_top);
        topViewAnimation.setDuration(300);
        topViewAnimation.setStartOffset(600);
        topView.startAnimation(topViewAnimation);
        topViewBg.startAnimation(topViewAnimation);

        topViewAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation bottomViewAnimation=AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
        bottomViewAnimation.setStartOffset(600);
        bottomViewAnimation.setDuration(300);
        bottomView.startAnimation(bottomViewAnimation);
        bottomViewBg.startAnimation(bottomViewAnimation);

        bottomViewBg.setVisibility(View.GONE);
        topViewBg.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);

        lineView.setVisibility(View.INVISIBLE);
        pkIconImage.setVisibility(View.GONE);
        circleImage.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
    }

    /**
     * Super is not called, so back never finishes the activity directly; exit finishes it after
     * its animation.
     */
    @Override
    public void onBackPressed() {
        if (!exiting){
            exiting=true;
            exit();
        }
    }

    /**
     * Called at the end of findViews, after the shared fields are set and before the entrance
     * animation, so subclasses can look up and fill their own views.
     */
    protected abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this screen waits.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears any snapshots stored through ScreenshotManager before the screen is built.
        ScreenshotManager.clearSnapshots(this);
        playSound(R.raw.pk_wait);
        // setContentView must run before findViews, and findViews before the animations and
        // listeners, which use the fields it fills.
        setContentView(R.layout.activity_game_load);
        findViews();
        playEntranceAnimation();
        bindListeners();

        UserInfo mine= UserAccount.getUser(this);
        // With no signed-in user, the avatar and nick keep their layout defaults.
        if (mine!=null){
            ImageLoader.getInstance().displayImage(mine.head, mineAvatar, RTQuizApplication.displayOptions);
            // the top three ranks get a badge over the avatar
            if (mine.ranking!=0&&mine.ranking<4){
                // Ranking 0 gets no badge. For 1 to 3 the drawable id is offset from rank1, so
                // ranking 3 gives rank1 + 2; this needs the badge drawables to have consecutive
                // ids.
                showIconRes(mineAvatar,R.drawable.pk_towerbig_rank1+(int)(mine.ranking-1));
            }
            mineNick.setText(mine.nick);
        }
    }

    public void removeIcon(ImageView iv){
        ImageOverlayUtils.removeImageOverlay(iv);
    }
    /**
     * Draws resId as an overlay on the image; removeIcon takes it off again.
     */
    public void showIconRes(ImageView iv,int resId){
        ImageOverlayUtils.addImageOverlay(this,iv,2,2,resId);
    }

    /**
     * Attaches both animations and calls start, so each runs from the next drawn frame; the
     * entrance animation calls this once the PK icon's zoom-in ends.
     */
    public void playPkIconAnimation(ImageView pkIconImage,ImageView circleImage){
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.survivalload_pkicon_pant);
        pkIconImage.setAnimation(animation);
        animation.start();

        Animation animation2=AnimationUtils.loadAnimation(this,R.anim.survivalload_pkicon_circle_pant);
        circleImage.setAnimation(animation2);
        animation2.start();
    }
    /**
     * Chains three steps. The question image fades for 200 ms and is left invisible; then the
     * avatar zooms in for 200 ms and reloads its image; then the avatar circle shows, plays its
     * zoom and hides again.
     */
    public void playQuestionAnimation(final ImageView avatar, ImageView questionImage,final ImageView avatarCircleImage){
        Animation fadeAnimation =AnimationUtils.loadAnimation(this,R.anim.survivalload_question_anim);
        fadeAnimation.setDuration(200);
        questionImage.setAnimation(fadeAnimation);
        // Hidden now, but the fade is still drawn because an animation is attached, and the view
        // stays hidden afterwards.
        questionImage.setVisibility(View.INVISIBLE);

        // Created before the fade listener so that listener can start it.
        final Animation zoomInAnimation=AnimationUtils.loadAnimation(this,R.anim.zoom_in);
        zoomInAnimation.setDuration(200);

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                avatar.startAnimation(zoomInAnimation);
                // the avatar's image address is kept in its tag
                if (avatar.getTag()!=null){
                    String tag=(String)avatar.getTag();
                    ImageLoader.getInstance().displayImage(tag, avatar, RTQuizApplication.displayOptions);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle is visible only for its zoom; the listener below sets it invisible
                // again.
                avatarCircleImage.setVisibility(View.VISIBLE);
                Animation circleAnimation=AnimationUtils.loadAnimation(GameLoadActivity.this,R.anim.survivalload_avatar_circle_zoom);
                circleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        avatarCircleImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                avatarCircleImage.setAnimation(circleAnimation);
                circleAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Clears the question image to a transparent colour and shows the avatar; avatarCircleImage is
     * not touched here.
     */
    public void revealAvatar(ImageView questionImage,ImageView avatarImage,ImageView avatarCircleImage){
        questionImage.setImageResource(android.R.color.transparent);
        avatarImage.setVisibility(View.VISIBLE);
    }

    /**
     * Assigns every shared field first, so setupContent and the later animation setup find them
     * set.
     */
    protected void findViews(){
        topViewBg=findViewById(R.id.topViewBg);
        bottomViewBg=findViewById(R.id.bottomViewBg);
        sunshineImage=(ImageView)findViewById(R.id.sunshineImageView);
        topView=(RelativeLayout)findViewById(R.id.topView);
        bottomView=(RelativeLayout)findViewById(R.id.bottomView);

        backImage=(ImageView)findViewById(R.id.backImageView);
        mineAvatar=(ImageView)findViewById(R.id.mineAvatarImageView);
        mineNick=(TextView)findViewById(R.id.mineNickTextView);
        waitingText=(TextView)findViewById(R.id.waittingTextView);

        lineView=findViewById(R.id.line);
        pkIconImage=(ImageView)findViewById(R.id.pkIconImageView);
        circleImage=(ImageView)findViewById(R.id.circleImageView);

        setupContent();
    }
    /**
     * Timeline from the first drawn frame: panels slide in at 0, the back image and line fade in
     * from 300 ms, and the PK icon zooms in from 600 ms for 400 ms. At about 1000 ms the circle
     * and sunshine appear and their idle animations begin.
     */
    protected void playEntranceAnimation(){
        Animation topViewAnimation= AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        // Sharing one animation keeps each panel and its background in step; setAnimation lets
        // each start on its first drawn frame.
        topViewBg.setAnimation(topViewAnimation);
        topView.setAnimation(topViewAnimation);

        Animation bottomViewAnimation=AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        bottomViewBg.setAnimation(bottomViewAnimation);
        bottomView.setAnimation(bottomViewAnimation);

        Animation backAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_in_left);
        backAnimation.setStartOffset(300);
        backImage.setAnimation(backAnimation);

        Animation lineViewAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_in_left);
        lineViewAnimation.setStartOffset(300);
        lineView.setAnimation(lineViewAnimation);

        Animation pkIconAnimation= AnimationUtils.loadAnimation(this, R.anim.survivalload_pkicon_zoom_in);
        pkIconAnimation.setDuration(400);
        pkIconAnimation.setStartOffset(600);
        pkIconImage.setAnimation(pkIconAnimation);

        pkIconAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle and sunshine stay hidden until the PK icon's zoom-in has ended.
                circleImage.setVisibility(View.VISIBLE);
                sunshineImage.setVisibility(View.VISIBLE);
                Animation animation1=AnimationUtils.loadAnimation(GameLoadActivity.this,R.anim.sunshine_ratate);
                sunshineImage.startAnimation(animation1);
                playPkIconAnimation(pkIconImage,circleImage);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * The back image calls exit directly, so it does not set the exiting flag used by
     * onBackPressed.
     */
    private void bindListeners(){
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * The Handler is bound to the UI thread's Looper, where the activity was made. The exit
     * starts after 600 ms, and the next screen opens about 900 ms later.
     */
    public void delayedStart(){
        // Posted on startHandler so exit can drop it. After the start sound, the zoom exit plays
        // and its callback opens the next screen, then finishes this one.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(R.raw.pk_start);
                exitWithZoom(new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        // With no next class set, only finish takes effect.
                        openNextScreen();
                        GameLoadActivity.this.finish();
                    }
                });
            }
        },600);
    }

    protected void exit(){
        // a start still pending must not open the game screen once the user has left
        startHandler.removeCallbacksAndMessages(null);
        // Called on every exit, before the service check.
        stopGameSession();
        // release the game service before leaving
        if (gameServiceConnection!=null&&gameSession!=null){
            unbindService(gameServiceConnection);
            // The inherited flag records that this activity has already unbound.
            serviceUnbound=true;
        }
        // Finish waits for the slide-out to end, about 900 ms after this call.
        exitWithSlideTop(new CompletionCallback() {
            @Override
            public void onComplete() {
                GameLoadActivity.this.finish();
            }
        });
    }
    public void playGotPlayerSound(){
        playSound(R.raw.got_player);
    }
}
