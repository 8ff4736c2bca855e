/*
 * A dialog click listener whose onClick has an empty body, so a click leaves the activity and its
 * order untouched.
 */
package com.norrira.activity;

import android.content.DialogInterface;

class NotAcOrderNoopClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final NotAcOrderDetailActivity activity;

    NotAcOrderNoopClickListener(final NotAcOrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
