/*
 * Stand-in for the in-house HTTP client library (see com.client.http.request.Request): the
 * callback handed with a request to HostConnection.enqueue, called on the main thread.
 */
package com.client.http.callback;

import java.util.List;
import java.util.Map;

public interface HttpCallback {

	void onFailure(Throwable error);

	void onResponse(int status, String statusText, String body, Map<String, List<String>> headers);
}
