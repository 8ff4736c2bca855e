/*
 * Runs the version check off the UI thread; if it throws, message 1 is posted after 500 ms so the
 * login path still runs.
 */
package com.norrira.activity;

class FlashCheckRunnable implements Runnable{
	final FlashHandler owner;
	
	FlashCheckRunnable(FlashHandler parent) {
		this.owner = parent;
	}
	public void run() {
		try {
			owner.owner.checkAppVersion();
		} catch (Exception e) {
			// 检查失败时转入登录
			owner.sendEmptyMessageDelayed(1, 500);// 延迟0.5s登录
		}
	}
}
