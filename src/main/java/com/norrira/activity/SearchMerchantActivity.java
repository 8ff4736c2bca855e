/*
 * Lets the user pick two dates for a merchant search: tapping either date field opens a date
 * picker and writes the chosen date back as text. The search button's work is delegated to
 * SearchButtonListener, which receives this activity, and the back button closes the screen.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.norrira.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SearchMerchantActivity extends Activity {
	
	private Button merchantBackButton;
	private Button searchButton;
	EditText checkDate1;
	EditText checkDate2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_merchant);
		
		initViews();
		
		merchantBackButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		searchButton.setOnClickListener(new SearchButtonListener(this));
		
		// One calendar is shared by both pickers, so each picker opens on whichever date was last
		// chosen in either field, starting from today.
		final Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(new Date());
		
		checkDate1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
						new DatePickerDialog(SearchMerchantActivity.this,new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								// DatePicker months are zero-based, so month index 2 is written as
								// 3; numbers are not zero-padded, so day 7 of that month gives
								// year-3-7.
								checkDate1.setText(year+"-"+(month+1)+"-"+dayOfMonth);	
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
						
			}
		});
		checkDate2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
						new DatePickerDialog(SearchMerchantActivity.this,new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
								// Same as the first field, but writes into checkDate2 while still
								// updating the shared calendar.
								checkDate2.setText(year+"-"+(month+1)+"-"+dayOfMonth);	
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
						
			}
		});
	}
	
	private void initViews() {
		merchantBackButton = (Button)findViewById(R.id.merchant_back_btn);
		searchButton = (Button)findViewById(R.id.search_merchant);
		checkDate1 = (EditText) findViewById(R.id.check_date_1);
		checkDate2 = (EditText) findViewById(R.id.check_date_2);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
