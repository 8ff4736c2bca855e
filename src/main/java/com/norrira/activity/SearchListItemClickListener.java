/*
 * Opens SearchListDetailActivity for a tapped result, passing the whole result object as a
 * Serializable under orderinfo rather than just an identifier.
 */
package com.norrira.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final SearchListActivity activity;

    SearchListItemClickListener(final SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, SearchListDetailActivity.class);
        Bundle bundle = new Bundle();
        // position is one ahead of the results index, so position 1 passes index 0. The cast
        // throws ClassCastException if the row object is not Serializable.
        bundle.putSerializable("orderinfo", (Serializable)activity.results.get(position - 1));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
