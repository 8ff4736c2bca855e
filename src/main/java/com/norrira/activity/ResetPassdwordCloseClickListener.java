/*
 * Closes the password reset screen by finishing its activity when the attached view is clicked.
 */
package com.norrira.activity;

import android.view.View;

class ResetPassdwordCloseClickListener
    implements android.view.View.OnClickListener
{

    final ResetPassdword activity;

    ResetPassdwordCloseClickListener(final ResetPassdword activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
