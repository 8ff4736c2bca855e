/*
 * Runs on the worker thread started by the confirm listener and performs the reset through
 * resetPassword, whose three-way Boolean result picks the path. True posts 4097, wipes the member
 * preferences, opens LoginActivity and finishes both the main screen and the reset screen. False
 * posts 4098, null returns without posting, and any exception posts 4099.
 */
package com.norrira.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class ResetPassdwordResetTask
    implements Runnable
{

    final ResetPassdwordConfirmClickListener owner;

    ResetPassdwordResetTask(final ResetPassdwordConfirmClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            // The activity is reached through two owner links: this task's confirm listener, then
            // that listener's submit listener, which holds the activity.
            Boolean reset = owner.owner.activity.resetPassword();
            if (reset == null)
            {
                // An empty field or different entries: resetPassword has posted 4100 or 4101.
                return;
            }
            if (reset)
            {
                owner.owner.activity.handler.sendEmptyMessage(4097);
                // commit writes synchronously, so the cleared member data is stored before the
                // login screen is started.
                SharedPreferences.Editor editor = owner.owner.activity.getSharedPreferences("member", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                Intent intent = new Intent(owner.owner.activity, LoginActivity.class);
                owner.owner.activity.startActivity(intent);
                MainActivity.isExiting = true;
                // Finishing MainActivity.instance as well as this activity leaves LoginActivity as
                // the screen in front.
                MainActivity.instance.finish();
                owner.owner.activity.finish();
            } else
            {
                owner.owner.activity.handler.sendEmptyMessage(4098);
            }
        }
        catch (Exception exception)
        {
            // An exception thrown after 4097 was posted, such as one from the preference or
            // activity calls, also posts 4099, so both codes can arrive.
            owner.owner.activity.handler.sendEmptyMessage(4099);
        }
    }
}
