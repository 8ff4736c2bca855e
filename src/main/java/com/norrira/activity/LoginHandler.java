/*
 * Handles the outcome of a background login on the LoginActivity's thread. On 0x1001 it closes the
 * progress dialog, saves the account, opens MainActivity and finishes the login screen. On 0x1002
 * it closes the dialog and shows errorMessage, or a fallback text when that is empty.
 */
package com.norrira.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivono.util.TextUtil;

class LoginHandler extends Handler {
	final LoginActivity owner;
	
	LoginHandler(LoginActivity parent) {
		this.owner = parent;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x1001:// 登录成功,进入主界面
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			owner.saveUserInfo(); // 保存帐号信息
			Intent mainIntent = new Intent(owner, MainActivity.class);
			owner.startActivity(mainIntent);
			owner.finish();
			break;
		case 0x1002: // 登录失败
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Toast.makeText(owner,TextUtil.isEmpty(owner.errorMessage) ? "登录异常！请联系客服" : owner.errorMessage,Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
