package com.duowan.rtquiz.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.duowan.pushservice.AbstractPushMessageReceiver;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.manager.PushManager;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.store.GameInviteEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's push messages. A 1v1 invite carries custom JSON {"gameId", "server", "uid"} and the
 * text to show: while the app is in front and no invite is up it goes straight to the invite
 * dialog of BaseActivity, otherwise to a notification keyed by the game id, whose click opens the
 * app with the invite pending (RTQuizApplication.pendingPush, taken by
 * BaseActivity.handlePendingPush). Other messages become notifications.
 */
public class PushMessageReceiver extends AbstractPushMessageReceiver {

	/** True while an invite dialog is up; BaseActivity sets and clears it. */
	public static boolean inviteShowing;

	/**
	 * Hands an invite to the invite dialog of the resumed BaseActivity.
	 */
	public static void postGameInvite(Context context, String message, long gameId, String server, String uid) {
		GameInviteEvent invite = new GameInviteEvent();
		invite.message = message;
		invite.gameId = gameId;
		invite.server = server;
		invite.uid = uid;
		EventBus.getDefault().post(invite);
	}

	@Override
	public void onMessage(Context context, String content, String custom) {
		long gameId = 0;
		String server = null;
		String uid = null;
		try {
			JSONObject json = new JSONObject(custom);
			gameId = json.optLong("gameId");
			server = json.optString("server");
			uid = json.optString("uid");
		} catch (JSONException e) {
			// not an invite
		}
		if (gameId != 0 && !inviteShowing && isInFront(context)) {
			postGameInvite(context, content, gameId, server, uid);
		} else {
			NotificationHelper.showNotification(context, String.valueOf(gameId), content, custom);
		}
	}

	@Override
	public void onClick(Context context, String title, String content, String extra) {
		RTQuizApplication.pendingPush = new Object[] { title, content, extra };
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Tells the app server this device's push id, so it can push to the signed-in user.
	 */
	@Override
	public void onBind(Context context, int errorCode, String type, String appId, String pushId, String errMsg, String extra) {
		if (errorCode == 0 && UserAccount.isLoggedIn(context)) {
			PushManager.syncPushBinding(context, pushId, true);
		}
	}

	/**
	 * Logout already tells the app server (UserAccount.logout).
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String type, String appId, String pushId, String extra) {
	}

	private static boolean isInFront(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (context.getPackageName().equals(process.processName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
