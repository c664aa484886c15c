/*
 * Runs the home screen: a content fragment, a right-side sliding menu fragment, and an action-bar
 * menu button with a notification dot, plus click handlers that open each game mode and the other
 * screens. The national game flow spans several methods. onNationalClick asks the server for the
 * arena state, and when a game is running it shows a ProgressTask and starts GameService. The
 * UserListReply or MatchInfoReply that follows launches NationalInProgressActivity, guarded by
 * inProgress, while a ConnectReply reporting a disconnect cancels the waiting task. Badges go
 * through updateMenuBadge, which lets MainMenuFragment decide the dot's state; onResume and
 * refreshFragments restore badges from SettingsPrefs and the version check.
 */
package com.duowan.rtquiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.base.util.Logger;
import com.duowan.android.base.util.ViewUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.activity.fragment.MainFragment;
import com.duowan.rtquiz.activity.fragment.MainMenuFragment;
import com.duowan.rtquiz.activity.fragment.base.BaseFragment;
import com.duowan.rtquiz.data.ArenaStateReply;
import com.duowan.rtquiz.data.VersionReply;
import com.duowan.rtquiz.game.event.ConnectReply;
import com.duowan.rtquiz.game.event.Envelope;
import com.duowan.rtquiz.game.event.MatchInfoReply;
import com.duowan.rtquiz.game.event.UserListReply;
import com.duowan.rtquiz.manager.PushManager;
import com.duowan.rtquiz.manager.ServerRequests;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.service.GameService;
import com.duowan.rtquiz.store.MenuBadgeEvent;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.task.ProgressTask;
import com.duowan.rtquiz.view.UpdateDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;

import java.util.List;

public class MainActivity extends ActionBarBaseActivity {
    /**
     * Tags under which onCreate adds the two fragments; lookups by TAG_MENU can return null before
     * that transaction commits, so every caller null-checks.
     */
    private static final String TAG_MAIN = "MAIN";
    private static final String TAG_MENU = "MENU";

    /**
     * Boolean intent extra; when true, onCreate opens SettingActivity in profile-editing mode on
     * top of the home screen.
     */
    public static final String EXTRA_TO_SETTING = "extra.TO_SETTING";

    /**
     * Set true when NationalInProgressActivity is launched and reset to false when a national
     * ProgressTask executes; while true, further launch events and disconnect events are ignored.
     */
    boolean inProgress;
    SlidingMenu slidingMenu;
    ImageView menuButton;
    /**
     * Wait dialog for a running national game; non-null only from onNationalClick (state 2) until
     * a launch or disconnect calls cancelTask.
     */
    ProgressTask task;

    private ImageView notifyDot;

    /**
     * Only the first UserListReply or MatchInfoReply after inProgress is reset starts the
     * activity; later ones are dropped until the next ProgressTask executes. The wait dialog is
     * hidden first, and the event itself travels as an extra under the given key.
     */
    private void launchNationalInProgress(String extra, Envelope data, boolean dontShowInfo) {
        if (!inProgress) {
            inProgress = true;
            cancelTask();
            Intent intent = new Intent(this, NationalInProgressActivity.class);
            if (dontShowInfo) {
                intent.putExtra("extra.DONT_SHOW_INFO", true);
            }
            intent.putExtra(extra, data);
            startActivity(intent);
        }
    }

    /**
     * Menu opens from the right, can be dragged only from the screen margin, and is attached with
     * SLIDING_WINDOW so the whole window slides, action bar included.
     */
    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setSecondaryMenu(R.layout.fragment_menu);

        slidingMenu.setOnOpenedListener(new OnOpenedListener() {
            @Override
            public void onOpened() { }
        });

        slidingMenu.setOnClosedListener(new OnClosedListener() {
            @Override
            public void onClosed() {
                // Hiding the menu items after the close pairs with startEntranceAnimation on the
                // next open, so the items animate in each time.
                MainMenuFragment f = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag(TAG_MENU);
                if (f != null) {
                    f.hideMenuItems();
                }
            }
        });

