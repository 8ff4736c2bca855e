package com.norrira.activity;

/**
 * Runs off the UI thread with the order number and extra captured at construction. Any exception
 * posts 4104.
 */
class OrderProcessLoadTask
    implements Runnable
{

    final OrderProcessDetailActivity activity;
    private final String orderNo;
    private final String extra;

    OrderProcessLoadTask(final OrderProcessDetailActivity activity1, final String orderNo1, final String extra1)
    {
        activity = activity1;
        orderNo = orderNo1;
        extra = extra1;
    }

    @Override
    public void run()
    {
        try
        {
            activity.loadOrderDetail(orderNo, extra);
        }
        catch(Exception e)
        {
            activity.handler.sendEmptyMessage(4104);
        }
    }
}
