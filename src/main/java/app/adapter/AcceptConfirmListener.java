/*
 * Runs when the accept dialog is confirmed: it looks up the order at the stored position in the
 * adapter's list and starts an AcceptConfirmTask with that order's number.
 */
package app.adapter;

import android.content.DialogInterface;

import app.model.Order;

class AcceptConfirmListener implements DialogInterface.OnClickListener{

	final AcceptClickListener parent;
	private final int position;

	AcceptConfirmListener (final AcceptClickListener parent,int position){
		this.parent = parent;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// A bad index or a non-Order element throws here; the exception is printed and no task
		// starts.
		try {
			parent.adapter.new AcceptConfirmTask(position,((Order)parent.adapter.orders.get(position)).orderNumber).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
