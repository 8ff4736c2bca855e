package com.norrira.activity;

/**
 * Runs off the UI thread with the order number and store id captured at construction. Any exception
 * posts 4104.
 */
class OrderProcessLoadTask
    implements Runnable
{

    final OrderProcessDetailActivity activity;
    private final String orderNo;
    private final String storeId;

    OrderProcessLoadTask(final OrderProcessDetailActivity activity, final String orderNo, final String storeId)
    {
        this.activity = activity;
        this.orderNo = orderNo;
        this.storeId = storeId;
    }

    @Override
    public void run()
    {
        try
        {
            activity.loadOrderDetail(orderNo, storeId);
        }
        catch(Exception e)
        {
            activity.handler.sendEmptyMessage(4104);
        }
    }
}
