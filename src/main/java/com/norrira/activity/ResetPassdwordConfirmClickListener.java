/*
 * Positive-button listener of the reset dialog. It shows the progress dialog, then runs
 * ResetPassdwordResetTask on a new thread, away from the thread that delivered the click.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class ResetPassdwordConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ResetPassdwordSubmitClickListener owner;

    ResetPassdwordConfirmClickListener(final ResetPassdwordSubmitClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is shown before the thread starts, and the handler dismisses it for whatever
        // code comes back.
        owner.activity.showProgressDialog();
        (new Thread(new ResetPassdwordResetTask(this))).start();
    }
}
