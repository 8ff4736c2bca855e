/*
 * On a click, starts CaptureActivity for a result under request code 18, so any returned result
 * arrives tagged with 18.
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;

class OrderProcessScanClickListener
    implements android.view.View.OnClickListener
{

    final OrderProcessListActivity activity;

    OrderProcessScanClickListener(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 18);
    }
}
