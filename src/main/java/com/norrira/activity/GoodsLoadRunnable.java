package com.norrira.activity;

/**
 * Loads the goods list for one order. Any exception becomes message 4104, which shows
 * resultMessage or a network-error toast.
 */
class GoodsLoadRunnable implements Runnable {

	final SearchListDetailActivity activity;
	private final String orderNo;

	GoodsLoadRunnable(SearchListDetailActivity activity, String orderNo) {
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
