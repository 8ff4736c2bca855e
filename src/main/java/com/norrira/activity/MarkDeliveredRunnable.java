package com.norrira.activity;

/**
 * Sends the delivered mark and reports the outcome: 4105 on success, 4103 when refused, and 4104
 * on an exception.
 */
class MarkDeliveredRunnable implements Runnable {

	final SendOrderDetailActivity activity;

	MarkDeliveredRunnable(SendOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.markDelivered()) {
				activity.handler.sendEmptyMessage(4105);
			} else {
				activity.handler.sendEmptyMessage(4103);
			}
		} catch (Exception ex) {
			activity.handler.sendEmptyMessage(4104);
		}
	}
}
