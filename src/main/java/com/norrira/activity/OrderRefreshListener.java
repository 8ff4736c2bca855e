/*
 * Routes the list's pull gestures: load-more runs an OrderLoadMoreTask and refresh runs an
 * OrderRefreshTask. Each gesture gets a new instance, since an AsyncTask can execute only once.
 */
package com.norrira.activity;

import com.norrira.view.RefreshListView;

class OrderRefreshListener implements RefreshListView.RefreshListener {
	OrderRefreshListener(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void onLoadMore() {
		(new OrderLoadMoreTask(this)).execute(new Void[0]);
	}

	@Override
	public void onRefresh() {
		(new OrderRefreshTask(this)).execute(new Void[0]);

	}
}
