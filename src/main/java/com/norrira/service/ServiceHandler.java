/*
 * Handles worker results on the service's main thread: 4098 clears available, 4097 does nothing,
 * and 4353 may raise a notification.
 */
package com.norrira.service;

import android.os.Handler;
import android.os.Message;

class  ServiceHandler extends Handler  {
	final MyService service;
	 
	ServiceHandler (MyService service) {
	    this.service = service;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4097) {
			
		} else if (msg.what == 4098) {
			if (service.available) {
				service.available = false;
			}
		} else if (msg.what == 4353) {
			// Notifies only when the count grows past crunum. For example, with a saved 2 and arg1
			// 3, it notifies and stores 3, and a later 3 does not notify again.
			if (msg.arg1 > service.numPrefs.getInt("crunum", 0)) {
				service.showNotification("新订单来了！！");
				service.numPrefs.edit().clear();
				service.numPrefs.edit().putInt("crunum", msg.arg1).commit();
			}
		}
    }
	 
}
