/*
 * Lists orders fetched from GetLogisticOrderList, with an order-number box that can be typed into
 * or filled by the scanner. onCreate binds the views and listeners, and each onResume re-reads the
 * staff, station and delivery-type ids from the "member" preferences and posts 4096 to
 * SendOrderHandler. loadFirstPage and loadNextPage start SendOrderRefreshTask and
 * SendOrderLoadMoreTask on new threads. The package-visible fields (list view, adapter, loading
 * view, orders, newOrders, pageIndex, handler) are the state shared with those helper classes.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.DeliveringOrderAdapter;
import app.model.Order;
import app.model.ValueHolder;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.norrira.R;
import com.norrira.view.RefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendOrderListActivity extends Activity {
	private String staffId;
	private String deliveryType;
	private EditText orderNoInput;
	private ImageButton searchButton;
	private ImageButton scanButton;
	RefreshListView orderListView;
	DeliveringOrderAdapter orderAdapter;
	LinearLayout loadingLayout ;
	private ImageView loadImage;
	List orders;
	private SharedPreferences prefs;
	private String stationId;
	/**
	 * Page number that fetchOrders sends as PageIndex; starts at 1.
	 */
	int pageIndex = 1;
	/**
	 * Starts as an empty list, not null.
	 */
	List newOrders = new ArrayList();
	final Handler handler = new SendOrderHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// The ids are re-read on every resume; a missing key yields null.
		prefs = getSharedPreferences("member", MODE_PRIVATE);
		staffId = prefs.getString("StaffID", null);
		stationId = prefs.getString("DeliStationID", null);
		deliveryType = prefs.getString("deliverytype", null);
		// Posted after the ids are set, so any work the handler starts sees the current values.
		handler.sendEmptyMessage(4096);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_order);
		initViews();
		loadImage.setAnimation(CommonUtils.loadAnimation(this));
		orderAdapter = new DeliveringOrderAdapter(this);
		orderListView.setOnItemClickListener(new SendOrderItemClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		scanButton.setOnClickListener(new ScanButtonListener(this));
	}

	public void loadFirstPage() {
		new Thread(new SendOrderRefreshTask(this)).start();
	}	

	public void loadNextPage() {
		new Thread(new SendOrderLoadMoreTask(this)).start();
	}

	/**
	 * Builds the query from the ids, pageIndex and search box, then reads the reply. It returns an
	 * empty list, never null, when the title is not SUCCESS or the list array is missing or empty.
	 * An element that is not a JSON object makes getJSONObject throw to the caller.
	 */
	public List fetchOrders() throws Exception {
		List actualOrders = new ArrayList();
		StringBuilder url = new StringBuilder("GetLogisticOrderList?");
		// The ids are appended unencoded (a missing pref appends the text "null"); the order number is
		// encoded.
		url.append("StaffID=").append(staffId).append("&StationID=")
				.append(stationId).append("&DeliveryType=")
				.append(deliveryType);
		// OrderStatus is fixed at 3; with pageIndex 2 this part reads &PageIndex=2&OrderStatus=3.
		url.append("&PageIndex=").append(pageIndex).append("&OrderStatus=")
				.append(3);
		// The text is trimmed before encoding, so an empty box sends OrderNo= with no value; both
		// date filters are always sent empty.
		url.append("&OrderNo=").append(URLEncoder.encode(orderNoInput.getText().toString().trim(), "UTF-8"));
		url.append("&DateStart=").append("");
		url.append("&DateEnd=").append("");
		ValueHolder vh = HttpApi.get(url.toString());
		if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
			JSONObject payload = (JSONObject) vh.getPayload();
			JSONArray orderJsons = payload.optJSONArray("list");
			if (orderJsons == null || orderJsons.length() <= 0) {
				return actualOrders;
			}
			for (int i = 0; i < orderJsons.length(); i++) {
				JSONObject orderJson = orderJsons.getJSONObject(i);
				actualOrders.add(new Order(orderJson));
			}
		}
		return actualOrders;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 18 with RESULT_OK and a data Intent is used; the scanned code comes in the
		// SG_CODE extra.
		if (requestCode == 18
				&& resultCode == RESULT_OK && data != null) {
			String expressBillNumber = data
					.getStringExtra("SG_CODE");
			// An empty code leaves the box unchanged.
			if (!expressBillNumber.equals("")) {
				orderNoInput.setText(expressBillNumber);
			}

		}
	}

	/**
	 * Reads the staff and station ids but not the delivery type; onResume reads all three again.
	 */
	private void initViews() {
		orderListView = (RefreshListView) findViewById(R.id.orderListView3);
		orderListView.setOnRefreshListener(new SendOrderRefreshListener(this));
		orderNoInput = (EditText) findViewById(R.id.input_mobile3);
		searchButton = (ImageButton) findViewById(R.id.search3);
		scanButton = (ImageButton) findViewById(R.id.ewmbtn3);
		prefs = getSharedPreferences("member", MODE_PRIVATE);
		staffId = prefs.getString("StaffID", null);
		stationId = prefs.getString("DeliStationID", null);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadImage = ((ImageView) loadingLayout.findViewById(R.id.load_image));
	}
}
