/*
 * On a swipe-to-refresh, asks the activity to reload its notices and then turns the refresh
 * spinner off right away.
 */
package com.norrira.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	NewsNoticeRefreshListener(NewsNoticeActivity activity) {
		this.activity = activity;
	}

	final NewsNoticeActivity activity;

	@Override
	public void onRefresh() {
		activity.loadNoticesAsync();
		activity.refreshLayout.setRefreshing(false);
	}
}
