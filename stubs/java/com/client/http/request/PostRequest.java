/*
 * Stand-in for the in-house HTTP client library (see Request): a form POST
 * (application/x-www-form-urlencoded).
 */
package com.client.http.request;

import java.io.IOException;
import java.io.OutputStream;

public class PostRequest extends FormRequest {

	@Override
	protected String getContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	protected void writeBody(OutputStream out) throws IOException {
		out.write(encodeParams().getBytes("UTF-8"));
	}
}
