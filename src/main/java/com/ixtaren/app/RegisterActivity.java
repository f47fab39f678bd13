/*
 * Registers a new member with email, phone and password and, on success, signs them in by storing
 * the returned user and opening the home screen. The button handler first checks that both
 * password fields match. Register then builds a signed member_register URL and runs it through a
 * DataConnector, whose IData callbacks report the server reply or an error.
 */
package com.ixtaren.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtaren.model.UserModel;
import com.ixtaren.networks.DataConnector;
import com.ixtaren.networks.IData;
import com.ixtaren.variables.Helper;
import com.ixtaren.variables.TempData;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements IData{
	
	ProgressDialog progress ;
	EditText edtEmail ;
	EditText edtPhone;
	EditText edtPassword;
	EditText edtRePassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		progress = new ProgressDialog(this);
		Button btnLogin = (Button)findViewById(R.id.btnRegister);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				edtEmail=(EditText)findViewById(R.id.edit_text_email_register);
				edtPhone=(EditText)findViewById(R.id.edit_text_phone_register);
				edtPassword=(EditText)findViewById(R.id.edit_text_password_register);
				edtRePassword = (EditText)findViewById(R.id.edit_text_repassword_register);
				// A mismatch only shows a toast: no request is sent and the fields keep their
				// text.
				if(!edtPassword.getText().toString().equals(edtRePassword.getText().toString()))
				{
					Toast.makeText(RegisterActivity.this, "Mật khẩu chưa hợp khớp. Xin nhập lại", Toast.LENGTH_SHORT).show();
				} else{
					Register(edtEmail.getText().toString(),edtPhone.getText().toString(),edtPassword.getText().toString());
				}
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		RegisterActivity.this.finish();
	}
	
	private void Register(String email,String phone,String password) {
		progress.setTitle("Loading");
		progress.setMessage("Đang đăng nhập hệ thống");
		progress.setCancelable(true);
		progress.show();
		String url = "";
		DataConnector dataConnector = new DataConnector(this);
		dataConnector.setIData(this);
		// The token is the MD5 of app id, action, email, phone, password and API key joined in
		// that order, the same as the login signature with the phone added.
		String token = TempData.f5_app_id + "member_register" + email + phone + password + TempData.f5_app_apikey;
		token = Helper.MD5(token);
		url = TempData.UrlAccount+"?app_id="+TempData.f5_app_id+"&action=member_register&params_email="+URLEncoder.encode(email)+"&params_phone="+URLEncoder.encode(phone)+"&params_password="+URLEncoder.encode(password)+"&token="+token;
		dataConnector.setAppendDomain(false);
		dataConnector.setQueryString(url);
		dataConnector.execute();
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onResultData(JSONObject json) {
		// The status is compared as a string: optString turns a numeric 0 into "0", so both forms
		// count as success.
		if(json.optString("status").equals("0"))
		{
			TempData.user = UserModel.ParseUser(json.optJSONObject("data"));
			Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
			startActivity(intent);
			this.finish();
		}
		// This runs on success and on failure, so the server's mss message is shown either way,
		// and the dialog is dismissed afterwards even when the activity has already been finished.
		Toast.makeText(RegisterActivity.this,json.optString("mss"), Toast.LENGTH_SHORT).show();
		Log.d("reg",json.toString());
		progress.dismiss();

	}

	@Override
	public void onErrorData(String message) {
		progress.dismiss();
		Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
	}

}
