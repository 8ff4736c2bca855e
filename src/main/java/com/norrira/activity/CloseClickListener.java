package com.norrira.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog. The handler field is stored but never
 * read.
 */
class CloseClickListener implements DialogInterface.OnClickListener {

	final SetUpHandler handler;

	CloseClickListener(SetUpHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
