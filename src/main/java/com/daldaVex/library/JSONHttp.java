/*
 * Turns the parameter list into a form-encoded query and sends it in the URL for any method but
 * POST, or in the body for POST. It then reads the whole reply as UTF-8 and parses it as one JSON
 * object. Network and HTTP failures reach the caller as IOException, and a reply that is not a
 * JSON object reaches it as JSONException.
 */
package com.daldaVex.library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the backend and parses its JSON reply. When the system property
 * "matrimony.server" is set (e.g. http://127.0.0.1:8080), it replaces the scheme, host and port
 * of every URL; path and query stay.
 */
public class JSONHttp {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
			throws IOException, JSONException {
		String server = System.getProperty("matrimony.server");
		if (server != null && !server.equals("")) {
			url = server + new URL(url).getFile();
		}
		StringBuilder query = new StringBuilder();
		for (NameValuePair pair : params) {
			if (query.length() > 0)
				query.append('&');
			// Names and values are URL-encoded as UTF-8, and a null value is sent as an empty one.
			query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		boolean post = method.equalsIgnoreCase("POST");
		if (!post && query.length() > 0) {
			// Joins with "&" when the URL already carries a query, so a query already in the URL
			// is kept.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (post) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		// For an error status such as 404 or 500, getInputStream throws IOException and the body
		// is not read.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		in.close();
		conn.disconnect();
		return new JSONObject(body.toString("UTF-8"));
	}
}
