/*
 * Hooks the result list's refresh and load-more gestures to one-shot AsyncTasks. A fresh
 * SearchListRefreshTask or SearchListLoadMoreTask is created for each gesture.
 */
package com.norrira.activity;

import com.norrira.view.RefreshListView;

class SearchListRefreshListener
    implements RefreshListView.RefreshListener
{

    final SearchListActivity activity;

    SearchListRefreshListener(final SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        (new SearchListRefreshTask(this)).execute(new Void[0]);
    }

    @Override
    public void onLoadMore()
    {
        (new SearchListLoadMoreTask(this)).execute(new Void[0]);
    }
}
