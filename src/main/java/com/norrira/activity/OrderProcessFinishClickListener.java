/*
 * Finishes the detail activity, reached through the handler, when the button of the 4112 dialog is
 * clicked, closing that screen.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class OrderProcessFinishClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final OrderProcessHandler handler;

    OrderProcessFinishClickListener(final OrderProcessHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.finish();
    }
}
