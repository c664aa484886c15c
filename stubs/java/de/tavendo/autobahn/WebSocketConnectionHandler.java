/*
 * Stand-in for the Autobahn|Android WebSocket client library (de.tavendo.autobahn): the handler
 * base class with empty callbacks.
 */
package de.tavendo.autobahn;

public class WebSocketConnectionHandler implements WebSocket.ConnectionHandler {

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose(int code, String reason) {
	}

	@Override
	public void onTextMessage(String payload) {
	}

	@Override
	public void onBinaryMessage(byte[] payload) {
	}
}
