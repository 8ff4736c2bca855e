package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.adapter.NewsListAdapter;
import app.model.Message2;
import com.norrira.R;

/**
 * Applies notice loading results and read marks on the UI thread.
 */
class NewsNoticeHandler extends Handler {
	final NewsNoticeActivity activity;

	NewsNoticeHandler(NewsNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// An empty or null list leaves the current views as they are.
			if (activity.notices != null && activity.notices.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.adapter = new NewsListAdapter(activity.notices, activity);
				activity.listView.setAdapter(activity.adapter);
			}
			break;
		case 1002:
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.refreshLayout.setVisibility(View.GONE);
			break;
		case 2001:
            // selectedPosition is the tapped row, set by NewsItemClickListener; getChildAt counts
            // from the first visible row. INVISIBLE keeps the unread badge's space.
            activity.listView.getChildAt(activity.selectedPosition - activity.listView.getFirstVisiblePosition()).findViewById(R.id.img_weidu).setVisibility(View.INVISIBLE);
            ((Message2)activity.notices.get(activity.selectedPosition)).setRead(true);
			break;
		default:
			break;
		}
	}
}
