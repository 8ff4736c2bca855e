/*
 * Applies order-load results on the UI thread. 4096 shows the loading view and starts a load, and
 * 4097 shows fetched rows. 4098 and 4101 rebind the current list and show a toast, 4100 only
 * rebinds, and 4099 hides the loading view and shows a network toast without touching the list.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderListHandler extends Handler {
	final NotAcOrdeListrActivity activity;

	OrderListHandler(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4100:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.adapter.setOrders(activity.orders);
			activity.adapter.notifyDataSetChanged();
			break;
		case 4101:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.adapter.setOrders(activity.orders);
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有更多数据了!", Toast.LENGTH_SHORT).show();
			break;
		case 4096:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadOrdersAsync();
			break;
		case 4097:
			activity.loadingLayout.setVisibility(View.GONE);
			// On page 1 the list gets the adapter afresh. Later pages append orderList, filled by
			// the next-page loader, to orders; for example, 20 rows shown plus 10 fetched gives
			// 30.
			if (activity.page == 1) {
				activity.adapter.setOrders(activity.orders);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.orders.addAll(activity.orderList);
				activity.adapter.setOrders(activity.orders);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 4098:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.adapter.setOrders(activity.orders);
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有符合条件的数据!", Toast.LENGTH_SHORT).show();
			break;
		case 4099:
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
