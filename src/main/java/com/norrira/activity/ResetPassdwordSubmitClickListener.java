/*
 * On a click, shows a confirmation dialog. Its positive button starts the reset through
 * ResetPassdwordConfirmClickListener and its negative button does nothing, so the reset begins
 * only after that second press.
 */
package com.norrira.activity;

import android.app.AlertDialog;
import android.view.View;

import com.norrira.R;

class ResetPassdwordSubmitClickListener
    implements android.view.View.OnClickListener
{

    final ResetPassdword activity;

    ResetPassdwordSubmitClickListener(final ResetPassdword activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        (new AlertDialog.Builder(activity)).setIcon(R.drawable.ic_detail_base).setTitle("\u5BC6\u7801\u91CD\u7F6E\u786E\u8BA4").setPositiveButton("\u786E\u8BA4", new ResetPassdwordConfirmClickListener(this)).setNegativeButton("\u53D6\u6D88", new ResetPassdwordCancelClickListener(this)).show();
    }
}
