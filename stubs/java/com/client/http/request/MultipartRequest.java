/*
 * Stand-in for the in-house HTTP client library (see Request): a multipart/form-data POST with
 * the parameters as text fields and the file parts as file fields.
 */
package com.client.http.request;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartRequest extends FormRequest {

	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private List<FilePart> fileParts = new ArrayList<FilePart>();

	public void addFilePart(FilePart part) {
		fileParts.add(part);
	}

	public void setFileParts(List<FilePart> parts) {
		fileParts = new ArrayList<FilePart>(parts);
	}

	@Override
	protected String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	protected void writeBody(OutputStream out) throws IOException {
		for (String[] p : params) {
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n");
			write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
			write(out, p[1]);
			write(out, "\r\n");
		}
		for (FilePart part : fileParts) {
			if (part.file == null) {
				continue;
			}
			write(out, "--" + boundary + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\""
					+ part.file.getName() + "\"\r\n");
			write(out, "Content-Type: " + part.contentType + "\r\n\r\n");
			InputStream in = new FileInputStream(part.file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
