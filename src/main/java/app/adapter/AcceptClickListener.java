/*
 * Handles a tap on a row's accept button by showing a confirmation dialog. Confirming passes the
 * stored row position to AcceptConfirmListener, which starts the server request; cancelling goes
 * to AcceptCancelListener, which does nothing.
 */
package app.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.norrira.R;

class AcceptClickListener implements View.OnClickListener
{
	final AcceptOrderAdapter adapter;
	private final int position;
	AcceptClickListener(final AcceptOrderAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View arg0)
	{
		new AlertDialog.Builder(adapter.context)
				.setIcon(R.drawable.ic_detail_base)
				.setTitle("接单确认")
				.setPositiveButton("确认",new AcceptConfirmListener(this,position))
				.setNegativeButton("取消",new AcceptCancelListener(this))
				.show();
	}
}
