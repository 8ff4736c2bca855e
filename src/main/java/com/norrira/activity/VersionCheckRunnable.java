/*
 * Reads the installed versionCode off the UI thread and passes it to fetchAppVersion. Any failure,
 * including a missing package, posts the network code 0x1005.
 */
package com.norrira.activity;

class VersionCheckRunnable implements Runnable {
	final MainActivity owner;
	
	VersionCheckRunnable(MainActivity parent) {
		this.owner = parent;
	}
	public void run() {
		try {
			int curVersionCode = owner.getPackageManager().getPackageInfo(
					owner.getPackageName(), 0).versionCode;
			owner.fetchAppVersion(curVersionCode);
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(0x1005);
		}
	}
}
