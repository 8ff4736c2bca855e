/*
 * Writes the date picked in a DatePickerDialog into the checkDate1 field of the activity behind
 * the click listener that opened the dialog.
 */
package com.norrira.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CheckDate1SetListener implements DatePickerDialog.OnDateSetListener {

	final CheckDate1ClickListener listener;

	CheckDate1SetListener(CheckDate1ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		// DatePicker months are zero-based; written as "year-month-day" without zero padding.
		listener.activity.checkDate1.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
	}
}
