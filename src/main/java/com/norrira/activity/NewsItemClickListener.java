/*
 * Handles taps on the notice list. It stores the tapped notice's id and row on the activity; for
 * an unread notice it also starts a thread to mark it read and refreshes the list.
 */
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
        // Both are read by NewsItemOpenTask and message 2001.
        this.activity.selectedNoticeId = ((Message2) this.activity.notices.get(position)).messageId;
        this.activity.selectedPosition = position;
        // A notice that is already read makes no server call.
        if (!((Message2) this.activity.notices.get(position)).isRead) {
            new Thread(new NewsItemOpenTask(this)).start();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
