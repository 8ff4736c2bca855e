// Stand-in for the push SDK's manager: startWork binds this install and tells the app's receivers.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.security.SecureRandom;

public class PushManager {

	/**
	 * The channel id and user id are made once per install and kept in the "push" prefs; each
	 * call sends onBind (errorCode 0) with them to the app's receivers of PushMessageReceiver.ACTION.
	 */
	public static void startWork(Context context) {
		// The ids are made up on the device, while the SDK's push service assigns them when it
		// binds.
		SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		if (prefs.getString("channelId", null) == null) {
			SecureRandom random = new SecureRandom();
			prefs.edit()
					.putString("channelId", String.valueOf(random.nextLong() & Long.MAX_VALUE))
					.putString("userId", String.valueOf(random.nextLong() & Long.MAX_VALUE))
					.commit();
		}
		Intent intent = new Intent(PushMessageReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "onBind");
		intent.putExtra("errorCode", 0);
		intent.putExtra("appid", context.getPackageName());
		intent.putExtra("userId", prefs.getString("userId", null));
		intent.putExtra("channelId", prefs.getString("channelId", null));
		intent.putExtra("requestId", String.valueOf(System.currentTimeMillis()));
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			Intent bind = new Intent(intent);
			bind.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			context.sendBroadcast(bind);
		}
	}
}
