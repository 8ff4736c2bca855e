/*
 * Binds Order objects to rows awaiting pickup and sends the pickup confirmation to the server.
 * Each row shows the order number followed by its zero-padded index in parentheses, plus store,
 * address, time and a delivery-type label. The row's button gets a PickupClickListener, which
 * leads through a confirmation dialog to a PickupConfirmTask. The task reads staff details from
 * the "member" preferences into adapter fields, shows a modal progress dialog, posts status 3 to
 * SetLogisticOrder off the UI thread, and removes the row on success. The order list, dialog and
 * staff fields are adapter state shared by every task.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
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

public class PickupOrderAdapter extends BaseAdapter
{
	/**
	 * Holds Order elements; it is null until setOrders runs, so it must be set before the list
	 * queries the count.
	 */
	List orders;
	private String staffId;
	private String deliStationId;
	private ProgressDialog progressDialog;
	private SharedPreferences memberPrefs;
	Context context;

	public PickupOrderAdapter(Context context)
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
		// The row index is the id, so ids after a removed row shift down by one.
		return position;
	}

	@Override
	public View getView(int position, View convertView , ViewGroup parent)
	{
		PickupViewHolder holder = null;
		// Inflates only when no recycled view is offered; only the content layout is cached, and
		// the children are looked up on each bind.
		if (convertView == null)
		{
			holder = new PickupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.process_list_item2, null);
			holder.layout = ((RelativeLayout)convertView.findViewById(R.id.contentlay2));
			convertView.setTag(holder);
		}
		else
		{
			holder = (PickupViewHolder)convertView.getTag();
		}
		TextView orde_num = ((TextView)holder.layout.findViewById(R.id.orde_num1));
		TextView orde_name = ((TextView)holder.layout.findViewById(R.id.orde_name1));
		TextView ord_adrs = (TextView)holder.layout.findViewById(R.id.ord_adrs1);
		TextView orde_time = (TextView)holder.layout.findViewById(R.id.orde_time1);
		TextView orde_mony = (TextView)holder.layout.findViewById(R.id.orde_mony1);
		Button orde_acep = (Button)holder.layout.findViewById(R.id.orde_acep1);
		TextView peis_fs = (TextView)holder.layout.findViewById(R.id.peis_fs1);
		orde_acep.setText("取货");
		if(((Order)this.orders.get(position)).deliveryType == 1) {
			peis_fs.setTextColor(context.getResources().getColor(R.color.text_color));
			peis_fs.setText("平台配送");
		}else{
			peis_fs.setTextColor(context.getResources().getColor(R.color.rel_fs));
			peis_fs.setText("商家配送");
		}
		// orderIndex is turned into a string and padded. For example, index 7 shows as the order
		// number followed by (007) and 42 as (042), while an index of four or more digits leaves
		// empty parentheses.
		orde_num.setText(((Order)this.orders.get(position)).orderNumber+"("+padTo3Digits(((Order)this.orders.get(position)).orderIndex+"")+")");
		orde_name.setText(((Order)this.orders.get(position)).storeName);
		ord_adrs.setText(((Order)this.orders.get(position)).storeAddress);
		orde_time.setText(((Order)this.orders.get(position)).sendTime);
		orde_mony.setText(((Order)this.orders.get(position)).receiveAddress);
		// The listener is rebuilt on each bind, so recycled rows carry their current position.
		orde_acep.setOnClickListener(new PickupClickListener(this, position));
		return convertView;
	}

	// Pads the value to three digits; longer values give an empty string.
	private String padTo3Digits(String str) {
		// Logs each input at error level before padding; an input of length 0 falls through to the
		// empty result, as long ones do.
		Log.e("str", str);
		if(str.length() == 1) {
			return "00"+str;
		}else if(str.length() == 2){
			return "0"+str;
		}else if(str.length() == 3){
			return ""+str;
		}
		return "";
	}

	class PickupViewHolder
	{
		RelativeLayout layout;

		PickupViewHolder(){}
	}

	class PickupConfirmTask extends AsyncTask<Map,Void,Boolean> {
		private String orderNo;
		private String mobile;
		private int position;

		public PickupConfirmTask(int position,String orderNo) {
			this.position = position;
			this.orderNo = orderNo;
			// The constructor runs on the creating thread and fills the adapter's staffId and
			// deliStationId, which doInBackground reads; missing keys leave them null.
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
				map.put("LinkTell", mobile);
				map.put("StaffID",staffId);
				map.put("StaffAreaID",deliStationId);
				// Status 3 distinguishes the pickup request from the accept (2) and deliver (4)
				// requests sent to the same endpoint.
				map.put("OrderStatus", "3");
				map.put("OrderNo", orderNo);
				// True only if the response title equals SUCCESS, ignoring case; a null title or
				// any thrown exception gives false.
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
		 * Runs on the UI thread from onPostExecute. Both branches dismiss the dialog from
		 * onPreExecute, and only success removes the saved position from the list and refreshes
		 * it.
		 */
		protected void handleResult(Boolean res){
			if(res){
				progressDialog.dismiss();
				orders.remove(position);
				PickupOrderAdapter.this.notifyDataSetChanged();
				Toast.makeText(context, "取货确认成功！", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog.dismiss();
				Toast.makeText(context, "取货确认失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request and not cancelable, so it stays until
			// handleResult dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在取货确认中，请稍候...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
