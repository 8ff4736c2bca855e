/*
 * Queries the order count on a worker thread and posts message 4353 with the count in arg1. A
 * count of zero or less, or any exception, sends 4098 instead.
 */
package com.norrira.service;

import android.os.Message;

class OrderCountTask implements Runnable {
	 final MyService service;
	 
	 OrderCountTask (MyService service) {
	    this.service = service;
	}
	 
	@Override
	public void run() {
		int orderCount = 0;
		try {
		    orderCount = service.queryOrderCount();
			if (orderCount <= 0) {
				service.handler.sendEmptyMessage(4098);
			} else {
				Message msg = new Message();
				msg.what = 4353;
				msg.arg1 = orderCount;
				service.handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			service.handler.sendEmptyMessage(4098);
		}
    }
}
