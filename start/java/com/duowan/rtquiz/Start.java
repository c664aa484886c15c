package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.rtquiz.activity.YBActivity;
import com.duowan.rtquiz.server.ApiServer;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.server.UdbServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app's launcher under Robolectric (its Android host here) with the stand-in
 * servers on loopback, follows each activity it starts, and prints the screen that shows.
 */
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	public static ApiServer api;
	public static UdbServer udb;

	/** Starts the stand-in servers the start path talks to and points the app's settings at them. */
	public static void startServers() throws Exception {
		api = ApiServer.start(0);
		udb = UdbServer.start(0);
		ServerConfig.apiUrl = api.getBaseUrl();
		ServerConfig.siteUrl = api.getBaseUrl();
		UdbConfig.INSTANCE.setServer("127.0.0.1", udb.getPort());
	}

	public static void stopServers() throws Exception {
		api.stop();
		udb.stop();
	}

	/** Launches the launcher as the home screen does and follows the activities it starts. */
	public static Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), YBActivity.class);
		return follow(intent);
	}

	/** Starts the activity of the intent, then each activity it starts in turn; returns the last one. */
	public static Activity follow(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		Activity current = null;
		for (int i = 0; intent != null && i < 10; i++) {
			current = start(intent);
			for (int wait = 0; wait < 50 && (intent = shadowOf(app).getNextStartedActivity()) == null; wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity's name and the texts a person sees on it. */
	public static String describe(Activity activity) {
		StringBuilder screen = new StringBuilder(activity.getClass().getName());
		describe(activity.getWindow().getDecorView(), screen);
		return screen.toString();
	}

	private static void describe(View view, StringBuilder screen) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof EditText) {
			EditText edit = (EditText) view;
			screen.append("\n  [").append(edit.getText().length() > 0 ? edit.getText() : edit.getHint()).append("]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			screen.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), screen);
			}
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			startServers();
			System.out.println(describe(Start.launch()));
		}
	}
}
