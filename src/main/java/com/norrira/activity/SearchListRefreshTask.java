/*
 * Pull-to-refresh worker for the search list. Off the UI thread it waits two seconds, resets
 * pageIndex to 1 and calls loadMore. Then, on the UI thread, it notifies the adapter and ends the
 * list view's refresh state.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class SearchListRefreshTask extends AsyncTask
{	
    final SearchListRefreshListener listener;

    SearchListRefreshTask(final SearchListRefreshListener listener)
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
        SystemClock.sleep(2000L);
        // Written from the background thread. Resetting pageIndex to 1 makes the following 4097
        // replace results instead of appending to them.
        listener.activity.pageIndex = 1;
        listener.activity.loadMore();
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPostExecute((Void)result);
    }

    protected void onPostExecute(Void result)
    {
        listener.activity.searchAdapter.notifyDataSetChanged();
        listener.activity.resultListView.onRefreshComplete();
    }
}
