/*
 * Stand-in for the Autobahn|Android WebSocket client library (de.tavendo.autobahn): the
 * connection, handing on to a Java-WebSocket client (org.java_websocket.client.WebSocketClient).
 * One object serves connection after connection. Every connect ends in onOpen or onClose (a
 * connection that cannot be made closes with Java-WebSocket's code -1); the callbacks of each
 * connection go to its own handler, on the main thread.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class WebSocketConnection implements WebSocket {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private volatile WebSocketClient mClient;

	@Override
	public void connect(String wsUri, final ConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException {
		if (isConnected()) {
			throw new WebSocketException("already connected");
		}
		URI uri;
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI");
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI");
		}
		if (uri.getHost() == null) {
			throw new WebSocketException("no host specified in WebSockets URI");
		}
		int timeout = options == null ? new WebSocketOptions().getSocketConnectTimeout() : options.getSocketConnectTimeout();
		WebSocketClient client = new WebSocketClient(uri, new Draft_6455(), new HashMap<String, String>(), timeout) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						wsHandler.onOpen();
					}
				});
			}

			@Override
			public void onMessage(final String message) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						wsHandler.onTextMessage(message);
					}
				});
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				final byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						wsHandler.onBinaryMessage(payload);
					}
				});
			}

			@Override
			public void onClose(final int code, final String reason, boolean remote) {
				if (mClient == this) {
					mClient = null;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						wsHandler.onClose(code, reason);
					}
				});
			}

			@Override
			public void onError(Exception ex) {
				// Java-WebSocket closes the connection after an error, and onClose reports it.
			}
		};
		mClient = client;
		client.connect();
	}

	@Override
	public void disconnect() {
		WebSocketClient client = mClient;
		mClient = null;
		if (client != null) {
			client.close();
		}
	}

	@Override
	public boolean isConnected() {
		WebSocketClient client = mClient;
		return client != null && client.isOpen();
	}

	@Override
	public void sendTextMessage(String payload) {
		WebSocketClient client = mClient;
		if (client == null) {
			throw new IllegalStateException("not connected");
		}
		client.send(payload);
	}
}
