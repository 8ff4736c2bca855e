/*
 * Opens ResetPassdword. The intent's context is SetUpActivity's parent from getParent(), while
 * startActivity is called on SetUpActivity itself.
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;

class OpenResetPasswordClickListener implements View.OnClickListener {
	final SetUpActivity owner;
	
	OpenResetPasswordClickListener(SetUpActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		Intent intent = new Intent(owner.getParent(), ResetPassdword.class);
		owner.startActivity(intent);
	}
}
