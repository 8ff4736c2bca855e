/*
 * Lets a logged-in staff member set a new password. onCreate reads the staff id from the member
 * preferences and hands this activity to the listener classes on the back and reset buttons.
 * resetPassword checks the two inputs, reporting problems to the handler as messages 4100 and
 * 4101, and otherwise posts a hashed password to the server. showProgressDialog and cancelAlarm
 * are public helpers for code that drives the reset.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.norrira.R;
import com.norrira.service.AlarmReceiver;
import com.brivono.util.HttpApi;
import com.brivono.util.PasswordHasher;

import app.model.ValueHolder;

import java.util.HashMap;
import java.util.Map;

public class ResetPassdword extends Activity {

    /**
     * Receives the validation messages that resetPassword sends.
     */
    final Handler handler = new ResetPassdwordHandler(this);
    private EditText newPasswordInput;
    private EditText againPasswordInput;
    private Button resetButton;
    private Button backButton;
    ProgressDialog progressDialog;
    private String staffId, stationId;
    private SharedPreferences memberPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resetpassdword);

        memberPrefs = getSharedPreferences("member",
                Context.MODE_PRIVATE);
        staffId = memberPrefs.getString("StaffID", null);
        stationId = memberPrefs.getString("DeliStationID", null);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        againPasswordInput = (EditText) findViewById(R.id.again_password);
        resetButton = (Button) findViewById(R.id.resetbtn);
        backButton = (Button) findViewById(R.id.back_btn);

        backButton.setOnClickListener(new ResetPassdwordCloseClickListener(this));
        resetButton.setOnClickListener(new ResetPassdwordSubmitClickListener(this));
    }

    /**
     * PendingIntent.getBroadcast matches an existing pending intent by action, target class and
     * request code 0, and AlarmManager.cancel removes any alarm set with a matching intent.
     */
    public void cancelAlarm() {
        Intent intent = new Intent("com.tcwy.alarm");
        intent.setClass(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(sender);
    }

    /**
     * Returns null when validation fails, after the handler has been sent a message. Otherwise it
     * returns true or false depending on whether the server answered SUCCESS.
     */
    public Boolean resetPassword() throws Exception {
        Boolean flag = null;
        Map maps = new HashMap();
        // An empty first field and an empty second field both send 4100; text that differs between
        // the two fields sends 4101.
        if (newPasswordInput.getText().length() == 0) {
            handler.sendEmptyMessage(4100);
        } else if (againPasswordInput.getText().length() == 0) {
            handler.sendEmptyMessage(4100);
        } else if (newPasswordInput.getText().toString().equals(againPasswordInput.getText().toString())) {
            maps.put("StaffID", staffId);
            // Only the hash of the trimmed password with the fixed suffix appended goes into the
            // request; the plain text is not sent.
            maps.put("LoginPass", PasswordHasher.hashPassword(newPasswordInput.getText().toString().trim() + "YOUR_PASSWORD_SALT"));
            ValueHolder resultv = HttpApi.post("ResetPasssword", maps);
            if ("SUCCESS".equalsIgnoreCase(resultv.getTitle())) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            handler.sendEmptyMessage(4101);
        }
        return flag;
    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Cannot be cancelled by the user; it stays up until it is dismissed through the
        // progressDialog field.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在重置密码中，请稍候...");
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the key is passed on to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
