/*
 * Sends the version's downloadUrl to whatever app handles ACTION_VIEW for that URI, then finishes
 * FlashActivity.
 */
package com.norrira.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUpdateUrlClickListener implements android.content.DialogInterface.OnClickListener {
	final FlashHandler owner;
	
	OpenUpdateUrlClickListener(FlashHandler parent) {
		this.owner = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(owner.owner.versionInfo.downloadUrl); 
		owner.owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		owner.owner.finish();
	}
}
