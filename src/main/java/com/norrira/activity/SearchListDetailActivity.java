/*
 * Shows a read-only detail screen for the order passed in the launching Intent under "orderinfo",
 * with the grab button hidden and the status row shown. onCreate queues LOAD_ORDER_DETAIL to the
 * handler, which starts a worker thread that requests the order's goods from the server, parses
 * them into goodsItems and posts back FILL_ORDER_DETAIL, LOAD_ORDER_ITEMS_FAILED or
 * LOAD_ORDER_ERROR. In parallel a Baidu LocationClient reports the device position to
 * LocationReceiver, which saves it to preferences and posts a location message. View updates
 * happen in the handler on the main thread; the worker and the location callback only set fields
 * and send messages.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListDetailActivity extends Activity implements
View.OnClickListener {

/**
 * Root of the included detail layout; the detail views below are looked up inside it rather than
 * in the whole window.
 */
private LinearLayout detailLayout;
//订单状态布局
private LinearLayout stateLayout;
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
private TextView orderStatus;
private TextView orderRemark;

private Button platformButton;
private Button sellerServiceButton;

/**
 * Filled by the worker thread in loadGoodsList and read on the main thread by fillOrderDetail once
 * FILL_ORDER_DETAIL arrives.
 */
private List<GoodsItem> goodsItems;
//货品列表
private LinearLayout goodsLayout;
//货品布局容器
ProgressDialog progressDialog;
//取消、确定进度条

private SharedPreferences prefs;
//使用SharedPreferences保存对象
private SharedPreferences.Editor prefsEditor;
/**
 * Started in onCreate and stopped in onDestroy, so location callbacks end with the screen.
 */
private LocationClient locationClient;


//定位相关
private Double latitude, longitude;
private String cityName;
String address;
TextView locationText;
RelativeLayout locationLayout;
ProgressBar progressBar;
TextView nearbyText;

///用来显示动画的组件  加载中组件
private ImageView loadImage;
LinearLayout loadingLayout;

//所抢货单类
Order orderInfo;
/**
 * Server subtitle from the latest detail request, shown as the toast text for
 * LOAD_ORDER_ITEMS_FAILED.
 */
String resultMessage;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.searchlist_detail);
initViews();
// orderInfo must be set before the queued LOAD_ORDER_DETAIL is handled, because the handler reads
// orderInfo.orderNumber; the message itself only runs after onCreate returns.
orderInfo = (Order)this.getIntent().getSerializableExtra("orderinfo");
prefs = getSharedPreferences("member", Activity.MODE_PRIVATE);
handler.sendEmptyMessage(LOAD_ORDER_DETAIL);
prefsEditor = getSharedPreferences("locationInfo", Activity.MODE_PRIVATE).edit();
// The client is started last because LocationReceiver writes through prefsEditor, which has to be
// assigned before the first fix can arrive.
locationClient = LocationUtil.startLocationClient(this, new LocationReceiver());
}

@Override
protected void onDestroy() {
// Stops location updates so LocationReceiver no longer posts messages once the activity is gone.
locationClient.stop();
super.onDestroy();
}

