/*
 * Stand-in for the in-house HTTP client library (see Request): a POST whose body carries the
 * parameters; subclasses write the body.
 */
package com.client.http.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class FormRequest extends Request {

	protected abstract String getContentType();

	protected abstract void writeBody(OutputStream out) throws IOException;

	@Override
	protected HttpURLConnection send() throws IOException {
		HttpURLConnection conn = open(getUrl());
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", getContentType());
		OutputStream out = conn.getOutputStream();
		try {
			writeBody(out);
		} finally {
			out.close();
		}
		return conn;
	}
}
