/*
 * Opens the order detail screen for a tapped row, passing that row's order number as the OrderNo
 * extra.
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Order;

class OrderProcessListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final OrderProcessListActivity activity;

    OrderProcessListItemClickListener(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, OrderProcessDetailActivity.class);
        // The list position is one ahead of the index in loadedOrders, so position 1 reads index
        // 0.
        intent.putExtra("OrderNo", ((Order)activity.loadedOrders.get(position - 1)).orderNumber);
        activity.startActivity(intent);
    }
}
