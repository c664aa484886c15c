package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.rtquiz.activity.YBActivity;
import com.duowan.rtquiz.server.ApiServer;
import com.duowan.social.HttpHelper;
import com.duowan.social.server.SocialServer;
import com.duowan.rtquiz.server.GameServer;
import com.duowan.rtquiz.service.GameService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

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

	/** The account the start's login server knows. */
	public static final String ACCOUNT = "player1";
	public static final String PASSWORD = "secret1";

	public static ApiServer api;
	public static UdbServer udb;
	public static SocialServer social;
	public static GameServer game;

	/** Starts the stand-in servers the start path talks to and points the app's settings at them. */
	public static void startServers() throws Exception {
		api = ApiServer.start(0);
		udb = UdbServer.start(0);
		ServerConfig.apiUrl = api.getBaseUrl();
		ServerConfig.siteUrl = api.getBaseUrl();
		ServerConfig.registerUrl = ServerConfig.registerUrl.replaceFirst("http://127.0.0.1:\\d+", api.getBaseUrl());
		ServerConfig.forgetPasswordUrl = ServerConfig.forgetPasswordUrl.replaceAll("http://127.0.0.1:\\d+", api.getBaseUrl());
		ServerConfig.shareUrl = ServerConfig.shareUrl.replaceFirst("http://127.0.0.1:\\d+", api.getBaseUrl());
		UdbConfig.INSTANCE.setServer("127.0.0.1", udb.getPort());
		social = SocialServer.start(0);
		HttpHelper.baseUrl = social.getBaseUrl();
		game = GameServer.start(0);
		GameService.defaultHost = "ws://127.0.0.1:" + game.getPort();
		shown.clear();
		services.clear();
		service(GameService.class);
	}

	public static void stopServers() throws Exception {
		api.stop();
		udb.stop();
		social.stop();
		game.stop();
	}

	/** Launches the launcher as the home screen does and follows the activities it starts. */
	public static Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), YBActivity.class);
		return follow(intent);
	}

	/** Starts the activity of the intent, then each activity it starts in turn; returns the last one. */
	public static Activity follow(Intent intent) {
		return settle(start(intent));
	}

	/**
	 * Runs the main looper (and lets the servers answer) until the app starts another activity, then
	 * follows it; returns the activity that shows when nothing more is started within a few seconds.
	 */
	public static Activity settle(Activity current) {
		Application app = RuntimeEnvironment.getApplication();
		for (int wait = 0; wait < 50; wait++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = start(next);
				wait = 0;
			}
			for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
				services.get(service(type(started)).getClass().getName()).withIntent(started).startCommand(0, 1);
			}
			for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
				ServiceController<? extends Service> controller = services.remove(stopped.getComponent().getClassName());
				if (controller != null) {
					controller.destroy();
					if (controller.get().onBind(stopped) != null) {
						service(controller.get().getClass());
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current;
	}

	private static Activity start(Intent intent) {
		Activity activity = Robolectric.buildActivity(Start.<Activity>type(intent), intent).setup().get();
		shown.push(activity);
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> type(Intent intent) {
		try {
			return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** The running instance of a service, created on first use as Android does, its binder handed to bindService. */
	public static Service service(Class<? extends Service> type) {
		ServiceController<? extends Service> controller = services.get(type.getName());
		if (controller == null) {
			Application app = RuntimeEnvironment.getApplication();
			controller = Robolectric.buildService(type).create();
			services.put(type.getName(), controller);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), controller.get().onBind(new Intent(app, type)));
		}
		return controller.get();
	}

	private static final Deque<Activity> shown = new ArrayDeque<Activity>();

	/** The activity's name and the texts a person sees on it. */
	public static String describe(Activity activity) {
		return describe(activity, new ArrayList<View>());
	}

	/** As describe(Activity), numbering each field and button into actions; the dialog on top too. */
	public static String describe(Activity activity, List<View> actions) {
		StringBuilder screen = new StringBuilder(activity.getClass().getName());
		describe(activity.getWindow().getDecorView(), screen, actions);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("\n dialog:");
			describe(dialog.getWindow().getDecorView(), screen, actions);
		}
		return screen.toString();
	}

	private static void describe(View view, StringBuilder screen, List<View> actions) {
		if (!view.isShown()) {
			return;
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
		if (view instanceof EditText) {
			text = "[" + (text.length() > 0 ? text : ((EditText) view).getHint()) + "]";
		} else if (text.length() == 0 && view.isClickable() && view.getId() != View.NO_ID) {
			text = "(" + view.getResources().getResourceEntryName(view.getId()) + ")";
		}
		if (text.length() > 0) {
			screen.append("\n  ");
			if (view instanceof EditText || view.isClickable()) {
				actions.add(view);
				screen.append(actions.size()).append(": ");
			}
			screen.append(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), screen, actions);
			}
		}
	}

	/**
	 * Prints the screen, then reads commands, one a line, until the input ends:
	 * "type N text" fills field N, "tap N" taps button N, "back" presses back, "wait" lets time pass.
	 */
	static void run(BufferedReader in) throws IOException {
		Activity screen = launch();
		Toast toast = null;
		for (String line = ""; line != null; line = in.readLine()) {
			String[] command = line.trim().split(" ", 3);
			List<View> actions = new ArrayList<View>();
			describe(screen, actions);
			System.out.println("> " + line);
			if (command[0].equals("type")) {
				((TextView) actions.get(Integer.parseInt(command[1]) - 1)).setText(command.length > 2 ? command[2] : "");
			} else if (command[0].equals("tap")) {
				actions.get(Integer.parseInt(command[1]) - 1).performClick();
			} else if (command[0].equals("back")) {
				screen.onBackPressed();
			}
			screen = settle(screen);
			while (screen.isFinishing() && shown.size() > 1) {
				shown.pop();
				screen = shown.peek();
			}
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			System.out.println(describe(screen, new ArrayList<View>()));
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			startServers();
			UdbServer.addAccount(ACCOUNT, PASSWORD);
			run(new BufferedReader(new InputStreamReader(System.in)));
		}
	}
}
