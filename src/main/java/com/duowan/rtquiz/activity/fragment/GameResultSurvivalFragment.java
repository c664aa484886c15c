/*
 * Builds the survival-mode result screen. createContent picks one of three layouts from whether
 * the player won and how many players were knocked out, and records that choice in resultType.
 * onViewCreated looks up the title and frame views, sets the title and the share text that
 * getTitle returns, and fades the title in. When the portrait loads, onPortraitLoaded plays a
 * sound and chains entry animations for the portrait and frames, ending in the rank and reward
 * animations. When the rank animation ends, a looping frame sequence chosen by resultType plays on
 * frameArrow, and resumeAnimation and pauseAnimation start and stop it.
 */
package com.duowan.rtquiz.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.activity.fragment.base.GameResultFragment;
import com.duowan.rtquiz.view.FrameSequenceAnimator;

/**
 * 存活模式结算
 */
public class GameResultSurvivalFragment extends GameResultFragment{

    /**
     * Share sentence returned by getTitle; it stays null until onViewCreated runs with a non-null
     * player.
     */
    private String shareText;

    /**
     * 0 means the player won, 1 means a loss after some players were knocked out, 2 means a loss
     * with none knocked out; it is -1 until createContent sets it. It picks the layout, the sound,
     * the portrait and frame animations and the frame sequence.
     */
    protected int resultType = -1;

    /**
     * Starts as game.playerOutTotal; after a challenge-mode win, onViewCreated lowers it by the
     * number of co-winners it works out from the gold gained.
     */
    protected int opponentsWon = 0;

    protected LinearLayout titleLayout;

    protected TextView titleView;

    protected TextView resultSubTitleView;

    /**
     * Target of the frame sequence; when the inflated layout has no frame_arr view this is null
     * and no sequence is built.
     */
    protected ImageView frameArrow;

    /**
     * Decorative views found by id; frame1 and frame3 to frame6 are null-checked before use, so a
     * layout may leave them out.
     */
    protected View frame1;

    protected View frame2;

    protected View frame3;

    protected View frame4;

    protected View frame5;

    protected View frame6;

    /**
     * Created only in onRankAnimationEnd, so it is null before the rank animation finishes, and
     * resume and pause skip it until then.
     */
    protected FrameSequenceAnimator frameAnimator;

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        // The null check covers a resume that arrives before onRankAnimationEnd has built the
        // animator.
        if(frameAnimator != null){
            frameAnimator.start();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        if(frameAnimator != null){
            frameAnimator.stop();
        }
    }

