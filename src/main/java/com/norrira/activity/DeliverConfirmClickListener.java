/*
 * On confirm, shows the progress dialog first and then starts the delivery request, so the dialog
 * exists before any result message arrives.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class DeliverConfirmClickListener implements DialogInterface.OnClickListener {

	final SendOrderDetailActivity activity;

	DeliverConfirmClickListener(SendOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.showConfirmDialog();
		activity.deliverOrderAsync();
	}
}
