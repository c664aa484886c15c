// Stand-in for YY's statistics SDK (Hiido), which is not available: the app reaches it as the page
// reporter (onResume/onPause), the reporting API (init, success and failure reports) and the
// user-id holder. Nothing is recorded or sent here.
package com.yy.stats.core;

import android.app.Activity;
import android.content.Context;

public class StatsClient {
	public enum PageActionReportOption {
		REPORT_ON_FUTURE_RESUME
	}

	/** Who the reports come from: app key, app id, channel and version. */
	public static class StatisOption {
		public void setAppkey(String appkey) {
		}

		public void setAppId(String appId) {
		}

		public void setFrom(String from) {
		}

		public void setVer(String ver) {
		}
	}

	private static final StatsClient INSTANCE = new StatsClient();

	public static StatsClient getInstance() {
		return INSTANCE;
	}

	public void setUserId(long uid) {
	}

	public void onResume(long uid, Activity activity) {
	}

	public void onPause(Activity activity, PageActionReportOption option) {
	}

	public void init(Context context, StatisOption option) {
	}

	public void reportSuccess(long uid, String actionId, String type, long duration, Object property) {
	}

	public void reportFailure(long uid, String actionId, String type, String failCode, String failMessage,
			Object property) {
	}
}
