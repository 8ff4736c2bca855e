/*
 * Opens a date picker for the second check date, seeded from the shared calendar, and passes the
 * result to CheckDate2SetListener.
 */
package com.norrira.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class CheckDate2ClickListener implements View.OnClickListener {

	final SearchMerchantActivity activity;
	private final Calendar calendar;

	CheckDate2ClickListener(SearchMerchantActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onClick(View arg0) {
		// Calendar.MONTH is zero-based, which matches the month argument DatePickerDialog expects.
		new DatePickerDialog(activity, new CheckDate2SetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
