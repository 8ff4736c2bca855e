// Stand-in for the support library's FragmentManager: gives the fragment that sits in the view with an id.
package android.support.v4.app;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.amap.api.maps.SupportMapFragment;

/**
 * The only fragment the layouts hold is the map, in a plain FrameLayout: findFragmentById(id)
 * makes the map fragment for that view on the first ask and gives the same one after.
 */
public class FragmentManager {
	private final Activity activity;
	private final SparseArray<SupportMapFragment> fragments = new SparseArray<SupportMapFragment>();

	FragmentManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Never null here: a map fragment is made over the view on first ask, while the support
	 * library's findFragmentById gives null when no fragment has that id.
	 */
	public SupportMapFragment findFragmentById(int id) {
		SupportMapFragment fragment = fragments.get(id);
		if (fragment == null) {
			fragment = new SupportMapFragment((ViewGroup) activity.findViewById(id));
			fragments.put(id, fragment);
		}
		return fragment;
	}
}
