package app.adapter;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.norrira.R;

// Slides the success and error buttons in or out and swaps the action button's background.
class ToggleButtonsListener implements View.OnClickListener {
	final DeliveringOrderAdapter adapter;
	private final Button successButton;
	private final Button errorButton;
	private final Button actionButton;
	ToggleButtonsListener(final DeliveringOrderAdapter adapter, Button successButton, Button errorButton, Button deliverButton){
		this.adapter = adapter;
		this.successButton = successButton;
		this.errorButton = errorButton;
		this.actionButton = deliverButton;
	}
	@Override
	public void onClick(View arg0)
	{
		// True means the buttons are hidden. They slide up from 40 px below into place over 500
		// ms, and then the flag flips.
		if (adapter.expanded)
		{
			TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 40.0F, 0.0F);
			localTranslateAnimation1.setDuration(500L);
			// Without fill-after, the buttons end at their layout positions once the animation
			// finishes.
			localTranslateAnimation1.setFillAfter(false);
			TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0.0F, 0.0F, 40.0F, 0.0F);
			localTranslateAnimation2.setDuration(500L);
			localTranslateAnimation1.setFillAfter(false);
			successButton.setAnimation(localTranslateAnimation1);
			errorButton.setAnimation(localTranslateAnimation2);
			successButton.setVisibility(View.VISIBLE);
			errorButton.setVisibility(View.VISIBLE);
			// The action button's background marks the open state, and the collapse branch
			// restores the other background.
			actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.btnback2));
			adapter.expanded = false;
		}
		else
		{
			// Reverse slide, from 0 to 40 px down, while both buttons are set to GONE straight
			// away.
			TranslateAnimation localTranslateAnimation3 = new TranslateAnimation(0.0F, 0.0F, 0.0F, 40.0F);
			localTranslateAnimation3.setDuration(500L);
			localTranslateAnimation3.setFillAfter(false);
			TranslateAnimation localTranslateAnimation4 = new TranslateAnimation(0.0F, 0.0F, 0.0F, 40.0F);
			localTranslateAnimation4.setDuration(500L);
			localTranslateAnimation4.setFillAfter(false);
			successButton.setAnimation(localTranslateAnimation3);
			errorButton.setAnimation(localTranslateAnimation4);
			successButton.setVisibility(View.GONE);
			errorButton.setVisibility(View.GONE);
			actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.btnback));
			adapter.expanded = true;
		}
	}
}
