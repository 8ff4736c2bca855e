/*
 * Marks the notice chosen by the click listener as read for the activity's staff id, off the UI
 * thread; any exception is only printed.
 */
package com.norrira.activity;

class NewsItemOpenTask implements Runnable {
    final NewsItemClickListener listener;

    NewsItemOpenTask(final NewsItemClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        try {
            this.listener.activity.markNoticeRead(this.listener.activity.staffId, this.listener.activity.selectedNoticeId);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
