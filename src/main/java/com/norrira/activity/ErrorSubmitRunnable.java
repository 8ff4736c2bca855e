/*
 * Submits the error order off the UI thread. True posts 0x0113 and false posts 0x0115, while an
 * exception posts the network code 0x0112.
 */
package com.norrira.activity;

class ErrorSubmitRunnable implements Runnable{
	final ErrorActivity owner;
	
	ErrorSubmitRunnable(ErrorActivity parent) {
		this.owner = parent;
	}
	public void run() {
		try {
			if (owner.submitErrorOrder()) {
				owner.handler.sendEmptyMessage(0x0113);
			} else {
				owner.handler.sendEmptyMessage(0x0115);
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(0x0112);
		}
	}
}
