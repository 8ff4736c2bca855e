package com.norrira.service;

class LocationUploadTask implements Runnable {
		 final MyService service;
		 
		 LocationUploadTask (MyService menumanage) {
		    this.service = menumanage;
		}
		 
		@Override
		public void run() {
			try {
				Boolean t = service.uploadLocation();
				if (!t) {
					service.handler.sendEmptyMessage(4098);
				} else {
					service.handler.sendEmptyMessage(4097);
				}
			} catch (Exception ex) {
		    	service.handler.sendEmptyMessage(4098);
			}
	    }
}
