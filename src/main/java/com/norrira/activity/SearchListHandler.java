/*
 * Applies search page results to the result list on the handler's thread. SearchListLoadTask posts
 * 4097 with the fetched rows in message.obj, 4098 when a page is empty and 4099 on an exception.
 * Code 4096 starts over from page 1. pageIndex is shared with the refresh task and is advanced
 * here only after a page with rows.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.adapter.OrderListAdapter;

import java.util.List;

class SearchListHandler extends Handler
{

    final SearchListActivity activity;

    SearchListHandler(final SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            break;

        // pageIndex is set to 1 before loadMore, so the next 4097 takes the replace branch.
        case 4096:
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.pageIndex = 1;
            activity.loadMore();
            break;

        case 4097:
            activity.loadingLayout.setVisibility(View.GONE);
            // Page 1 replaces the old results, only now that the new page has rows, and builds a
            // new adapter over them. Later pages are appended and only refresh.
            if(activity.pageIndex == 1)
            {
                activity.results.clear();
                activity.results.addAll((List) message.obj);
                activity.searchAdapter = new OrderListAdapter(activity, activity.results);
                activity.resultListView.setAdapter(activity.searchAdapter);
                activity.searchAdapter.notifyDataSetChanged();
            } else
            {
                activity.results.addAll((List) message.obj);
                activity.searchAdapter.notifyDataSetChanged();
            }
            // Advanced only after rows arrive, so an empty or failed page is requested again next
            // time. For example, after page 1 loads, pageIndex becomes 2.
            activity.pageIndex = 1 + activity.pageIndex;
            break;

        // results keeps its earlier rows, and the adapter is only told to redraw.
        case 4098:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.searchAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "\u6CA1\u6709\u7B26\u5408\u6761\u4EF6\u7684\u6570\u636E!", Toast.LENGTH_SHORT).show();
            break;

        case 4099:
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5!", Toast.LENGTH_SHORT).show();
            break;

        // 4100 toasts a different fixed text than 4098, and SearchListLoadTask does not post it.
        case 4100:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.searchAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86!", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
