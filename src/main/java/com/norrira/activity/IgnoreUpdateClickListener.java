/*
 * Dismisses the update prompt and sets the static MainActivity.updateIgnored flag, which every
 * MainActivity instance in the process shares.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class IgnoreUpdateClickListener implements DialogInterface.OnClickListener {
	final MainHandler owner;
	
	IgnoreUpdateClickListener(MainHandler parent) {
		this.owner = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MainActivity.updateIgnored = true;
	}
}