private void initViews() {
//货单详情部分元素
detailLayout = (LinearLayout)findViewById(R.id.detaiil4);
sellerName = (TextView)detailLayout.findViewById(R.id.seller_nam1);
sellerAddress = (TextView)detailLayout.findViewById(R.id.seller_adrss1);
platformButton = (Button)detailLayout.findViewById(R.id.wykf1);
platformButton.setOnClickListener(this);
sellerServiceButton = (Button)detailLayout.findViewById(R.id.sellkf1);
sellerServiceButton.setOnClickListener(this);
goodsLayout = (LinearLayout)detailLayout.findViewById(R.id.orderlistlay1);
orderSum = (TextView)detailLayout.findViewById(R.id.order_sum1);
discountPrice = (TextView)detailLayout.findViewById(R.id.yh_pice1);
sellPrice = (TextView)detailLayout.findViewById(R.id.sel_pice1);
realPrice = (TextView)detailLayout.findViewById(R.id.rel_pice1);
payMethod = (TextView)detailLayout.findViewById(R.id.rel_fs1);
deliveryMethod = (TextView)detailLayout.findViewById(R.id.peis_fs1);
orderName = (TextView)detailLayout.findViewById(R.id.order_nam1);
orderPhone = (TextView)detailLayout.findViewById(R.id.order_phone1);
orderPhone.setOnClickListener(this);
orderAddress = (TextView)detailLayout.findViewById(R.id.orde_adrs1);
bookTime = (TextView)detailLayout.findViewById(R.id.book_time1);
deliveryTime = (TextView)detailLayout.findViewById(R.id.song_time1);
orderNo = (TextView)detailLayout.findViewById(R.id.ordeno1);
orderRemark = (TextView)detailLayout.findViewById(R.id.orderbz);
//将抢单按钮设置为不可见
Button grabButton = (Button)detailLayout.findViewById(R.id.acceptBtn1);
// This screen only views an order, so the accept button of the shared detail layout is removed
// from the layout flow.
grabButton.setVisibility(View.GONE);
//订单状态设置为可见
stateLayout = (LinearLayout) detailLayout.findViewById(R.id.ordestateslay);
stateLayout.setVisibility(View.VISIBLE);
orderStatus = (TextView)detailLayout.findViewById(R.id.ordestates);

backButton = (Button)findViewById(R.id.back_btn4);
backButton.setOnClickListener(this);
mapButton = (Button)findViewById(R.id.map_btn4);
mapButton.setOnClickListener(this);

loadingLayout = (LinearLayout)detailLayout.findViewById(R.id.process_loading);
loadImage = (ImageView)loadingLayout.findViewById(R.id.load_image);

//定位
locationText = (TextView)detailLayout.findViewById(R.id.rnl_location);
locationLayout = (RelativeLayout)detailLayout.findViewById(R.id.location);
progressBar = (ProgressBar)detailLayout.findViewById(R.id.progressBar);
nearbyText = (TextView)detailLayout.findViewById(R.id.nearby_text);

//其他初始化
goodsItems = new ArrayList<GoodsItem>();
// Starts the loading animation on the spinner image; LOAD_ORDER_ERROR clears it again.
loadImage.setAnimation(CommonUtils.loadAnimation(this));
}

/**
 * Fills the detail views from the given order plus the goods already parsed into goodsItems; it
 * touches views, so it is called from the handler on the main thread.
 */
