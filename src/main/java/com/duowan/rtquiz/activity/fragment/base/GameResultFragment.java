/*
 * Shared base for the game result screens: it reads the player and game from the arguments, wraps
 * subclass content in the common result layout, and animates rewards and rank. onCreate takes the
 * arguments, and onCreateView inflates fragment_game_result and inserts the view from
 * createContent(). onViewCreated loads the stored user, asks for an account refresh, binds the
 * result views and loads the portrait. showRewards() and animateRank() read those bound views and
 * the player, so they only work after onViewCreated; nothing in this class calls them. Empty hooks
 * let subclasses react to the portrait load and the rank animation.
 */
package com.duowan.rtquiz.activity.fragment.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.FullUserInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.view.NumberBadgeSpan;
import com.duowan.rtquiz.view.RiseNumberTextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class GameResultFragment extends BaseFragment {
    public static final String CHALLENGER_KEY = "challenger";
    /**
     * GAME_KEY and PLAYER_KEY name the Serializable arguments read in onCreate().
     */
    public static final String GAME_KEY = "game";
    public static final String PLAYER_KEY = "player";

    protected TextView coinView;
    protected LinearLayout dataLayout;
    protected GameRoom game;
    protected ImageView arrowView;
    protected TextView winGoldView;
    protected TextView totalGoldView;
    protected TextView rankChangeView;
    protected TextView subTitleView;
    protected FullUserInfo player;
    protected ImageView portraitView;
    protected TextView rankLabelView;
    protected RiseNumberTextView rankNumberView;
    /**
     * The stored account read in onViewCreated(); its ranking is compared with player.ranking to
     * show the rank change.
     */
    protected UserInfo user;

    private void startArrowAnimation() {
        if(arrowView != null) {
            // Moves the arrow from 50 px below its place up to rest, every 1.5 s, without end.
            // Started in onResume() and cleared in onPause().
            final TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            arrowView.startAnimation(animation);
        }
    }
    private void refreshAccount() {
        // Nothing is refreshed while getActivity() is null.
        if (getActivity() == null) return;
        UserAccount.refreshAccount(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so arrowView is already bound when the arrow
        // animation starts.
        startArrowAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The layout may have no arrow, hence the null check, as in startArrowAnimation().
        if (arrowView != null) {
            arrowView.clearAnimation();
        }
    }

    /**
     * Empty hook; animateRank() calls it when the rank number's scale animation ends.
     */
    protected void onRankAnimationEnd() {
    }

    /**
     * Does nothing without an activity or a player; the host activity must be a BaseActivity for
     * the sound call.
     */
    protected void showRewards() {
        if (getActivity() == null) {
            return;
        }
        if (player == null) {
            return;
        }

        ((BaseActivity) getActivity()).playSound(R.raw.pk_result);

        // With qtGold 20 and gameWinGold 50, coin shows "+20", win shows "+30" and total shows
        // "+50"; a gameWinGold of 0 or below is shown without a plus sign, as "0" or "-10".
        coinView.setText(String.format("+%d", player.qtGold));
        winGoldView.setText(String.format("+%d", player.gameWinGold - player.qtGold));

        if (player.gameWinGold > 0) {
            totalGoldView.setText("+" + String.valueOf(player.gameWinGold));
        } else {
            totalGoldView.setText(String.valueOf(player.gameWinGold));
        }

        // Without a stored user only the rank change row is skipped; the rest still runs.
        if (user != null) {
            // user.ranking 120 and player.ranking 100 give 20, shown as "20" with ic_rank_asc; 100
            // and 120 give -20, shown as "20" with ic_rank_desc; equal rankings show "-".
            long rankDifferent = user.ranking - player.ranking;
            if (rankDifferent == 0) {
                rankChangeView.setText("-");
            } else {
                rankChangeView.setText(String.valueOf(Math.abs(rankDifferent)));
                if (rankDifferent > 0) {
                    rankChangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rank_asc, 0);
                } else {
                    rankChangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rank_desc, 0);
                }
            }
        }

        FragmentActivity activity = getActivity();
        int startOffset = 400;
        // Only INVISIBLE children are animated, and each is then made VISIBLE, so a second call
        // replays nothing. Offsets start at 400 ms and grow by 200 ms per animated child, so three
        // invisible rows start at 400, 600 and 800 ms and each lasts 400 ms. Visible or GONE
        // children do not advance the offset.
        for (int i = 0; i < dataLayout.getChildCount(); i++) {
            View child = dataLayout.getChildAt(i);
            if (child.getVisibility() == View.INVISIBLE) {
                Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_bottom);
                slideIn.setStartOffset(startOffset);
                slideIn.setDuration(400);
                startOffset += 200;
                child.startAnimation(slideIn);
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs an activity, a stored user and a player; otherwise it returns before touching any
     * view.
     */
    protected void animateRank() {
        if (getActivity() == null) {
            return;
        }
        if (user == null) {
            return;
        }
        if (player == null) {
            return;
        }

        final long rankTo = player.ranking;
        long rankDifferent = user.ranking - player.ranking;
        // The final ranking is set as text before the number animates in.
        rankNumberView.setText(String.valueOf(player.ranking));
        rankNumberView.setVisibility(View.VISIBLE);

        // 数字动画
        AnimationSet numberAnimationSet = new AnimationSet(false);
        // Shrinks from 1.5 times to normal size around the view's centre while fading from half to
        // full opacity.
        ScaleAnimation scaleNumberAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // The listener is on the scale part, so the number view's own start() runs when the 400 ms
        // zoom begins and the onRankAnimationEnd() hook fires when it ends.
        scaleNumberAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                onRankAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                rankNumberView.setFloatTarget((float)rankTo).start();
            }
        });
        scaleNumberAnimation.setDuration(400);
        numberAnimationSet.addAnimation(scaleNumberAnimation);
        AlphaAnimation alphaNumberAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaNumberAnimation.setDuration(400);
        numberAnimationSet.addAnimation(alphaNumberAnimation);
        rankNumberView.startAnimation(numberAnimationSet);

        // 标签动画
        AnimationSet labelAnimationSet = new AnimationSet(false);
        ScaleAnimation scaleLabelAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Unlike the number, the label overshoots its final size and fades in from 0.3 opacity.
        scaleLabelAnimation.setInterpolator(new OvershootInterpolator());
        scaleLabelAnimation.setDuration(400);
        labelAnimationSet.addAnimation(scaleLabelAnimation);
        AlphaAnimation alphaLabelAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaLabelAnimation.setDuration(400);
        labelAnimationSet.addAnimation(alphaLabelAnimation);
        rankLabelView.startAnimation(labelAnimationSet);
        rankLabelView.setVisibility(View.VISIBLE);
    }

    /**
     * Spaces out the digits and puts a badge span on each one. badgeStart must be the index where
     * the rank lands in the formatted template. Example: template "No.%s", rank 305, badgeStart 3
     * gives "No.3 0 5" with badges at 3, 5 and 7.
     */
    protected SpannableStringBuilder buildRankSpan(Context context, String template, int rank, int badgeStart,
            int badgeMargin) {
        String rankStr = String.valueOf(rank);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < rankStr.length(); i++) {
            builder.append(rankStr.substring(i, i + 1));
            builder.append(" ");
        }
        // Drops the trailing space, so rank 305 gives "3 0 5" and rank 7 gives "7" with no
        // separator.
        rankStr = builder.substring(0, builder.length() - 1);
        SpannableStringBuilder sb = new SpannableStringBuilder(String.format(template, rankStr));
        for (int i = 0; i < rankStr.length(); i++) {
            // Even indexes hold digits and odd ones hold spaces, so only digits get badges, each
            // covering one character at badgeStart + i.
            if (i % 2 != 1) {
                NumberBadgeSpan span = new NumberBadgeSpan(context, rankStr.substring(i, i + 1),
                        getResources().getDimensionPixelOffset(badgeMargin));
                sb.setSpan(span, badgeStart + i, badgeStart + 1 + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    public abstract View createContent(LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the subclass content goes into the layout's container frame
        // at full width and its own height, and a null content leaves the frame empty.
        View root = inflater.inflate(R.layout.fragment_game_result, null);

        FrameLayout container_layout = (FrameLayout)root.findViewById(R.id.container);
        // createContent() runs before onViewCreated(), so this class's result view fields are
        // still null inside it.
        View content = createContent(inflater, savedInstanceState);
        if (content != null) {
            container_layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return root;
    }

    public String getTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, player and game stay null, and showRewards(), animateRank() and the
        // portrait load then do nothing.
        Bundle args = getArguments();
        if (args != null) {
            // The stored values must be a FullUserInfo and a GameRoom, or the casts fail.
            player = (FullUserInfo)args.getSerializable(PLAYER_KEY);
            game = (GameRoom)args.getSerializable(GAME_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // user is read from the account store before refreshAccount() asks for a refresh.
        user = UserAccount.getUser(view.getContext());
        refreshAccount();

        // Lookups search the whole tree, including the subclass content; arrowView may be null,
        // but showRewards() and animateRank() use the other views without null checks.
        dataLayout = (LinearLayout)view.findViewById(R.id.result_layout_data);
        portraitView = (ImageView)view.findViewById(R.id.portrait);
        subTitleView = (TextView)view.findViewById(R.id.result_data_sub_title);
        rankLabelView = (TextView)view.findViewById(R.id.result_rank_current_label);
        rankNumberView = (RiseNumberTextView)view.findViewById(R.id.result_rank_current);
        coinView = (TextView)view.findViewById(R.id.result_coin);
        winGoldView = (TextView)view.findViewById(R.id.result_win);
        totalGoldView = (TextView)view.findViewById(R.id.result_total);
        rankChangeView = (TextView)view.findViewById(R.id.result_rank);
        arrowView = (ImageView)view.findViewById(R.id.arrow);

        if (player != null) {
            // Only a successful load makes the portrait visible and calls onPortraitLoaded(); a
            // failed or cancelled load leaves the view as it is.
            ImageLoader.getInstance().displayImage(player.head, portraitView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View imageView) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
                    imageView.setVisibility(View.VISIBLE);
                    onPortraitLoaded();
                }

                @Override
                public void onLoadingFailed(String imageUri, View imageView, FailReason reason) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View imageView) {
                }
            });
        }
    }

    public void showMessage(String message, String subMessage) {
        // Returns without effect while getView() gives null. A missing title or subtitle is skipped; the
        // block still fades in over 300 ms.
        View root = getView();
        if (root == null) {
            return;
        }
        LinearLayout layout_message = (LinearLayout)root.findViewById(R.id.result_layout_message);
        if (layout_message != null) {
            TextView textView = (TextView)layout_message.findViewById(R.id.result_layout_middle_title);
            if (textView != null) {
                textView.setText(message);
            }

            textView = (TextView)layout_message.findViewById(R.id.result_layout_middle_sub_title);
            if (textView != null) {
                textView.setText(subMessage);
            }

            // Made visible before the fade starts, so the alpha animation from 0 to 1 is seen from
            // its first frame.
            layout_message.setVisibility(View.VISIBLE);
            Animation fadeInParent = new AlphaAnimation(0, 1);
            fadeInParent.setDuration(300);
            layout_message.startAnimation(fadeInParent);
        }
    }

    /**
     * Defaults for subclasses that have no player or title.
     */
    public long getPlayerId() {
        return 0;
    }

    /**
     * Empty hooks; nothing in this class calls pauseAnimation() or resumeAnimation(), and the
     * arrow animation is driven by onResume() and onPause() instead.
     */
    public void pauseAnimation() {
    }

    public void resumeAnimation() {
    }

    /**
     * Empty hook, called from the portrait loader's success callback after the view is made
     * visible.
     */
    protected void onPortraitLoaded() {
    }
}
