package com.norrira.activity;

import android.content.Intent;
import android.view.View;

/**
 * Starts the result list for the two chosen dates. Each date is passed trimmed, under
 * "check_date_1" and "check_date_2".
 */
class SearchButtonListener implements View.OnClickListener {

	final SearchMerchantActivity activity;

	SearchButtonListener(SearchMerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, SearchListActivity.class);
		intent.putExtra("check_date_1", activity.checkDate1.getText().toString().trim());
		intent.putExtra("check_date_2", activity.checkDate2.getText().toString().trim());
		activity.startActivity(intent);
	}
}
