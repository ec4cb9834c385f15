/*
 * Behaviour rests on two flags, refreshing and loading. Each is set before its callback and
 * cleared only by stopRefresh or stopLoadMore. pullLoadEnable also decides whether the footer
 * TextView is attached. The footer's click and an idle scroll that ends on the last row both go
 * through loadMore.
 */
package com.fenrero.sdk.view.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的ListView：
 * 在顶部继续下拉时回调onRefresh；可加载更多时显示底部"加载更多"，点击它或滚动到最后一项时回调onLoadMore。
 * 每次回调后直到stopRefresh()/stopLoadMore()前不再重复回调。
 */
public class XListView extends ListView {

	private IXListViewListener listViewListener;
	private TextView footerView;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		// Converts 15dp to pixels using the screen density, e.g. 30 px at density 2.
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("点击加载更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so while it is attached this fires when the footer
				// row itself is in view. It is checked only once scrolling has stopped.
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	/**
	 * 是否可以加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		// Ignoring repeated values keeps the footer from being added twice or removed when it is
		// absent.
		if (enable == pullLoadEnable) {
			return;
		}
		pullLoadEnable = enable;
		if (enable) {
			// isSelectable false keeps the footer out of list selection; its own click listener
			// still handles taps.
			addFooterView(footerView, null, false);
		} else {
			removeFooterView(footerView);
		}
	}

	public void stopRefresh() {
		// Only clears the flag; no view state changes.
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("点击加载更多");
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// 在顶部继续下拉
		if (isTouchEvent && deltaY < 0 && !refreshing && listViewListener != null) {
			// A negative deltaY on a touch means the finger is pulling down past the top. The flag
			// blocks repeat calls during the same pull and until stopRefresh.
			refreshing = true;
			listViewListener.onRefresh();
		}
		// The super call still runs, so the normal overscroll effect happens.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	private void loadMore() {
		// Returns quietly if the footer is disabled, a load is already pending, or no listener is
		// set.
		if (!pullLoadEnable || loading || listViewListener == null) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		listViewListener.onLoadMore();
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
