/*
 * Negative-button handler for the accept confirmation dialog; its onClick does nothing, so tapping
 * cancel only closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;

class AcceptCancelListener implements DialogInterface.OnClickListener{
	final AcceptClickListener parent;
	AcceptCancelListener(final AcceptClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
}
