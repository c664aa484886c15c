/*
 * Keeps one WebSocket connection open to the server stored in PushPrefs and re-broadcasts each
 * text frame to this app's own package as an ACTION_MESSAGE intent. It also announces bind when
 * the connection opens and unbind when it receives ACTION_STOP. connect() starts a single-thread
 * executor that calls heartbeat() 10 s after the attempt and then with a 58 s gap between runs.
 * heartbeat() pings, drops a silent connection and calls connect() again. The connecting flag and
 * the synchronized connect() keep attempts from overlapping.
 */
package com.duowan.pushservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushService extends Service {

	public static final String ACTION_START = "com.duowan.pushservice.PushService.start";
	public static final String ACTION_STOP = "com.duowan.pushservice.PushService.stop";

	final static String CLASS_NAME = PushService.class.getSimpleName();

	/**
	 * Set just before an attempt starts and cleared by onOpen, onClose or a thrown
	 * WebSocketException; while it is true, connect() returns at once.
	 */
	boolean connecting;

	protected final WebSocket connection = new WebSocketConnection();
	protected int failedHeartbeats;
	private ScheduledExecutorService heartbeatExecutor;

	final void log(String message) {
	}

	/**
	 * Fills in exactly the extras that AbstractPushMessageReceiver reads under ACTION_RECEIVE
	 * (type, os, appid, userId), plus the same dw_push channel so the receiver accepts it.
	 * setPackage limits delivery to this app's package.
	 */
	private void sendBindEvent(String type) {
		Context ctx = getApplicationContext();
		String appId = PushPrefs.getAppId(ctx);
		Intent intent = new Intent(AbstractPushMessageReceiver.ACTION_RECEIVE);
		Uri uri = Uri.parse("dw_push://" + appId);
		intent.putExtra(AbstractPushMessageReceiver.EXTRA_CHANNEL, uri.toString());
		intent.putExtra("type", type);
		intent.putExtra("os", "adr");
		intent.putExtra("appid", appId);
		intent.putExtra("userId", PushPrefs.getPushId(ctx));
		intent.setPackage(ctx.getPackageName());
		ctx.sendBroadcast(intent);
	}

	/**
	 * The payload goes out unchanged; the receiver acts on it only if it is a JSON object with
	 * code "message".
	 */
	protected void broadcastMessage(String message) {
		Context ctx = getApplicationContext();
		String appId = PushPrefs.getAppId(ctx);
		Intent intent = new Intent(AbstractPushMessageReceiver.ACTION_MESSAGE);
		Uri uri = Uri.parse("dw_push://" + appId);
		intent.putExtra(AbstractPushMessageReceiver.EXTRA_CHANNEL, uri.toString());
		intent.putExtra("message", message);
		intent.setPackage(ctx.getPackageName());
		ctx.sendBroadcast(intent);
		log("send: " + AbstractPushMessageReceiver.ACTION_MESSAGE);
	}
	
	protected void onBinaryMessage(byte[] message) {
		
	}

	/**
	 * shutdown() stops future scheduled runs but lets a heartbeat that is already running finish.
	 */
	private void shutdownHeartbeat() {
		if (heartbeatExecutor != null && !heartbeatExecutor.isShutdown())
			heartbeatExecutor.shutdown();
	}

	/**
	 * Called from onClose with the close code and reason; it does nothing here, so after a drop
	 * the connection is reopened by the next heartbeat.
	 */
	protected void onConnectionLost(int reason, String msg) {
	}

	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	protected boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isAvailable(context);
	}

	protected String buildConnectUrl(Context context) {
		String appId = PushPrefs.getAppId(context);
		String pushId = PushPrefs.getPushId(context);
		String server = PushPrefs.getServer(context);
		if (TextUtils.isEmpty(server))
			return null;

		String url = String.format(
				"%s/connet?appId=%s&osType=%s&deviceToken=%s", server, appId, "adr", pushId);
		return url;
	}

	protected void onPushConnected() {
		sendBindEvent("bind");
		log("send: " + AbstractPushMessageReceiver.ACTION_RECEIVE);
	}

	public synchronized void connect() {
		
		log("Status: Connecting... " + connecting + " " + this);
		
		// The guards run in this order: an attempt already pending, already connected, no network,
		// no server URL. Each one returns without touching the flag or the executor.
		if(connecting) {
			return;
		}
		
		log("Status: Connecting.... " + isConnected() + " " + this);
		
		if(isConnected()) {
			return;
		}

		Context ctx = getApplicationContext();
		boolean network = isNetworkAvailable(ctx);
		log("Status: Connecting..... " + network + " " + this);
		if(!network) {
			return;
		}

		String url = buildConnectUrl(ctx);
		log("Status: Connecting...... to " + url + " ..");		
		if(url == null) {
			return;
		}
		
		try {
			WebSocketOptions opts = new WebSocketOptions();
			opts.setSocketConnectTimeout(10000);
			// The old executor is shut down before the new one is created, so only one heartbeat
			// schedule is ever live. The schedule starts even if the connection then fails, which
			// lets later heartbeats retry.
			connecting = true;
			shutdownHeartbeat();
			heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
			heartbeatExecutor.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					heartbeat();
				}
			}, 10000, 58000, TimeUnit.MILLISECONDS);

			connection.connect(url, new WebSocketConnectionHandler() {

				@Override
				public void onOpen() {
					// Every handler callback resets failedHeartbeats, so any incoming frame counts
					// as proof that the connection is alive.
					failedHeartbeats = 0;
					connecting = false;
					log("Status: Connected " + url);
					onPushConnected();
				}

				@Override
				public void onClose(int code, String reason) {
					failedHeartbeats = 0;
					connecting = false;
					log(String.format("Status: Connection lost %s (%d, %s)  ",
							url, code, reason));
					onConnectionLost(code, reason);
				}

				@Override
				public void onTextMessage(String payload) {
					failedHeartbeats = 0;
					if (payload != null) {
						log("Status: onTextMessage: " + payload);
					}
					broadcastMessage(payload);
				}

				@Override
				public void onBinaryMessage(byte[] data) {
					failedHeartbeats = 0;
					if (data != null) {
						log("Status: onBinaryMessage: length " + data.length);
					}
					onBinaryMessage(data);
				}
			}, opts);
		} catch (WebSocketException e) {
			log(e.toString());
			// Clearing connecting here means the next heartbeat or start command is allowed to try
			// again.
			failedHeartbeats = 0;
			connecting = false;
		}
	}

	public void heartbeat() {
		// Runs on the heartbeat executor's thread and reaches the synchronized connect(). If no
		// frame arrives, the pings at about 10 s, 68 s and 126 s raise the count to 1, 2 and 3,
		// and the third one disconnects. A failed send also disconnects at once. Afterwards
		// connect() is called whenever isConnected() already reports false.
		if (isConnected()) {
			try {
				connection.sendTextMessage("p");
				// reset by any incoming message; three unanswered pings close the connection
				failedHeartbeats++;
				if (failedHeartbeats >= 3) {
					failedHeartbeats = 0;
					connection.disconnect();
				}
			} catch (Throwable e) {
				connection.disconnect();
				e.printStackTrace();
				failedHeartbeats = 0;
			}
			try {
				if (!connection.isConnected())
					connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			connect();
		}
		log(this + " heartbeat " + System.currentTimeMillis());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Connects on creation; the onStartCommand that follows also calls connect(), which then
		// returns early through its guards.
		super.onCreate();
		connecting = false;
		connect();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closing the socket and shutting down the executor stops both the connection and future
		// reconnect attempts.
		if (isConnected()) {
			connection.disconnect();
		}
		connecting = false;
		shutdownHeartbeat();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every path returns START_STICKY. A null intent, which the system passes when it restarts
		// a sticky service, skips connect() here because onCreate has already called it.
		if (intent == null) {
			return START_STICKY;
		}
		String action = intent.getAction();
		log(this + " action " + action);
		if (action == null) {
			return START_STICKY;
		}

		// The unbind broadcast goes out before the disconnect, so receivers hear it even when no
		// connection is open.
		if (action.equals(ACTION_STOP)) {
			sendBindEvent("unbind");
			if (isConnected()) {
				try {
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			shutdownHeartbeat();
			stopSelf();
			return START_STICKY;
		}

		// Any action other than ACTION_STOP, ACTION_START included, just makes sure a connection
		// attempt is running.
		connect();

		return START_STICKY;
	}
}
