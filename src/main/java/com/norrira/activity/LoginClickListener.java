/*
 * Validates the typed credentials. When both are present, it shows a progress dialog and starts a
 * LoginRunnable, which reads them back from the LoginActivity's fields.
 */
package com.norrira.activity;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity owner;
	
	LoginClickListener(LoginActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		// Both values are trimmed, so input made only of spaces counts as empty and triggers the
		// prompt toast.
		owner.account = owner.nameText.getText().toString().trim();
		owner.password = owner.pswText.getText().toString().trim();
		if (owner.account == null || owner.account.equals("")) {
			Toast.makeText(owner, "请输入用户名!",Toast.LENGTH_SHORT).show();
		} else if (owner.password == null || owner.password.equals("")) {
			Toast.makeText(owner, "请输入密码!",Toast.LENGTH_SHORT).show();
		} else {
			owner.showProgressDialog();
			new Thread(new LoginRunnable(this)).start();
		}
	}
}
