/*
 * Toggles a delivering row between collapsed and expanded using the adapter's shared collapsed
 * flag; each tap runs the branch for the current state and then flips the flag.
 */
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
		// The flag lives on the adapter, so a tap on one row picks its branch from the last toggle
		// made on any row.
		if (adapter.collapsed)
		{
			// TranslateAnimation takes fromX, toX, fromY and toY, so each button starts 40 pixels
			// below its place and slides up to it over 500 ms. With fill-after off, it rests at
			// its laid-out position when done.
			TranslateAnimation successSlideIn = new TranslateAnimation(0.0F, 0.0F, 40.0F, 0.0F);
			successSlideIn.setDuration(500L);
			successSlideIn.setFillAfter(false);
			TranslateAnimation errorSlideIn = new TranslateAnimation(0.0F, 0.0F, 40.0F, 0.0F);
			errorSlideIn.setDuration(500L);
			successSlideIn.setFillAfter(false);
			successButton.setAnimation(successSlideIn);
			errorButton.setAnimation(errorSlideIn);
			// Making both buttons visible and switching the action button to btnback2 marks the
			// expanded state.
			successButton.setVisibility(View.VISIBLE);
			errorButton.setVisibility(View.VISIBLE);
			actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.btnback2));
			adapter.collapsed = false;
		}
		else
		{
			// Reverse slide from the laid-out position down 40 pixels over 500 ms; both buttons
			// then go GONE and the action button returns to btnback.
			TranslateAnimation successSlideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, 40.0F);
			successSlideOut.setDuration(500L);
			successSlideOut.setFillAfter(false);
			TranslateAnimation errorSlideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, 40.0F);
			errorSlideOut.setDuration(500L);
			errorSlideOut.setFillAfter(false);
			successButton.setAnimation(successSlideOut);
			errorButton.setAnimation(errorSlideOut);
			successButton.setVisibility(View.GONE);
			errorButton.setVisibility(View.GONE);
			actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.btnback));
			adapter.collapsed = true;
		}
	}
}
