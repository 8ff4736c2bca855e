/*
 * Carries saved credentials and the push registration ID to a background login attempt. Any
 * exception posts message 2 to the FlashActivity's handler, which is how a failed automatic login
 * is reported.
 */
package com.norrira.activity;

class FlashLoginRunnable implements Runnable{
	final FlashHandler owner;
	private final String registrationID;
	private final String account;
	private final String password;
	
	FlashLoginRunnable(FlashHandler parent, final String account, final String password, final String registrationID) {
		this.owner = parent;
		this.account = account;
		this.password = password;
		this.registrationID = registrationID;
	}
	public void run() {
		try {
			owner.owner.loginForPush(account, password, registrationID);
		} catch (Exception e) {
			// 登录失败，通知重新登录
			owner.owner.handler.sendEmptyMessage(2);
		}
	}
}
