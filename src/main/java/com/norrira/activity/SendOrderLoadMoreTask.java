package com.norrira.activity;

import android.os.Message;

/**
 * Fetches the next page of orders and posts 4097 with the count in arg1 when there are results, or
 * 4101 when there are none.
 */
class SendOrderLoadMoreTask implements Runnable {

	final SendOrderListActivity activity;

	SendOrderLoadMoreTask(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Incremented before the fetch so fetchOrders reads the new page.
		activity.pageIndex++;
		try {
			activity.newOrders = activity.fetchOrders();
			if (activity.newOrders != null && activity.newOrders.size() > 0) {
				Message msg = new Message();
				msg.arg1 = activity.newOrders.size();
				msg.what = 4097;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(4101);
			}
		} catch (Exception e) {
			// Rolled back on failure so a retry asks for the same page. Example: page 2 goes to 3,
			// fails, and returns to 2.
			activity.pageIndex--;
			activity.handler.sendEmptyMessage(4099);
		}
	}
}
