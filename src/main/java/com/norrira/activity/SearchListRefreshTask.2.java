package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class SearchListRefreshTask extends AsyncTask<Void, Void, Void> {

	final SearchListRefreshListener listener;

	SearchListRefreshTask(SearchListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SystemClock.sleep(2000);
		listener.activity.loadMore();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onRefreshDone(result);
	}

	protected void onRefreshDone(Void result) {
		super.onPostExecute(result);
		listener.activity.searchAdapter.notifyDataSetChanged();
		listener.activity.resultListView.onRefreshComplete();
	}
}
