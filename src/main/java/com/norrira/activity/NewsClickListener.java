package com.norrira.activity;

import android.content.Intent;
import android.view.View;

/**
 * Starts NewsNoticeActivity from the setup screen with no extras.
 */
class NewsClickListener implements View.OnClickListener {

	final SetUpActivity activity;

	NewsClickListener(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, NewsNoticeActivity.class);
		activity.startActivity(intent);
	}
}
