/*
 * Runs on the ErrorActivity's thread and turns the codes posted by the background runnables into
 * UI changes. Every code first closes the progress dialog if it is showing. Then 0x0111 builds one
 * radio button per failList entry, and 0x0113 shows success, sets result 0x6f and finishes. The
 * other codes show a toast, except 0x0114, which does nothing more.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.norrira.R;

import org.json.JSONObject;

class ErrorHandler extends Handler {
	final ErrorActivity owner;
	
	ErrorHandler(ErrorActivity parent) {
		this.owner = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x0111:
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				// Nulling the field after dismiss keeps a later message from dismissing the same
				// dialog again, and the isShowing check makes each case harmless when no dialog is
				// up.
				owner.progressDialog = null;
			}

			if (owner.failList.length() > 0) {
				for (int i = 0; i< owner.failList.length(); i++) {
					JSONObject reason = owner.failList.optJSONObject(i);
					
					// Inflated with the group as parent only for layout params (attach is false),
					// then added explicitly. The text is the entry's Name and the tag its ID;
					// optString gives an empty string for a missing key.
					owner.infoText = (TextView) LayoutInflater.from(owner)
							.inflate(R.layout.radiobtn, owner.radioGroup, false);
					owner.infoText.setText(reason.optString("Name"));
					owner.infoText.setTag(reason.optString("ID"));
					owner.radioGroup.addView(owner.infoText);
				}
			} 
			break;
		case 0x0113: // 提交成功
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Toast.makeText(owner, "提交成功!", Toast.LENGTH_SHORT).show();
			owner.setResult(0x6f); // 结果码
			owner.finish();
			break;
		case 0x0115: // 提交失败
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Toast.makeText(owner, "提交失败!", Toast.LENGTH_SHORT).show();
			break;
		case 0x0112: // 网络问题
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Toast.makeText(owner, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		case 0x0116:// 提交前未选择失败原因
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			Toast.makeText(owner, "请选择失败原因!", Toast.LENGTH_SHORT).show();
			break;
		case 0x0114:// 仅关闭进度框
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			break;
		}
	}
}
