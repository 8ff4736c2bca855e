/*
 * Read-only adapter that shows Order objects in rows with the same fields as the action adapters.
 * It hides the row's action button, so the rows offer no action. The list is supplied to the
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrira.R;
import app.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter
{
	/**
	 * The empty initial list is replaced in the constructor, so getCount reads whatever list the
	 * caller passed, kept by reference.
	 */
	private List orders = new ArrayList();
	private Context context;
	public OrderListAdapter(Context context,List orders){
		this.context = context;
		this.orders = orders;
	}
	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListViewHolder holder = null;
		// Inflates only when no recycled view is given; the holder stores the content layout, and
		// the child views are looked up again on every bind.
		if(convertView == null){
			holder = new OrderListViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.process_list_item4, null);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.contenlay4);
			convertView.setTag(holder);
		}else{
			holder = (OrderListViewHolder)convertView.getTag();
		}
		TextView orde_num = (TextView)holder.layout.findViewById(R.id.orde_num1);
		TextView orde_name = (TextView)holder.layout.findViewById(R.id.orde_name1);
		TextView ord_adrs = (TextView)holder.layout.findViewById(R.id.ord_adrs1);
		TextView orde_time = (TextView)holder.layout.findViewById(R.id.orde_time1);
		TextView orde_mony = (TextView)holder.layout.findViewById(R.id.orde_mony1);
		Button orde_acep = (Button)holder.layout.findViewById(R.id.orde_acep1);
		TextView peis_fs = (TextView)holder.layout.findViewById(R.id.peis_fs1);
		// Hidden on every bind, so the layout shows no action in this list.
		orde_acep.setVisibility(View.GONE);
		orde_num.setText(((Order)this.orders.get(position)).orderNumber);
		orde_name.setText(((Order)this.orders.get(position)).storeName);
		ord_adrs.setText(((Order)this.orders.get(position)).storeAddress);
		orde_time.setText(((Order)this.orders.get(position)).sendTime);
		orde_mony.setText(((Order)this.orders.get(position)).receiveAddress);
		// Type 1 shows the platform-delivery label in text_color; every other value shows the
		// merchant-delivery label in rel_fs.
		if (((Order)this.orders.get(position)).deliveryType == 1) {
			peis_fs.setTextColor(context.getResources().getColor(R.color.text_color));
			peis_fs.setText("平台配送");
		}else {
			peis_fs.setTextColor(context.getResources().getColor(R.color.rel_fs));
			peis_fs.setText("商家配送");
		}
		return convertView;
	}
	public class OrderListViewHolder{
		RelativeLayout layout;
	}
}
