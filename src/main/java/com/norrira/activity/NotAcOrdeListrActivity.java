/*
 * Shows a paged list of orders with OrderStatus 2 for the staff member's station, optionally
 * filtered by an order number typed or scanned into the search box. onResume reloads StaffID,
 * DeliStationID and deliverytype from preferences and then sends message 4096 to the handler.
 * loadOrdersAsync and loadMoreAsync start worker-thread tasks; fetchOrders builds its request from
 * those fields, the page field and the search text. Scan results arrive in onActivityResult with
 * request code 18 and fill the search box.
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

import app.adapter.PickupOrderAdapter;
import app.model.Order;
import app.model.ValueHolder;

import com.norrira.R;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.norrira.view.RefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotAcOrdeListrActivity extends Activity {
	private EditText searchInput;
	private SharedPreferences prefs;
	private String staffId;
	private String stationId;
	private String deliveryType;
	List orders;
	PickupOrderAdapter adapter;
	RefreshListView listView;
	private ImageButton searchButton;
	private ImageButton qrButton;
	private ImageView loadingImage;
	LinearLayout loadingLayout;
	/**
	 * Sent as PageIndex and read by fetchOrders at call time; nothing in this class changes it.
	 */
	int page = 1;
    List orderList = new ArrayList();
    
	final Handler handler = new OrderListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fill_order);
		initViews();
		loadingImage.setAnimation(CommonUtils.loadAnimation(this));
		adapter = new PickupOrderAdapter(this);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		searchButton.setOnClickListener(new OrderRefreshClickListener(this));
		qrButton.setOnClickListener(new ScanClickListener(this));

	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Reloaded on each resume; deliveryType is set only here, not in initViews.
	    prefs = getSharedPreferences("member", Activity.MODE_PRIVATE);
        staffId = prefs.getString("StaffID", null);
        stationId =  prefs.getString("DeliStationID", null);
        deliveryType = prefs.getString("deliverytype",null);
        // Sent after the fields are set, so whatever the handler starts sees the current values.
        handler.sendEmptyMessage(4096);
	}

	public void loadOrdersAsync() {
		Thread t = new Thread(new OrderFirstPageLoader(this));
		t.start();
	}

	public void loadMoreAsync() {
		Thread t = new Thread(new OrderNextPageLoader(this));
		t.start();
	}

	@SuppressWarnings("unchecked")
	public List fetchOrders() throws Exception {
		List pageOrders = new ArrayList();
		// The search text is trimmed and UTF-8 URL-encoded, and DateStart and DateEnd are sent
		// empty; for page 2 and a box holding " A1 " the query ends
		// PageIndex=2&OrderStatus=2&OrderNo=A1&DateStart=&DateEnd=.
		String url = "GetLogisticOrderList?StaffID=" + staffId
				+ "&StationID=" + stationId + "&DeliveryType=" + deliveryType
				+ "&PageIndex=" + page + "&OrderStatus=2" + "&OrderNo="
				+ URLEncoder.encode(searchInput.getText().toString().trim(), "UTF-8")
				+ "&DateStart=&DateEnd=";
		ValueHolder vh = HttpApi.get(url);
		if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
			// On SUCCESS the payload is an object whose "list" array holds the orders; a missing
			// list gives an empty result.
			JSONObject payload = (JSONObject) vh.getPayload();
			JSONArray orderArray = payload.optJSONArray("list");
			if (orderArray != null && orderArray.length() > 0) {
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject jsonObject = orderArray.getJSONObject(i);
					Order order = new Order(jsonObject);
					pageOrders.add(order);
				}
				return pageOrders;
			}
		}
		// A failed request and an empty page both return an empty list, so callers cannot tell
		// them apart.
		return pageOrders;
	}

	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.orderListView2);
		listView.setOnRefreshListener(new OrderRefreshListener(this));
		searchInput = (EditText) findViewById(R.id.input_mobile2);
		searchButton = (ImageButton) findViewById(R.id.search2);
		qrButton = (ImageButton) findViewById(R.id.ewmbtn2);
		// Read here as well so staffId and stationId are set before the first onResume.
		prefs = getSharedPreferences("member", Activity.MODE_PRIVATE);
        staffId = prefs.getString("StaffID", null);
        stationId =  prefs.getString("DeliStationID", null);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.load_image);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 18 with RESULT_OK and non-null data; a non-empty SG_CODE replaces
		// the search text but does not start a search.
		if (requestCode == 18) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String result = data.getStringExtra("SG_CODE");
					if (!result.equals("")) {
						searchInput.setText(result);
					}
				}
			}
		}
	}
}
