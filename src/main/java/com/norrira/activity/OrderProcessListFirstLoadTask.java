/*
 * Loads page 1 of the order list into activity.loadedOrders and reports the result to the handler.
 * It posts 4097, with the row count in arg1, when rows came back; 4098 when the result is null or
 * empty; and 4099 on an exception.
 */
package com.norrira.activity;

import android.os.Message;

class OrderProcessListFirstLoadTask
    implements Runnable
{

    final OrderProcessListActivity activity;

    OrderProcessListFirstLoadTask(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Set before the fetch so that the 4097 handler, which checks pageIndex, installs a fresh
        // adapter instead of appending.
        activity.pageIndex = 1;
        try
        {
            // loadedOrders is overwritten even when the fetch returns null or no rows, and the
            // 4098 handler then hands that value to the adapter.
            activity.loadedOrders = activity.fetchOrders();
            if (activity.loadedOrders != null && activity.loadedOrders.size() > 0)
            {
                Message message = new Message();
                message.arg1 = activity.loadedOrders.size();
                message.what = 4097;
                activity.handler.sendMessage(message);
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