    @Override
    protected void onRankAnimationEnd() {
        if(frameArrow != null) {
            // Each resultType gets its own sequence: 30 gold frames for a win, 30 star frames for
            // a loss with knockouts, and 20 rain frames (rain_2 to rain_21) for a loss with none;
            // any other value leaves frameAnimator as it was.
            if (resultType == 0) {
                frameAnimator = new FrameSequenceAnimator(frameArrow,
                        new int[]{
                        R.drawable.gold_fly1,
                        R.drawable.gold_fly2,
                        R.drawable.gold_fly3,
                        R.drawable.gold_fly4,
                        R.drawable.gold_fly5,
                        R.drawable.gold_fly6,
                        R.drawable.gold_fly7,
                        R.drawable.gold_fly8,
                        R.drawable.gold_fly9,
                        R.drawable.gold_fly10,
                        R.drawable.gold_fly11,
                        R.drawable.gold_fly12,
                        R.drawable.gold_fly13,
                        R.drawable.gold_fly14,
                        R.drawable.gold_fly15,
                        R.drawable.gold_fly16,
                        R.drawable.gold_fly17,
                        R.drawable.gold_fly18,
                        R.drawable.gold_fly19,
                        R.drawable.gold_fly20,
                        R.drawable.gold_fly21,
                        R.drawable.gold_fly22,
                        R.drawable.gold_fly23,
                        R.drawable.gold_fly24,
                        R.drawable.gold_fly25,
                        R.drawable.gold_fly26,
                        R.drawable.gold_fly27,
                        R.drawable.gold_fly28,
                        R.drawable.gold_fly29,
                        R.drawable.gold_fly30,
                });
            } else if (resultType == 1) {
                frameAnimator = new FrameSequenceAnimator(frameArrow,
                        new int[]{
                        R.drawable.stars_1,
                        R.drawable.stars_2,
                        R.drawable.stars_3,
                        R.drawable.stars_4,
                        R.drawable.stars_5,
                        R.drawable.stars_6,
                        R.drawable.stars_7,
                        R.drawable.stars_8,
                        R.drawable.stars_9,
                        R.drawable.stars_10,
                        R.drawable.stars_11,
                        R.drawable.stars_12,
                        R.drawable.stars_13,
                        R.drawable.stars_14,
                        R.drawable.stars_15,
                        R.drawable.stars_16,
                        R.drawable.stars_17,
                        R.drawable.stars_18,
                        R.drawable.stars_19,
                        R.drawable.stars_20,
                        R.drawable.stars_21,
                        R.drawable.stars_22,
                        R.drawable.stars_23,
                        R.drawable.stars_24,
                        R.drawable.stars_25,
                        R.drawable.stars_26,
                        R.drawable.stars_27,
                        R.drawable.stars_28,
                        R.drawable.stars_29,
                        R.drawable.stars_30,
                });
            }else if(resultType == 2){
                frameAnimator = new FrameSequenceAnimator(frameArrow,
                        new int[]{
                        R.drawable.rain_2,
                        R.drawable.rain_3,
                        R.drawable.rain_4,
                        R.drawable.rain_5,
                        R.drawable.rain_6,
                        R.drawable.rain_7,
                        R.drawable.rain_8,
                        R.drawable.rain_9,
                        R.drawable.rain_10,
                        R.drawable.rain_11,
                        R.drawable.rain_12,
                        R.drawable.rain_13,
                        R.drawable.rain_14,
                        R.drawable.rain_15,
                        R.drawable.rain_16,
                        R.drawable.rain_17,
                        R.drawable.rain_18,
                        R.drawable.rain_19,
                        R.drawable.rain_20,
                        R.drawable.rain_21,
                });
            }
            // Starts at once because the rank animation has just ended; resumeAnimation can
            // restart it later.
            if(frameAnimator != null){
                frameAnimator.start();
            }
        }
    }

    @Override
    public View createContent(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Reset first so a re-created view does not keep a count that an earlier onViewCreated
        // lowered; without a game the count stays 0.
        opponentsWon = 0;
        if(game != null){
            opponentsWon = game.playerOutTotal;
        }
        View contentView;
        // The winner check comes first, so a winner always gets type 0 whatever the knockout
        // count; for a loser the type depends only on opponentsWon.
        if (player.isWinner) {
            resultType = 0;
            contentView = inflater.inflate(R.layout.view_game_result_survival_win, null);
        } else if (opponentsWon > 0) {
            resultType = 1;
            contentView = inflater.inflate(R.layout.view_game_result_survival_lost, null);
        } else {
            resultType = 2;
            contentView = inflater.inflate(R.layout.view_game_result_survival_lost_defeat, null);
        }
        return contentView;
    }

