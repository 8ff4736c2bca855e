/*
 * Loads more search results on a worker thread after a pause, then refreshes the adapter and ends
 * the list's load-more state on the UI thread. loadMore runs in the background, and the list hears
 * of its change only in onPostExecute.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * Raw AsyncTask. The Object overrides forward to the Void versions below.
 */
class SearchListLoadMoreTask extends AsyncTask
{

    final SearchListRefreshListener listener;

    SearchListLoadMoreTask(final SearchListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return doInBackground((Void[])params);
    }

    protected Void doInBackground(Void params[])
    {
        // Waits 2000 ms (2 s) on the worker thread, then loads the page pageIndex points at.
        SystemClock.sleep(2000L);
        listener.activity.loadMore();
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPostExecute((Void)result);
    }

    /**
     * Runs on the UI thread and ends the list's load-more state.
     */
    protected void onPostExecute(Void result)
    {
        // The adapter is notified first so the new rows are in place before the footer is removed.
        listener.activity.searchAdapter.notifyDataSetChanged();
        listener.activity.resultListView.onRefreshComplete();
    }
}
