package com.norrira.activity;

import android.os.Message;

class OrderNextPageLoader implements Runnable {
	OrderNextPageLoader(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void run() {
		// The page is advanced before the fetch and stays advanced on an empty result; an error moves
		// it back, so the next load asks for the same page.
		// New rows go to orderList for the handler to append.
		activity.page = activity.page + 1;
		try {
			activity.orderList = activity.fetchOrders();
			if (activity.orderList != null && activity.orderList.size() > 0) {
				Message message = new Message();
				message.arg1 = activity.orderList.size();
				message.what = 4097;
				activity.handler.sendMessage(message);
			} else {
				activity.handler.sendEmptyMessage(4101);
			}
		} catch (Exception e) {
			activity.page = activity.page - 1;
			activity.handler.sendEmptyMessage(4099);
		}

	}
}
