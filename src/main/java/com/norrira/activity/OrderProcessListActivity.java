/*
 * Lists orders with status 1 for the logged-in staff member's station, with pull-to-refresh,
 * paging, and a search by order number that is typed in or scanned. onResume reads the staff,
 * station and delivery-type values again from the member preferences and then posts message 4096
 * to the handler. startRefresh and startLoadMore each start a worker thread with a task given this
 * activity. fetchOrders requests the page in pageIndex, filtered by the search box, and parses the
 * reply into Order objects. Paging state and results live in the package-visible fields pageIndex,
 * orderList, loadedOrders and orderAdapter.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrira.R;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.norrira.view.RefreshListView;

import app.adapter.AcceptOrderAdapter;
import app.model.Order;
import app.model.ValueHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderProcessListActivity extends Activity {

    /**
     * Receives the message that onResume posts each time the screen becomes visible again.
     */
    final Handler handler = new OrderProcessListHandler(this);
    private SharedPreferences memberPrefs;

    private EditText orderNoInput;
    private ImageButton searchButton;
    private ImageButton scanButton;
    private ImageView loadImage;
    RefreshListView orderListView;
    LinearLayout loadingLayout;
    private String staffId;
    private String deliveryType;
    private String stationId;
    List loadedOrders;
    AcceptOrderAdapter orderAdapter;

    /**
     * Sent as PageIndex; fetchOrders reads it but never changes it.
     */
    int pageIndex = 1;
    List orderList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_process_list);
        initViews();
        loadImage.setAnimation(CommonUtils.loadAnimation(this));
        orderAdapter = new AcceptOrderAdapter(this);
        orderListView.setOnItemClickListener(new OrderProcessListItemClickListener(this));
        searchButton.setOnClickListener(new OrderProcessListRetryClickListener(this));
        scanButton.setOnClickListener(new OrderProcessScanClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so values stored while this screen was hidden are
        // picked up before message 4096 goes out.
        memberPrefs = getSharedPreferences("member",
                Context.MODE_PRIVATE);
        staffId = memberPrefs.getString("StaffID", null);
        stationId = memberPrefs.getString("DeliStationID", null);
        deliveryType = memberPrefs.getString("deliverytype", null);
        handler.sendEmptyMessage(4096);
    }

    public void startRefresh() {
        Thread thread = new Thread(new OrderProcessListFirstLoadTask(this));
        thread.start();
    }

    public void startLoadMore() {
        Thread thread = new Thread(new OrderProcessListNextLoadTask(this));
        thread.start();
    }

    /**
     * Returns a new list, which is empty when the title is not SUCCESS or the list is missing, and
     * never null. The local orderList hides the field of the same name, so that field is left
     * untouched.
     */
    public List fetchOrders() throws Exception {

        List<Order> orderList = new ArrayList<Order>();

        // The search text is trimmed and then URL-encoded: " A 1 " becomes "A 1" and is sent as
        // "A+1". The status filter is fixed at 1 and both dates are sent empty.
        ValueHolder resultv = HttpApi.get("GetLogisticOrderList?StaffID=" + staffId + "&StationID=" + stationId +
                "&DeliveryType=" + deliveryType + "&PageIndex=" + pageIndex + "&OrderStatus=1&OrderNo=" + URLEncoder.encode(orderNoInput.getText().toString().trim(), "UTF-8") +
                "&DateStart=&DateEnd=");

        if ("SUCCESS".equalsIgnoreCase(resultv.getTitle())) {
            JSONObject payload = (JSONObject) resultv.getPayload();

            JSONArray orderArray = payload.optJSONArray("list");
            if (orderArray != null && orderArray.length() > 0) {
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject object = orderArray.getJSONObject(i);
                    Order order = new Order(object);
                    orderList.add(order);
                }
            }
        }

        return orderList;
    }

    private void initViews() {
        orderListView = (RefreshListView) findViewById(R.id.orderListView1);
        orderListView.setOnRefreshListener(new OrderProcessListRefreshListener(this));
        orderNoInput = (EditText) findViewById(R.id.input_mobile1);
        searchButton = (ImageButton) findViewById(R.id.search1);
        scanButton = (ImageButton) findViewById(R.id.ewmbtn1);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadImage = (ImageView) loadingLayout.findViewById(R.id.load_image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0x12 that come back with RESULT_OK are handled.
        if (requestCode == 0x12 && resultCode == RESULT_OK) {
            //更新界面
            if (data != null) {
                String scanResult = data.getStringExtra("SG_CODE");
                // An empty scan result leaves the search box as it was.
                if (!scanResult.equals("")) {
                    orderNoInput.setText(scanResult);
                }
            }
        }
    }
}
