/*
 * Reports the result of activity.submitOrderStatus() as a handler message: 4105 when it returns
 * true, 4103 when it returns false, and 4104 on any exception. OrderProcessHandler then picks the
 * text by order status.
 */
package com.norrira.activity;

class OrderProcessConfirmTask
    implements Runnable
{

    final OrderProcessDetailActivity activity;

    OrderProcessConfirmTask(final OrderProcessDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            if(activity.submitOrderStatus()){
                activity.handler.sendEmptyMessage(4105);
            }else{
                activity.handler.sendEmptyMessage(4103);
            }
        }
        catch(Exception e)
        {
            activity.handler.sendEmptyMessage(4104);
        }
    }
}
