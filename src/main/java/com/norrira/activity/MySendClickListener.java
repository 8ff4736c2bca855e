package com.norrira.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SearchMerchantActivity. The parent activity is the intent's context, and the setup
 * activity launches it.
 */
class MySendClickListener implements View.OnClickListener {

	final SetUpActivity activity;

	MySendClickListener(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.getParent(),
				SearchMerchantActivity.class);
		activity.startActivity(intent);
	}
}
