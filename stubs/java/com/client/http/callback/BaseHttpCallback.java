/*
 * Stand-in for the in-house HTTP client library (see com.client.http.request.Request): an
 * HttpCallback that ignores what a subclass does not override.
 */
package com.client.http.callback;

import java.util.List;
import java.util.Map;

public abstract class BaseHttpCallback implements HttpCallback {

	@Override
	public void onFailure(Throwable error) {
	}

	@Override
	public void onResponse(int status, String statusText, String body, Map<String, List<String>> headers) {
	}
}
