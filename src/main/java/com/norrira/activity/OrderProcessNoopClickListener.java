/*
 * A dialog click listener whose onClick is empty, so a click leaves the detail activity and its
 * order state untouched.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class OrderProcessNoopClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final OrderProcessDetailActivity activity;

    OrderProcessNoopClickListener(final OrderProcessDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
