/*
 * The first handler message starts the flow that FlashHandler drives, and the worker methods here
 * report each outcome as a message. checkAppVersion sends 4 when a newer version exists and 1
 * otherwise. loginForPush sends 3 on success, or 2 after setting errorMessage.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import app.model.ValueHolder;
import app.model.VersionInfo;

import com.brivono.util.HttpApi;
import com.norrira.R;

import org.json.JSONObject;

/**
 * Splash screen: checks for a newer version, then logs in again with the saved account.
 */
public class FlashActivity extends Activity {
	SharedPreferences prefs;
	String errorMessage;
	VersionInfo versionInfo;
	final FlashHandler handler = new FlashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash);
		handler.sendEmptyMessage(36865);
	}

	/**
	 * The newer version the server offers for this client code, or null when there is none.
	 */
	static VersionInfo fetchNewerVersion(int versionCode) throws Exception {
		ValueHolder result = HttpApi.get("GetAppVersion?ClientCode=" + versionCode);
		// Any other status, a failed lookup included, reads as no newer version.
		if ("SUCCESS".equalsIgnoreCase(result.getTitle())) {
			return new VersionInfo((JSONObject) result.getPayload());
		}
		return null;
	}

	void checkAppVersion() throws Exception {
		int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		versionInfo = fetchNewerVersion(versionCode);
		handler.sendEmptyMessage(versionInfo != null ? 4 : 1);
	}

	/**
	 * The password goes to LoginForPush unchanged, unlike LoginActivity.loginForPush, which hashes
	 * the typed text first.
	 */
	void loginForPush(String account, String password, String registrationID) throws Exception {
		ValueHolder result = LoginActivity.requestLogin(account, password, registrationID);
		if ("SUCCESS".equalsIgnoreCase(result.getTitle())) {
			handler.sendEmptyMessage(3);
		} else {
			// This is set before the message is queued, so the handler reads the server's text.
			errorMessage = result.getSubtitle();
			handler.sendEmptyMessage(2);
		}
	}
}
