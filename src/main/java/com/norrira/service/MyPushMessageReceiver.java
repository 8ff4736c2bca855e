/*
 * Handles callbacks from the Baidu push service. After a bind it saves the channel id as the push
 * token. If the bind succeeded, it logs in again on a new thread through PushLoginTask, using the
 * stored account, so the server receives the token. A tapped notification is routed by the typeId
 * in its custom JSON to an order or news screen. The other callbacks only build log text or parse
 * their arguments.
 */
package com.norrira.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.model.ValueHolder;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.norrira.activity.LoginActivity;
import com.norrira.activity.NewsNoticeActivity;
import com.norrira.activity.OrderProcessDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * Sends the stored account, password and token through LoginActivity.requestLogin and only
	 * logs whether the title is SUCCESS, ignoring case. Exceptions from the request propagate to
	 * PushLoginTask, which runs this on its own thread and logs them.
	 */
	final void loginForPush(String _account, String _password,String _tokenid) throws Exception{
		ValueHolder result = LoginActivity.requestLogin(_account, _password, _tokenid);			
		if ("SUCCESS".equalsIgnoreCase(result.getTitle())) {
			Log.e("tag","SUCCESS");			
		} else {
			Log.e("tag","ERROR");
		}
	}
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// Account and password come from the "member" preferences, and missing entries become
		// empty strings that are still sent to the login.
		SharedPreferences settings = context.getSharedPreferences("member", Context.MODE_PRIVATE);
		String _Account = settings.getString("name", "");
		String _Password = settings.getString("password", "");
		// PushToken is written before errorCode is checked, so the channelId from a failed bind is
		// saved too.
		SharedPreferences.Editor editor = settings.edit();      
        editor.putString("PushToken", channelId);
        editor.commit(); 

		// 绑定成功后用账号和推送令牌向服务器登记
		if (errorCode == 0) {
			
         	// The login does network work, so it runs on a new thread and not on the callback's
         	// thread.
         	Runnable loginForPush = new PushLoginTask(this, _Account, _Password,channelId);
			Thread thread = new Thread(loginForPush);
			thread.start();
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// 从自定义内容中读取typeId、dataId和orderNo
		String typeId = null,dataId = null, orderNo = null;
		// Each key is read only when present and non-null, so an absent key leaves its variable
		// null. If parsing fails partway, keys read before the failure keep their values.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("typeId")) {
					typeId = customJson.getString("typeId");
				}
				if (!customJson.isNull("dataId")) {
					dataId = customJson.getString("dataId");
				}
				if (!customJson.isNull("orderNo")) {
					orderNo = customJson.getString("orderNo");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 按typeId打开订单详情或新闻通知
		Intent launchIntent = new Intent();
		// typeId "1" opens the order detail screen with orderNo under OrderNo, and "2" opens the
		// news notice screen with dataId. Comparing from the literal also handles a null typeId
		// without throwing.
		if ("1".equals(typeId)) {
			launchIntent.putExtra("OrderNo", orderNo);
			launchIntent.setClass(context.getApplicationContext(),
					OrderProcessDetailActivity.class);
		}else if("2".equals(typeId)) {
			launchIntent.putExtra("dataId", dataId);
			launchIntent.setClass(context.getApplicationContext(),
					NewsNoticeActivity.class);
		}

		// 从非Activity的Context启动Activity需要FLAG_ACTIVITY_NEW_TASK
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A class is set only in the two branches above, so any other typeId leaves the component
		// null and nothing is started.
		if (launchIntent.getComponent() != null) {
			context.getApplicationContext().startActivity(launchIntent);
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
