/*
 * Shows an order's detail to the courier delivering it and lets them report it delivered. Loading
 * matches the search detail screen: onCreate queues LOAD_ORDER_DETAIL, a worker thread loads the
 * goods and posts back to the handler, which fills the views, while LocationReceiver stores and
 * shows the current position. The accept button is relabelled for delivery; confirming success
 * shows a progress dialog and sends order status 4 to the server on another worker thread, and on
 * success the order goes back to the caller with result code 1000. The staff ID, station ID and
 * mobile sent with that request come from the member preferences read in onCreate.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SendOrderDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Only defers to the superclass; nothing is reloaded on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	private LinearLayout detailLayout;
	
	private Button backButton;

	private Button mapButton;

	private TextView sellerName;
	private TextView sellerAddress;
	private TextView orderSum;
	private TextView discountPrice;
	private TextView sellPrice;
	private TextView realPrice;
	private TextView payMethod;
	private TextView deliveryMethod;
	private TextView orderName;
	private TextView orderPhone;
	private TextView orderAddress;
	private TextView bookTime;
	private TextView deliveryTime;
	private TextView orderNo;
	private TextView orderRemark;

	private Button platformButton;
	private Button sellerServiceButton;
	/**
	 * The accept button of the shared detail layout, relabelled and wired to the delivery
	 * confirmation.
	 */
	Button deliverButton;

	private List<GoodsItem> goodsItems;
	// 货品列表
	private LinearLayout goodsLayout;
	// 货品布局容器
	ProgressDialog progressDialog;
	// 取消、确定进度条

	private SharedPreferences prefs;
	// 使用SharedPreferences保存对象

	// 定位相关
	private Double latitude, longitude;
	private String cityName;
	String address;

	// 所抢货单类
	Order orderInfo;
	String resultMessage;

	/**
	 * These three are read once in onCreate from the member preferences, are null when a key is
	 * absent, and are sent as-is by markDelivered.
	 */
	private String mobile;
	private String staffId;
	private String staffAreaId;
	
	// 加载等待组件
	private ImageView loadImage;
	LinearLayout loadingLayout;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.send_order_list);
	 initViews();
	 // Must be set before the queued LOAD_ORDER_DETAIL runs, because the handler reads
	 // orderInfo.orderNumber.
	 orderInfo = (Order)this.getIntent().getSerializableExtra("orderinfo");
	 prefs = getSharedPreferences("member", Activity.MODE_PRIVATE);
	 	mobile = prefs.getString("Mobile", null);
		staffId = prefs.getString("StaffID", null);
		staffAreaId = prefs.getString("DeliStationID", null);
		 
		 handler.sendEmptyMessage(LOAD_ORDER_DETAIL);
		prefsEditor = getSharedPreferences("locationInfo", Activity.MODE_PRIVATE).edit();
		// Started after prefsEditor is assigned, because LocationReceiver writes through it.
		locationClient = LocationUtil.startLocationClient(this, new LocationReceiver());
	 }

	@Override
	protected void onDestroy() {
		// Stops location updates so callbacks end with the activity.
		locationClient.stop();
		super.onDestroy();
	}
	
	private void initViews() {
		detailLayout = (LinearLayout) findViewById(R.id.detail3);
		sellerName = (TextView) detailLayout.findViewById(R.id.seller_nam1);
		sellerAddress = (TextView) detailLayout.findViewById(R.id.seller_adrss1);
		platformButton = (Button) detailLayout.findViewById(R.id.wykf1);
		platformButton.setOnClickListener(this);
		sellerServiceButton = (Button) detailLayout.findViewById(R.id.sellkf1);
		sellerServiceButton.setOnClickListener(this);
		goodsLayout = (LinearLayout) detailLayout.findViewById(R.id.orderlistlay1);
		orderSum = (TextView) detailLayout.findViewById(R.id.order_sum1);
		discountPrice = (TextView) detailLayout.findViewById(R.id.yh_pice1);
		sellPrice = (TextView) detailLayout.findViewById(R.id.sel_pice1);
		realPrice = (TextView) detailLayout.findViewById(R.id.rel_pice1);
		payMethod = (TextView) detailLayout.findViewById(R.id.rel_fs1);
		deliveryMethod = (TextView) detailLayout.findViewById(R.id.peis_fs1);
		orderName = (TextView) detailLayout.findViewById(R.id.order_nam1);
		orderPhone = (TextView) detailLayout.findViewById(R.id.order_phone1);
		orderPhone.setOnClickListener(this);
		orderAddress = (TextView) detailLayout.findViewById(R.id.orde_adrs1);
		bookTime = (TextView) detailLayout.findViewById(R.id.book_time1);
		deliveryTime = (TextView) detailLayout.findViewById(R.id.song_time1);
		orderNo = (TextView) detailLayout.findViewById(R.id.ordeno1);
		orderRemark= (TextView) detailLayout.findViewById(R.id.orderbz);
		//送达按钮初始化
		deliverButton = (Button) detailLayout.findViewById(R.id.acceptBtn1);
		// Same id as the grab button elsewhere; here its text and click listener route it to the
		// acceptBtn1 branch of onClick.
		deliverButton.setText("送达");
		deliverButton.setOnClickListener(this);
		
		backButton = (Button) findViewById(R.id.back_btn3);
		backButton.setOnClickListener(this);
		mapButton = (Button) findViewById(R.id.map_btn3);
		mapButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) detailLayout.findViewById(R.id.process_loading);
		loadImage = (ImageView) loadingLayout.findViewById(R.id.load_image);

		// 定位
		locationText = (TextView) detailLayout.findViewById(R.id.rnl_location);
		locationLayout = (RelativeLayout) detailLayout.findViewById(R.id.location);
		progressBar = (ProgressBar) detailLayout.findViewById(R.id.progressBar);
		nearbyText = (TextView) detailLayout.findViewById(R.id.nearby_text);

		// 其他初始化
		goodsItems = new ArrayList<GoodsItem>();
		loadImage.setAnimation(CommonUtils.loadAnimation(this));
	}

	/**
	 * Same filling as the search detail screen but without the success or failure status row; it
	 * runs on the main thread.
	 */
	public void fillOrderDetail(final Order order) {

		// 商家信息与货品列表
		sellerName.setText(order.storeName);
		sellerAddress.setText(order.storeAddress);
		// 移除子项
		goodsLayout.removeAllViews();
		// 循环添加货品项
		for (int i = 0; i < goodsItems.size(); i++) {
			// The container is cleared first, so each fill produces exactly one row per entry in
			// goodsItems.
			View goodsView = LayoutInflater.from(this).inflate(R.layout.goodlistitem, null);
			TextView goodsTitle = (TextView) goodsView.findViewById(R.id.Goods_title);
			TextView goodsNum = (TextView) goodsView.findViewById(R.id.Goods_num);
			TextView goodsPrice = (TextView) goodsView.findViewById(R.id.Goods_price);
			TextView guige = (TextView) goodsView.findViewById(R.id.Goods_guige);

			guige.setText(goodsItems.get(i).parmName);
			goodsTitle.setText(goodsItems.get(i).goodsName);
			goodsNum.setText(goodsItems.get(i).goodsNum);
			goodsPrice.setText("￥" + goodsItems.get(i).goodsPrice);
			goodsLayout.addView(goodsView);
		}

		// 订单总价
		orderSum.setText("￥" + order.totalMoney);
		discountPrice.setText("-￥" + order.givenMoney);
		this.sellPrice.setText("￥" + order.deliveryFee);
		realPrice.setText("￥" + order.payMoney);

		// 下单方式
		switch (order.payment) {
		// Codes outside 1 to 5 leave the payment label unchanged.
		case 1:
			payMethod.setText("货到付款");
			break;
		case 2:
			payMethod.setText("支付宝付款");
			break;
		case 3:
			payMethod.setText("微信付款");
			break;
		case 4:
			payMethod.setText("一卡通付款");
			break;
		case 5:
			payMethod.setText("银联付款");
			break;
		}

		// 配送方式
		if (order.deliveryType == 1) {
			// Only deliveryType 1 is platform delivery; every other value displays as merchant
			// delivery in a different colour.
			deliveryMethod.setTextColor(getResources().getColor(
					R.color.text_color));
			deliveryMethod.setText("平台配送");
		} else {
			deliveryMethod.setTextColor(getResources().getColor(R.color.rel_fs));
			deliveryMethod.setText("商家配送");
		}

		orderName.setText(order.receiverName);
		orderPhone.setText(order.receivePhone); // TODO:
												// 格式化手机号码，加横杆
		orderAddress.setText(order.receiveAddress);
		bookTime.setText(order.createTime);
		deliveryTime.setText(order.sendTime);
		orderNo.setText(order.orderNumber);
		orderRemark.setText(order.remark);
	}

	/**
	 * Any exception from the request or parsing is turned into LOAD_ORDER_ERROR by this thread.
	 */
	public void fetchOrderDetail(final String orderNumber) {
		// 根据货单ID获取ValueHolder
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadGoodsList(orderNumber);
				} catch (Exception ex) {
					handler.sendEmptyMessage(LOAD_ORDER_ERROR);
				}
			}
		}).start();
	}

	public void loadGoodsList(String orderNumber) throws Exception {
		ValueHolder vh = null;
		String urlPattern = "GetLogisticOrderDetails?OrderID=%s";
		String url = String.format(urlPattern, orderNumber);
		// For order number A100 the path is "GetLogisticOrderDetails?OrderID=A100".
		vh = HttpApi.get(url);

		// Set before the check so the failure toast shows the server's message.
		resultMessage = vh.getSubtitle();
		if ("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
			// 解析详情
			// 首先解析货品
			JSONArray array = (JSONArray) vh.getPayload();
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					GoodsItem item = new GoodsItem(obj);
					goodsItems.add(item);
				}
			}
			// Even a SUCCESS reply yields LOAD_ORDER_ITEMS_FAILED when no goods were parsed.
			if (goodsItems != null && goodsItems.size() > 0)
				handler.sendEmptyMessage(FILL_ORDER_DETAIL);
			else
				handler.sendEmptyMessage(LOAD_ORDER_ITEMS_FAILED);
		} else {
			handler.sendEmptyMessage(LOAD_ORDER_ITEMS_FAILED);
		}
	}
	
	/**
	 * The confirmation request runs on its own thread; its outcome reaches the UI only as
	 * DELIVERY_SUCCESS or DELIVERY_FAILED, and an exception is reported as a failure.
	 */
	public void deliverOrderAsync() {
		new Thread(new Runnable() {
			public void run() {
				try {
					//连接服务器
					Boolean flag = markDelivered();
					if (flag == true)
						handler.sendEmptyMessage(DELIVERY_SUCCESS);
					else
						handler.sendEmptyMessage(DELIVERY_FAILED);
				} catch (Exception ex) {
					handler.sendEmptyMessage(DELIVERY_FAILED);
				}
			}
		}).start();
	}

	public void showConfirmDialog() {
		// Shown before the request starts and dismissed in both delivery outcomes; not cancelable,
		// so the user cannot leave it while the request runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在确认中，请稍候...");
		progressDialog.show();
	}
	
	// 提交送达状态
	public Boolean markDelivered() throws Exception {
		// Request body for SetLogisticOrder: status "4" is sent together with the courier's IDs,
		// phone and the order number.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("StaffID", staffId);
		params.put("StaffAreaID", staffAreaId);
		params.put("OrderStatus", "4");
		params.put("LinkTell", mobile);
		params.put("OrderNo", orderInfo.orderNumber);
		ValueHolder vh = HttpApi.post("SetLogisticOrder", params);
		// Stored so DELIVERY_FAILED can show the server's text; the method returns true only when
		// the title equals SUCCESS ignoring case.
		resultMessage = vh.getSubtitle();
		if ("SUCCESS".equalsIgnoreCase(vh.getTitle()))
			return true;
		else
			return false;
	}

	/**
	 * Built during construction on the main thread, so it runs each posted message on the UI
	 * thread; worker threads and location callbacks reach the views only through it.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent=null;
			switch (msg.what) {
			case SHOW_CONFIRM_DIALOG:
				showConfirmDialog();
				// 进行网络请求
				deliverOrderAsync();
				break;
			case DELIVERY_SUCCESS:
				progressDialog.dismiss();
				// Clearing failDesc marks the returned order as successfully delivered for the
				// caller.
				orderInfo.failDesc = ""; 
				intent = new Intent();
				intent.putExtra("OrderModel", orderInfo);
				// 设置返回码
				setResult(1000, intent);
				finish();
				break;
			case DELIVERY_FAILED:
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), resultMessage,
						Toast.LENGTH_SHORT).show();
				break;
			case LOAD_ORDER_DETAIL:
				loadingLayout.setVisibility(View.VISIBLE); //显示加载图标
				
				// 开启在线加载货品列表（根据id）
				
				fetchOrderDetail(orderInfo.orderNumber);
				break;
			case FILL_ORDER_DETAIL:
				// 停止加载
				loadingLayout.setVisibility(View.GONE);
				//  填充货单信息与商品信息
				fillOrderDetail(orderInfo);
				break;
			case LOCATION_SUCCESS:
				progressBar.setVisibility(View.GONE);
				locationText.setText(address);
				// Here the nearby text is shown together with the address, while a failed fix only
				// changes the location text.
				nearbyText.setVisibility(View.VISIBLE);
				break;
			case LOCATION_FAILED:
				progressBar.setVisibility(View.GONE);
				locationText.setText("定位失败");
				break;
			case LOAD_ORDER_ITEMS_FAILED:
			// Both load failures share one branch that hides the loading view and toasts
			// resultMessage.
			case LOAD_ORDER_ERROR:
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back finishes the activity and still passes the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			this.finish(); 
			} 
		return super.onKeyDown(keyCode, event); 
	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.wykf1:
			// 拨打平台客服电话
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.sellkf1:
			// 拨打商家电话
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.storePhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.order_phone1:
			// 拨打用户电话
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderPhone.getText().toString()));
			startActivity(intent);
			break;
		case R.id.acceptBtn1:
			//送达
			//弹出选择窗口
			new AlertDialog.Builder(this).setTitle("送达确认")
			.setPositiveButton("成功", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					handler.sendEmptyMessage(SHOW_CONFIRM_DIALOG);
				}
			})
			.setNegativeButton("失败", new ErrorReportClickListener(this)).show();
			break;
		case R.id.map_btn3:
			// Hands the current order to MapPoints.open.
			MapPoints.open(this, orderInfo);
			break;
		case R.id.back_btn3:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0x111 with result 111 posts LOAD_MEMBER_INFO; other results are
		// ignored here.
		if (requestCode == 0x111 && resultCode == 111) {
			handler.sendEmptyMessage(LOAD_MEMBER_INFO);
		}
	}

	// 定位相关，SharedPreferences设置
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Started in onCreate and stopped in onDestroy.
	 */
	private LocationClient locationClient;
	private RelativeLayout locationLayout;
	TextView nearbyText;
	ProgressBar progressBar;
	TextView locationText;
	/**
	 * Saves each non-null fix into the locationInfo preferences, then posts LOCATION_SUCCESS when
	 * an address string came back and LOCATION_FAILED otherwise.
	 */
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				cityName = LocationUtil.getCityFromAddress(location.getCity());
				address = location.getAddrStr();
				// 存地址
				prefsEditor.putString("latitude", String.valueOf(latitude));
				prefsEditor.putString("longitude", String.valueOf(longitude));
				prefsEditor.putString("cityName", cityName);
				prefsEditor.putString("address", address);
				// commit writes synchronously, so the values are stored before the location
				// message is sent.
				prefsEditor.commit();
				if (address != null && !"".equals(address)) {
					handler.sendEmptyMessage(LOCATION_SUCCESS);
				} else {
					handler.sendEmptyMessage(LOCATION_FAILED);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	/**
	 * Message codes for the handler; they must stay distinct because handleMessage switches on
	 * msg.what.
	 */
	private static final int LOCATION_SUCCESS = 0x1004;
	private static final int LOCATION_FAILED = 0x1005;
	private static final int SHOW_CONFIRM_DIALOG = 0x1002;
	private static final int DELIVERY_SUCCESS = 0x1003;
	private static final int DELIVERY_FAILED = 0x100A;
	private static final int LOAD_ORDER_DETAIL = 0x1001;
	private static final int FILL_ORDER_DETAIL = 0x1006;
	private static final int LOAD_ORDER_ERROR = 0x1007;
	private static final int LOAD_ORDER_ITEMS_FAILED = 0x1008;
	private static final int LOAD_MEMBER_INFO  = 0x1009;
}
