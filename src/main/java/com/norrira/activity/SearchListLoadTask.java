package com.norrira.activity;

import java.util.List;

class SearchListLoadTask
    implements Runnable
{

    final SearchListActivity activity;

    SearchListLoadTask(final SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            List list = activity.fetchResults();
            if (list != null && list.size() > 0)
            {
                // The handler puts the rows into results on the UI thread. An empty page keeps the
                // list and posts 4098.
                activity.handler.obtainMessage(4097, list).sendToTarget();
            } else
            {
                activity.handler.sendEmptyMessage(4098);
            }
        }
        catch (Exception exception)
        {
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
