/*
 * Stand-in for the Autobahn|Android WebSocket client library (de.tavendo.autobahn), which no
 * repository serves: the members PushService calls, handing on to Java-WebSocket
 * (org.java-websocket:Java-WebSocket).
 */
package de.tavendo.autobahn;

public interface WebSocket {

	/**
	 * Session handler. Called on the main thread.
	 */
	public interface ConnectionHandler {

		/** The connection is open; messages may be sent. */
		public void onOpen();

		/** The connection closed, or could not be opened. */
		public void onClose(int code, String reason);

		public void onTextMessage(String payload);

		public void onBinaryMessage(byte[] payload);
	}

	public void connect(String wsUri, ConnectionHandler wsHandler, WebSocketOptions options) throws WebSocketException;

	public void disconnect();

	public boolean isConnected();

	public void sendTextMessage(String payload);
}
