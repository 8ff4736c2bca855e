package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Applies order-list load results on the main thread. Workers set pageIndex, orders and newOrders
 * before posting, and this handler reads them. For 4097, page one installs the adapter fresh, and
 * later pages append newOrders to orders. Codes 4098 and 4101 show empty-result and end-of-list
 * toasts. Code 4099 shows a network error.
 */
class SendOrderHandler extends Handler {

	final SendOrderListActivity activity;

	SendOrderHandler(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4096:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadFirstPage();
			break;
		case 4097:
			activity.loadingLayout.setVisibility(View.GONE);
			// Refresh resets pageIndex to 1, so a refresh replaces the list, while load-more
			// appends to it.
			if (activity.pageIndex == 1) {
				activity.orderAdapter.setOrders(activity.orders);
				activity.orderListView.setAdapter(activity.orderAdapter);
			} else {
				// Example: with 10 orders on screen and 10 new ones, the adapter ends up with 20
				// items.
				activity.orders.addAll(activity.newOrders);
				activity.orderAdapter.setOrders(activity.orders);
				activity.orderAdapter.notifyDataSetChanged();
			}
			break;
		case 4098:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.orderAdapter.setOrders(activity.orders);
			activity.orderAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有符合条件的数据!", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4099:
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		case 4100:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.orderAdapter.setOrders(activity.orders);
			activity.orderAdapter.notifyDataSetChanged();
			break;
		case 4101:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.orderAdapter.setOrders(activity.orders);
			activity.orderAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有更多数据了!", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
