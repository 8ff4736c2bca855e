/*
 * Shows one order passed as the "orderinfo" extra, loads its goods lines from the server, lets the
 * courier confirm pickup, and tracks the device location. onCreate reads the order and StaffID,
 * DeliStationID and Mobile from member preferences, sends 4097 to the handler and starts a Baidu
 * location client that onDestroy stops. fetchDetails fills goods and reports 4102 or 4104,
 * acceptOrder posts the pickup status, and LocationReceiver saves each fix to the "locationInfo"
 * preferences and reports 4100 or 4101. bindOrder renders the order and the collected goods lines
 * into the views.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import app.model.GoodsItem;
import app.model.Order;
import app.model.ValueHolder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.norrira.R;
import com.brivono.util.CommonUtils;
import com.brivono.util.HttpApi;
import com.brivono.util.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotAcOrderDetailActivity extends Activity implements View.OnClickListener{
	
    private LinearLayout detailLayout;
    private TextView sellerName;
    private TextView sellerAddress;
    private Button serviceButton;
    private Button sellerServiceButton;
    private LinearLayout goodsLayout;
    private TextView orderTotal;
    private TextView discountAmount;
    private TextView sellPrice;
    private TextView realPrice;
    private TextView paymentType;
    private TextView deliveryMethod;
    private TextView customerName;
    private TextView customerPhone;
    private TextView customerAddress;
    private TextView bookTime;
    private TextView deliveryTime;
    private TextView orderNo;
    private TextView remark;
    private Button backButton;
    private Button mapButton;
    LinearLayout loadingLayout;
    TextView locationText;
    TextView nearbyText;
    Button acceptButton;
    /**
     * Subtitle of the last details response, stored whether or not the request succeeded.
     */
    String message;
    Order order;
    private RelativeLayout locationLayout;
    private ImageView loadingImage;
    ProgressBar locationProgress;
    /**
     * Created once in initViews; fetchDetails appends to it from a worker thread and bindOrder
     * reads it.
     */
    private List goods;
    private String staffId;// 操作人
	private String stationId;
	private String mobile;
	private String cityName;

	/**
	 * Holds the last fix from LocationReceiver under latitude, longitude, cityName and address.
	 */
	private SharedPreferences locationPrefs;
	private SharedPreferences memberPrefs;
	private SharedPreferences.Editor locationEditor;
	private LocationClient locationClient;
	private Double longitude;
	private Double latitude;
	
	ProgressDialog progressDialog;
	
	String address;
	
	final Handler handler = new NotAcOrderDetailHandler(this);
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notacorder_detail);
		initViews();
		order = (Order) this.getIntent().getSerializableExtra("orderinfo");
		memberPrefs = getSharedPreferences("member", Activity.MODE_PRIVATE);
		staffId = memberPrefs.getString("StaffID", null);
		stationId = memberPrefs.getString("DeliStationID", null);
		mobile = memberPrefs.getString("Mobile", null);
		// Sent after order and the preference fields are set, so the handler's work can use them.
		handler.sendEmptyMessage(4097);
		locationPrefs = getSharedPreferences("locationInfo", Activity.MODE_PRIVATE);
		locationEditor = locationPrefs.edit();
		// The client is kept so onDestroy can stop it; fixes arrive on LocationReceiver.
		locationClient = LocationUtil.startLocationClient(this, new LocationReceiver());
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so no more fixes reach a finishing activity.
		locationClient.stop();
		super.onDestroy();
	}
	private void initViews() {
		detailLayout = (LinearLayout) findViewById(R.id.detail2);
		sellerName = (TextView) detailLayout.findViewById(R.id.seller_nam1);
		sellerAddress = (TextView) detailLayout.findViewById(R.id.seller_adrss1);
		
		serviceButton = (Button) detailLayout.findViewById(R.id.wykf1);
		serviceButton.setOnClickListener(this);
		
		sellerServiceButton = (Button) detailLayout.findViewById(R.id.sellkf1) ;
		sellerServiceButton.setOnClickListener(this);
		
		goodsLayout = (LinearLayout) detailLayout.findViewById(R.id.orderlistlay1);
		orderTotal = (TextView) detailLayout.findViewById(R.id.order_sum1);
		discountAmount = (TextView) detailLayout.findViewById(R.id.yh_pice1);
		sellPrice= (TextView) detailLayout.findViewById(R.id.sel_pice1);
		realPrice = (TextView) detailLayout.findViewById((R.id.rel_pice1));
		paymentType = (TextView) detailLayout.findViewById(R.id.rel_fs1);
		deliveryMethod = (TextView) detailLayout.findViewById(R.id.peis_fs1);
		customerName = (TextView) detailLayout.findViewById(R.id.order_nam1);
		customerPhone = (TextView) detailLayout.findViewById(R.id.order_phone1);
		customerPhone.setOnClickListener(this);
		customerAddress = (TextView) detailLayout.findViewById(R.id.orde_adrs1);
		bookTime = (TextView) detailLayout.findViewById(R.id.book_time1);
		deliveryTime = (TextView) detailLayout.findViewById(R.id.song_time1);
		orderNo = (TextView) detailLayout.findViewById(R.id.ordeno1);
		remark = (TextView) detailLayout.findViewById(R.id.orderbz);
		acceptButton = (Button) detailLayout.findViewById(R.id.acceptBtn1);
		acceptButton.setText("取货");
		acceptButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_btn2);
		backButton.setOnClickListener(this);
		
		mapButton = (Button) findViewById(R.id.map_btn2);
		mapButton.setOnClickListener(this);
		loadingLayout = (LinearLayout) detailLayout.findViewById(R.id.process_loading);
	    loadingImage = (ImageView) loadingLayout.findViewById(R.id.load_image);
	    locationText = (TextView) detailLayout.findViewById(R.id.rnl_location);
	    locationLayout = (RelativeLayout) detailLayout.findViewById(R.id.location);
	    locationProgress = (ProgressBar) detailLayout.findViewById(R.id.progressBar);
	    nearbyText = (TextView) detailLayout.findViewById(R.id.nearby_text);
	    goods = new ArrayList();
	    
	    loadingImage.setAnimation(CommonUtils.loadAnimation(this));
	}


	/**
	 * Clears goodsLayout first, so a second call replaces the rows rather than adding to them,
	 * then inflates one goodlistitem row per goods entry; prices get a ￥ prefix and the discount
	 * is shown as -￥ plus givenMoney.
	 */
	public void bindOrder(Order order) {
		sellerName.setText(order.storeName);
		sellerAddress.setText(order.storeAddress);
		goodsLayout.removeAllViews();
		for(int i=0; i<goods.size(); i++){
            View itemView = LayoutInflater.from(this).inflate(R.layout.goodlistitem, null);
            TextView goodsTitle = (TextView) itemView.findViewById(R.id.Goods_title);
            TextView goodsNum = (TextView) itemView.findViewById(R.id.Goods_num);
            TextView goodsPrice = (TextView) itemView.findViewById(R.id.Goods_price);
            TextView goodsGuige = (TextView) itemView.findViewById(R.id.Goods_guige);
            goodsGuige.setText(((GoodsItem) goods.get(i)).parmName);
            goodsTitle.setText(((GoodsItem) goods.get(i)).goodsName);
            goodsNum.setText(((GoodsItem) goods.get(i)).goodsNum);
            goodsPrice.setText("￥" + ((GoodsItem) goods.get(i)).goodsPrice);
            goodsLayout.addView(itemView);
        }
		orderTotal.setText("￥" + order.totalMoney);
		discountAmount.setText("-￥" + order.givenMoney);
		sellPrice.setText("￥" + order.deliveryFee);
		realPrice.setText("￥" + order.payMoney);
		// Payment codes 1 to 5 each map to a label; any other value leaves whatever text the view
		// already had.
		switch (order.payment) {
		case 1:
			paymentType.setText("货到付款");
			break;
		case 2:
			paymentType.setText("支付宝付款");
			break;
		case 3:
			paymentType.setText("微信付款");
			break;
		case 4:
			paymentType.setText("一卡通付款");
			break;
		case 5:
			paymentType.setText("银联付款");
			break;
		}
		// deliveryType 1 gets the platform label and text_color; every other value, including 0,
		// gets the merchant label and rel_fs.
		if (order.deliveryType == 1) {
			deliveryMethod.setTextColor(getResources().getColor(R.color.text_color));
			deliveryMethod.setText("平台配送");
		} else {
			deliveryMethod.setTextColor(getResources().getColor(R.color.rel_fs));
			deliveryMethod.setText("商家配送");
		}
		customerName.setText(order.receiverName);
		customerPhone.setText(order.receivePhone);
		customerAddress.setText(order.receiveAddress);
		bookTime.setText(order.createTime);
		deliveryTime.setText(order.sendTime);
		orderNo.setText(order.orderNumber);
		remark.setText(order.remark);
		
	}


	public void loadDetailsAsync(String orderId) {
		Thread t = new Thread(new NotAcOrderLoadTask(this, orderId));
		t.start();
	}


	/**
	 * Blocks on the network; e.g. SUCCESS with a two-element array adds two GoodsItem lines and
	 * sends 4102, while SUCCESS with no lines at all, or any other title, sends 4104.
	 */
	public void fetchDetails(String orderId) throws Exception {
		String url = "GetLogisticOrderDetails?OrderID=" + orderId;
        ValueHolder vh = HttpApi.get(url);
        message = vh.getSubtitle();
        if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
			// The cast throws if the payload is not a JSONArray; JSON errors propagate through the
			// throws clause.
			JSONArray goodsArray = (JSONArray) vh.getPayload();
			if (goodsArray != null && goodsArray.length() > 0) {
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject jsonObject = goodsArray.getJSONObject(i);
					GoodsItem goodsItem = new GoodsItem(jsonObject);
					goods.add(goodsItem);
				}
			}
			// Tests the whole goods list, not only this response, so lines from an earlier fetch
			// still count.
			if (goods != null && goods.size() > 0) {
				handler.sendEmptyMessage(4102);
			} else {
				handler.sendEmptyMessage(4104);
	
			}
		} else {
			handler.sendEmptyMessage(4104);
		}		
	}

	
	public void acceptOrderAsync() {
		Thread t = new Thread(new NotAcOrderConfirmTask(this));
		t.start();
	}

	/**
	 * Not cancelable, so the dialog stays until code dismisses it through progressDialog.
	 */
	public void showAcceptProgress() {
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setCancelable(false);
	    progressDialog.setMessage("正在取货确认中，请稍候...");
	    progressDialog.show();
	}

	/**
	 * Posts OrderStatus 3 with the order number and staff fields to SetLogisticOrder; returns true
	 * only for a SUCCESS title, and exceptions from HttpApi.post propagate.
	 */
	public Boolean acceptOrder() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
        params.put("StaffID", staffId);
        params.put("StaffAreaID", stationId);
        params.put("LinkTell", mobile);
        params.put("OrderStatus", "3");
        params.put("OrderNo", order.orderNumber);
        
		ValueHolder vh = HttpApi.post("SetLogisticOrder", params);
        if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
            return true;
        } else {
            return false;
        }
	}

	/**
	 * Back finishes the activity and the event is still passed on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		  // One listener serves every clickable view, dispatching on view id; the three call cases
		  // use ACTION_CALL, which places the call without the dialer.
		  switch (v.getId()) {
	        case R.id.wykf1:// 联系物流客服
	        	// The logistics service number is fixed in code.
	        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" 
	        + "400-555-0100")));
	            break;
	        case R.id.sellkf1:// 联系商户客户
	        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
	        			+ order.storePhone)));
	            break;
	        case R.id.order_phone1:// 联系客户电话
	        	// Dials the text the view shows, which bindOrder set from receivePhone.
	        	startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
	        			+ customerPhone.getText().toString())));
	            break;
	        case R.id.acceptBtn1:// 取货确认
	        	// Only opens a dialog; the positive button's NotAcOrderRefreshClickListener takes
	        	// the next step.
	        	new AlertDialog.Builder(this).setIcon(R.drawable.ic_detail_base)
				.setTitle("取货确认")
				.setPositiveButton("确认", new NotAcOrderRefreshClickListener(this))
				.setNegativeButton("取消", new NotAcOrderNoopClickListener(this))
				.show();
	        	break;
	        case R.id.map_btn2:
	        	// Passes the bound order to MapPoints.open.
	        	MapPoints.open(this, order);
	        	break;
	        case R.id.back_btn2:// 返回
	        	finish();
	            break;
	        }
	}
	
	/**
	 * Called by the location client for each fix; a null fix is ignored and nothing is saved.
	 */
	private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                cityName = LocationUtil.getCityFromAddress(location.getCity());
                address = location.getAddrStr();
                
                // Stored as strings since SharedPreferences has no double type; a latitude of 39.9
                // becomes "39.9".
                locationEditor.putString("latitude", latitude + "");
                locationEditor.putString("longitude", longitude + "");
                locationEditor.putString("cityName", cityName);
                locationEditor.putString("address", address);
                locationEditor.commit();
                // A fix with a null or empty address sends 4101, otherwise 4100; the coordinates
                // are saved in both cases.
                if (address == null || "".equals(address)) {
                    handler.sendEmptyMessage(4101);
                } else {
                    handler.sendEmptyMessage(4100);
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
