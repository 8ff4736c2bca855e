/*
 * Handles a pull-up load. It waits two seconds in the background, loads the next page, and then
 * refreshes the adapter and closes the list's loading state on the UI thread.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class SendOrderNextPageTask extends AsyncTask<Void, Void, Void> {

	final SendOrderRefreshListener listener;

	SendOrderNextPageTask(SendOrderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The wait runs on the background thread, so the UI keeps responding.
		SystemClock.sleep(2000);
		listener.activity.loadNextPage();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoadMoreDone(result);
	}

	/**
	 * Called from onPostExecute, so the adapter and list view are touched on the UI thread.
	 */
	protected void onLoadMoreDone(Void result) {
		super.onPostExecute(result);
		listener.activity.orderAdapter.notifyDataSetChanged();
		listener.activity.orderListView.onRefreshComplete();
	}
}
