/*
 * Calls fetchDetails for the order number captured at construction. If that throws, it posts 4104,
 * so the handler hides the loading layout and toasts activity.message or a fixed text.
 */
package com.norrira.activity;

class NotAcOrderLoadTask
    implements Runnable
{

    final NotAcOrderDetailActivity activity;
    private final String orderNo;

    NotAcOrderLoadTask(final NotAcOrderDetailActivity activity, final String orderNo)
    {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void run()
    {
        try
        {
            activity.fetchDetails(orderNo);
        }
        catch(Exception e)
        {
            activity.handler.sendEmptyMessage(4104);
        }
    }
}
