/*
 * Starts or stops PushService according to the broadcasts it receives. It acts only when the
 * intent's "appId" extra, or the stored app id if that extra is missing, equals the non-empty app
 * id in PushPrefs. Boot, connectivity change, package replacement and this class's ACTION_START
 * start the service. Any other non-empty action, ACTION_STOP included, sends the service its stop
 * command.
 */
package com.duowan.pushservice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class PushServiceReceiver extends BroadcastReceiver {

	public static final String ACTION_START = "com.duowan.pushservice.PushServiceReceiver.START";
	public static final String ACTION_STOP = "com.duowan.pushservice.PushServiceReceiver.STOP";

	/**
	 * Starting depends on PushPrefs.isEnabled, but stopping does not, so a stop always reaches the
	 * service even when push is disabled.
	 */
	protected void startPushService(Context context) {
		if (PushPrefs.isEnabled(context)) {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(PushService.ACTION_START);
			context.startService(intent);
		}
	}

	protected void stopPushService(Context context) {
		Intent intent = new Intent(context, PushService.class);
		intent.setAction(PushService.ACTION_STOP);
		context.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent != null) {
			String appId;
			boolean sameApp;
			// The system's broadcasts (boot, connectivity, package replaced) carry no appId and are
			// taken as this app's own.
			try {
				appId = intent.hasExtra("appId") ? intent.getStringExtra("appId") : PushPrefs.getAppId(context);
				// A null app id makes equals throw here, and the catch then ignores the broadcast.
				sameApp = appId.equals(PushPrefs.getAppId(context));
			} catch (Exception e) {
				return;
			}
			if(sameApp && !TextUtils.isEmpty(appId)){
				String action = intent.getAction();		
				if (!TextUtils.isEmpty(action)) {
					if (Intent.ACTION_BOOT_COMPLETED.equals(action) ||
							ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || 
							ACTION_START.equals(action) || 
							Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
						startPushService(context);
					} else {
						stopPushService(context);
					}
				}
			}
		}
	}
}
