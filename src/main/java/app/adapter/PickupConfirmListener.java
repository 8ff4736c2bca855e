/*
 * On dialog confirmation, looks up the order at the stored position and starts a PickupConfirmTask
 * with its order number.
 */
package app.adapter;

import android.content.DialogInterface;

import app.model.Order;

class PickupConfirmListener implements DialogInterface.OnClickListener{

	final PickupClickListener parent;
	private final int position;

	PickupConfirmListener (final PickupClickListener parent,int position){
		this.parent = parent;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// A bad index or a non-Order element is printed and swallowed, so no task runs.
		try {
			parent.adapter.new PickupConfirmTask(position, ((Order)parent.adapter.orders.get(position)).orderNumber).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
