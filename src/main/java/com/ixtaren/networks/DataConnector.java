/*
 * Runs an HTTP GET on an AsyncTask and hands the outcome to an IData listener. setIData must be
 * called before execute, and setQueryString supplies the path or full URL. The background step
 * downloads the body into dataRespone or stores an error in message. onPostExecute then either
 * parses the body as a JSONObject for onResultData or passes an error text to onErrorData. A null
 * dataRespone is the failure signal between the two steps.
 */
package com.ixtaren.networks;

import android.content.Context;
import android.os.AsyncTask;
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
import org.json.JSONException;
import org.json.JSONObject;

public class DataConnector extends AsyncTask<Void, Void, Void> {

	public String dataRespone;
	public Context mContext;
	public String message;
	public IData idata;
	public String querystring;
	public boolean isAppendDomain = true;

	public boolean isAppendDomain() {
		return isAppendDomain;
	}

	public void setAppendDomain(boolean isAppendDomain) {
		this.isAppendDomain = isAppendDomain;
	}

	public DataConnector(Context c) {
		mContext = c;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// onLoadData runs on the background thread before the request, and a listener that was
		// never set makes this throw a NullPointerException.
		idata.onLoadData();
		String url;
		dataRespone = null;

		// With the default true, querystring is appended to TempData.UrlService; otherwise it must
		// be a full URL.
		if (isAppendDomain)
			url = TempData.UrlService + querystring;
		else
			url = querystring;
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

			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = client.execute(request);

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
					sb.append(s);

				}
				buf.close();
				ips.close();
				dataRespone = sb.toString();
			} else {
				dataRespone = null;
				message = "Không có dữ liệu. Xin vui lòng thử lại sau !";
			}
		} catch (ConnectTimeoutException error) {
			dataRespone = null;
			message = "Hết thời gian kết nối. Phản hồi từ máy chủ quá lâu !";
		} catch (Exception error) {
			dataRespone = null;
			message = error.getMessage();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread. A null body means the request failed, and message holds the
		// reason, which can itself be null.
		if (dataRespone == null) {
			idata.onErrorData(message);
		} else {
			try {
				// A body that is not a JSON object, such as a top-level array, fails here and is
				// reported as a fixed parse-error message.
				JSONObject jData = new JSONObject(dataRespone);
				idata.onResultData(jData);
			} catch (JSONException e) {
				idata.onErrorData("Lỗi phân tích do cấu trúc dữ liệu");
			}

		}
	}

	public void setIData(IData i) {
		idata = i;
	}

	public void setQueryString(String query) {
		querystring = query;
	}

}
