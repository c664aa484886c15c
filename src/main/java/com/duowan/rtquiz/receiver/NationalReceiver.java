package com.duowan.rtquiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.rtquiz.SettingsPrefs;

/**
 * 全国大赛提醒：开赛前7分钟的闹钟（MainActivity、MainFragment设置）到时，发一条通知。
 */
public class NationalReceiver extends BroadcastReceiver {

	public static final String ACTION_WAIT = "com.duowan.rtquiz.receiver.NationalReceiver.wait";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_WAIT.equals(intent.getAction())) {
			String content = "全国大赛7分钟后开始，奖品：" + SettingsPrefs.getNationalPrize(context);
			NotificationHelper.showNotification(context, "national", content, null);
		}
	}
}
