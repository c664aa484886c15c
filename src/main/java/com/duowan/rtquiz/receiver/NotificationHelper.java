package com.duowan.rtquiz.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.duowan.pushservice.AbstractPushMessageReceiver;
import com.duowan.pushservice.PushPrefs;

/**
 * Push messages shown as notifications, one per key (the game id of an invite as a decimal
 * string); a newer message with the same key replaces the older. A click broadcasts
 * AbstractPushMessageReceiver.ACTION_CLICK with the message to PushMessageReceiver.
 */
public class NotificationHelper {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "push";

	public static void showNotification(Context context, String key, String content, String custom) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

		Intent click = new Intent(context, PushMessageReceiver.class);
		click.setAction(AbstractPushMessageReceiver.ACTION_CLICK);
		click.putExtra(AbstractPushMessageReceiver.EXTRA_CHANNEL, Uri.parse("dw_push://" + PushPrefs.getAppId(context)).toString());
		click.putExtra(AbstractPushMessageReceiver.EXTRA_TITLE, title);
		click.putExtra(AbstractPushMessageReceiver.EXTRA_CONTENT, content);
		click.putExtra(AbstractPushMessageReceiver.EXTRA_CUSTOM_CONTENT, custom);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), click,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(key, NOTIFICATION_ID, builder.build());
	}

	public static void cancelNotificationByKey(Context context, String key) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(key, NOTIFICATION_ID);
	}
}
