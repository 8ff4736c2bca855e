package com.norrira.activity;

/**
 * Loads the goods list for the delivery detail screen. Any exception is reported as 4104, which
 * dismisses the progress dialog and shows an error toast.
 */
class SendOrderGoodsLoadRunnable implements Runnable {

	final SendOrderDetailActivity activity;
	private final String orderNo;

	SendOrderGoodsLoadRunnable(SendOrderDetailActivity activity,
			String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	public void run() {
		try {
			activity.loadGoodsList(orderNo);
		} catch (Exception ex) {
			activity.handler.sendEmptyMessage(4104);
		}
	}
}
