package com.norrira.activity;

import android.content.Intent;
import android.view.View;

/**
 * Starts HelpActivity from the setup screen. It passes no extras and expects no result.
 */
class HelpClickListener implements View.OnClickListener {

	final SetUpActivity activity;

	HelpClickListener(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, HelpActivity.class);
		activity.startActivity(intent);
	}
}
