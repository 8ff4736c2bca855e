/*
 * LoginClickListener handles the button, and loginForPush hashes the typed password, calls
 * requestLogin and reports through LoginHandler messages. On success the reply's account goes into
 * userAccount, and saveUserInfo copies it, with the hash, into the member prefs; ErrorActivity
 * reads StaffID there and MapPoints reads RealName. requestLogin is static, so the splash screen
 * reuses it with saved values.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import app.model.UserAccount;
import app.model.ValueHolder;

import com.brivono.util.HttpApi;
import com.brivono.util.PasswordHasher;
import com.norrira.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login screen: the password goes out hashed, and the hash is what the "member" prefs keep.
 */
public class LoginActivity extends Activity {
	String account;
	String password;
	String pushToken;
	EditText nameText;
	EditText pswText;
	ProgressDialog progressDialog;
	String errorMessage;
	final LoginHandler handler = new LoginHandler(this);
	private UserAccount userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		pushToken = getSharedPreferences("member", MODE_PRIVATE).getString("PushToken", "");
		nameText = (EditText) findViewById(R.id.login_name);
		pswText = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
	}

	/** LoginForPush as the login screen, the splash and MyPushMessageReceiver send it. */
	public static ValueHolder requestLogin(String account, String password, String tokenId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Null becomes "" because HttpApi.post would otherwise send the text null.
		params.put("Account", account == null ? "" : account);
		params.put("Password", password == null ? "" : password);
		params.put("TokenID", tokenId == null ? "" : tokenId);
		params.put("PlatType", String.valueOf(1));
		return HttpApi.post("LoginForPush", params);
	}

	public void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		// The dialog is not cancelable, so back cannot dismiss it while the request runs.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在登录，请稍候...");
		progressDialog.show();
	}

	/** Hashes the typed password as ResetPassdword does; password then holds the hash. */
	void loginForPush(String account, String password, String tokenId) throws Exception {
		// The parameter holds the typed text and the field gets the hash. saveUserInfo stores that
		// hash, so the saved value can later be sent as it is.
		this.password = PasswordHasher.hashPassword(password + "YOUR_PASSWORD_SALT");
		ValueHolder result = requestLogin(account, this.password, tokenId);
		if ("SUCCESS".equalsIgnoreCase(result.getTitle())) {
			userAccount = new UserAccount((JSONObject) result.getPayload());
			// userAccount is set before the success message is queued. saveUserInfo reads it and
			// throws NullPointerException if it runs before a successful login.
			handler.sendEmptyMessage(0x1001);
		} else {
			errorMessage = result.getSubtitle();
			handler.sendEmptyMessage(0x1002);
		}
	}

	void saveUserInfo() {
		SharedPreferences.Editor editor = getSharedPreferences("member", MODE_PRIVATE).edit();
		editor.putString("name", userAccount.loginName);
		editor.putString("password", password);
		editor.putString("StaffID", userAccount.userId);
		editor.putString("DeliStationID", userAccount.stationId);
		editor.putString("deliverytype", userAccount.deliveryType);
		editor.putString("Mobile", userAccount.mobile);
		editor.putString("RealName", userAccount.realName);
		// commit writes synchronously, so the values are on disk when the method returns.
		editor.commit();
	}
}
