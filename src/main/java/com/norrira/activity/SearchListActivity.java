/*
 * Shows a paged list of the staff member's own orders between two dates passed in the launching
 * intent. onCreate reads the dates, starts the loading animation, builds an OrderListAdapter over
 * results and posts message 4096 to the handler. loadMore starts a worker thread with a
 * SearchListLoadTask given this activity. fetchResults requests the page in pageIndex and parses
 * it into Order objects. results, searchAdapter, pageIndex and the views are package-visible, so
 * other classes in com.norrira.activity can reach them.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrira.R;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.norrira.view.RefreshListView;

import app.adapter.OrderListAdapter;
import app.model.Order;
import app.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListActivity extends Activity {

    /**
     * Receives the message that onCreate posts once setup is done.
     */
    final Handler handler = new SearchListHandler(this);

    private Button backButton;
    LinearLayout loadingLayout;
    private ImageView loadImage;

    RefreshListView resultListView;
    /**
     * The adapter is built over this same list instance, so changes made to results show through
     * the adapter.
     */
    List results = new ArrayList();
    OrderListAdapter searchAdapter;

    private SharedPreferences memberPrefs;

    private String deliveryType;

    private String stationId;

    private String staffId;

    /**
     * Sent as PageIndex; fetchResults reads it but never changes it.
     */
    int pageIndex = 1;
    private String dateStart, dateEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchlistmain);
        initViews();

        Intent intent = getIntent();
        // The dates are put into the query exactly as passed, without encoding.
        dateStart = intent.getStringExtra("check_date_1");
        dateEnd = intent.getStringExtra("check_date_2");
        // startAnimation runs the spinner immediately, instead of only attaching the animation.
        loadImage.startAnimation(CommonUtils.loadAnimation(this));

        searchAdapter = new OrderListAdapter(this, results);
        resultListView.setOnItemClickListener(new SearchListItemClickListener(this));
        backButton.setOnClickListener(new SearchListBackClickListener(this));

        // Posted last, after the adapter and the listeners are in place.
        handler.sendEmptyMessage(4096);
    }

    public void loadMore() {
        Thread thread = new Thread(new SearchListLoadTask(this));
        thread.start();
    }

    /**
     * Returns a new list, which is empty when the title is not SUCCESS or the list is missing, and
     * never null. Exceptions from the request or the JSON parsing pass to the caller.
     */
    public List fetchResults() throws Exception {

        List<Order> orderList = new ArrayList<Order>();
        // Filters by staff id, page and date range only; the station and delivery-type values read
        // in initViews are not sent.
        ValueHolder resultv = HttpApi.get("GetMyLogisticOrderList?StaffID=" + staffId + "&PageIndex=" + pageIndex + "&DateStart=" + dateStart + "&DateEnd=" + dateEnd);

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
        resultListView = (RefreshListView) findViewById(R.id.searchListView);
        resultListView.setOnRefreshListener(new SearchListRefreshListener(this));
        // The preferences are read in initViews, before onCreate reads the intent, so staffId is
        // set before any fetch starts.
        memberPrefs = getSharedPreferences("member",
                Context.MODE_PRIVATE);
        staffId = memberPrefs.getString("StaffID", null);
        stationId = memberPrefs.getString("DeliStationID", null);
        deliveryType = memberPrefs.getString("deliverytype", null);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadImage = (ImageView) loadingLayout.findViewById(R.id.load_image);
        backButton = (Button) findViewById(R.id.search_back_btn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
