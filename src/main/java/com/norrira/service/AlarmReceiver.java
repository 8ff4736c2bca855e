/*
 * Starts MyService every time this receiver gets a broadcast, so each delivery reruns the
 * service's onStart work.
 */
package com.norrira.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	public static final String ACTION_ALARM = "com.tcwy.alarm";

	@Override
	public void onReceive(Context context, Intent intent) {		
		Intent serviceIntent = new Intent(context, MyService.class);
		context.startService(serviceIntent);
	}
}
