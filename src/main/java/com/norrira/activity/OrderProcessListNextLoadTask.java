package com.norrira.activity;

import android.os.Message;

class OrderProcessListNextLoadTask
    implements Runnable
{

    final OrderProcessListActivity activity;

    OrderProcessListNextLoadTask(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The page is advanced before fetching, so 4097 appends orderList. The page number is moved
        // back only when the fetch throws, not when it is empty.
        activity.pageIndex = 1 + activity.pageIndex;
        try
        {
            activity.orderList = activity.fetchOrders();
            // Null or empty results post 4101. arg1 carries the size of this page only.
            if (activity.orderList != null && activity.orderList.size() > 0)
            {
                Message message = new Message();
                message.arg1 = activity.orderList.size();
                message.what = 4097;
                activity.handler.sendMessage(message);
            } else
            {
                activity.handler.sendEmptyMessage(4101);
            }
        }
        catch (Exception exception)
        {
            activity.pageIndex = activity.pageIndex - 1;
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
