/*
 * On a click, shows the loading layout and restarts the list load through startRefresh. These are
 * the same steps the handler takes for code 4096.
 */
package com.norrira.activity;

import android.view.View;

class OrderProcessListRetryClickListener
    implements android.view.View.OnClickListener
{

    final OrderProcessListActivity activity;

    OrderProcessListRetryClickListener(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.startRefresh();
    }
}
