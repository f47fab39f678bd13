/*
 * Signs a member in by email or phone and password, then opens the home screen. The login button
 * saves the typed credentials to private preferences and calls LoadData. LoadData builds a signed
 * account URL and hands it to a DataConnector. The connector answers through the IData callbacks
 * onResultData or onErrorData, which close the progress dialog and then either store the parsed
 * user in TempData and move on, or show a toast.
 */
package com.ixtaren.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.model.UserModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity implements IData{
	
	/**
	 * Created once in onCreate and reused: LoadData shows it and both result callbacks dismiss it.
	 */
	ProgressDialog progress ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		progress = new ProgressDialog(this);
		Button btnLogin = (Button)findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EditText edtUsername = (EditText)findViewById(R.id.edit_text_username);
				EditText edtPassword = (EditText)findViewById(R.id.edit_text_password);
				// MainActivity reads this preference file and these keys on start-up to sign in
				// again without this screen, so they are written before the request is sent.
				SharedPreferences pref = getSharedPreferences("MyPrefsFileIxtaRen", MODE_PRIVATE);
				pref.edit().putString("username", edtUsername.getText().toString()).putString("password", edtPassword.getText().toString()).commit();
				LoadData(edtUsername.getText().toString(),edtPassword.getText().toString());
			}
		});
		
		TextView textviewRegister = (TextView)findViewById(R.id.text_view_register);
		textviewRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void LoadData(String username,String password){
		progress.setTitle("Loading");
		progress.setMessage("Đang đăng nhập hệ thống");
		progress.setCancelable(true);
		progress.show();
		String url = "";
		DataConnector dataConnector = new DataConnector(this);
		dataConnector.setIData(this);
		// Both branches sign the same string. Only the query parameter differs: params_email when
		// the input looks like an email, params_phone otherwise.
		if(Helper.isValidEmail(username)){
			// The token is the MD5 of app id, action name, username, password and API key, joined
			// with no separators in exactly this order.
			String token = TempData.f5_app_id + "member_login" + username + password + TempData.f5_app_apikey;
			token = Helper.MD5(token);
			url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=member_login&params_email="+URLEncoder.encode(username)+"&params_password="+URLEncoder.encode(password)+"&token="+token;
		} else {
			String token = TempData.f5_app_id + "member_login" + username + password + TempData.f5_app_apikey;
			token = Helper.MD5(token);
			url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=member_login&params_phone="+URLEncoder.encode(username)+"&params_password="+URLEncoder.encode(password)+"&token="+token;
		}
		// The URL is already absolute, built on TempData.UrlAccount, which is why domain appending
		// is turned off.
		dataConnector.setAppendDomain(false);
		dataConnector.setQueryString(url);
		dataConnector.execute();
	}
	
	
	@Override
	public void onLoadData() {
		
	}

	@Override
	public void onResultData(JSONObject json) {
		progress.dismiss();
		// Status 0 counts as success. Finishing removes this screen, so Back from the home screen
		// does not return to login.
		if(json.optInt("status")==0)
		{
			TempData.user = UserModel.ParseUser(json.optJSONObject("data"));
			Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
			startActivity(intent);
			this.finish();
		}else {
			
			Toast.makeText(LoginActivity.this, "Sai thông tin đăng nhập", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorData(String message) {
		progress.dismiss();
		Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
	}

}
