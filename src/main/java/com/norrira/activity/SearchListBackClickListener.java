/*
 * Finishes the search list activity when the attached view is clicked, returning to the screen
 * below it.
 */
package com.norrira.activity;

import android.view.View;

class SearchListBackClickListener implements android.view.View.OnClickListener
{

    final SearchListActivity activity;

    SearchListBackClickListener(final SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
