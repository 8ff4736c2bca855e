/*
 * Dialog button handler that dismisses the dialog and finishes the FlashActivity reached through
 * the FlashHandler's owner field.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class CancelUpdateClickListener implements android.content.DialogInterface.OnClickListener {
	final FlashHandler owner;
	
	CancelUpdateClickListener(FlashHandler parent) {
		this.owner = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();
	}
}
