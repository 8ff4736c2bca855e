/*
 * Click listener that closes the activity it was given whenever its view is tapped.
 */
package com.norrira.activity;

import android.view.View;

class SearchMerchantBackListener implements View.OnClickListener {

	final SearchMerchantActivity activity;

	SearchMerchantBackListener(SearchMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The clicked view is ignored.
		activity.finish();
	}
}
