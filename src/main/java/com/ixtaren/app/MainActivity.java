/*
 * Acts as the start-up router: it records the device id, then runs a chain of requests, using one
 * DataConnector per step. The key field tells onResultData which step answered. The order is
 * sidebar categories, then a login with the credentials LoginActivity saved, then the ads list,
 * and finally HomeActivity. Missing credentials or a failed login send the user to LoginActivity
 * instead. Any network error shows a dialog whose retry restarts the chain from the sidebar step.
 */
package com.ixtaren.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ixtaren.model.HomeModel;
import com.ixtaren.model.UserModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MainActivity extends Activity implements IData {
	/**
	 * Name of the request in flight: sidebar, getads or login. LoadData sets it and onResultData
	 * reads it.
	 */
	String key;
	/**
	 * Filled from preferences in the sidebar step; the login branch of LoadData reads them, so it
	 * can only run after that step.
	 */
	String username;
	String password;
	String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		TelephonyManager telephonyManager =((TelephonyManager)getSystemService(TELEPHONY_SERVICE));
		TempData.deviceid= telephonyManager.getDeviceId();
        LoadData("sidebar");
    }

    
	private void LoadData(String k) {
		key = k;
		DataConnector dataConnector = new DataConnector(this);
		dataConnector.setIData(this);
		if (k.equals("sidebar")) {
			dataConnector.setQueryString("act=sidebarcategory");
			dataConnector.execute();
		} else if(k.equals("getads")){
			dataConnector.setQueryString("act=getads");
			dataConnector.execute();
		} else {
			String url = "";
			if(Helper.isValidEmail(username)){
				String token = TempData.f5_app_id + "member_login" + username + password + TempData.f5_app_apikey;
				token = Helper.MD5(token);
				url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=member_login&params_email="+URLEncoder.encode(username)+"&params_password="+URLEncoder.encode(password)+"&token="+token;
			} else {
				String token = TempData.f5_app_id + "member_login" + username + password + TempData.f5_app_apikey;
				token = Helper.MD5(token);
				url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=member_login&params_phone="+URLEncoder.encode(username)+"&params_password="+URLEncoder.encode(password)+"&token="+token;
			}
			dataConnector.setAppendDomain(false);
			dataConnector.setQueryString(url);
			dataConnector.execute();
		}
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onResultData(JSONObject json) {
		if(key.equals("sidebar")){
			TempData.sidebar = HomeModel.GetSidebarCategory(json);
			SharedPreferences pref = getSharedPreferences("MyPrefsFileIxtaRen", MODE_PRIVATE);
			username = pref.getString("username", null);
			password = pref.getString("password",null);
			// An automatic login is tried only when both values are stored. Otherwise the login
			// screen takes over and this activity finishes.
			if(username!=null&&password!=null){
				LoadData("login");
			} else {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}
		} else if(key.equals("getads"))
		{
			TempData.listAds = UserModel.ParseAdsObject(json.optJSONArray("data"));
			Intent intent = new Intent(MainActivity.this, HomeActivity.class);
			startActivity(intent);
			this.finish();
		} else if(key.equals("login")){
			if(json.optInt("status")==0)
			{
				TempData.user = UserModel.ParseUser(json.optJSONObject("data"));
				// The user is stored before the ads request, so HomeActivity sees both once the
				// getads step completes.
				LoadData("getads");
			}else {
				Toast.makeText(MainActivity.this, "Sai thông tin đăng nhập", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}

		}
	}

	@Override
	public void onErrorData(String message) {
		// The dialog cannot be dismissed without choosing a button. Retry reloads from the sidebar
		// step even if a later step failed, and the other button closes the activity.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage(message);
		builder1.setCancelable(false);
		builder1.setPositiveButton("Tải lại",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						LoadData("sidebar");
					}
				});
		builder1.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

}
