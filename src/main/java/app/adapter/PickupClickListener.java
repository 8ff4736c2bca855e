/*
 * Shows a pickup confirmation dialog when a row's pickup button is tapped. Confirming passes the
 * stored position to PickupConfirmListener, which starts the request; cancelling uses
 * PickupCancelListener, which does nothing.
 */
package app.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.norrira.R;

class PickupClickListener implements View.OnClickListener
{
	final PickupOrderAdapter adapter;
	private final int position;
	PickupClickListener(final PickupOrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View arg0)
	{
		new AlertDialog.Builder(adapter.context)
				.setIcon(R.drawable.ic_detail_base)
				.setTitle("取货确认")
				.setPositiveButton("确认",new PickupConfirmListener(this,position))
				.setNegativeButton("取消",new PickupCancelListener(this))
				.show();
	}
}
