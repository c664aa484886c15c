package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.duowan.pushservice.PushPrefs;
import com.duowan.pushservice.PushService;
import com.duowan.pushservice.server.PushServer;
import com.duowan.rtquiz.activity.YBActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.server.ApiServer;
import com.duowan.social.HttpHelper;
import com.duowan.social.server.SocialServer;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.duowan.rtquiz.server.GameServer;
import com.duowan.rtquiz.service.GameService;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.server.UdbServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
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
	public static PushServer push;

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
		game.api = api;
		GameService.defaultHost = "ws://127.0.0.1:" + game.getPort();
		push = PushServer.start(0);
		PushPrefs.setServer(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:" + push.getPort());
		// A fresh default bus: its main-thread poster must belong to this run's main looper, and the
		// activities of an earlier run must not get the events.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// Frames follow the looper clock, so a screen with a repeating animation lets setup() and idle() return.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		shown.clear();
		running.clear();
		covered.clear();
		services.clear();
		service(GameService.class);
	}

	public static void stopServers() throws Exception {
		api.stop();
		udb.stop();
		social.stop();
		game.stop();
		ServiceController<? extends Service> pushService = services.remove(PushService.class.getName());
		if (pushService != null) {
			pushService.destroy();
		}
		push.stop();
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
		return settle(current, null);
	}

	/** As settle(Activity), but returns as soon as done (when given) holds for the activity shown, or after about 30 s. */
	public static Activity settle(Activity current, Predicate<Activity> done) {
		Application app = RuntimeEnvironment.getApplication();
		long deadline = System.currentTimeMillis() + 30000;
		for (int wait = 0; done == null ? wait < 50 : System.currentTimeMillis() < deadline && !done.test(current); wait++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = start(next);
				wait = 0;
			} else if (next != null) {
				System.out.println("sent to another app: " + next.getAction() + " " + next.getDataString() + " " + next.getExtras());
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
			destroyFinished();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drawFrame(current);
			try {
				// While a game is connected the app's clock keeps pace with the game server's.
				Thread.sleep(game != null && !game.getConnections().isEmpty() ? 100 : 20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current;
	}

	/** As settle(Activity, Predicate), failing with the screen shown when done does not hold by then. */
	public static Activity until(Activity current, Predicate<Activity> done) {
		current = settle(current, done);
		assertTrue(describe(current), done.test(current));
		return current;
	}

	/**
	 * Runs the main looper (and lets the servers answer) until the condition holds; false when it does
	 * not within about 10 s. Follows no started activity (settle does).
	 */
	public static boolean until(Callable<Boolean> condition) {
		try {
			for (long deadline = System.currentTimeMillis() + 10000; !condition.call(); ) {
				if (System.currentTimeMillis() > deadline) {
					return false;
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			return true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Activity start(Intent intent) {
		// The screen underneath pauses, and stops once the new one shows, as on a phone (a finishing one is destroyed).
		ActivityController<? extends Activity> below = controller(shown.peek());
		boolean cover = below != null && !below.get().isFinishing() && covered.add(below);
		if (cover) {
			below.pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Start.<Activity>type(intent), intent).setup();
		if (cover) {
			below.stop();
		}
		running.add(controller);
		shown.push(controller.get());
		return controller.get();
	}

	/**
	 * Draws the screen shown at the frame's time, as the phone does each frame (Robolectric draws
	 * none): a view animation that a draw started, such as the game's screenshot, goes on to its end.
	 */
	private static void drawFrame(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
		if (attachInfo != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
			decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** Destroys the activities that finished, as Android does (Robolectric leaves them running). */
	private static void destroyFinished() {
		for (Iterator<ActivityController<? extends Activity>> i = running.iterator(); i.hasNext(); ) {
			ActivityController<? extends Activity> controller = i.next();
			if (controller.get().isFinishing()) {
				i.remove();
				(covered.remove(controller) ? controller : controller.pause().stop()).destroy();
			}
		}
	}

	private static final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

	/** The running activities that another covers: paused and stopped. */
	private static final Set<ActivityController<? extends Activity>> covered = new HashSet<ActivityController<? extends Activity>>();

	private static ActivityController<? extends Activity> controller(Activity activity) {
		for (ActivityController<? extends Activity> controller : running) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		return null;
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
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), controller.get().onBind(new Intent(app, type)));
		}
		return controller.get();
	}

	private static final Deque<Activity> shown = new ArrayDeque<Activity>();

	/**
	 * Drops the finished screen on top and returns the one under it, handed its result, then restarted
	 * and resumed, as Android does.
	 */
	public static Activity back() {
		Activity done = shown.pop();
		Activity below = shown.peek();
		destroyFinished();
		try {
			shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		} catch (RuntimeException notStartedForResult) {
		}
		ActivityController<? extends Activity> controller = controller(below);
		if (controller != null && !below.isFinishing() && covered.remove(controller)) {
			controller.restart().resume();
		}
		return below;
	}

	/** The text of the latest toast, also of one that shows its own view (AppUtils.showToast). */
	public static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.duowan.lolking.R.id.toast_text);
		return view != null ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The activity's name and the texts a person sees on it. */
	public static String describe(Activity activity) {
		return describe(activity, new ArrayList<View>());
	}

	/** As describe(Activity), numbering each field and button into actions; the dialog on top too. */
	public static String describe(Activity activity, List<View> actions) {
		StringBuilder screen = new StringBuilder(activity.getClass().getName());
		describe(activity.getWindow().getDecorView(), screen, actions);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A screen that finished took its dialogs with it.
		Context owner = dialog != null ? dialog.getContext() : null;
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		if (dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
			screen.append("\n dialog:");
			describe(dialog.getWindow().getDecorView(), screen, actions);
		}
		return screen.toString();
	}

	private static void describe(View view, StringBuilder screen, List<View> actions) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
			screen.append("\n  ").append(text(fetch(shadowOf((WebView) view).getLastLoadedUrl(), null)));
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
		if (view instanceof EditText) {
			text = "[" + (text.length() > 0 ? text : ((EditText) view).getHint()) + "]";
		} else if (text.length() == 0 && view.isClickable()) {
			text = "(" + (view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
					: view.getClass().getSimpleName()) + ")";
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
	 * Does for the stand-in web pages what the WebView's engine would (Robolectric's loads and runs
	 * nothing): posts the form of the page the WebView shows with the name=value fields, then runs the
	 * answer's script as far as those pages use it: location.href='url' loads url, and
	 * name.method('arg', ...) calls that @JavascriptInterface method of the object the app added under
	 * name. Returns the answer's text.
	 */
	public static String submit(WebView web, String... fields) {
		try {
			String url = shadowOf(web).getLastLoadedUrl();
			Matcher form = Pattern.compile("<form method='post' action='([^']*)'").matcher(fetch(url, null));
			if (!form.find()) {
				throw new IllegalStateException("no form on " + url);
			}
			StringBuilder body = new StringBuilder();
			for (String field : fields) {
				String[] f = field.split("=", 2);
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(f[0], "UTF-8")).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
			}
			String answer = fetch(new URL(new URL(url), form.group(1)).toString(), body.toString());
			runScript(web, answer);
			return text(answer);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void runScript(WebView web, String html) throws Exception {
		Matcher script = Pattern.compile("<script>(.*?)</script>").matcher(html);
		while (script.find()) {
			Matcher href = Pattern.compile("location\\.href='([^']*)'").matcher(script.group(1));
			if (href.find()) {
				web.loadUrl(href.group(1));
				runScript(web, fetch(href.group(1), null));
			}
			Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\(([^()]*)\\)").matcher(script.group(1));
			while (call.find()) {
				Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
				JSONArray args = new JSONArray("[" + call.group(3) + "]");
				for (Method m : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
					if (m.getName().equals(call.group(2)) && m.isAnnotationPresent(JavascriptInterface.class)
							&& m.getParameterTypes().length == args.length()) {
						Object[] values = new Object[args.length()];
						for (int i = 0; i < values.length; i++) {
							values[i] = args.getString(i);
						}
						m.setAccessible(true);
						m.invoke(bridge, values);
					}
				}
			}
		}
	}

	/** Signs a player up on the API stand-in as a WeChat login would; returns its session. */
	public static Session player(String nick) throws JSONException {
		JSONObject reply = new JSONObject(fetch(api.getBaseUrl() + "/oauth/login_3rd.do", "from_id=2&third_uid=" + nick + "&nick=" + nick));
		UserInfo user = new UserInfo();
		user.id = reply.getJSONObject("user").getLong("id");
		user.nick = nick;
		return new Session(user, reply.getString("token"));
	}

	/**
	 * friend challenges the player uid from another phone: the game server opens a solo game, playing
	 * the friend, that waits for uid, and the API server records the challenge and pushes the invite.
	 * Returns the game id.
	 */
	public static long friendChallenges(Session friend, long uid) throws Exception {
		long gameId = game.challenge(friend.user.id, friend.user.nick);
		api.addChallenge(friend.user.id, uid, gameId, "127.0.0.1:" + game.getPort());
		return gameId;
	}
	/** The page at url (posted with body unless null). */
	private static String fetch(String url, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return e.toString();
		}
	}

	/** A page's text as a person sees it, each form field as [name]. */
	private static String text(String html) {
		return html.replaceAll("(?s)<script>.*?</script>|<title>.*?</title>", "").replaceAll("<input name='(\\w+)'[^>]*>", "[$1]")
				.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	/**
	 * Prints the screen, then reads commands, one a line, until the input ends:
	 * "type N text" fills field N, "enter N" presses the keyboard's action key (search, done) on field N,
	 * "tap N" taps button N, "back" presses back, "wait" lets time pass,
	 * "submit name=value ..." submits the form of the web page shown with these fields,
	 * "challenge": a friend challenges the logged-in player (friendChallenges).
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
			} else if (command[0].equals("enter")) {
				TextView field = (TextView) actions.get(Integer.parseInt(command[1]) - 1);
				field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
			} else if (command[0].equals("back")) {
				screen.onBackPressed();
			} else if (command[0].equals("submit")) {
				System.out.println(submit((WebView) screen.findViewById(com.duowan.lolking.R.id.web_view), line.trim().substring(6).trim().split(" +")));
			} else if (command[0].equals("challenge")) {
				try {
					friendChallenges(player("friend"), RTQuizApplication.currentUserId);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
			screen = settle(screen);
			while (screen.isFinishing() && shown.size() > 1) {
				screen = back();
			}
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + toastText());
			}
			System.out.println(describe(screen, new ArrayList<View>()));
		}
	}

	/** The phone's address book: name and number rows, read by the app through the contacts provider. */
	public static class Contacts extends android.content.ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();

		/** Puts an address book with these {name, number} rows on the phone, readable by the app. */
		public static void install(String[]... contacts) {
			rows.clear();
			rows.addAll(java.util.Arrays.asList(contacts));
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
			Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection != null ? projection
					: new String[] { android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER });
			for (String[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * ViewAnimator as Android runs it (robolectric.properties names it): Robolectric's own shadow keeps
	 * the child it shows apart from the one TextSwitcher.setText writes to, so every other number shows blank.
	 */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			startServers();
			UdbServer.addAccount(ACCOUNT, PASSWORD);
			social.addWeiboFriend(Long.parseLong(SsoHandler.LOCAL_UID), 1000000002L, "Weibo Pal");
			Contacts.install(new String[] { "Garen G", "138 0000 0101" }, new String[] { "Mom", "139 1234 5678" });
			run(new BufferedReader(new InputStreamReader(System.in)));
		}
	}
}
