/*
 * A small REST client over HttpURLConnection. resouce(path) names a resource under the base URL;
 * its {name} placeholders are filled in order by pathParameter, query parameters are appended,
 * request bodies go out as JSON and replies are read back with Jackson. No call throws: any
 * failure ends in an HttpResponse whose mIsSuccess is false.
 */
package com.android.httpclient.utility;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class RestfullClient {
	private static final ObjectMapper mMapper = new ObjectMapper().configure(
			DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private String mBaseUrl;

	public RestfullClient(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public Resource resouce(String path) {
		return new Resource(mBaseUrl + "/" + path);
	}

	public class Resource {
		private String mPath;
		private StringBuilder mQuery = new StringBuilder();

		Resource(String path) {
			mPath = path;
		}

		/**
		 * Fills the first {name} placeholder still left in the path.
		 */
		public Resource pathParameter(String value) {
			int start = mPath.indexOf('{');
			int end = mPath.indexOf('}', start);
			if (start >= 0 && end > start) {
				mPath = mPath.substring(0, start) + encode(value) + mPath.substring(end + 1);
			}
			return this;
		}

		public Resource queryParameter(String name, String value) {
			mQuery.append(mQuery.length() == 0 ? "?" : "&");
			mQuery.append(encode(name)).append('=').append(encode(value));
			return this;
		}

		/**
		 * The body of the reply as text.
		 */
		public HttpResponse<String> get() {
			HttpResponse<String> response = new HttpResponse<String>();
			byte[] body = request("GET", null);
			if (body != null) {
				try {
					response.mData = new String(body, "UTF-8");
					response.mIsSuccess = true;
				} catch (Exception e) {
				}
			}
			return response;
		}

		public <T> HttpResponse<T> get(Class<T> cls) {
			return read(request("GET", null), mMapper.constructType(cls));
		}

		public <T> HttpResponse<List<T>> getList(Class<T> cls) {
			return read(request("GET", null), mMapper.getTypeFactory().constructCollectionType(List.class, cls));
		}

		public <T> HttpResponse<T> post(Class<T> cls, Object data) {
			return read(request("POST", data), mMapper.constructType(cls));
		}

		public <T> HttpResponse<T> put(Class<T> cls, Object data) {
			return read(request("PUT", data), mMapper.constructType(cls));
		}

		private <T> HttpResponse<T> read(byte[] body, JavaType type) {
			HttpResponse<T> response = new HttpResponse<T>();
			if (body != null) {
				try {
					response.mData = mMapper.readValue(body, type);
					response.mIsSuccess = true;
				} catch (Exception e) {
				}
			}
			return response;
		}

		/**
		 * Sends the request, with data as a JSON body when given, and returns the reply's body;
		 * null when the connection fails or the server answers with an HTTP error.
		 */
		private byte[] request(String method, Object data) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(toString()).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				conn.setRequestMethod(method);
				if (data != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream os = conn.getOutputStream();
					mMapper.writeValue(os, data);
					os.close();
				}
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = is.read(buf)) > 0) {
					bos.write(buf, 0, n);
				}
				is.close();
				return bos.toByteArray();
			} catch (Exception e) {
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		private String encode(String value) {
			try {
				return URLEncoder.encode(value == null ? "" : value, "UTF-8");
			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * The whole URL: base, path and query.
		 */
		@Override
		public String toString() {
			return mPath + mQuery;
		}
	}
}
