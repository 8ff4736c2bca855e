/*
 * Handles a tap on a delivering row's success button by starting a DeliverConfirmTask for the
 * order at the stored position, with no confirmation dialog; any exception from the lookup is
 * printed and swallowed.
 */
package app.adapter;

import android.view.View;

import app.model.Order;

class DeliverClickListener implements View.OnClickListener{

	final DeliveringOrderAdapter adapter;
	private final int position;

	DeliverClickListener(final DeliveringOrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		try {
			adapter.new DeliverConfirmTask(position, ((Order)adapter.orders.get(position)).orderNumber).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
