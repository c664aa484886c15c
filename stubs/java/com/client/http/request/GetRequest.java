/*
 * Stand-in for the in-house HTTP client library (see Request): a GET with the parameters in the
 * query string.
 */
package com.client.http.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest extends Request {

	@Override
	protected HttpURLConnection send() throws IOException {
		String query = encodeParams();
		URL target = getUrl();
		if (query.length() > 0) {
			target = new URL(target + (target.getQuery() == null ? "?" : "&") + query);
		}
		HttpURLConnection conn = open(target);
		conn.setRequestMethod("GET");
		return conn;
	}
}
