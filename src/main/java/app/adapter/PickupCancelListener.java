/*
 * Negative-button handler for the pickup confirmation; onClick is empty, so the dialog's own
 * dismissal is the only effect.
 */
package app.adapter;

import android.content.DialogInterface;

class PickupCancelListener implements DialogInterface.OnClickListener{
	final PickupClickListener parent;
	PickupCancelListener(final PickupClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
}
