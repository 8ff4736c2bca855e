/*
 * Loads failure reasons off the UI thread. Success posts 0x0114 to close the progress dialog,
 * while a false result or any exception posts the network code 0x0112.
 */
package com.norrira.activity;

class ErrorNetworkCheckRunnable implements Runnable{
	final ErrorActivity owner;
	
	ErrorNetworkCheckRunnable(ErrorActivity parent) {
		this.owner = parent;
	}
	public void run() {
		try {
			if (owner.loadFailReasons()) {
				owner.handler.sendEmptyMessage(0x0114);
			} else {
				owner.handler.sendEmptyMessage(0x0112);
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(0x0112);
		}
	}
}
