/*
 * Connects the list view's refresh and load-more gestures to background tasks. Each gesture
 * creates a new task instance, because an AsyncTask can be executed only once.
 */
package com.norrira.activity;

import com.norrira.view.RefreshListView;

class OrderProcessListRefreshListener
    implements RefreshListView.RefreshListener
{

    final OrderProcessListActivity activity;

    OrderProcessListRefreshListener(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        (new OrderProcessListRefreshTask(this)).execute(new Void[0]);
    }

    @Override
    public void onLoadMore()
    {
        (new OrderProcessListLoadMoreTask(this)).execute(new Void[0]);
    }
}
