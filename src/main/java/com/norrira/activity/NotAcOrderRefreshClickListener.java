/*
 * On a dialog click, shows the accept progress first and then starts acceptOrderAsync. This way
 * the progress dialog is already showing before any result message tries to dismiss it.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class NotAcOrderRefreshClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final NotAcOrderDetailActivity activity;

    NotAcOrderRefreshClickListener(final NotAcOrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showAcceptProgress();
        activity.acceptOrderAsync();
    }
}
