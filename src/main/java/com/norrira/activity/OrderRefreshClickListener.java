package com.norrira.activity;

import android.view.View;

class OrderRefreshClickListener implements View.OnClickListener {
	OrderRefreshClickListener(NotAcOrdeListrActivity order) {
		activity = order;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void onClick(View v) {
		// Shows the loading view, then reloads, the same as message 4096.
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadOrdersAsync();
	}
}