    @Override
    public String getTitle() {
        return shareText;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null for ids the chosen layout lacks, which is why the frame views
        // are checked later.
        titleLayout = (LinearLayout) view.findViewById(R.id.result_title_layout);
        titleView = (TextView) view.findViewById(R.id.result_title);
        resultSubTitleView = (TextView) view.findViewById(R.id.result_sub_title);
        frameArrow = (ImageView) view.findViewById(R.id.frame_arr);
        frame1 = view.findViewById(R.id.frame1);
        frame2 = view.findViewById(R.id.frame2);
        frame3 = view.findViewById(R.id.frame3);
        frame4 = view.findViewById(R.id.frame4);
        frame5 = view.findViewById(R.id.frame5);
        frame6 = view.findViewById(R.id.frame6);
        if (player != null) {
            Context context = view.getContext();
            if (player.isWinner) {
                // In challenge mode (gameType 1) the gold gained, gameWinGold minus qtGold, shows
                // how many others shared the win: a gain of 25 gives 100/25 - 1 = 3 co-winners. A
                // gain of exactly 100 means a sole winner and is skipped, and a gain of zero or
                // less is skipped too, which also keeps the division from dividing by zero.
                if(game != null && game.gameType == 1){
                    long qtGold = player.qtGold;
                    long winGold = player.gameWinGold;
                    long delGold = winGold - qtGold;
                    if(delGold != 100 && delGold > 0){
                        resultSubTitleView.setVisibility(View.VISIBLE);
                        Long otherPersons = (100/delGold) -1;
                        resultSubTitleView.setText(String.format("还有%d名对手共同获胜", otherPersons));
                        // Co-winners are taken out of the knockout count, so 5 out with 3
                        // co-winners leaves 2 in the title; the compound assignment narrows the
                        // Long back to int.
                        opponentsWon -= otherPersons;
                    }
                }
                // If no opponents remain after that subtraction, the title greets the player by
                // nick and the share text cites the gold won instead.
                if (opponentsWon > 0) {
                    shareText = "我在“最强路人王LOL"+getModeLabel()+"中”战胜了" + opponentsWon + "名对手，等你来挑战！";
                    titleView.setText(buildRankSpan(context, "战胜 %s 个对手", opponentsWon, 3, R.dimen.text_size_28sp));
                } else {
                    shareText = "我在“最强路人王LOL"+getModeLabel()+"中”赢了" + player.gameWinGold + "金币，等你来挑战！";
                    titleView.setText(String.format("%s，你赢了", player.nick));
                }
            } else {
                if (opponentsWon > 0) {
                    shareText = "我在“最强路人王LOL"+getModeLabel()+"中”战胜了" + opponentsWon + "名对手，等你来挑战！";
                    titleView.setText(buildRankSpan(context, "战胜 %s 个对手", opponentsWon, 3, R.dimen.text_size_28sp));
                }else{
                    // A loser whose qtGold is 0 gets a generic invitation instead of a gold
                    // figure.
                    if(player.qtGold == 0){
                        shareText = "LOL的冷知识你知道多少？我在“最强路人王”等你来挑战。";
                    }else {
                        shareText = "我在“最强路人王LOL"+getModeLabel()+"中”获得" + player.gameWinGold + "金币，等你来挑战！";
                    }
                    titleView.setText("一个对手也没战胜");
                }
            }
            // The title fades in from transparent over 1000 ms after a 500 ms delay; titleLayout
            // is made visible in onAnimationStart, when the fade actually begins.
            AlphaAnimation titleAnimation = new AlphaAnimation(0, 1);
            titleAnimation.setStartOffset(500);
            titleAnimation.setDuration(1000);
            titleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    titleLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hands off to the onResultShown hook once the title is fully shown.
                    onResultShown();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            titleLayout.startAnimation(titleAnimation);
        }
    }

    /**
     * Runs when frame2's entry scale ends, so rank and rewards appear only after the frames are in
     * place.
     */
    protected void animateRankAndRewards(){
        animateRank();
        showRewards();
    }

    /**
     * Mode name put into the share text; gameType 1, 2 and 5 have labels, and any other type or a
     * null game gives an empty string.
     */
    protected String getModeLabel(){
        if(game != null){
            switch (game.gameType){
                case 1:
                    return "挑战模式";
                case 2:
                    return "竞技场";
                case 5:
                    return "全民挑战";
            }
        }
        return "";
    }

    /**
     * Hook for subclasses, called when the title fade ends; it does nothing here.
     */
    protected void onResultShown() {
    }

