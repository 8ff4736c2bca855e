/*
 * Starts a worker thread with ErrorNetworkCheckRunnable when the screen opens, and another with
 * ErrorSubmitRunnable when a reason is submitted. Each step shows a progress dialog, and results
 * come back to the UI as ErrorHandler messages. loadFailReasons and submitErrorOrder block on the
 * network and throw on connection or parse errors, so they must not run on the UI thread.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrira.R;
import com.brivono.util.HttpApi;

import app.model.ValueHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Reports a failed delivery of the order in the "OrderNo" extra with one of the server's
 * failure reasons. On success the result code is 0x6f.
 */
public class ErrorActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	JSONArray failList;
	TextView infoText;
	RadioGroup radioGroup;
	final Handler handler = new ErrorHandler(this);
	private String orderNo;
	private String failId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.error_report);
		orderNo = getIntent().getStringExtra("OrderNo");
		infoText = (TextView) findViewById(R.id.error_info);
		infoText.setText("订单号: " + orderNo);
		radioGroup = (RadioGroup) findViewById(R.id.error_reasons);
		findViewById(R.id.error_back).setOnClickListener(this);
		findViewById(R.id.error_submit).setOnClickListener(this);

		progressDialog = ProgressDialog.show(this, null, "正在加载失败原因...");
		new Thread(new ErrorNetworkCheckRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.error_back) {
			finish();
			return;
		}
		int checkedId = radioGroup.getCheckedRadioButtonId();
		if (checkedId == View.NO_ID) {
			// When nothing is checked, only the handler is told and no request is sent.
			handler.sendEmptyMessage(0x0116);
			return;
		}
		// ErrorHandler keeps each reason's ID in its button's tag.
		failId = (String) radioGroup.findViewById(checkedId).getTag();
		progressDialog = ProgressDialog.show(this, null, "正在提交，请稍候...");
		// failId was set above on the UI thread, and Thread.start makes that value visible to the
		// new thread.
		new Thread(new ErrorSubmitRunnable(this)).start();
	}

	/** Blocking: loads the reasons into failList and asks the handler to show them. */
	boolean loadFailReasons() throws Exception {
		ValueHolder result = HttpApi.get("GetOrderFailReason");
		if (!"SUCCESS".equalsIgnoreCase(result.getTitle())) {
			return false;
		}
		// Data must be a JSON array; a JSON null leaves failList null.
		failList = (JSONArray) result.getPayload();
		handler.sendEmptyMessage(0x0111);
		return true;
	}

	/** Blocking: reports the order as failed with the checked reason. */
	boolean submitErrorOrder() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// This is null before any login, and HttpApi.post then sends the text null as StaffID.
		params.put("StaffID", getSharedPreferences("member", MODE_PRIVATE).getString("StaffID", null));
		params.put("OrderNo", orderNo);
		params.put("FailID", failId);
		return "SUCCESS".equalsIgnoreCase(HttpApi.post("SetOrderFail", params).getTitle());
	}
}
