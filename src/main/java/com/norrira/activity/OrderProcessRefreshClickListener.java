/*
 * On a dialog click, calls showAcceptDialog and then acceptOrder on the activity, both on the
 * thread that delivers the click.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class OrderProcessRefreshClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final OrderProcessDetailActivity activity;

    OrderProcessRefreshClickListener(final OrderProcessDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showAcceptDialog();
        activity.acceptOrder();
    }
}
