/*
 * Shows the result of a finished game. The "game" extra supplies the game record, and its gameType
 * picks the result fragment. When a "player" extra is present, a vertical pager is filled with
 * result pages, and survival result animations pause while page 1 is shown. On create, an
 * analytics event is logged for types 0, 1 and 2. Buttons open the rank list, share a review link
 * for the game, or run a StopGameServiceTask once; navigateToNextGame starts the load screen
 * matching the type. Stored snapshots are cleared on destroy.
 */
package com.duowan.rtquiz.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.ArenaLoadActivity;
import com.duowan.rtquiz.activity.FriendsActivity;
import com.duowan.rtquiz.activity.RankActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.activity.SurvivalLoadActivity;
import com.duowan.rtquiz.activity.fragment.GameResultHistoryFragment;
import com.duowan.rtquiz.activity.fragment.GameResultNationalFragment;
import com.duowan.rtquiz.activity.fragment.GameResultNationalWatchFragment;
import com.duowan.rtquiz.activity.fragment.GameResultSoloFragment;
import com.duowan.rtquiz.activity.fragment.GameResultSurvivalFragment;
import com.duowan.rtquiz.activity.fragment.base.GameResultFragment;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.FullUserInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.manager.ScreenshotManager;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.view.VerticalViewPager;
import com.duowan.rtquiz.view.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GameResultActivity extends ActionBarBaseActivity{
    private VerticalViewPager viewPager;
    public static final String EXTRA_WATCH = "EXTRA_WATCH";// 是否为观看者
    public static final String EXTRA_IS_PLAYER = "EXTRA_IS_PLAYER";

    /**
     * Stays null when the intent has no "game" extra; sharing then does nothing, and a type 0
     * rematch falls back to the friends list.
     */
    private GameRoom gameRecord;
    /**
     * Defaults to 0 when there is no game record, so that case is handled as type 0 everywhere.
     */
    private int gameType;
    /**
     * Set on the first restart tap and never cleared here, so restart runs at most once per
     * activity; onDestroy cancels it.
     */
    private StopGameServiceTask restartTask;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_game_result;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    /**
     * Types 1 and 2 share the survival fragment. Type 5 shows the watch fragment only when
     * EXTRA_WATCH is true. Any other type gets an empty Fragment.
     */
    Fragment createContentFragment(Bundle savedInstanceState){
        if (gameType == 0){
            return new GameResultSoloFragment();
        }else if (gameType == 1){
            return new GameResultSurvivalFragment();
        }else if (gameType == 2){
            return new GameResultSurvivalFragment();
        }else if(gameType == 5){
            Intent intent = getIntent();
            boolean watch = false;
            if(intent != null){
                watch = intent.getBooleanExtra(GameResultActivity.EXTRA_WATCH, false);
            }
            if(watch){
                return new GameResultNationalWatchFragment();
            }
            return new GameResultNationalFragment();
        }
        return new Fragment();// 返回空界面
    }

    /**
     * Passes the snapshot paths through unchanged; getStringArrayListExtra returns null when the
     * extra is missing, and that null goes into the arguments.
     */
    protected Fragment createHistoryFragment(){
        GameResultHistoryFragment fragment=new GameResultHistoryFragment();
        Bundle args=new Bundle();
        ArrayList<String> snapPaths=getIntent().getStringArrayListExtra("extra.SNAPS_PATHS");

        args.putStringArrayList("extra.SNAPS_PATHS",snapPaths);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager gets an adapter only when a "player" extra exists; otherwise it stays empty.
        viewPager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        Intent it=getIntent();
        if (it!=null){
            gameRecord = (GameRoom)it.getSerializableExtra("game");
            if (gameRecord!=null){
                this.gameType = gameRecord.gameType;
            }

            FullUserInfo player=(FullUserInfo)it.getSerializableExtra("player");
            if (player!=null){
                viewPager.setAdapter(new ResultPagerAdapter(this,getSupportFragmentManager()));
                viewPager.setEnabled(false);
                viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float offset, int offsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Every attached fragment is checked, so each survival result fragment
                        // pauses on page 1 and resumes on any other page.
                        for (Fragment fragment:getSupportFragmentManager().getFragments()){
                            if (fragment instanceof GameResultSurvivalFragment){
                                if (position==1){
                                    ((GameResultSurvivalFragment) fragment).pauseAnimation();
                                }else{
                                    ((GameResultSurvivalFragment) fragment).resumeAnimation();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        }
        // Logs one analytics event for types 0, 1 and 2; other types log nothing.
        if (gameType == 1){
            MobclickAgent.onEvent(getApplicationContext(), "2000_challenge_done");
        }
        if (gameType == 2){
            MobclickAgent.onEvent(getApplicationContext(), "3000_arena_done");
        }
        if (gameType == 0){
            MobclickAgent.onEvent(getApplicationContext(), "4000_1v1_done");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also requests cancellation, with interruption, of a restart task still in progress.
        ScreenshotManager.clearSnapshots(this);
        if (restartTask!=null){
            restartTask.cancel(true);
        }
    }

    public void onBackViewClick(View v) {
        onBackPressed();
    }
    public void onRankBtnClick(View v) {
        MobclickAgent.onEvent(getApplicationContext(), "6000_result_click_rank");
        startActivity(new Intent(this, RankActivity.class));
    }
    public void onRestartBtnClick(View v) {
        // The null check ignores repeat taps once a restart has begun.
        if (restartTask==null){
            MobclickAgent.onEvent(getApplicationContext(), "6000_result_click_again");
            restartTask=new StopGameServiceTask(this);
            restartTask.execute();
        }

    }

    /**
     * Each matched branch starts the next screen and finishes this one; an unmatched type starts
     * nothing and leaves this screen open.
     */
    final void navigateToNextGame(){
         if (gameType == 0){
             Intent intent = null;
             // A rematch needs the previous challenger. Without a game record or challenger, the
             // friends list opens instead, with CLEAR_TOP.
             if (gameRecord != null && gameRecord.challenger != null) {
                 FriendItem item = gameRecord.challenger.toFriend();
                 intent = new Intent(this, SoloLoadActivity.class);
                 intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_PK);
                 intent.putExtra("EXTRA_GAME_FRIEND", item);
             }
             if (intent == null) {
                 intent = new Intent(this, FriendsActivity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             }
             startActivity(intent);
             finish();

         }else if (gameType == 1){
             Intent intent = new Intent(this, SurvivalLoadActivity.class);
             // CLEAR_TOP removes any screens above an existing instance of the target in the task.
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_SURVIVAL);
             startActivity(intent);
             finish();

         }else if (gameType == 2){
             Intent intent = new Intent(this, ArenaLoadActivity.class);
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             // The arena screen gets a literal 2, the same value as this branch's game type.
             intent.putExtra("EXTRA_GAME_TYPE", 2);
             startActivity(intent);
             finish();
         }
        // Runs for every type, even when nothing was started.
        overridePendingTransition(R.anim.nothing,R.anim.nothing);
    }
    /**
     * Title and player id come from the first GameResultFragment attached. If there is none, or
     * its id is 0, the signed-in user's id is used, and an empty title gets a default invitation
     * text.
     */
    public void onShareBtnClick(View v) {
        GameResultFragment recordFragment = null;
        String shareContent = "";
        long gameRecordUserId = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameResultFragment) {
                recordFragment = (GameResultFragment) fragment;
                shareContent = recordFragment.getTitle();
                gameRecordUserId = recordFragment.getPlayerId();
                break;
            }
        }
        UserInfo user = UserAccount.getUser(getApplicationContext());
        // Nothing is shared without both a signed-in user and a game record.
        if (user != null && gameRecord != null) {
            if (gameRecordUserId == 0) {
                gameRecordUserId = user.id;
            }
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "这些题都不会，你敢说你玩过LOL？LOL路人王等你来挑战。";
            }
            String title = getResources().getString(R.string.invite_friends_to_pk);
            String des = "";
            // Joins the site address with the player and game ids; for example, uid 42 and gid 7
            // fill the two query values.
            String turl = ServerConfig.siteUrl
                    + String.format("/home/review.html?uid=%d&gid=%d", Long.valueOf(gameRecordUserId), Long.valueOf(gameRecord.gameId));
            String iurl = "";
            ShareDialog shareDialog = new ShareDialog(this, 1);
            shareDialog.setShareContent(title, des, shareContent, turl, iurl);
            shareDialog.show();
        }
    }

}
