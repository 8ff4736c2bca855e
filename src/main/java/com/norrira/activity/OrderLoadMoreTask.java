/*
 * Load-more task: on a background thread it waits two seconds and calls the activity's
 * loadMoreAsync, then on the UI thread refreshes the adapter and ends the list's refresh state.
 * The untyped overrides only cast and forward.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class OrderLoadMoreTask extends AsyncTask {
	final OrderRefreshListener owner;

	OrderLoadMoreTask(OrderRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMoreInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadMoreDone((Void) result);
	}

	protected Void loadMoreInBackground(Void... params) {
		SystemClock.sleep(2000L);
		owner.activity.loadMoreAsync();
		return null;
	}

	protected void onLoadMoreDone(Void result) {
		super.onPostExecute(result);
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.listView.onRefreshComplete();
	}
}
