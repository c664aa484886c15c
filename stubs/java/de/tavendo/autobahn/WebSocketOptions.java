/*
 * Stand-in for the Autobahn|Android WebSocket client library (de.tavendo.autobahn): connection
 * options, of which PushService sets the socket connect timeout.
 */
package de.tavendo.autobahn;

public class WebSocketOptions {

	private int mSocketConnectTimeout = 6000;

	/** Connect timeout of the TCP socket, in ms. */
	public void setSocketConnectTimeout(int timeoutMs) {
		if (timeoutMs >= 0) {
			mSocketConnectTimeout = timeoutMs;
		}
	}

	public int getSocketConnectTimeout() {
		return mSocketConnectTimeout;
	}
}
