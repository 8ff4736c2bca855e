package com.norrira.activity;

import android.view.View;

/**
 * Closes the notice screen and returns to the previous screen.
 */
class NewsNoticeCloseListener implements View.OnClickListener {
	NewsNoticeCloseListener(NewsNoticeActivity newsnoticeactivity) {
		activity = newsnoticeactivity;
	}

	final NewsNoticeActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
