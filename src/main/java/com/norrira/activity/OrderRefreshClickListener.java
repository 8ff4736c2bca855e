/*
 * Shows the loading view and starts a fresh order load when its view is clicked.
 */
package com.norrira.activity;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {
	OrderRefreshClickListener(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadOrdersAsync();
	}
}
