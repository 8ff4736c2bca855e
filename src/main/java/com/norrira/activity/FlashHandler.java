/*
 * Drives FlashActivity's start-up from message codes. 36865 starts the version check on a
 * background thread. 1 reads the saved credentials from the "member" preferences, then opens
 * LoginActivity or logs in in the background. 2 reports a failed login, clears the saved account
 * and returns to LoginActivity. 3 opens MainActivity, and 4 shows a non-cancellable new-version
 * dialog whose buttons open the download URL or finish the activity.
 */
package com.norrira.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivono.util.TextUtil;

class FlashHandler extends Handler {
	final FlashActivity owner;
	
	FlashHandler(FlashActivity parent) {
		this.owner = parent;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 36865) {
			new Thread(new FlashCheckRunnable(this)).start();
		} else if (msg.what == 1) {
			// Kept on the owner because case 2 clears these same preferences through owner.prefs.
			owner.prefs = owner.getSharedPreferences("member", Context.MODE_PRIVATE);
			String account = owner.prefs.getString("name", "");
			String password = owner.prefs.getString("password", "");
			String registrationID = owner.prefs.getString(
					"PushToken", "");
			// An empty default for either value means nothing was saved, so the user must log in
			// by hand; an empty push token is passed on as is.
			if (account.equals("") || password.equals("")) {
				owner.startActivity(new Intent(owner, LoginActivity.class));
				owner.finish();
			} else {
				new Thread(new FlashLoginRunnable(this, account, password, registrationID)).start();
			}
		} else if (msg.what == 2) {

			Toast.makeText(
					owner,
					TextUtil.isEmpty(owner.errorMessage) ? "账号或密码错误！"
							: owner.errorMessage, Toast.LENGTH_SHORT).show();
			// 清空记住的用户帐号
			SharedPreferences.Editor edit = owner.prefs.edit();
			edit.clear();
			edit.commit();
			owner.startActivity(new Intent(owner, LoginActivity.class));
			owner.finish();
		} else if (msg.what == 3) {
			owner.startActivity(new Intent(owner.getBaseContext(),
					MainActivity.class));
			owner.finish();
		} else if (msg.what == 4) {
			new AlertDialog.Builder(owner)
					.setTitle("新版本提示")
					.setCancelable(false)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(
							"发现最新版本：" + owner.versionInfo.clientVersion
									+ "\n" + owner.versionInfo.clientDesc)
					.setPositiveButton("下载",
							new OpenUpdateUrlClickListener(this))
					.setNeutralButton("取消",
							new CancelUpdateClickListener(this))
					.create().show();
		}
	}

}
