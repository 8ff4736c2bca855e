/*
 * Packs the stored account, password and push token into a Runnable so that loginForPush runs off
 * the receiver's thread. Any exception from the login is logged and then swallowed.
 */
package com.norrira.service;

import android.util.Log;

 class PushLoginTask implements Runnable {
	
	private final String name;
	private final String password;	
	private final String pushToken;
	final MyPushMessageReceiver receiver;
	 
	PushLoginTask (MyPushMessageReceiver logInfo,String _Account,String _Password,String _pushToken) {
	    this.receiver = logInfo;
	    this.name = _Account;
	    this.password= _Password;	   
	    this.pushToken=_pushToken;
	}
	 
	@Override
	public void run() {
		try {
			 	receiver.loginForPush(name,password,pushToken);			 				
		}catch(Exception ex)
		{
			Log.e("ERROR", ex + "");
		}	
    }
}
