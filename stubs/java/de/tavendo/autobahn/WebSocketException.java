/*
 * Stand-in for the Autobahn|Android WebSocket client library (de.tavendo.autobahn): the exception
 * connect throws for a URI it cannot use or while already connected.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}
}
