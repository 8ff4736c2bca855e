/*
 * Runs the detail screen's UI updates on the main thread. Each message code from a worker picks an
 * action. Codes 4097 and 4102 reload and fill the order detail. Codes 4098 through 4101 update the
 * location text and progress bar. Code 4104 ends a failed request. Codes not listed are ignored.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivono.util.TextUtil;

class SearchListDetailHandler extends Handler {

	final SearchListDetailActivity activity;

	SearchListDetailHandler(SearchListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// Shows the overlay before fetching; case 4102 hides it again once the detail is
			// ready.
			activity.fetchOrderDetail(activity.orderInfo.orderId);
			break;
		case 4102:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.fillOrderDetail(activity.orderInfo);
			break;
		case 4098:
			if (activity.address != null) {
				activity.locationText.setText("");
			}
			// The toast uses the parent activity as its context.
			Toast.makeText(activity.getParent(), "定位失败!", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4099:
			if (activity.address != null) {
				activity.locationText.setText(activity.address);
			}
			Toast.makeText(activity.getParent(), "请检查网络连接!",
					Toast.LENGTH_SHORT).show();
			break;
		case 4100:
			activity.progressBar.setVisibility(View.GONE);
			// Shows the resolved address and reveals the location row only once positioning has
			// succeeded.
			activity.locationText.setText(activity.address);
			activity.locationLayout.setVisibility(View.VISIBLE);
			break;
		case 4101:
			activity.progressBar.setVisibility(View.GONE);
			activity.locationText.setText("定位失败");
			break;
		// The dialog is nulled after dismissal so that a later 4104 does not dismiss it twice. If
		// resultMessage is empty, the toast falls back to the network-error text.
		case 4104:
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			Toast.makeText(activity,
					TextUtil.isEmpty(activity.resultMessage) ? "请检查网络连接!"
							: activity.resultMessage, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
