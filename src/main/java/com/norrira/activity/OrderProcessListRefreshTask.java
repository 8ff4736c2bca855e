/*
 * Pull-to-refresh worker for the order list. After a two-second pause off the UI thread it calls
 * startRefresh. Then, on the UI thread, it notifies the adapter and tells the list view the
 * refresh is complete. The Object overrides cast and forward to the typed Void methods.
 */
package com.norrira.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class OrderProcessListRefreshTask extends AsyncTask
{
	final OrderProcessListRefreshListener listener;

    OrderProcessListRefreshTask(final OrderProcessListRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object params[]){
        return doInBackground((Void[])params);
    }

    protected Void doInBackground(Void params[]){
        SystemClock.sleep(2000L);
        listener.activity.startRefresh();
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPostExecute((Void)result);
    }

    protected void onPostExecute(Void result)
    {
        // Runs after doInBackground returns, so the list view leaves its refreshing state no
        // matter what startRefresh posted.
        listener.activity.orderAdapter.notifyDataSetChanged();
        listener.activity.orderListView.onRefreshComplete();
    }
}
