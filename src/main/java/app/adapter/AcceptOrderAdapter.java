/*
 * Binds a list of Order objects to rows that offer an accept action, and sends the acceptance to
 * the server. Each row shows the order number, store name and address, send time, receive address
 * and a delivery-type label. The row's button gets an AcceptClickListener for that position, which
 * leads through a confirmation dialog to an AcceptConfirmTask. The task reads staff details from
 * the "member" preferences into adapter fields, shows a modal progress dialog and posts a
 * SetLogisticOrder request off the UI thread. On success it removes the row and refreshes the
 * list. The progress dialog and staff fields live on the adapter, so every task it starts shares
 * them.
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

public class AcceptOrderAdapter extends BaseAdapter
{
	/**
	 * Raw list expected to hold Order elements; it stays null until setOrders runs, so setOrders
	 * must be called before the list view queries the adapter.
	 */
	List orders;
	private ProgressDialog progressDialog;
	private SharedPreferences memberPrefs;
	private String staffId;
	private String deliStationId;
	Context context;

	public AcceptOrderAdapter(Context context)
	{
		this.context = context;
	}

	public List getOrders()
	{
		return orders;
	}
	public void setOrders(List orders){
		// The list is kept by reference, so the task's remove on success also changes the caller's
		// list.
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
		// The row index doubles as the id, so the ids of rows after a removed order shift down by
		// one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AcceptViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; the holder keeps just the
		// content layout, and the child views are looked up again on every bind.
		if (convertView == null)
		{
			holder = new AcceptViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.process_list_item1, null);
			holder.layout = ((RelativeLayout)convertView.findViewById(R.id.contentlay));
			convertView.setTag(holder);
		}
		else
		{
			holder = (AcceptViewHolder)convertView.getTag();
		}
		TextView orde_num = ((TextView)holder.layout.findViewById(R.id.orde_num1));
		TextView orde_name = ((TextView)holder.layout.findViewById(R.id.orde_name1));
		TextView ord_adrs = (TextView)holder.layout.findViewById(R.id.ord_adrs1);
		TextView orde_time = (TextView)holder.layout.findViewById(R.id.orde_time1);
		TextView orde_mony = (TextView)holder.layout.findViewById(R.id.orde_mony1);
		Button orde_acep = (Button)holder.layout.findViewById(R.id.orde_acep1);
		TextView peis_fs = (TextView)holder.layout.findViewById(R.id.peis_fs1);
		orde_acep.setText("接单");
		orde_num.setText(((Order)this.orders.get(position)).orderNumber);
		orde_name.setText(((Order)this.orders.get(position)).storeName);
		ord_adrs.setText(((Order)this.orders.get(position)).storeAddress);
		orde_time.setText(((Order)this.orders.get(position)).sendTime);
		orde_mony.setText(((Order)this.orders.get(position)).receiveAddress);
		// A deliveryType of 1 gets the platform-delivery label in text_color; any other value,
		// including 0, gets the merchant-delivery label in rel_fs.
		if(((Order)this.orders.get(position)).deliveryType == 1) {
			peis_fs.setTextColor(context.getResources().getColor(R.color.text_color));
			peis_fs.setText("平台配送");
		}else{
			peis_fs.setTextColor(context.getResources().getColor(R.color.rel_fs));
			peis_fs.setText("商家配送");
		}
		// A fresh listener is set on every bind, so a recycled row always carries the position it
		// now shows, not the one it was first built for.
		orde_acep.setOnClickListener(new AcceptClickListener(this, position));
		return convertView;
	}

	class AcceptViewHolder {
		RelativeLayout layout;
	}

	/**
	 * Parameters passed to execute are ignored; everything the request needs is gathered in the
	 * constructor.
	 */
	class AcceptConfirmTask extends AsyncTask<Map,Void,Boolean> {
		private String orderNo;
		private String mobile;
		private int position;

		public AcceptConfirmTask(int position,String orderNo) {
			this.position = position;
			this.orderNo = orderNo;
			// Runs on the thread that creates the task, before execution. It writes staffId and
			// deliStationId into the adapter, where doInBackground reads them; a missing key
			// yields null.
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
				map.put("StaffID",staffId);
				map.put("StaffAreaID",deliStationId);
				map.put("LinkTell", mobile);
				// Status value 2 is what separates this request from the pickup (3) and deliver
				// (4) tasks, which post to the same endpoint.
				map.put("OrderStatus", "2");
				map.put("OrderNo", orderNo);
				// Success means the response title equals SUCCESS, ignoring case; a null title, or
				// any exception including one from the post itself, gives false.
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

		/**
		 * Called on the UI thread through onPostExecute. Both branches dismiss the dialog opened
		 * in onPreExecute; only success drops the order at the saved position and redraws the
		 * list.
		 */
		protected void handleResult(Boolean res){
			if(res){
				progressDialog.dismiss();
				progressDialog = null;
				orders.remove(position);
				AcceptOrderAdapter.this.notifyDataSetChanged();
				Toast.makeText(context, "接单确认成功！", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog.dismiss();
				progressDialog = null;
				Toast.makeText(context, "接单确认失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
			// stays up until handleResult closes it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在抢单确认中，请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
