/*
 * A SwipeRefreshLayout whose own listener type extends the support one. Its setOnRefreshListener
 * overloads the inherited method and does not override it, so null is skipped only in calls typed
 * with RefreshLayout.OnRefreshListener.
 */
package com.norrira.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 通知列表的下拉刷新容器
 */
public class RefreshLayout extends SwipeRefreshLayout {

	/** 与SwipeRefreshLayout的监听器相同，下拉时回调onRefresh */
	public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置下拉监听；传入null时保留已设置的监听器
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		if (listener != null) {
			super.setOnRefreshListener(listener);
		}
	}
}
