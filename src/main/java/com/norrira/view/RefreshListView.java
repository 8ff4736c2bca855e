/*
 * A finger pulling down from the top brings the hidden header into view by half the distance
 * moved. Released past the header's height, the list enters REFRESHING and calls onRefresh. When
 * scrolling stops with the last row visible, loading is set, the footer is added and onLoadMore is
 * called. Neither gesture starts while the other is active or when no listener is set.
 */
package com.norrira.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (always the first header, so item positions are one
 * ahead of the list index) and a load-more footer shown while the next page loads. Each gesture
 * calls its listener once; onRefreshComplete ends either state.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private int state = PULL;
	private boolean loading = false;
	private boolean pulling = false;
	/**
	 * -1 means no pull start has been recorded.
	 */
	private float startY = -1;
	private RefreshListener listener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = newText(context, "下拉刷新");
		headerView.measure(0, 0);
		// measure(0, 0) measures without limits, giving the header's natural height; a top padding
		// of minus that height hides it.
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);
		footerView = newText(context, "正在加载...");
		setOnScrollListener(this);
	}

	private TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh or load-more under way: hides the header and drops the footer. */
	public void onRefreshComplete() {
		if (loading) {
			loading = false;
			removeFooterView(footerView);
		}
		setState(PULL);
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	private void setState(int state) {
		this.state = state;
		headerView.setText(state == PULL ? "下拉刷新" : state == RELEASE ? "松开刷新" : "正在刷新...");
	}

	private boolean atTop() {
		// True when the first row (the header) is shown and not scrolled above the list's top; an
		// empty list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A gesture that starts mid-list records no start, so it scrolls normally.
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING || loading || listener == null) {
				break;
			}
			// A gesture that scrolls the list up to the top starts the pull from there.
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			// The distance is halved for resistance. With a 60 px header, moving the finger 130 px
			// gives dy 65, which is past the height, so the state becomes RELEASE.
			int dy = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			if (pulling || dy > 0) {
				if (!pulling) {
					// The list drops the gesture, so it neither scrolls nor takes it as a tap.
					pulling = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// dy is clamped at 0, so pushing back up leaves the header fully hidden and no
				// further.
				headerView.setPadding(0, Math.max(dy, 0) - headerHeight, 0, 0);
				setState(dy > headerHeight ? RELEASE : PULL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (pulling) {
				pulling = false;
				if (state == RELEASE) {
					setState(REFRESHING);
					// Padding 0 keeps the header fully shown until onRefreshComplete hides it.
					headerView.setPadding(0, 0, 0, 0);
					listener.onRefresh();
				} else {
					headerView.setPadding(0, -headerHeight, 0, 0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header, so index getCount() - 1 is the last data row until the
		// footer is added.
		if (scrollState == SCROLL_STATE_IDLE && !loading && state != REFRESHING && listener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			// loading is set before the footer and the callback, so later idle events do not start
			// a second load.
			loading = true;
			addFooterView(footerView, null, false);
			// Scrolls to the footer just added so the loading text is in view.
			setSelection(getCount() - 1);
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
