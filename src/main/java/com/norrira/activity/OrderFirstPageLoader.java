/*
 * Fetches page 1 of orders into the activity and reports through its handler. It posts 4097 with
 * the row count in arg1 when rows came back, 4098 for a null or empty list, and 4099 when fetching
 * throws.
 */
package com.norrira.activity;

import android.os.Message;

class OrderFirstPageLoader implements Runnable {
	OrderFirstPageLoader(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void run() {
		activity.page = 1;
		try {
			activity.orders = activity.fetchOrders();
			if (activity.orders != null && activity.orders.size() > 0) {
				Message message = new Message();
				message.arg1 = activity.orders.size();
				message.what = 4097;
				activity.handler.sendMessage(message);
				return;
			}
			activity.handler.sendEmptyMessage(4098);
			return;
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(4099);
		}
	}
}
