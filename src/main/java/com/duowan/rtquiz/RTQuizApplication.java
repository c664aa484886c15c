package com.duowan.rtquiz;

import android.app.Application;

import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.ConnectionPool;
import com.duowan.rtquiz.manager.UserAccount;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RTQuizApplication extends Application {

	/** The HTTP dispatcher every HttpTask sends through; callbacks arrive on the main thread. */
	public static ConnectionPool connectionPool = new ConnectionPool();

	/** Display options of the avatars. */
	public static DisplayImageOptions displayOptions;

	/** Id of the logged-in user, 0 when nobody is. */
	public static long currentUserId;

	/** Pending push payload: [0] title, [1] message text, [2] custom JSON; consumed by BaseActivity. */
	public static Object[] pendingPush;

	@Override
	public void onCreate() {
		super.onCreate();
		ShareConfig.initShareConfig();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		UserInfo user = UserAccount.getUser(this);
		if (user != null) {
			currentUserId = user.id;
		}
	}
}
