/*
 * Starts the system ringtone picker, listing notification sounds under the title 提示音, for a result
 * under request code 1.
 */
package com.norrira.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

/**
 * Opens the system sound picker; SetUpActivity.onActivityResult keeps the pick. Silence is not
 * offered, since the result handler needs a sound URI.
 */
class MusicClickListener implements View.OnClickListener {

	final SetUpActivity activity;

	MusicClickListener(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "提示音");
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		// The pick comes back to SetUpActivity.onActivityResult with request code 1.
		activity.startActivityForResult(intent, 1);
	}
}
