/*
 * Confirm dialog that announces a new app version, showing its name and description. Either button
 * records the current time as the last update check. Accepting opens the version's URL with a view
 * intent. Declining posts a visible MenuBadgeEvent for the settings menu id. With a null reply,
 * the constructor adds nothing beyond what ConfirmDialog sets.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.duowan.lolking.R;
import com.duowan.rtquiz.SettingsPrefs;
import com.duowan.rtquiz.data.VersionInfo;
import com.duowan.rtquiz.data.VersionReply;
import com.duowan.rtquiz.store.MenuBadgeEvent;

import de.greenrobot.event.EventBus;

public class UpdateDialog extends ConfirmDialog {
	Context appContext;
	public UpdateDialog(Context context, VersionReply version) {
		super(context);
		// The application context is kept for the button handlers. Starting an activity from it
		// requires FLAG_ACTIVITY_NEW_TASK, which is added below.
		appContext = context.getApplicationContext();
		if (version != null) {
			final VersionInfo ver = version.ver;
			// The title is the app name and the version name separated by a space.
			this.setTitle(String.format("%s %s",
					context.getString(R.string.app_name), ver.name));
			// The description may span several lines, so the message is left-aligned instead of
			// using the dialog's default gravity.
			this.messageView.setGravity(Gravity.LEFT);
			this.setMessage(ver.description);
			this.setPositiveButton(R.string.dialog_update,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SettingsPrefs.setCheckUpdateTime(appContext, System.currentTimeMillis());
							final Intent i = new Intent(
									Intent.ACTION_VIEW);
							i.setData(Uri.parse(ver.url));
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(i);
						}
					});
			this.setNegativeButton(R.string.dialog_no_thanks,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SettingsPrefs.setCheckUpdateTime(appContext, System.currentTimeMillis());
							MenuBadgeEvent badge = new MenuBadgeEvent();
							badge.menuId = R.id.setting;
							badge.visible = true;
							// Posts a MenuBadgeEvent carrying R.id.setting in menuId to default
							// EventBus subscribers.
							EventBus.getDefault().post(badge);
						}
					});
		}
	}

}
