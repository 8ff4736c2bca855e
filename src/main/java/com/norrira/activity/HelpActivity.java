/*
 * Shows the help layout without a title bar. Its only behaviour is the help_back button, handled
 * by a FinishClickListener bound to this activity.
 */
package com.norrira.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.norrira.R;

/**
 * Static help on the four tabs; the back button closes it.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		findViewById(R.id.help_back).setOnClickListener(new FinishClickListener(this));
	}
}
