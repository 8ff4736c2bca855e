/*
 * Turns message codes into UI changes on the thread that owns this handler. Codes 4097 and 4102
 * drive the detail load: 4097 starts it, and 4102 hides the loading layout and binds the order.
 * Codes 4098 to 4101 update the location text and its progress view. Codes 4103 to 4105 close the
 * accept progress dialog and report the confirm result posted by NotAcOrderConfirmTask. Code 4104
 * is also posted by NotAcOrderLoadTask, and unknown codes fall through to the empty default.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivono.util.TextUtil;

class NotAcOrderDetailHandler extends Handler
{

    final NotAcOrderDetailActivity activity;

    NotAcOrderDetailHandler(final NotAcOrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // 4097 shows the loading layout and starts a detail load for the current
        // order number.
        case 4097:
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadDetailsAsync(activity.order.orderNumber);
            break;

        // 4098 clears the location text only when an address is already set, then toasts a fixed
        // text. The toast uses the parent activity as its context.
        case 4098:
            if(activity.address != null)
            {
                activity.locationText.setText("");
            }
            Toast.makeText(activity.getParent(), "\u5b9a\u4f4d\u5931\u8d25!", Toast.LENGTH_SHORT).show();
            break;

        // 4099 puts the last known address back into the text, if there is one, and toasts a fixed
        // text through the parent activity.
        case 4099:
            if(activity.address != null)
            {
                activity.locationText.setText(activity.address);
            }
            Toast.makeText(activity.getParent(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5!", Toast.LENGTH_SHORT).show();
            break;

        case 4100:
            // GONE: the progress view gives up its space once the location result is in.
            activity.locationProgress.setVisibility(View.GONE);
            activity.locationText.setText(activity.address);
            activity.nearbyText.setVisibility(View.VISIBLE);
            break;

        // 4101 hides the location progress and writes a fixed failure text where the address would
        // go. The nearby text stays as it was.
        case 4101:
            activity.locationProgress.setVisibility(View.GONE);
            activity.locationText.setText("\u5b9a\u4f4d\u5931\u8d25");
            break;

        // bindOrder reads activity.order as it stands when this message is handled, not when the
        // message was posted.
        case 4102:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.bindOrder(activity.order);
            break;

        // 4103 follows a false result from acceptOrder. The dialog is dismissed and nulled only if
        // it is showing, so a repeated message leaves it alone before a fixed text is toasted.
        case 4103:
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            Toast.makeText(activity, "\u53d6\u8d27\u786e\u8ba4\u5931\u8d25", Toast.LENGTH_SHORT).show();
            break;

        // Both a thrown confirm and a thrown detail load arrive here, so the loading layout is
        // hidden along with the dialog.
        case 4104:
            activity.loadingLayout.setVisibility(View.GONE);
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            // Uses the fixed text when message is null or empty.
            Toast.makeText(activity, TextUtil.isEmpty(activity.message) ? "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5!" : activity.message, Toast.LENGTH_SHORT).show();
            break;

        // 4105 follows a true result from acceptOrder.
        case 4105:
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            Toast.makeText(activity, "\u53d6\u8d27\u786e\u8ba4\u6210\u529f!", Toast.LENGTH_SHORT).show();
            // INVISIBLE: the confirm button keeps its space but can't be pressed again.
            activity.acceptButton.setVisibility(View.INVISIBLE);
            break;

        default:
            break;
        }
    }
}
