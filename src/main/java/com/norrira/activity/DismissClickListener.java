package com.norrira.activity;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses the dialog and does nothing else. The stored handler is unused.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final SetUpHandler handler;

	DismissClickListener(SetUpHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
