/*
 * Stand-in for the in-house HTTP client library (see Request): one file field of a multipart
 * request.
 */
package com.client.http.request;

import java.io.File;

public class FilePart {

	final String name;
	final File file;
	final String contentType;

	public FilePart(String name, File file, String contentType) {
		this.name = name;
		this.file = file;
		this.contentType = contentType;
	}
}
