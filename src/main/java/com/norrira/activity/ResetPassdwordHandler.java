/*
 * Reports reset outcomes as toasts. For every message it first closes the progress dialog, then
 * picks a fixed text by code. The reset task posts 4097 on success, 4098 on a false result and
 * 4099 on an exception, while 4100 and 4101 come from resetPassword's input checks.
 */
package com.norrira.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResetPassdwordHandler extends Handler
{

    final ResetPassdword activity;

    ResetPassdwordHandler(final ResetPassdword activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Dismissal comes before the switch, so every code, unknown ones included, closes the
        // dialog.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        switch(message.what)
        {
        default:
            break;

        // On this path the reset task also clears stored member data and opens the login screen
        // right after posting.
        case 4097:
            Toast.makeText(activity, "\u5BC6\u7801\u91CD\u7F6E\u6210\u529F\uFF0C\u8BF7\u4ECE\u65B0\u767B\u9646", Toast.LENGTH_SHORT).show();
            break;

        case 4098:
            Toast.makeText(activity, "\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25\uFF01\u8BF7\u4ECE\u65B0\u8BBE\u7F6E", Toast.LENGTH_SHORT).show();
            break;

        case 4099:
            Toast.makeText(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5!", Toast.LENGTH_SHORT).show();
            break;

        case 4100:
        	Toast.makeText(activity, "\u8F93\u5165\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01\u8BF7\u91CD\u65B0\u8F93\u5165!", Toast.LENGTH_SHORT).show();
        	break;
        	
        case 4101:
        	Toast.makeText(activity, "\u60A82\u6B21\u8F93\u5165\u5BC6\u7801\u6709\u5F02\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165!", Toast.LENGTH_SHORT).show();
        	break;
        }
    }
}
