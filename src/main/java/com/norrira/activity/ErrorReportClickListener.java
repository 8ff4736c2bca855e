/*
 * Opens ErrorActivity for the current order and passes its order number under "OrderNo".
 */
package com.norrira.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ErrorReportClickListener implements DialogInterface.OnClickListener {

	final SendOrderDetailActivity activity;

	ErrorReportClickListener(SendOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("OrderNo", activity.orderInfo.orderNumber);
        // The result comes back to onActivityResult with request code 273.
        activity.startActivityForResult(intent, 273);
	}
}
