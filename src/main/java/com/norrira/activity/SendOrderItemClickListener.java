/*
 * Opens the process detail screen for the tapped order and passes that order's number under
 * "OrderNo".
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Order;

class SendOrderItemClickListener implements AdapterView.OnItemClickListener {

	final SendOrderListActivity activity;

	SendOrderItemClickListener(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
        // position is offset by one for the list header
        Intent detailIntent = new Intent(activity, OrderProcessDetailActivity.class);
        // Example: tapping the first order row arrives as position 1 and reads orders.get(0).
        detailIntent.putExtra(
                "OrderNo",
                ((Order) activity.orders.get(position - 1)).orderNumber);
        activity.startActivity(detailIntent);
	}
}
