// Stand-in for the support library's FragmentActivity: an Activity whose k() hands out its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	private final FragmentManager fragmentManager = new FragmentManager(this);

	/** The fragment manager. */
	public FragmentManager k() {
		return fragmentManager;
	}
}
