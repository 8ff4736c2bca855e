/*
 * Applies message codes from the order-process tasks to the detail screen on the handler's thread.
 * Code 4097 shows the loading layout and starts a detail load, and 4102 hides it and redraws the
 * views. Codes 4098 to 4101 handle the location result. Codes 4103 to 4105 close the progress
 * dialog and report a submitted status change, and 4103 and 4105 pick their toast by
 * orderInfo.status.
 */
package com.norrira.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivono.util.TextUtil;

/**
 * Uses the same codes as NotAcOrderDetailHandler. Texts depend on orderInfo.status, and there is
 * an extra 4112 case.
 */
class OrderProcessHandler extends Handler
{

    final OrderProcessDetailActivity activity;

    OrderProcessHandler(final OrderProcessDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // activity.orderNo is read when this message is handled, and the second argument of
        // startLoadDetail is null on this path.
        case 4097:
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.startLoadDetail(activity.orderNo, null);
            break;

        // Clears the location text only when an address is already set. Like 4099, it toasts
        // through the parent activity.
        case 4098:
            if(activity.address != null)
            {
                activity.locationText.setText("");
            }
            Toast.makeText(activity.getParent(), "\u5b9a\u4f4d\u5931\u8d25!", Toast.LENGTH_SHORT).show();
            break;

        case 4099:
            if(activity.address != null)
            {
                activity.locationText.setText(activity.address);
            }
            Toast.makeText(activity.getParent(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5!", Toast.LENGTH_SHORT).show();
            break;

        // Location found: the progress bar gives up its space, and the address and the nearby text
        // appear.
        case 4100:
            activity.progressBar.setVisibility(View.GONE);
            activity.locationText.setText(activity.address);
            activity.nearbyText.setVisibility(View.VISIBLE);
            break;

        // Location failed: a fixed text replaces the address, and the nearby text keeps its
        // current visibility.
        case 4101:
            activity.progressBar.setVisibility(View.GONE);
            activity.locationText.setText("\u5b9a\u4f4d\u5931\u8d25");
            break;

        // Detail loaded: updateViews redraws the screen from the loaded data once the loading
        // layout is gone.
        case 4102:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.updateViews();
            break;

        // 4103 follows a false result from submitOrderStatus. The dialog is dismissed and nulled
        // only if it is showing.
        case 4103:
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            // Statuses 1 to 3 all show responseMessage. Any other status shows nothing.
            if(activity.orderInfo.status == 1)
            {
                Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
                break;
            }
            if(activity.orderInfo.status == 2)
            {
                Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
                break;
            }
            if(activity.orderInfo.status == 3)
            {
                Toast.makeText(activity, activity.responseMessage, Toast.LENGTH_SHORT).show();
            }
            break;

        // OrderProcessLoadTask and OrderProcessConfirmTask both post 4104 when they throw, so a
        // failed load and a failed submit both land here. responseMessage is shown when it is
        // non-empty, otherwise a fixed network text.
        case 4104:
            activity.loadingLayout.setVisibility(View.GONE);
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            Toast.makeText(activity, TextUtil.isEmpty(activity.responseMessage) ? "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5!" : activity.responseMessage, Toast.LENGTH_SHORT).show();
            break;

        case 4105:
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            // 4105 follows a true submit, and the toast text depends on status. For example,
            // status 2 shows the second text. A status outside 1 to 3 shows no toast.
            if(activity.orderInfo.status == 1)
            {
                Toast.makeText(activity, "\u62a2\u5355\u786e\u8ba4\u6210\u529f!", Toast.LENGTH_SHORT).show();
            } else if(activity.orderInfo.status == 2)
            {
                Toast.makeText(activity, "\u53d6\u8d27\u786e\u8ba4\u6210\u529f!", Toast.LENGTH_SHORT).show();
            } else if(activity.orderInfo.status == 3)
            {
                Toast.makeText(activity, "\u9001\u8fbe\u786e\u8ba4\u6210\u529f!", Toast.LENGTH_SHORT).show();
            }
            // The button is hidden for every status, including those that showed no toast.
            activity.acceptButton.setVisibility(View.INVISIBLE);
            break;

        case 4112:
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // 4112 shows responseMessage in a dialog whose only button closes the activity.
            builder.setMessage(activity.responseMessage).setPositiveButton("\u786e\u5b9a", new OrderProcessFinishClickListener(this));
            builder.create().show();
            break;

        default:
            break;
        }
    }
}