public void fillOrderDetail(final Order order) {

//商家信息与货品列表
sellerName.setText(order.storeName);
sellerAddress.setText(order.storeAddress);
//移除子项
goodsLayout.removeAllViews();
//循环添加货品项
for(int i = 0; i < goodsItems.size(); i++) {
// Each goods item gets its own inflated goodlistitem row; the container is cleared first so a
// repeated fill does not stack duplicate rows.
View goodsView = LayoutInflater.from(this).inflate(R.layout.goodlistitem, null);
TextView goodsTitle = (TextView)goodsView.findViewById(R.id.Goods_title);
TextView goodsNum = (TextView)goodsView.findViewById(R.id.Goods_num);
TextView goodsPrice = (TextView)goodsView.findViewById(R.id.Goods_price);
TextView guige = (TextView)goodsView.findViewById(R.id.Goods_guige);
guige.setText(goodsItems.get(i).parmName);
goodsTitle.setText(goodsItems.get(i).goodsName);
goodsNum.setText(goodsItems.get(i).goodsNum);
goodsPrice.setText("￥"+goodsItems.get(i).goodsPrice);
goodsLayout.addView(goodsView);
}

//订单总价
orderSum.setText("￥" + order.totalMoney);
// The discount is displayed as a negative amount, e.g. givenMoney 5 shows as "-￥5".
discountPrice.setText("-￥" + order.givenMoney);
this.sellPrice.setText("￥" + order.deliveryFee);
realPrice.setText("￥" + order.payMoney);

//下单方式
switch(order.payment){
// Payment codes 1 to 5 map to their labels; any other code leaves the label with the layout's
// default text.
case 1: payMethod.setText("货到付款"); break;
case 2: payMethod.setText("支付宝付款"); break;
case 3: payMethod.setText("微信付款"); break;
case 4: payMethod.setText("一卡通付款"); break;
case 5: payMethod.setText("银联付款"); break;
}

//配送方式
if(order.deliveryType == 1) {
// deliveryType 1 is platform delivery in the normal text colour; every other value is shown as
// merchant delivery in the rel_fs colour.
deliveryMethod.setTextColor(getResources().getColor(R.color.text_color));
deliveryMethod.setText("平台配送");
}
else {
deliveryMethod.setTextColor(getResources().getColor(R.color.rel_fs));
deliveryMethod.setText("商家配送");
}

orderName.setText(order.receiverName);
orderPhone.setText(order.receivePhone); //TODO: 格式化手机号码，加横杆
orderAddress.setText(order.receiveAddress);
bookTime.setText(order.createTime);
deliveryTime.setText(order.sendTime);
orderNo.setText(order.orderNumber);
orderRemark.setText(order.remark);
// An empty failDesc marks the order successful; otherwise the reason is appended, e.g. failDesc
// "超时" shows "失败 (备注:  超时)".
if(order.failDesc.equals("")){
orderStatus.setText("成功");
}
else {
orderStatus.setText("失败 (备注:  " +order.failDesc+")");	//显示备注
}
	}

/**
 * Keeps the network request off the main thread; any exception thrown by loadGoodsList, from the
 * HTTP call or JSON parsing, becomes LOAD_ORDER_ERROR.
 */
public void fetchOrderDetail(final String orderNumber) {
//根据货单ID获取ValueHolder
new Thread(new Runnable() {
@Override
public void run() {
try {
loadGoodsList(orderNumber);
} catch(Exception ex) {
handler.sendEmptyMessage(LOAD_ORDER_ERROR);
}
}
}).start();
}

/**
 * Runs on the worker thread and touches no views; it reports its outcome only through handler
 * messages.
 */
public void loadGoodsList(String orderNumber) throws Exception {
ValueHolder vh = null;
String urlPattern = "GetLogisticOrderDetails?OrderID=%s";
// For order number A100 the request path becomes "GetLogisticOrderDetails?OrderID=A100".
String url = String.format(urlPattern, orderNumber);
vh = HttpApi.get(url);

// Saved before the status check so the failure toast can show the server's own message.
resultMessage = vh.getSubtitle();
// The title is compared ignoring case; anything other than SUCCESS counts as a failed load.
if("SUCCESS".equalsIgnoreCase(vh.getTitle())) {
//解析详情
//首先解析货品
JSONArray array = (JSONArray)vh.getPayload();
// Each array element becomes one GoodsItem appended to goodsItems.
if (array != null && array.length() > 0) {
for (int i = 0; i < array.length(); i++) {
JSONObject obj = array.getJSONObject(i);
GoodsItem item = new GoodsItem(obj);
goodsItems.add(item);
}
}
// A SUCCESS reply with no goods is still treated as a failure, so the detail is filled only when
// at least one item was parsed.
if(goodsItems != null && goodsItems.size() > 0)
handler.sendEmptyMessage(FILL_ORDER_DETAIL);
else
handler.sendEmptyMessage(LOAD_ORDER_ITEMS_FAILED);
}
else {
handler.sendEmptyMessage(LOAD_ORDER_ITEMS_FAILED);
}
}

//当抢单时弹出对话框提示正在抢单的对话框
public void showGrabDialog() {
	// Not cancelable, so the dialog stays until code dismisses it.
	progressDialog = new ProgressDialog(this);
	progressDialog.setCancelable(false);
	progressDialog.setMessage("正在抢单中，请稍候...");
	progressDialog.show();
}

