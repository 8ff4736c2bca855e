package com.norrira.activity;

import android.os.Message;

/**
 * Reloads the order list from page one. It posts 4097 with the count when orders are found, 4098
 * when none are, and 4099 on an exception.
 */
class SendOrderRefreshTask implements Runnable {

	final SendOrderListActivity activity;

	SendOrderRefreshTask(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reset before the fetch so fetchOrders requests page one. SendOrderHandler then rebuilds
		// the adapter instead of appending.
		activity.pageIndex = 1;
		try {
			activity.orders = activity.fetchOrders();
			if (activity.orders != null && activity.orders.size() > 0) {
				Message msg = new Message();
				msg.arg1 = activity.orders.size();
				msg.what = 4097;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(4098);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(4099);
		}
	}
}
