/*
 * Shows one order's detail to a delivery staff member and lets them move it on to its next status.
 * onCreate reads the order number from the launching intent and the staff, mobile and station ids
 * from the member preferences, posts message 4097 to the handler, and starts a location client
 * whose callback saves each fix to the locationInfo preferences. loadOrderDetail fetches the order
 * and its goods over HTTP, fills orderInfo and goodsList, and posts a message that tells whether
 * any goods came back; updateViews then renders both. submitOrderStatus sends the next status for
 * the loaded order. Worker threads, the handler and the dialog listeners share state through
 * package-visible fields such as orderInfo, responseMessage and progressDialog.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.norrira.R;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.brivono.util.LocationUtil;

import app.model.GoodsItem;
import app.model.Order;
import app.model.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderProcessDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Receives the numeric messages sent by onCreate, loadOrderDetail and the location callback.
     */
    final Handler handler = new OrderProcessHandler(this);

    private Button backButton;
    private Button mapButton;
    private TextView titleText;
    private TextView sellerNameText;
    private TextView sellerAddressText;
    private Button serviceButton;
    private Button sellerServiceButton;
    private TextView orderSumText;
    private TextView discountText;
    private TextView priceText;
    private TextView relPriceText;
    private TextView payTypeText;
    private TextView deliveryFeeText;
    private TextView customerNameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView bookTimeText;
    private TextView deliverTimeText;
    private TextView orderNoText;
    private TextView remarkText;
    /**
     * Package-visible, unlike most views here, so other classes in com.norrira.activity can reach
     * it.
     */
    Button acceptButton;
    private ImageView loadImage;
    LinearLayout loadingLayout;
    TextView locationText;
    private RelativeLayout locationLayout;
    ProgressBar progressBar;
    TextView nearbyText;
    private LinearLayout goodsContainer;
    ProgressDialog progressDialog;
    private SharedPreferences memberPrefs;
    private SharedPreferences locationPrefs;
    private SharedPreferences.Editor locationEditor;
    private LocationClient locationClient;
    /**
     * Boxed values that stay null until the first location fix arrives.
     */
    private Double latitude, longitude;
    private String cityName;
    String address;
    private String mobile;
    /**
     * Raw list of GoodsItem entries: loadOrderDetail appends to it and updateViews renders it.
     */
    private List goodsList;
    /**
     * responseMessage holds the server subtitle from the latest loadOrderDetail or
     * submitOrderStatus call, whether or not that call succeeded.
     */
    String staffId, responseMessage;
    private String deliStationId;
    String orderNo;
    private LinearLayout detailLayout;
    /**
     * Stays null until loadOrderDetail gets a SUCCESS response, so code that reads it before then
     * sees null.
     */
    Order orderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_process_page);
        initViews();
        // getStringExtra returns null when the extra is missing.
        orderNo = getIntent().getStringExtra("OrderNo");

        memberPrefs = getSharedPreferences("member", Context.MODE_PRIVATE);
        staffId = memberPrefs.getString("StaffID", null);
        mobile = memberPrefs.getString("Mobile", null);
        deliStationId = memberPrefs.getString("DeliStationID", null);
        // The ids are read before this message is sent; loadOrderDetail and submitOrderStatus put
        // them in their requests.
        handler.sendEmptyMessage(4097);
        locationPrefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        // The editor is kept in a field so the location callback can reuse it for every fix.
        locationEditor = locationPrefs.edit();
        // The returned client is kept so that onDestroy can stop it.
        locationClient = LocationUtil.startLocationClient(this, new LocationReceiver());
    }

    @Override
    protected void onDestroy() {
        // Stops the client started in onCreate so that location callbacks end with the activity.
        locationClient.stop();
        super.onDestroy();
    }

    private void initViews() {
        goodsList = new ArrayList();
        titleText = (TextView) findViewById(R.id.headTv);
        detailLayout = (LinearLayout) findViewById(R.id.detaillay1);
        // Most lookups search inside detailLayout rather than the whole content view.
        sellerNameText = (TextView) detailLayout.findViewById(R.id.seller_nam1);
        sellerAddressText = (TextView) detailLayout.findViewById(R.id.seller_adrss1);
        serviceButton = (Button) detailLayout.findViewById(R.id.wykf1);
        serviceButton.setOnClickListener(this);
        sellerServiceButton = (Button) detailLayout.findViewById(R.id.sellkf1);
        sellerServiceButton.setOnClickListener(this);
        goodsContainer = (LinearLayout) detailLayout.findViewById(R.id.orderlistlay1);
        orderSumText = (TextView) detailLayout.findViewById(R.id.order_sum1);
        discountText = (TextView) detailLayout.findViewById(R.id.yh_pice1);
        priceText = (TextView) detailLayout.findViewById(R.id.sel_pice1);
        relPriceText = (TextView) detailLayout.findViewById(R.id.rel_pice1);
        payTypeText = (TextView) detailLayout.findViewById(R.id.rel_fs1);
        deliveryFeeText = (TextView) detailLayout.findViewById(R.id.peis_fs1);
        customerNameText = (TextView) detailLayout.findViewById(R.id.order_nam1);
        phoneText = (TextView) detailLayout.findViewById(R.id.order_phone1);
        phoneText.setOnClickListener(this);
        addressText = (TextView) detailLayout.findViewById(R.id.orde_adrs1);
        bookTimeText = (TextView) detailLayout.findViewById(R.id.book_time1);
        deliverTimeText = (TextView) detailLayout.findViewById(R.id.song_time1);
        orderNoText = (TextView) detailLayout.findViewById(R.id.ordeno1);
        remarkText = (TextView) detailLayout.findViewById(R.id.orderbz);
        acceptButton = (Button) detailLayout.findViewById(R.id.acceptBtn1);
        acceptButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.back_btn1);
        backButton.setOnClickListener(this);
        mapButton = (Button) findViewById(R.id.map_btn1);
        mapButton.setOnClickListener(this);
        loadingLayout = (LinearLayout) detailLayout.findViewById(R.id.process_loading);
        loadImage = (ImageView) loadingLayout.findViewById(R.id.load_image);
        locationText = (TextView) detailLayout.findViewById(R.id.rnl_location);
        locationLayout = (RelativeLayout) detailLayout.findViewById(R.id.location);
        progressBar = (ProgressBar) detailLayout.findViewById(R.id.progressBar);
        nearbyText = (TextView) detailLayout.findViewById(R.id.nearby_text);
        goodsList = new ArrayList();
        // Attaches the loading animation to the spinner image in the loading layout.
        loadImage.setAnimation(CommonUtils.loadAnimation(this));
    }

    /**
     * Copies orderInfo and goodsList into the views. orderInfo must be non-null, so this runs only
     * after loadOrderDetail has succeeded, and it changes views, so it belongs on the UI thread.
     */
    public void updateViews() {
        sellerNameText.setText(orderInfo.storeName);
        sellerAddressText.setText(orderInfo.storeAddress);
        // Clearing first keeps repeated calls from stacking duplicate goods rows.
        goodsContainer.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            // Inflated with no parent, then added to goodsContainer below.
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.goodlistitem, null);
            TextView Goods_title = (TextView) view.findViewById(R.id.Goods_title);
            TextView Goods_num = (TextView) view.findViewById(R.id.Goods_num);
            TextView Goods_price = (TextView) view.findViewById(R.id.Goods_price);
            TextView Goods_guige = (TextView) view.findViewById(R.id.Goods_guige);
            Goods_guige.setText(((GoodsItem) goodsList.get(i)).parmName);
            Goods_title.setText(((GoodsItem) goodsList.get(i)).goodsName);
            Goods_num.setText(((GoodsItem) goodsList.get(i)).goodsNum);
            Goods_price.setText("￥" + ((GoodsItem) goodsList.get(i)).goodsPrice);
            goodsContainer.addView(view);
        }
        // Only statuses 1, 2 and 3 relabel the button and title; any other status keeps the text
        // from the layout.
        if (orderInfo.status == 1) {
            acceptButton.setText("接单");
            titleText.setText("接单详情");
        } else if (orderInfo.status == 2) {
            acceptButton.setText("取货");
            titleText.setText("取货详情");
        } else if (orderInfo.status == 3) {
            acceptButton.setText("送达");
            titleText.setText("派单详情");
        }
        // Amounts come straight from the order fields with a currency sign in front; the discount
        // is shown with a leading minus.
        orderSumText.setText("￥" + orderInfo.totalMoney);
        discountText.setText("-￥" + orderInfo.givenMoney);
        priceText.setText("￥" + orderInfo.deliveryFee);
        relPriceText.setText("￥" + orderInfo.payMoney);

        // Payment codes 1 to 5 each pick a label; any other code leaves payTypeText as it was.
        switch (orderInfo.payment) {
            case 1:
                payTypeText.setText("货到付款");
                break;
            case 2:
                payTypeText.setText("支付宝付款");
                break;
            case 3:
                payTypeText.setText("微信付款");
                break;
            case 4:
                payTypeText.setText("一卡通付款");
                break;
            case 5:
                payTypeText.setText("银联付款");
                break;

        }
        // deliveryType 1 gets one label and colour, and any other value, null-free or not, gets
        // the other.
        if (orderInfo.deliveryType == 1) {
            deliveryFeeText.setTextColor(getResources().getColor(R.color.text_color));
            deliveryFeeText.setText("平台配送");
        } else {
            deliveryFeeText.setTextColor(getResources().getColor(R.color.rel_fs));
            deliveryFeeText.setText("商家配送");
        }
        customerNameText.setText(orderInfo.receiverName);
        phoneText.setText(orderInfo.receivePhone);
        addressText.setText(orderInfo.receiveAddress);
        bookTimeText.setText(orderInfo.createTime);
        deliverTimeText.setText(orderInfo.sendTime);
        orderNoText.setText(orderInfo.orderNumber);
        remarkText.setText(orderInfo.remark);
    }

    /**
     * Starts an OrderProcessLoadTask on a new thread, handing it this activity and the two ids.
     */
    public void startLoadDetail(String orderNo, String storeId) {
        Thread thread = new Thread(new OrderProcessLoadTask(this, orderNo, storeId));
        thread.start();
    }

    /**
     * Sends a blocking GET and fills orderInfo and goodsList from the payload. The result is
     * reported through handler messages rather than a return value, and exceptions from the
     * request or the JSON parsing pass to the caller.
     */
    public void loadOrderDetail(String orderNo, String storeId) throws Exception {
        ValueHolder resultv = HttpApi.get("GetOrderDetailByStaff?OrderNo=" + orderNo + "&StaffID=" + staffId);

        // The subtitle is saved before the success check so that the message is available on both
        // paths.
        responseMessage = resultv.getSubtitle();
        if ("SUCCESS".equalsIgnoreCase(resultv.getTitle())) {
            JSONObject payload = (JSONObject) resultv.getPayload();
            JSONObject orderJson = payload.optJSONObject("OrderM");
            // A fresh Order replaces any order loaded earlier.
            this.orderInfo = new Order(orderJson);

            // A missing or empty OrderGoodsList adds no goods.
            JSONArray goodsArray = payload.optJSONArray("OrderGoodsList");
            if (goodsArray != null && goodsArray.length() > 0) {
                for (int i = 0; i < goodsArray.length(); i++) {
                    JSONObject goods = goodsArray.getJSONObject(i);
                    GoodsItem goodsItem = new GoodsItem(goods);
                    // Items are appended to goodsList; this method does not clear it.
                    goodsList.add(goodsItem);
                }
            }
            // Message 4102 is sent when goodsList holds any item and 4104 when it is empty; a
            // title other than SUCCESS sends 4112 instead. For example, a SUCCESS response with an
            // empty OrderGoodsList sends 4104.
            if (goodsList != null && goodsList.size() > 0) {
                handler.sendEmptyMessage(4102);
            } else {
                handler.sendEmptyMessage(4104);
            }
        } else {
            handler.sendEmptyMessage(4112);

        }
    }

    /**
     * Starts an OrderProcessConfirmTask on a new thread, handing it this activity.
     */
    public void acceptOrder() {
        Thread thread = new Thread(new OrderProcessConfirmTask(this));
        thread.start();
    }

    /**
     * Cannot be cancelled by the user. It stays up until some other code dismisses it through the
     * progressDialog field.
     */
    public void showAcceptDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在抢单中，请稍候...");
        progressDialog.show();
    }

    /**
     * Posts the loaded order with its status raised by one. It returns true only for a SUCCESS
     * title, and it needs orderInfo to be loaded first.
     */
    public Boolean submitOrderStatus() throws Exception {
        boolean flag = false;
        Map maps = new HashMap();
        maps.put("StaffID", staffId);
        maps.put("StaffAreaID", deliStationId);
        maps.put("LinkTell", mobile);
        // The next status is sent as text: status 2 is sent as "2"+1, which gives "3".
        maps.put("OrderStatus", (orderInfo.status + 1) + "");
        maps.put("OrderNo", orderInfo.orderNumber);
        ValueHolder resultv = HttpApi.post("SetLogisticOrder", maps);
        responseMessage = resultv.getSubtitle();
        // The title is compared without regard to case, so "success" counts as a success too.
        if ("SUCCESS".equalsIgnoreCase(resultv.getTitle())) {
            flag = true;
        }
        return flag;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the key is passed on to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        switch (v.getId()) {
            case R.id.wykf1:
                dialIntent.setData(Uri.parse("tel:" + "4000-123-456"));
                startActivity(dialIntent);
                break;
            case R.id.sellkf1:
                // Before orderInfo has loaded the dialer opens with no number.
                dialIntent.setData(Uri.parse("tel:" + (orderInfo == null ? "" : orderInfo.storePhone)));
                startActivity(dialIntent);
                break;
            case R.id.order_phone1:
                // Uses the number currently displayed, which stays empty until updateViews has
                // run.
                dialIntent.setData(Uri.parse("tel:" + phoneText.getText().toString()));
                startActivity(dialIntent);
                break;
            case R.id.acceptBtn1:

                // Only asks for confirmation here; the positive button's listener takes the next
                // step.
                new AlertDialog.Builder(this).setIcon(R.drawable.ic_detail_base)
                        .setTitle("订单确认").setPositiveButton("确认", new OrderProcessRefreshClickListener(this))
                        .setNegativeButton("取消", new OrderProcessNoopClickListener(this)).show();

                break;
            case R.id.map_btn1:
                // Passes orderInfo as it is, which is null until the detail has loaded.
                MapPoints.open(this, orderInfo);
                break;
            case R.id.back_btn1:
                finish();
                break;
        }
    }

    /**
     * Saves each location fix to the locationInfo preferences and reports whether the fix came
     * with an address.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored: nothing is saved or sent.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                cityName = LocationUtil.getCityFromAddress(location.getCity());
                address = location.getAddrStr();
                // Coordinates are stored as text through string concatenation; a latitude of 39.9
                // is saved as "39.9".
                locationEditor.putString("latitude", latitude + "");
                locationEditor.putString("longitude", longitude + "");
                locationEditor.putString("cityName", cityName);
                locationEditor.putString("address", address);
                // commit writes synchronously, so the values are stored before the handler is told
                // below.
                locationEditor.commit();

                // Message 4100 is sent when the address is non-empty; a null or empty address
                // sends 4101.
                if (address != null && !"".equals(address)) {
                    handler.sendEmptyMessage(4100);
                } else {
                    handler.sendEmptyMessage(4101);
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }

    }

}
