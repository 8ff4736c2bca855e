/*
 * Logs in off the UI thread with the fields LoginClickListener just filled. Any exception is
 * logged and posted as failure code 0x1002.
 */
package com.norrira.activity;

import android.util.Log;

class LoginRunnable implements Runnable {
	final LoginClickListener owner;
	
	LoginRunnable(LoginClickListener parent) {
		this.owner = parent;
	}
	public void run() {
		try {
			owner.owner.loginForPush(owner.owner.account, owner.owner.password,
					owner.owner.pushToken);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ERROR", e + "");
			owner.owner.handler.sendEmptyMessage(0x1002);
		}
	}
}