/**
 * Created as a field during construction on the main thread, so the no-argument constructor binds
 * it to the main looper and messages from the worker thread or location callback are handled on
 * the UI thread.
 */
final Handler handler = new Handler() {
public void handleMessage(Message msg) {
switch (msg.what) {
case LOCATION_SUCCESS:
progressBar.setVisibility(View.GONE);
locationText.setText(address);
break;
case LOCATION_FAILED:
progressBar.setVisibility(View.GONE);
nearbyText.setVisibility(View.VISIBLE);
nearbyText.setText("定位失败，请检查是否手动设置参数无效");
break;
case LOAD_ORDER_ERROR:
// A network failure hides both the location row and the loading animation and shows a fixed retry
// toast rather than the server message.
locationLayout.setVisibility(View.GONE);
loadImage.clearAnimation();//清除动画
loadingLayout.setVisibility(View.GONE);
Toast.makeText(getApplicationContext(),"网络故障，请重试",Toast.LENGTH_SHORT).show();
break;
case LOAD_ORDER_DETAIL:
//开启在线加载货品列表（根据id）
//显示加载图标
loadingLayout.setVisibility(View.VISIBLE);
// Starts the background load; the loading view stays visible until a fill or failure message hides
// it.
fetchOrderDetail(orderInfo.orderNumber);
break;
case FILL_ORDER_DETAIL:
//停止加载
loadingLayout.setVisibility(View.GONE);
stateLayout.setVisibility(View.VISIBLE);
//填充货单信息与商品信息
fillOrderDetail(orderInfo);
break;
case LOAD_ORDER_ITEMS_FAILED:
loadingLayout.setVisibility(View.GONE);
Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
break;
default:
break;
} 
}
};

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back finishes the activity and then still passes the key on to the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		this.finish();
	}
	return super.onKeyDown(keyCode, event);
}

@Override
public void onClick(View view) {
Intent intent = null;
switch(view.getId()) {
case R.id.wykf1:
//拨打平台客服电话
intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
startActivity(intent);
break;
case R.id.sellkf1:
//拨打商家电话
intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.storePhone));
startActivity(intent);
break;
case R.id.order_phone1:
//拨打用户电话
intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderPhone.getText().toString()));
startActivity(intent);
break;
case R.id.map_btn4:
// Hands the current order to MapPoints.open.
MapPoints.open(this, orderInfo);
break;
case R.id.back_btn4:
this.finish();
break;
default:
break;
}
}

/**
 * Stores each location fix and signals the handler instead of updating views itself.
 */
private class LocationReceiver implements BDLocationListener {
@Override
public void onReceiveLocation(BDLocation location) {
// A null fix is ignored, leaving the progress bar showing.
if (location != null) {
latitude = location.getLatitude();
longitude = location.getLongitude();
cityName = LocationUtil.getCityFromAddress(location.getCity());
address = location.getAddrStr();
prefsEditor.putString("latitude", String.valueOf(latitude));
prefsEditor.putString("longitude", String.valueOf(longitude));
prefsEditor.putString("cityName", cityName);
prefsEditor.putString("address", address);
// commit writes the four values synchronously to the locationInfo preferences, keeping them as the
// last known position.
prefsEditor.commit();
// A fix without an address string counts as a failure even when coordinates came back.
if (address != null && !"".equals(address)) {
	handler.sendEmptyMessage(LOCATION_SUCCESS);
} else {
	handler.sendEmptyMessage(LOCATION_FAILED);
}
}
}
@Override
public void onReceivePoi(BDLocation location) {}
}

/**
 * Message codes for the handler; they must stay distinct because handleMessage switches on
 * msg.what.
 */
private static final int LOCATION_SUCCESS = 0x1004;
private static final int LOCATION_FAILED = 0x1005;
private static final int LOAD_ORDER_DETAIL = 0x1001;
private static final int FILL_ORDER_DETAIL = 0x1006;
private static final int LOAD_ORDER_ERROR  = 0x1007;
private static final int LOAD_ORDER_ITEMS_FAILED = 0x1008;
}
