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
                // Old results are cleared only on page 1, and only when the new page has rows. An
                // empty page keeps the list and posts 4098.
                if (activity.pageIndex == 1)
                {
                    activity.results.clear();
                }
                activity.results.addAll(list);
                activity.handler.sendEmptyMessage(4097);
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
