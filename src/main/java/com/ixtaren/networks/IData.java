/*
 * DataConnector callbacks: load start, parsed JSON result, error message.
 */
package com.ixtaren.networks;

import org.json.JSONObject;

public interface IData {
	public void onLoadData();

	public void onResultData(JSONObject jdata);

	public void onErrorData(String Message);
}