    @Override
    protected void onPortraitLoaded() {
        // Skipped when the fragment has no activity, since playing the sound needs the hosting
        // BaseActivity.
        if(getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if(resultType == 0){
                activity.playSound(R.raw.win);
            }else{
                activity.playSound(R.raw.lost);
            }
            AnimationSet set;
            // A loss with no knockouts drops the portrait from 200 px above while it fades in; the
            // other types shrink it from 2.5 times size to full size around its centre with an
            // overshoot. Both fade from 0.1 alpha over 500 ms.
            if(resultType == 2){
                set = new AnimationSet(false);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -200, 0);
                translateAnimation.setDuration(500);
                set.addAnimation(translateAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(500);
                set.addAnimation(alphaAnimation);
                portraitView.startAnimation(set);
            }else {
                set = new AnimationSet(false);
                //缩放动画-进入
                ScaleAnimation scaleAnimation = new ScaleAnimation(2.5f, 1.0f, 2.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setInterpolator(new OvershootInterpolator());
                scaleAnimation.setDuration(500);
                set.addAnimation(scaleAnimation);
                //整合
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(500);
                set.addAnimation(alphaAnimation);
                portraitView.startAnimation(set);
            }
            portraitView.setVisibility(View.VISIBLE);
            // frame1 grows from zero size with an overshoot, starting 400 ms in, near the end of
            // the 500 ms portrait animation.
            if(frame1 != null){
                //缩放动画-进入
                ScaleAnimation scaleAnimationFrame1 = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimationFrame1.setInterpolator(new OvershootInterpolator());
                scaleAnimationFrame1.setStartOffset(400);
                scaleAnimationFrame1.setDuration(500);
                frame1.setVisibility(View.VISIBLE);
                frame1.startAnimation(scaleAnimationFrame1);
            }
            // The no-argument Handler posts to the looper of the thread calling this method; the
            // 500 ms delay starts frame2 once the portrait animation has had its 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //键状缩放动画
                    AnimationSet animationSet = new AnimationSet(false);
                    ScaleAnimation scaleAnimation0 = null;
                    // Type 2 shrinks frame2 from 1.5 times size around its centre; the other types
                    // unroll it downward from its top edge, scaling the height from 0 to 1 while
                    // the width stays fixed.
                    if(resultType == 2){
                        scaleAnimation0 = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    }else{
                        //缩放动画-进入
                        scaleAnimation0 = new ScaleAnimation(1f, 1.0f, 0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
                    }
                    scaleAnimation0.setInterpolator(new OvershootInterpolator());
                    scaleAnimation0.setDuration(500);
                    scaleAnimation0.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // frame2 is set visible only here, when its scale ends. frame3 then
                            // spins counterclockwise, 360 to 0 degrees, once every 6000 ms without
                            // end, at a constant speed set by the linear interpolator.
                            frame2.setVisibility(View.VISIBLE);
                            if(frame3 != null){
                                RotateAnimation rotateAnimation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(6000);
                                rotateAnimation.setInterpolator(new LinearInterpolator());
                                rotateAnimation.setRepeatCount(Animation.INFINITE);
                                frame3.startAnimation(rotateAnimation);
                                frame3.setVisibility(View.VISIBLE);
                            }
                            animateRankAndRewards();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animationSet.addAnimation(scaleAnimation0);
                    AlphaAnimation alphaAnimationFrame2 = new AlphaAnimation(0, 1);
                    alphaAnimationFrame2.setDuration(300);
                    // The 300 ms fade ends before the 500 ms scale; the set is built with false,
                    // so each child keeps its own interpolator and the scale keeps its overshoot.
                    animationSet.addAnimation(alphaAnimationFrame2);
                    frame2.startAnimation(animationSet);
                    // For type 2, frame4 to frame6 each drop 200 px and fade in over 200 ms; the
                    // second and third share the same 100 ms offset, so they land together just
                    // after the first.
                    if(resultType == 2){
                        //3个小图标
                        View[] smallFrames = {frame4, frame5, frame6};
                        for(int index = 0; index < smallFrames.length; index++){
                            View view = smallFrames[index];
                            if(view != null){
                                AnimationSet tempSet = new AnimationSet(false);
                                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -200, 0);
                                translateAnimation.setDuration(200);
                                tempSet.addAnimation(translateAnimation);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                                alphaAnimation.setDuration(200);
                                tempSet.addAnimation(alphaAnimation);
                                if(index > 0){
                                    tempSet.setStartOffset(100);
                                }
                                view.setVisibility(View.VISIBLE);
                                view.startAnimation(tempSet);
                            }
                        }
                    }
                }
            }, 500);
        }
    }
}
