/*
 * Logs the user out from SetUpActivity. It clears the "member" preferences holding the saved
 * credentials, starts LoginActivity, sets the static MainActivity.isExiting flag, cancels
 * notification 1 and finishes the settings screen.
 */
package com.norrira.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final SetUpActivity owner;
	
	LogoutClickListener(SetUpActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		SharedPreferences.Editor editor = owner.getSharedPreferences(
				"member", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
		Intent i = new Intent(owner, LoginActivity.class);
		owner.startActivity(i);
		MainActivity.isExiting = true;
		owner.notificationManager.cancel(1);
		owner.finish();
	}
}
