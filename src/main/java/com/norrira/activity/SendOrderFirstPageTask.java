/*
 * Handles pull-to-refresh. It waits two seconds in the background, reloads page one, and then
 * refreshes the list and closes the refresh header on the UI thread.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class SendOrderFirstPageTask extends AsyncTask<Void, Void, Void> {

	final SendOrderRefreshListener listener;

	SendOrderFirstPageTask(SendOrderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Sleeps off the UI thread, so the refresh header stays visible for at least two seconds.
		SystemClock.sleep(2000);
		listener.activity.loadFirstPage();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onRefreshDone(result);
	}

	/**
	 * Runs from onPostExecute, so it runs on the UI thread where adapter and view calls are
	 * allowed.
	 */
	protected void onRefreshDone(Void result) {
		listener.activity.orderAdapter.notifyDataSetChanged();
		listener.activity.orderListView.onRefreshComplete();
	}
}