        slidingMenu.setSecondaryOnOpenListner(new OnOpenListener() {
            @Override
            public void onOpen() {
                MainMenuFragment f = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag(TAG_MENU);
                if (f != null) {
                    f.startEntranceAnimation();
                }
                // clearAnimation first so a toggle in mid-rotation restarts from a fixed angle;
                // the button turns 0 to 90 degrees about its centre over 600 ms, and fillAfter
                // keeps it turned until the close listener rotates it back from 90 to 0.
                menuButton.clearAnimation();
                RotateAnimation anim = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(600);
                anim.setFillAfter(true);
                menuButton.startAnimation(anim);
            }
        });

        slidingMenu.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                menuButton.clearAnimation();
                RotateAnimation anim = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(600);
                anim.setFillAfter(true);
                menuButton.startAnimation(anim);
            }
        });
    }

    /**
     * Builds a RelativeLayout holding the menu button and a dot pinned to the button's top-right
     * corner; the dot starts GONE until updateMenuBadge shows it. The padding is 10 dp converted
     * to pixels, and the dot's inset subtracts 4 raw pixels, e.g. 20 px padding at density 2 gives
     * a 16 px inset.
     */
    private void setupActionBarButton() {
        Context context = getApplicationContext();
        int padding = ViewUtils.dipToPx(context, 10);
        RelativeLayout root = new RelativeLayout(context);
        menuButton = new ImageView(getApplicationContext());
        menuButton.setId(R.id.btn_fun);
        menuButton.setImageResource(R.drawable.ic_menu_normal);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.sliding);
                // Null check because onCreate calls setupActionBarButton before setupSlidingMenu.
                if (slidingMenu != null) {
                    slidingMenu.toggle();
                }
            }
        });
        menuButton.setPadding(padding, padding, padding, padding);
        root.addView(menuButton);
        notifyDot = new ImageView(context);
        notifyDot.setImageResource(R.drawable.ic_shape_notify);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.btn_fun);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btn_fun);
        notifyDot.setPadding(0, padding-4, padding-4, 0);
        notifyDot.setVisibility(View.GONE);
        root.addView(notifyDot, params);
        setActionBarCustomRight(root);
    }

    /**
     * Only hides the dialog and drops the reference; it does not call task.onCancel, which the
     * disconnect handler calls itself before this.
     */
    private void cancelTask() {
        if (task != null) {
            task.hideProgress();
            task = null;
        }
    }

    /**
     * The dot follows the boolean returned by the fragment's updateMenuItem rather than the flag
     * passed in, so the fragment can keep it visible for other items; if the menu fragment is not
     * found, neither the item nor the dot changes.
     */
    public void updateMenuBadge(int menuId, boolean visible) {
        MainMenuFragment f = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag(TAG_MENU);
        if (f != null) {
            visible = f.updateMenuItem(menuId, visible);
            if (notifyDot != null) {
                notifyDot.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected View createBackButton() {
        return null;
    }

    @Override
    protected void refreshFragments() {
        // Compares the server version code with the installed one, which is parsed with
        // Integer.parseInt. A newer code stores its name and then shows the dialog or only the
        // badge; an equal or older code clears the stored name and the setting badge. The stored
        // check time is read but not written here.
        ServerRequests.checkForUpdate(this, false, new HttpTask.OnTypeResultListener<VersionReply>() {
            public void onVersionResult(boolean ok, VersionReply reply) {
                if (ok && reply != null) {
                    MainActivity context = MainActivity.this;
                    if (reply.ver.code > Integer.parseInt(AppUtils.getVersionCode(context))) {
                        SettingsPrefs.setUpdateVer(context, reply.ver.name);
                        long checkTime = SettingsPrefs.getCheckUpdateTime(context);
                        // Show the update dialog at most once a day, otherwise only mark the setting entry
                        if (System.currentTimeMillis() > checkTime + 86400000L) {
                            new UpdateDialog(context, reply).show();
                        } else {
                            updateMenuBadge(R.id.setting, true);
                        }
                    } else {
                        SettingsPrefs.setUpdateVer(context, null);
                        updateMenuBadge(R.id.setting, false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onResponse(boolean ok, VersionReply reply) {
                onVersionResult(ok, reply);
            }
        });
        // After starting the version check, refreshes the account and asks every attached
        // BaseFragment to reload; getFragments may return null when no fragment has been added.
        UserAccount.refreshAccount(this);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) f;
                    baseFragment.refreshData();
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu; otherwise the task is moved to the background instead of
        // finishing the home activity.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button must exist before setupSlidingMenu, since the open and close listeners
        // animate menuButton.
        setupActionBarButton();
        setupSlidingMenu();
        Context ctx = getApplicationContext();
        if (SettingsPrefs.isSettingPush(ctx)) {
            PushManager.startPushService(ctx);
        }
        // Fragments are added only on a fresh start; after a restore the fragment manager
        // recreates them under the same tags.
        if (savedInstanceState == null) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.replace(R.id.frame_content, new MainFragment(), TAG_MAIN);
            trx.replace(R.id.frame_menu, new MainMenuFragment(), TAG_MENU);
            trx.commitAllowingStateLoss();
        }
        Intent intent = getIntent();
        boolean toSetting = intent.getBooleanExtra(EXTRA_TO_SETTING, false);
        // Same destination as onUserClick, opened at start-up; the home screen stays beneath it.
        if (toSetting) {
            Intent in = new Intent(this, SettingActivity.class);
            in.putExtra("extra.EDIT_PROFILE", true);
            startActivity(in);
        }
    }

    public void onArenaClick(View view) {
        Intent intent = new Intent(this, ArenaLoadActivity.class);
        intent.putExtra("EXTRA_GAME_TYPE", 2);
        startActivity(intent);
    }

    /**
     * Relays badge events, such as the one MessageActivity posts on refresh, into updateMenuBadge.
     */
    public void onEventMainThread(MenuBadgeEvent event) {
        updateMenuBadge(event.menuId, event.visible);
    }

    /**
     * A disconnect is handled only while no game has been launched: a pending wait task is
     * cancelled with a toast, then its dialog is hidden; with no task, cancelTask does nothing.
     */
    public void onEventMainThread(ConnectReply event) {
        if (event != null && !event.connect) {
            if (!inProgress) {
                if (task != null) {
                    task.onCancel(null);
                    AppUtils.showToastById(this, R.string.server_disconnected);
                }
                cancelTask();
            }
        }
    }

    public void onEventMainThread(UserListReply event) {
        // Point-mode user lists always launch with DONT_SHOW_INFO set.
        launchNationalInProgress("extra.INIT_POINT", event, true);
    }

    public void onEventMainThread(MatchInfoReply event) {
        // The info screen is skipped only when userType equals "visitor".
        launchNationalInProgress("extra.INIT_NORMAL", event, event.userType.equals("visitor"));
    }

    public void onFriendsClick(View view) {
        Intent intent = new Intent(this, FriendsActivity.class);
        startActivity(intent);
    }

    public void onHistoryClick(View view) {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    public void onMessageClick(View view) {
        // A tagged view is treated as a TextView whose text becomes the tag string, and the stored
        // message count and message badge are cleared; MessageActivity opens whether or not a tag
        // is present.
        if (view.getTag() != null) {
            TextView date = (TextView) view;
            date.setText((String) view.getTag());
            SettingsPrefs.setMessageNotify(this, 0);
            updateMenuBadge(R.id.message, false);
        }
        Intent intent = new Intent(this, MessageActivity.class);
        startActivity(intent);
    }

    public void onNationalClick(View view) {
        // A null reply or a failure does nothing. State 2 means a game is running: a toast and a
        // ProgressTask start GameService with gameType 5, and cancelling the task stops that
        // service. Otherwise an ok reply opens NationalApplyActivity, schedules a reminder and
        // shows the start time, and code 214 opens NationalDynamicActivity.
        ServerRequests.fetchArenaState(this, new HttpTask.OnTypeResultListener<ArenaStateReply>() {
            public void onStateResult(boolean ok, ArenaStateReply reply) {
                if (reply != null) {
                    Intent intent = null;
                    if (reply.state == 2) {
                        AppUtils.showSuccessToastById(MainActivity.this, R.string.national_in_progress_go_watch);
                        task = new ProgressTask(MainActivity.this, R.string.xlist_view_hint_loading) {
                            @Override
                            public void execute() {
                                super.execute();
                                // Reset before starting the service so the reply that GameService
                                // produces can launch NationalInProgressActivity.
                                inProgress = false;
                                Intent intent = new Intent(MainActivity.this, GameService.class);
                                intent.putExtra("gameType", 5);
                                startService(intent);
                            }

                            @Override
                            public void onCancelled() {
                                super.onCancelled();
                                stopService(new Intent(MainActivity.this, GameService.class));
                            }
                        };
                        task.execute();
                    } else {
                        if (ok) {
                            intent = new Intent(MainActivity.this, NationalApplyActivity.class);
                            intent.putExtra("extra.DATA", reply);

                            // Start time in local clock, corrected by the server clock offset;
                            // the reminder fires seven minutes before the game starts
                            long now = System.currentTimeMillis();
                            // Example: now 1,000,000 and serverTime 1,005,000 give sysDiff 5,000;
                            // gameAllStartTime 2,000,000 becomes local startTime 1,995,000, and
                            // sTime 1,575,000 is still ahead of now, so the alarm is set. A
                            // reminder time already passed sets no alarm.
                            long sysDiff = reply.serverTime - now;
                            long startTime = reply.gameAllStartTime - sysDiff;
                            long sTime = startTime - 420000L;
                            Logger.debug(now, reply.serverTime, reply.gameAllStartTime, sysDiff, startTime,
                                    sTime, sTime > now);
                            if (sTime > now) {
                                Intent in = new Intent("com.duowan.rtquiz.receiver.NationalReceiver.wait");
                                AppUtils.rescheduleAlarm(getApplicationContext(), in, sTime);
                            }

                            List<Fragment> fragments = getSupportFragmentManager().getFragments();
                            if (fragments != null) {
                                // Only the first MainFragment found receives the server start
                                // time, not the corrected local one.
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof MainFragment) {
                                        MainFragment f = (MainFragment) fragment;
                                        f.showGameTime(reply.gameAllStartTime);
                                        break;
                                    }
                                }
                            }
                        } else if (reply.code == 214) {
                            intent = new Intent(MainActivity.this, NationalDynamicActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onResponse(boolean ok, ArenaStateReply reply) {
                onStateResult(ok, reply);
            }
        });
    }

    public void onRankClick(View view) {
        Intent intent = new Intent(this, RankActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Each return to the screen rebuilds both badges from the stored message count and stored
        // update version, picking up changes made elsewhere, such as MessageActivity resetting the
        // count.
        super.onResume();
        Context ctx = getApplicationContext();
        int count = SettingsPrefs.getMessageNotify(ctx);
        updateMenuBadge(R.id.message, count > 0);
        String version = SettingsPrefs.getUpdateVer(ctx);
        updateMenuBadge(R.id.setting, !TextUtils.isEmpty(version));
    }

    public void onSettingClick(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    public void onSoloClick(View view) {
        Intent intent = new Intent(this, SoloLoadActivity.class);
        startActivity(intent);
    }

    public void onSurvivalClick(View view) {
        Intent intent = new Intent(this, SurvivalLoadActivity.class);
        // Opens SurvivalLoadActivity but passes the type constant defined on SoloLoadActivity.
        intent.putExtra("EXTRA_GAME_TYPE", SoloLoadActivity.TYPE_SURVIVAL);
        startActivity(intent);
    }

    public void onUserClick(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("extra.EDIT_PROFILE", true);
        startActivity(intent);
    }

}
