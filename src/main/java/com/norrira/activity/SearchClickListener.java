package com.norrira.activity;

import android.view.View;

/**
 * Shows the loading overlay and then reloads the order list from its first page.
 */
class SearchClickListener implements View.OnClickListener {

	final SendOrderListActivity activity;

	SearchClickListener(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadFirstPage();
	}
}
