/*
 * Stand-in for the push server that com.duowan.pushservice.PushService keeps a WebSocket open to.
 * A Java-WebSocket server on loopback: it takes the client's connection on
 * /connet?appId=...&osType=...&deviceToken=..., keeps it by deviceToken, answers each heartbeat
 * ("p") with "p", and pushes a message to a device when asked through push or pushInvite, as the
 * text frame {"code":"message","responseMessageList":[{"content":...,"custom":...}]} that
 * AbstractPushMessageReceiver reads (custom is a JSON string; an invite's is
 * {"gameId":...,"server":...,"uid":...}).
 */
package com.duowan.pushservice.server;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushServer extends WebSocketServer {

	public static final int DEFAULT_PORT = 8087;

	/** deviceToken -> its open connection, over every running server. */
	private static final Map<String, WebSocket> devices = new ConcurrentHashMap<>();

	private final CountDownLatch started = new CountDownLatch(1);

	private PushServer(int port) {
		super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		setReuseAddr(true);
	}

	/**
	 * Listens on 127.0.0.1:port (0 picks a free port, see getPort) and returns once it does.
	 */
	public static PushServer start(int port) throws InterruptedException {
		PushServer server = new PushServer(port);
		server.start();
		if (!server.started.await(10, TimeUnit.SECONDS)) {
			throw new IllegalStateException("push server did not start on port " + port);
		}
		return server;
	}

	/** Whether a device with this token is connected. */
	public static boolean isConnected(String deviceToken) {
		WebSocket conn = devices.get(deviceToken);
		return conn != null && conn.isOpen();
	}

	/**
	 * Sends one message to a connected device; false when the device is not connected.
	 */
	public static boolean push(String deviceToken, String content, String custom) {
		WebSocket conn = devices.get(deviceToken);
		if (conn == null || !conn.isOpen()) {
			return false;
		}
		conn.send("{\"code\":\"message\",\"responseMessageList\":[{\"content\":" + quote(content)
				+ ",\"custom\":" + quote(custom) + "}]}");
		return true;
	}

	/**
	 * Sends a 1v1 challenge invite: content is the text shown, gameId/server/uid the game to join
	 * (server: the game host) and the inviter.
	 */
	public static boolean pushInvite(String deviceToken, String content, long gameId, String server, String uid) {
		return push(deviceToken, content, "{\"gameId\":" + gameId + ",\"server\":" + quote(server)
				+ ",\"uid\":" + quote(uid) + "}");
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		URI uri = URI.create(handshake.getResourceDescriptor());
		String deviceToken = null;
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals("deviceToken")) {
					deviceToken = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		if (!"/connet".equals(uri.getPath()) || deviceToken == null || deviceToken.isEmpty()) {
			conn.close(CloseFrame.POLICY_VALIDATION, "expected /connet?appId=&osType=&deviceToken=");
			return;
		}
		conn.setAttachment(deviceToken);
		WebSocket old = devices.put(deviceToken, conn);
		if (old != null && old != conn) {
			old.close(CloseFrame.NORMAL, "replaced by a new connection");
		}
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		if ("p".equals(message)) {
			conn.send("p");
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		String deviceToken = conn.getAttachment();
		if (deviceToken != null) {
			devices.remove(deviceToken, conn);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	private static String quote(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		return out.append('"').toString();
	}

	/**
	 * Usage: PushServer [port]. Default port 8087.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		PushServer server = start(port);
		System.out.println("PushServer listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
