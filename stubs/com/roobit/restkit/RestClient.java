// Stand-in for the restkit library (not served): one request over HttpURLConnection.
package com.roobit.restkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Holds one pending request. get or post overwrites the method, params and headers, and
 * setResource sets the path. synchronousExecute then builds the URL from those settings, sends the
 * request on this thread and reads the whole body as UTF-8, from the error stream for statuses of
 * 400 and above. A later get or post replaces the settings of an earlier one.
 */
public class RestClient {

	private final String baseUrl;
	private String method = "GET";
	private String resource = "";
	private Properties params = new Properties();
	private Properties headers = new Properties();

	private RestClient(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public static RestClient getClientWithBaseUrl(String baseUrl) {
		return new RestClient(baseUrl);
	}

	/** Jackson 1, ignoring properties the models don't have. */
	public static ObjectMapper getObjectMapper() {
		return new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public RestClient get(Properties headers) {
		return get(new Properties(), headers);
	}

	public RestClient get(Properties params, Properties headers) {
		return request("GET", params, headers);
	}

	/** Sends params as a form body. */
	public RestClient post(Properties params, Properties headers) {
		return request("POST", params, headers);
	}

	private RestClient request(String method, Properties params, Properties headers) {
		this.method = method;
		this.params = params;
		this.headers = headers;
		return this;
	}

	/** The path below the base url; it may already hold a query. */
	public RestClient setResource(String resource) {
		this.resource = resource;
		return this;
	}

	/** Runs the request on this thread; a failed connection gives a Result that is no success. */
	public Result synchronousExecute() {
		try {
			String query = encode(params);
			String url = baseUrl + resource;
			if (method.equals("GET") && query.length() > 0)
				url += (resource.contains("?") ? "&" : "?") + query;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			for (String name : headers.stringPropertyNames())
				connection.setRequestProperty(name, headers.getProperty(name));
			if (method.equals("POST")) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new Result(status, in == null ? "" : read(in));
		} catch (IOException e) {
			// Status 0 makes isSuccess false, and getResponse then returns null rather than an
			// empty string.
			return new Result(0, null);
		}
	}

	private static String encode(Properties params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (String name : params.stringPropertyNames()) {
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(params.getProperty(name), "UTF-8"));
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
