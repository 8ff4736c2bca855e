/*
 * Refresh task: on a background thread it waits two seconds and calls the activity's
 * loadOrdersAsync, then on the UI thread refreshes the adapter and ends the list's refresh state.
 * The untyped overrides only cast and forward.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class OrderRefreshTask extends AsyncTask {
	final OrderRefreshListener owner;

	OrderRefreshTask(OrderRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return refreshInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRefreshDone((Void) result);
	}

	protected Void refreshInBackground(Void... params) {
		SystemClock.sleep(2000L);
		owner.activity.loadOrdersAsync();
		return null;
	}

	protected void onRefreshDone(Void result) {
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.listView.onRefreshComplete();
	}
}
