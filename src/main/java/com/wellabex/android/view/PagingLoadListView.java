/*
 * Adds pull-to-refresh and load-more to a list. An inflated header sits above the items, hidden by
 * a negative top padding equal to its own height, and a footer below them holds a loading row.
 * Touch moves at the top of the list drive the pull state through normal, pull, release and
 * refreshing, widening the header padding with the finger and updating the header's arrow,
 * progress bar and tip text. Releasing in the release state calls OnRefreshListener, and
 * resetHeaderState hides the header again afterwards. Reaching the end with scrolling stopped
 * shows the footer and calls OnLoadMoreListener once, until onLoadComplete clears the loading
 * flag.
 */
package com.wellabex.android.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PagingLoadListView extends ListView implements
		android.widget.AbsListView.OnScrollListener {
	private View headerView;
	RelativeLayout headerLayout;
	LinearLayout footerView;

	int touchStartY;
	private int startRawY;
	private int deltaY;
	int scrollState;// 当前滚动状态
	int totalItemCount;// 总共Item
	/**
	 * Set while a load-more request is outstanding, which stops onScrollStateChanged from calling
	 * the listener again until onLoadComplete.
	 */
	boolean isLoading;

	final int STATE_NORMAL = 0;
	final int STATE_PULL = 1;
	final int STATE_RELEASE = 2;
	final int STATE_REFRESHING = 3;

	/**
	 * Holds one of the STATE_ constants. During a pull it moves from NORMAL to PULL to RELEASE to
	 * REFRESHING, and it returns to NORMAL on an early lift or on reset.
	 */
	int pullState;// 状态

	int lastVisibleItem;
	private OnRefreshListener refreshListener;
	OnLoadMoreListener loadMoreListener;

	int headerHeight;
	/**
	 * True only for a gesture that began with the first item visible; handleTouchMove ignores
	 * moves otherwise.
	 */
	boolean pullEnabled;
	int firstVisibleItem;
	private int touchOffset;

	public PagingLoadListView(Context context) {
		super(context);
		init(context);
	}

	public PagingLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PagingLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected boolean isAtBottom() {
		return false;
	}

	public boolean isAtTop() {
		View localView;
		int top;
		int firstVisiblePosition;
		localView = getChildAt(firstVisiblePosition = 0);
		top = localView == null ? -1 : localView.getTop();

		// An empty list counts as at the top. Otherwise position 0 must be first, and its child
		// must not be scrolled above the top padding.
		return localView == null
				|| getFirstVisiblePosition() == firstVisiblePosition
				&& top >= this.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			startRawY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = (int) ev.getRawY() - this.startRawY;
			AppLog.log("View", ((("%%% isBottom : ") + isAtBottom() + ", isStopRecorder : ")
					+ isAtTop() + ", mYDistance : ") + deltaY);
			// Downward moves are taken from the children when the list is at the top, so a pull
			// can begin; while refreshing, any downward move is taken.
			if ((deltaY <= 0) || !isAtTop()) {
				if ((deltaY > 0) && (pullState == STATE_REFRESHING)) {
					intercepted = true;
				}
			} else {
				intercepted = true;
			}
			break;
		}
		return intercepted;
	}

	private void init(Context paramContext) {
		LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
		// Header and footer are inflated without a parent. The header is measured here, before
		// layout, so its height is known for hiding it.
		headerView = localLayoutInflater.inflate(R.layout.top, null);
		footerView = ((LinearLayout) localLayoutInflater.inflate(
				R.layout.listfooter_choiceness, null));

		footerView.findViewById(R.id.ll_footer).setVisibility(View.GONE);
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding equal to the header height moves the header's content fully above
		// the list's first row.
		setHeaderPadding(-1 * headerHeight);
		setOnScrollListener(this);
		// The footer's loading row starts hidden until a load-more begins.
		addFooterView(footerView);
		addHeaderView(headerView);
	}

	private void measureHeader(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fixed layout height is measured exactly; otherwise the height is unconstrained, so
		// getMeasuredHeight returns the content's natural height.
		view.measure(ViewGroup.getChildMeasureSpec(0, 0, params.width),
				params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height,
						MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED));
	}

	private void setHeaderPadding(int paramInt) {
		headerView.setPadding(headerView.getPaddingLeft(), paramInt,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// firstVisibleItem plus visibleItemCount equals totalItemCount exactly when the last row,
		// footer included, is on screen.
		this.lastVisibleItem = (firstVisibleItem + visibleItemCount);
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		this.scrollState = state;
		// State 0 is SCROLL_STATE_IDLE, so loading starts only once scrolling has stopped at the
		// end. loadMoreListener must be set through setInterface before that happens.
		if ((this.totalItemCount == this.lastVisibleItem) && (state == 0)
				&& !this.isLoading) {
			this.isLoading = true;
			footerView.findViewById(R.id.ll_footer).setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull may start only if the gesture begins with the first item visible; the start y
			// is kept to measure the pull distance.
			if (this.firstVisibleItem == 0) {
				this.pullEnabled = true;
				touchStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			// Lifting in the release state starts a refresh, which lasts until resetHeaderState;
			// lifting earlier collapses the header.
			if (pullState == STATE_RELEASE) {
				pullState = STATE_REFRESHING;
				updateHeaderView();
				refreshListener.onRefresh();
			} else if (pullState == STATE_PULL) {
				pullState = STATE_NORMAL;
				pullEnabled = false;
				updateHeaderView();
			} else if (pullState == STATE_NORMAL) {
				pullEnabled = false;
			}
			break;
		}

		// The event is always passed on, so normal list scrolling still works alongside the pull.
		return super.onTouchEvent(event);
	}

	private void handleTouchMove(MotionEvent event) {
		if (pullEnabled == true) {// 可下拉状态，执行更多下拉操作
			int offset = (int) event.getY() - touchStartY;
			// Padding follows the finger minus the header height: with headerHeight 100 and a 160
			// pixel pull, the padding is 60, and the header shows fully with 60 pixels of space
			// above it.
			int topPadding = offset - headerHeight;

			switch (pullState) {
			case STATE_NORMAL:
				if (offset > 0) {
					pullState = STATE_PULL;
					updateHeaderView();
				}
				break;
			case STATE_PULL:
				this.setHeaderPadding(topPadding);
				// A pull more than 30 pixels past the header height during a touch scroll arms the
				// release; with headerHeight 100, that means past 130 pixels.
				if (offset > headerHeight + 30
						&& scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					pullState = STATE_RELEASE;
					updateHeaderView();
				}
				break;
			case STATE_RELEASE:
				setHeaderPadding(topPadding);
				// Pulling back under the threshold returns to the pull state.
				if (offset < headerHeight + 30) {
					pullState = STATE_PULL;
					updateHeaderView();
				} else if (offset <= 0) {
					pullState = STATE_NORMAL;
					pullEnabled = false;
					updateHeaderView();
				}
				break;
			}

		}
	}

	private void updateHeaderView() {
		TextView tip = (TextView) headerView.findViewById(R.id.tip);
		ImageView arrow = (ImageView) headerView.findViewById(R.id.arrow);
		ProgressBar progress = (ProgressBar) headerView
				.findViewById(R.id.progress_refresh);
		// anim turns the arrow from 0 to 180 degrees for the release tip, and anim1 turns it back
		// for the pull tip. Both last 500 ms and keep their final angle.
		RotateAnimation anim = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		anim.setFillAfter(true);
		RotateAnimation anim1 = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(500);
		anim1.setFillAfter(true);

		switch (pullState) {
		case STATE_NORMAL:
			arrow.clearAnimation();
			// Returning to normal hides the header again with the negative padding.
			setHeaderPadding(-1 * headerHeight);
			break;
		case STATE_PULL:
			arrow.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			tip.setText("下拉可以刷新！");
			arrow.clearAnimation();
			arrow.setAnimation(anim1);
			break;
		case STATE_RELEASE:
			arrow.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			tip.setText("松开可以刷新！");
			arrow.clearAnimation();
			arrow.setAnimation(anim);
			break;
		case STATE_REFRESHING:
			// While refreshing, the header is held open with 50 pixels of top padding, and the
			// progress bar replaces the arrow.
			setHeaderPadding(50);
			arrow.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			tip.setText("正在刷新...");
			arrow.clearAnimation();
			break;
		}
	}

	public interface OnRefreshListener {
		public abstract void onRefresh();
	}

	public interface OnLoadMoreListener {
		public abstract void onLoadMore();
	}

	/**
	 * 点击下拉刷新按钮
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 下拉刷新结束按钮
	 */
	public void resetHeaderState() {
		// Ends a refresh by collapsing the header and writing the current time into the
		// last-update field, in 12-hour form since the pattern uses hh.
		pullState = STATE_NORMAL;
		pullEnabled = false;
		updateHeaderView();
		TextView lastupdateTime = (TextView) headerView
				.findViewById(R.id.lastupdate_time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		lastupdateTime.setText(format.format(date));
	}

	/**
	 * 上拉加载结束
	 */
	public void onLoadComplete() {
		// Ends a load-more by clearing isLoading, so the next scroll to the end can trigger again,
		// and hides the footer row and the header's top_view.
		isLoading = false;
		footerView.findViewById(R.id.ll_footer).setVisibility(View.GONE);
		headerView.findViewById(R.id.top_view).setVisibility(View.GONE);
	}

	/**
	 * 监听事件
	 */
	public void setInterface(OnLoadMoreListener loadListener) {
		this.loadMoreListener = loadListener;
	}
}
