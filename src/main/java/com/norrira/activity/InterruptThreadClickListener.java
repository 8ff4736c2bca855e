/*
 * Dismisses the dialog and interrupts the given thread, skipping a null one. Interrupting only
 * signals the thread, which has to check for the interrupt itself.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class InterruptThreadClickListener implements DialogInterface.OnClickListener {
	private final Thread thread;
	final DownloadDialog owner;
	
	InterruptThreadClickListener(DownloadDialog parent,Thread thread) {
		this.owner = parent;
		this.thread = thread;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (thread != null)
		{
			thread.interrupt();
		}
	}
}
