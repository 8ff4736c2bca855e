/*
 * Click handler that only finishes the HelpActivity it was created for.
 */
package com.norrira.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final HelpActivity owner;
	
	FinishClickListener(HelpActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		owner.finish();
	}
}
