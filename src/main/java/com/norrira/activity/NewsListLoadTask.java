/*
 * Fetches the staff member's notices into the activity off the UI thread, then posts 1001 to its
 * handler, or 1002 if fetching throws.
 */
package com.norrira.activity;

class NewsListLoadTask implements Runnable {
    final NewsNoticeActivity activity;

    NewsListLoadTask(final NewsNoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            this.activity.notices = this.activity.fetchNotices(this.activity.staffId);
            this.activity.handler.sendEmptyMessage(1001);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            this.activity.handler.sendEmptyMessage(1002);
        }
    }
}
