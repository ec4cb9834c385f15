/*
 * Performs one blocking HTTP exchange for a Request and hands the whole response body to a
 * ResponseHandler as bytes. The query from buildQuery goes after "?" in the URL for GET, or
 * becomes a form-encoded UTF-8 body for POST. Optional timeouts are read from the request params,
 * and headers are copied as they are. Any non-2xx status or IO error is thrown to the caller, and
 * the connection is disconnected in every case once opened.
 */
package com.evmetec.supersdk.frame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * 同步执行请求（在工作线程调用），把返回数据交给ResponseHandler
 */
public class RequestExecutor {

	public static void execute(Request request, ResponseHandler<?> handler) throws Exception {
		String query = request.buildQuery();
		// Method code 1 means POST; any other value is treated as GET.
		boolean post = request.getRequestMethod() == 1;
		String url = request.getUrl();
		if (!post) {
			url = url + "?" + query;
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			Hashtable<String, Object> params = request.getParams();
			if (params != null) {
				// Timeouts are in milliseconds. The value may be any object whose text parses as
				// an int, such as the string "5000" or Integer 5000; anything else throws
				// NumberFormatException to the caller.
				if (params.get("conn-timeout") != null) {
					conn.setConnectTimeout(Integer.parseInt(String.valueOf(params.get("conn-timeout"))));
				}
				if (params.get("socket-timeout") != null) {
					conn.setReadTimeout(Integer.parseInt(String.valueOf(params.get("socket-timeout"))));
				}
			}
			Hashtable<String, String> headers = request.getHeaders();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}

			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Content-Length is the UTF-8 byte count, not the character count, so a body with
				// non-ASCII characters still matches the declared length.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}

			int status = conn.getResponseCode();
			// Only 2xx passes. A 304 or a 404 throws before any body is read, so the handler
			// receives no data.
			if (status < 200 || status >= 300) {
				throw new IOException("http status " + status + " for " + url);
			}

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					bytes.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			handler.setData(bytes.toByteArray());
		} finally {
			conn.disconnect();
		}
	}
}
