/*
 * Serializable order record filled from one JSON object: store and receiver details with
 * coordinates, money amounts, status, payment and delivery codes, and creation and send times.
 * Money values stay strings, integer codes fall back to 0, and coordinates become Doubles.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class Order implements Serializable {
	/**
	 * A fixed serialVersionUID; changing the fields incompatibly stops instances serialized
	 * earlier from being read back.
	 */
	private static final long serialVersionUID = -5741151452093587063L;
	public String orderId;
	
	public String orderNumber;
	
	public String storeAddress;
    public String storePhone;
    public String storeName;
    /**
     * status, payment and deliveryType read 0 when their key is missing, so a real 0 cannot be
     * told apart from an absent value.
     */
    public int status;
	/**
	 * optDouble returns NaN for a missing key, and autoboxing turns that into a non-null Double
	 * holding NaN. A null check alone therefore does not detect an absent coordinate.
	 */
	public Double storeLng;
	public Double storeLat;
	
	public String receiveAddress;
	public String receiverName;
	public String receivePhone;
	public Double userLng;
	public Double userLat;
	public String totalMoney;
	
	public String payMoney;
	public String givenMoney;
	public String deliveryFee;
	public int orderIndex;

	public String createTime;
	public String sendTime;
	
	public int payment;
	public String failDesc;
	
	public String remark;
	public int deliveryType;
	
	
	public Order (JSONObject jsonObj){
		status = jsonObj.optInt("Status");
		orderIndex = jsonObj.optInt("OrderIndex");
		orderId = JsonUtils.nullStringToNull(jsonObj.optString("ID"));
		orderNumber = JsonUtils.nullStringToNull(jsonObj.optString("OrderNo"));
		storeName = JsonUtils.nullStringToNull(jsonObj.optString("StoreName"));
		storeAddress = JsonUtils.nullStringToNull(jsonObj.optString("StoreAddress"));
		storeLng = jsonObj.optDouble("StoreLng");
		storeLat = jsonObj.optDouble("StoreLat");
		// Both phone fields come from keys ending in Tell: StoreTell and ReceiveTell.
		storePhone = JsonUtils.nullStringToNull(jsonObj.optString("StoreTell"));
		// createTime is taken from the AddTime key, not a key named after the field.
		createTime = JsonUtils.nullStringToNull(jsonObj.optString("AddTime"));
		sendTime = JsonUtils.nullStringToNull(jsonObj.optString("SendTime"));
		receiveAddress = JsonUtils.nullStringToNull(jsonObj.optString("ReceiveAddress"));
		receivePhone = JsonUtils.nullStringToNull(jsonObj.optString("ReceiveTell"));
	    receiverName = JsonUtils.nullStringToNull(jsonObj.optString("ReceiveUser"));
		userLng = jsonObj.optDouble("UserLng");
		userLat = jsonObj.optDouble("UserLat");
		totalMoney = JsonUtils.nullStringToNull(jsonObj.optString("TotalMoney"));
		payMoney = JsonUtils.nullStringToNull(jsonObj.optString("PayMoney"));
		payment = jsonObj.optInt("Payment");
		deliveryFee = JsonUtils.nullStringToNull(jsonObj.optString("DeliveryFee"));
		givenMoney = JsonUtils.nullStringToNull(jsonObj.optString("GivenMoney"));
		failDesc = JsonUtils.nullStringToNull(jsonObj.optString("FailDesc"));
		remark = JsonUtils.nullStringToNull(jsonObj.optString("Remark"));
		deliveryType = jsonObj.optInt("DeliveryType");
	}




}
