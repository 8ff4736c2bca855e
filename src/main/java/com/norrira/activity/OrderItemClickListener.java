/*
 * Opens the order detail screen for a tapped row, putting that order's number in the OrderNo
 * extra.
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	OrderItemClickListener(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, OrderProcessDetailActivity.class);
		// List positions are one ahead of the orders index, so position 1 opens the first order.
		intent.putExtra("OrderNo",
				((Order) activity.orders.get(position - 1)).orderNumber);
		activity.startActivity(intent);
	}
}
