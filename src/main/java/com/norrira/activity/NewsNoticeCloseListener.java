/*
 * Finishes the notice activity when the view this listener is attached to is clicked.
 */
package com.norrira.activity;

import android.view.View;

class NewsNoticeCloseListener implements View.OnClickListener {
	NewsNoticeCloseListener(NewsNoticeActivity activity) {
		this.activity = activity;
	}

	final NewsNoticeActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
