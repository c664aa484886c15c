/*
 * Stand-in for the in-house HTTP client library (see com.client.http.request.Request): the
 * request queue of one host. Requests run one after another on a worker thread; the callback is
 * called on the main thread.
 */
package com.client.http;

import android.os.Handler;
import android.os.Looper;

import com.client.http.callback.HttpCallback;
import com.client.http.request.Request;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HostConnection {

	private final String host;
	private final int port;
	private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "http-" + host + ":" + port);
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HostConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void enqueue(final Request request, final HttpCallback callback) {
		queue.execute(new Runnable() {
			@Override
			public void run() {
				try {
					request.execute();
				} catch (final Throwable e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
					return;
				}
				final String body = new String(request.getResponseBody(), StandardCharsets.UTF_8);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(request.getStatusCode(), request.getStatusText(), body, request.getHeaders());
					}
				});
			}
		});
	}
}
