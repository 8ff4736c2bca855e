package com.norrira.activity;

import android.view.View;
import android.widget.AdapterView;

import app.model.Message2;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsNoticeActivity activity;

    NewsItemClickListener(final NewsNoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // pageIndex carries the message id and pageSize the row position, both for
        // NewsItemOpenTask and message 2001.
        this.activity.pageIndex = ((Message2) this.activity.notices.get(position)).messageId;
        this.activity.pageSize = position;
        // Only unread notices start a mark-read request. Tapping a read notice does nothing.
        if (!((Message2) this.activity.notices.get(position)).isRead) {
            new Thread(new NewsItemOpenTask(this)).start();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
