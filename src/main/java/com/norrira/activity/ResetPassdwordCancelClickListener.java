/*
 * Negative-button listener for the reset confirmation dialog. Its empty onClick means cancelling
 * starts no reset and changes nothing.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class ResetPassdwordCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ResetPassdwordSubmitClickListener owner;

    ResetPassdwordCancelClickListener(final ResetPassdwordSubmitClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
