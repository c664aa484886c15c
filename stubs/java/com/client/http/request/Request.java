/*
 * Stand-in for the in-house HTTP client library (com.client.http.*), built on
 * java.net.HttpURLConnection. Only the members the app calls.
 */
package com.client.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request: its URL and its parameters. execute() sends it and keeps the reply.
 */
public abstract class Request {

	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 30000;

	private URL url;
	protected final List<String[]> params = new ArrayList<String[]>();

	private int statusCode;
	private String statusText;
	private byte[] responseBody;
	private Map<String, List<String>> headers;

	public void setUrl(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public URL getUrl() {
		return url;
	}

	/** A null value is left out. */
	public void addParam(String name, String value) {
		if (value != null) {
			params.add(new String[] { name, value });
		}
	}

	/** Opens the connection and sends the request line, headers and body. */
	protected abstract HttpURLConnection send() throws IOException;

	/** Sends the request and waits for the reply (not on the UI thread). */
	public void execute() throws IOException {
		HttpURLConnection conn = send();
		try {
			statusCode = conn.getResponseCode();
			statusText = conn.getResponseMessage();
			headers = conn.getHeaderFields();
			InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			responseBody = out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusText() {
		return statusText;
	}

	public byte[] getResponseBody() {
		return responseBody;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	protected HttpURLConnection open(URL target) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	/** name=value&... in UTF-8 URL encoding. */
	protected String encodeParams() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
