/*
 * Fetches a URL with a blocking HTTP GET and returns the body as one string, recording success or
 * failure in shared TempData fields. The return value is either the body or an error message, so
 * callers must check TempData.IsConnectedInternet to tell them apart.
 */
package com.ixtaren.networks;

import android.util.Log;

import com.ixtaren.variables.TempData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ConnectData {
	public static String readJsonFromUrl(String url) {
		try {

			Log.d("url", url);
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 25000;
			HttpConnectionParams
					.setSoTimeout(httpParameters, timeoutSocket);

			// A new client is created on every call.
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = client.execute(request);
			String dataRespone = null;
			// Only status 200 counts as success; any other code returns a fixed message instead of
			// the body.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream ips = response.getEntity().getContent();
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						ips, "UTF-8"));

				StringBuilder sb = new StringBuilder();
				String s;
				// Reading stops at the end
				while (true) {
					s = buf.readLine();
					if (s == null)
						break;
					// readLine drops line breaks, so a multi-line body is joined without
					// separators.
					sb.append(s);

				}
				buf.close();
				ips.close();
				dataRespone = sb.toString();
				// Set only after the whole body has been read.
				TempData.IsConnectedInternet = true;
				return dataRespone;
			} else {
				TempData.IsConnectedInternet = false;
				TempData.MessageData = "Không có dữ liệu. Xin thử lại sau !";
				return TempData.MessageData;
			}
		} catch (ConnectTimeoutException timeoutError) {
			TempData.IsConnectedInternet = false;
			TempData.MessageData = "Hết thời gian kết nối. Phản hồi từ máy chủ quá lâu !";
			return TempData.MessageData;
		} catch (Exception error) {
			TempData.IsConnectedInternet = false;
			TempData.MessageData = error.getMessage();
			return TempData.MessageData;
		}
	}
}
