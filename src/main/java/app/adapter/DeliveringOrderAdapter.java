/*
 * Binds Order objects to rows for orders being delivered, where the main button reveals or hides
 * two extra buttons instead of acting directly. ToggleButtonsListener slides the success and error
 * buttons in or out. Success starts a DeliverConfirmTask for the row, and error opens the error
 * screen through ErrorReportClickListener. The task loads staff details from the "member"
 * preferences, shows a modal progress dialog, posts status 4 to SetLogisticOrder off the UI
 * thread, and removes the row when the server reports success. The order list, progress dialog and
 * staff fields are adapter fields shared by all rows and tasks.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrira.R;
import com.brivono.util.HttpApi;
import app.model.Order;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveringOrderAdapter extends BaseAdapter
{
	/**
	 * Holds Order elements and stays null until setOrders runs, so it must be set before getCount
	 * is called.
	 */
	List orders;
	/**
	 * A single expand flag, read and flipped by every row's ToggleButtonsListener; it starts true,
	 * so the first tap on any row expands.
	 */
	Boolean collapsed = true;
	Context context;
	private ProgressDialog progressDialog;
	private SharedPreferences memberPrefs;
	private String staffId;
	private String deliStationId;

	public DeliveringOrderAdapter(Context context)
	{
		this.context = context;
	}

	public List getOrders()
	{
		return orders;
	}

	public void setOrders(List orders)
	{
		this.orders = orders;
	}

	@Override
	public int getCount()
	{
		return this.orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return orders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView,final ViewGroup parent)
	{
		DeliveringViewHolder holder = null;
		// Inflates only when no recycled view is given; the holder stores the content layout, and
		// the children are found again on each bind.
		if (convertView == null)
		{
			holder = new DeliveringViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.process_list_item3, null);
			holder.layout = ((RelativeLayout)convertView.findViewById(R.id.contentlat3));
			convertView.setTag(holder);
		}
		else
		{
			holder = (DeliveringViewHolder)convertView.getTag();
		}
		TextView orde_num = ((TextView)holder.layout.findViewById(R.id.orde_num1));
		TextView orde_name = ((TextView)holder.layout.findViewById(R.id.orde_name1));
		TextView ord_adrs = (TextView)holder.layout.findViewById(R.id.ord_adrs1);
		TextView orde_time = (TextView)holder.layout.findViewById(R.id.orde_time1);
		TextView orde_mony = (TextView)holder.layout.findViewById(R.id.orde_mony1);
		Button orde_acep = (Button)holder.layout.findViewById(R.id.orde_acep1);
		Button succesbtn = (Button)holder.layout.findViewById(R.id.succesbtn);
		Button errorbtn = (Button)holder.layout.findViewById(R.id.errorbtn);
		TextView peis_fs = (TextView)holder.layout.findViewById(R.id.peis_fs1);
		orde_acep.setText("送达");

		if(((Order)this.orders.get(position)).deliveryType == 1) {
			peis_fs.setTextColor(context.getResources().getColor(R.color.text_color));
			peis_fs.setText("平台配送");
		}else{
			peis_fs.setTextColor(context.getResources().getColor(R.color.rel_fs));
			peis_fs.setText("商家配送");
		}
		// Each bind hides the two extra buttons, so a recycled row starts with them out of sight.
		succesbtn.setVisibility(View.GONE);
		errorbtn.setVisibility(View.GONE);
		orde_num.setText(((Order)this.orders.get(position)).orderNumber);
		orde_name.setText(((Order)this.orders.get(position)).storeName);
		ord_adrs.setText(((Order)this.orders.get(position)).storeAddress);
		orde_time.setText(((Order)this.orders.get(position)).sendTime);
		orde_mony.setText(((Order)this.orders.get(position)).receiveAddress);
		// All three listeners are rebuilt on each bind, so recycled rows use the current position
		// and their own button instances.
		orde_acep.setOnClickListener(new ToggleButtonsListener(this, succesbtn,errorbtn, orde_acep));
		succesbtn.setOnClickListener(new DeliverClickListener(this, position));
		errorbtn.setOnClickListener(new ErrorReportClickListener(this, position));
		return convertView;
	}
	class DeliveringViewHolder{
		RelativeLayout layout;
	}

	/**
	 * Parameters passed to execute are unused; the constructor collects the request values.
	 */
	class DeliverConfirmTask extends AsyncTask<Map,Void,Boolean> {
		private String orderNo;
		private String mobile;
		private int position;

		public DeliverConfirmTask(int position,String orderNo) {
			this.position = position;
			this.orderNo = orderNo;
			// Runs where the task is created, writing staffId and deliStationId into adapter
			// fields that doInBackground later reads; absent keys give null.
			memberPrefs = context.getSharedPreferences("member",Context.MODE_PRIVATE);
			staffId = memberPrefs.getString("StaffID",null);
			mobile= memberPrefs.getString("Mobile",null);
			deliStationId = memberPrefs.getString("DeliStationID",null);
		}

		@Override
		protected Boolean doInBackground(Map... params) {
			Boolean result;
			try{
				Map<String,String> map=new HashMap<String,String>();
				map.put("StaffID", staffId);
				map.put("StaffAreaID",deliStationId);
				map.put("LinkTell", mobile);
				// Status 4 marks this as the deliver request; the accept and pickup tasks post 2
				// and 3 to the same endpoint.
				map.put("OrderStatus", "4");
				map.put("OrderNo", orderNo);
				// True only when the response title matches SUCCESS, ignoring case; a null title
				// or any exception yields false.
				result = ("SUCCESS".equalsIgnoreCase(HttpApi.post("SetLogisticOrder", map).getTitle())) ? true : false;
			}catch (Exception e){
				e.printStackTrace();
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean res) {
			handleResult(res);
		}

		protected void handleResult(Boolean res){
			// The dialog is closed and cleared only if it exists and is still showing, and this
			// happens before either outcome is reported.
			if(progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if(res){
				// Removing by the saved index and notifying makes the list redraw without the
				// delivered order.
				orders.remove(position);
				DeliveringOrderAdapter.this.notifyDataSetChanged();
				Toast.makeText(context, "送达确认成功！", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "送达确认失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable dialog shown on the UI thread before the background work;
			// handleResult is what closes it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在确认中，请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
