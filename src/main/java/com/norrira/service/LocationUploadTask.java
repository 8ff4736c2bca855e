/*
 * Uploads the location once on a worker thread and reports to the service handler: 4097 on
 * success, and 4098 on a false result or any exception.
 */
package com.norrira.service;

class LocationUploadTask implements Runnable {
		 final MyService service;
		 
		 LocationUploadTask (MyService service) {
		    this.service = service;
		}
		 
		@Override
		public void run() {
			try {
				Boolean uploaded = service.uploadLocation();
				if (!uploaded) {
					service.handler.sendEmptyMessage(4098);
				} else {
					service.handler.sendEmptyMessage(4097);
				}
			} catch (Exception ex) {
		    	service.handler.sendEmptyMessage(4098);
			}
	    }
}
