/*
 * Builds the spinning animation used as a loading indicator. Each call returns a new instance, so
 * several views can spin on their own.
 */
package com.brivono.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class CommonUtils {

	/**
	 * Endless spin of the lists' loading image, one turn a second around its centre.
	 */
	public static Animation loadAnimation(Context context) {
		RotateAnimation animation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		// Animation defaults to accelerate-decelerate, which would slow each turn at its start and
		// end.
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		return animation;
	}
}
