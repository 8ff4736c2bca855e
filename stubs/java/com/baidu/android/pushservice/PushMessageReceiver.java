// Stand-in for the push SDK's receiver: turns the push service's broadcasts into the callbacks below.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * A broadcast with action ACTION names the callback in the "method" extra and carries its
 * arguments as extras of the same names: errorCode (int), appid, userId, channelId, requestId,
 * successTags, failTags, tags (string array lists), message, title, description,
 * customContentString.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	/**
	 * Only this action is handled, and it names its callback in the method extra, while the SDK's
	 * receiver gets the push service's MESSAGE, RECEIVE and notification CLICK actions;
	 * PushManager reaches only receivers whose filter matches this action.
	 */
	public static final String ACTION = "com.baidu.android.pushservice.action.CALLBACK";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra("method");
		int errorCode = intent.getIntExtra("errorCode", 0);
		String requestId = intent.getStringExtra("requestId");
		String custom = intent.getStringExtra("customContentString");
		if ("onBind".equals(method)) {
			onBind(context, errorCode, intent.getStringExtra("appid"),
					intent.getStringExtra("userId"),
					intent.getStringExtra("channelId"), requestId);
		} else if ("onUnbind".equals(method)) {
			onUnbind(context, errorCode, requestId);
		} else if ("onSetTags".equals(method)) {
			onSetTags(context, errorCode,
					intent.getStringArrayListExtra("successTags"),
					intent.getStringArrayListExtra("failTags"), requestId);
		} else if ("onDelTags".equals(method)) {
			onDelTags(context, errorCode,
					intent.getStringArrayListExtra("successTags"),
					intent.getStringArrayListExtra("failTags"), requestId);
		} else if ("onListTags".equals(method)) {
			onListTags(context, errorCode,
					intent.getStringArrayListExtra("tags"), requestId);
		} else if ("onMessage".equals(method)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if ("onNotificationClicked".equals(method)) {
			onNotificationClicked(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), custom);
		} else if ("onNotificationArrived".equals(method)) {
			onNotificationArrived(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), custom);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode,
			List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title,
			String description, String customContentString);

	public abstract void onNotificationArrived(Context context, String title,
			String description, String customContentString);
}
