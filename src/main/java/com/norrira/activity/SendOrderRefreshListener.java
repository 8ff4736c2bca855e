package com.norrira.activity;

import com.norrira.view.RefreshListView;

/**
 * Connects the list's pull gestures to background tasks. Pull-down starts a first-page reload and
 * pull-up starts a next-page load. A new task is created each time, because an AsyncTask runs only
 * once.
 */
class SendOrderRefreshListener implements RefreshListView.RefreshListener {

	final SendOrderListActivity activity;

	SendOrderRefreshListener(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new SendOrderFirstPageTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		new SendOrderNextPageTask(this).execute();
	}
}
