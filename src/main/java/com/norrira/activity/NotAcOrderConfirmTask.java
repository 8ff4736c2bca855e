/*
 * Reports the result of activity.acceptOrder() as a handler message: 4105 when it returns true,
 * 4103 when it returns false, and 4104 on any exception. The handler then closes the progress
 * dialog and shows a toast.
 */
package com.norrira.activity;

class NotAcOrderConfirmTask
    implements Runnable
{

    final NotAcOrderDetailActivity activity;

    NotAcOrderConfirmTask(final NotAcOrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            if(activity.acceptOrder()){
                activity.handler.sendEmptyMessage(4105);
            }else{
                activity.handler.sendEmptyMessage(4103);
            }
        }
        catch(Exception e)
        {
            // Any exception, whether from the accept call or the network, ends up as 4104. The
            // handler then falls back to a fixed text when activity.message is empty.
            activity.handler.sendEmptyMessage(4104);
        }
    }
}
