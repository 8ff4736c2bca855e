/*
 * Applies list-load results to the order list screen. The first-page task fills loadedOrders and
 * the next-page task fills orderList, and each posts a code. This handler then sets the loading
 * layout, the adapter data and a toast. Page 1 replaces the adapter's data, while later pages are
 * merged into loadedOrders first.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderProcessListHandler extends Handler
{

    final OrderProcessListActivity activity;

    OrderProcessListHandler(final OrderProcessListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            break;

        // 4096 shows the loading layout and restarts the list through startRefresh.
        case 4096:
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.startRefresh();
            break;

        // pageIndex picks the branch: the first-load task sets it to 1, and the next-load task
        // raises it before fetching.
        case 4097:
            activity.loadingLayout.setVisibility(View.GONE);
            if (activity.pageIndex == 1)
            {
                activity.orderAdapter.setOrders(activity.loadedOrders);
                activity.orderListView.setAdapter(activity.orderAdapter);
            } else
            {
                // Appends the newly fetched page in orderList to loadedOrders. For example, 20
                // loaded rows plus a page of 10 give 30.
                activity.loadedOrders.addAll(activity.orderList);
                activity.orderAdapter.setOrders(activity.loadedOrders);
                activity.orderAdapter.notifyDataSetChanged();
            }
            break;

        // 4098 means page 1 came back null or empty. The adapter is given that result, and a fixed
        // text is toasted.
        case 4098:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.orderAdapter.setOrders(activity.loadedOrders);
            activity.orderAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "\u6CA1\u6709\u7B26\u5408\u6761\u4EF6\u7684\u6570\u636E!", Toast.LENGTH_SHORT).show();
            break;

        case 4099:
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5!", Toast.LENGTH_SHORT).show();
            break;

        // 4100 refreshes the adapter from loadedOrders without any toast.
        case 4100:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.orderAdapter.setOrders(activity.loadedOrders);
            activity.orderAdapter.notifyDataSetChanged();
            break;

        // 4101 means a later page was empty. loadedOrders keeps its earlier rows, and a fixed text
        // is toasted.
        case 4101:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.orderAdapter.setOrders(activity.loadedOrders);
            activity.orderAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86!", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
