// Stand-in for the support library's SwipeRefreshLayout: pull down from the top to refresh.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A FrameLayout around one scrolling child. A downward drag that starts while the child is at its
 * top and goes past the trigger distance shows the spinner (the refreshing state) and tells the
 * listener set with setOnRefreshListener. setColorSchemeResources colours the spinner with the
 * first colour resource.
 */
public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final ProgressBar spinner;
	private final int touchSlop;
	private final int triggerDistance;
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
		spinner = new ProgressBar(context);
		spinner.setVisibility(GONE);
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setColorSchemeResources(int... colorResIds) {
		spinner.setIndeterminateTintList(ColorStateList.valueOf(getContext()
				.getColor(colorResIds[0])));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		spinner.setVisibility(refreshing ? VISIBLE : GONE);
		if (refreshing) {
			spinner.bringToFront();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackPull(ev);
	}

	/**
	 * Returns true for every event, even while refreshing, whereas the support library's layout
	 * returns false then.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackPull(ev);
		return true;
	}

	/**
	 * isEnabled is never checked, so a disabled layout still refreshes on a pull, unlike the
	 * support library's, which ignores touches while disabled.
	 */
	private boolean trackPull(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !refreshing && ev.getY() - downY > touchSlop
					&& !contentCanScrollUp()) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && ev.getY() - downY > triggerDistance) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	private boolean contentCanScrollUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != spinner) {
				return child.canScrollVertically(-1);
			}
		}
		return false;
	}
}
