/*
 * Opens ErrorActivity when a delivering row's error button is tapped. It passes the order number
 * at the stored position as the OrderNo extra and launches through the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.norrira.activity.ErrorActivity;
import app.model.Order;

class ErrorReportClickListener implements View.OnClickListener {

	final DeliveringOrderAdapter adapter;
	private final int position;

	ErrorReportClickListener(final DeliveringOrderAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,ErrorActivity.class);
		intent.putExtra("OrderNo", ((Order)adapter.orders.get(position)).orderNumber);
		adapter.context.startActivity(intent);
	}
}
