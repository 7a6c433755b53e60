// Stand-in for Chris Banes' Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh.library): only
// an apklib (sources, no classes) is on Maven Central, without this app's HeaderGridView additions.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a refreshable view (created by the subclass) with a loading header
 * above it and a loading footer below it. When the refreshable view is at its start (or end), a
 * drag down (or up) pulls the header (or footer) into view; released past its height it starts a
 * refresh and calls the listener: {@link OnRefreshListener#onRefresh} or
 * {@link OnRefreshListener2#onPullDownToRefresh}/{@link OnRefreshListener2#onPullUpToRefresh}.
 * {@link #setRefreshing()} does the same from code in the current mode; {@link #onRefreshComplete()}
 * hides the loading view again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Unlike the library's Mode, this one has no MANUAL_REFRESH_ONLY value.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final float FRICTION = 2.0f;

    private static final int RESET = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;

    /**
     * No pull-to-refresh XML attributes are read here, so the mode starts as PULL_FROM_START
     * whatever the layout declares, while the library reads ptrMode from XML.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = RESET;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // The XML attributes (id included) were read by this layout; the inner view gets no id.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this layout in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    /** The direction of the current (or last) refresh. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    /** @deprecated as upstream; use {@link #setMode(Mode)}. */
    @Deprecated
    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final boolean isRefreshing() {
        return mState == REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the loading view of the current mode and calls the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored in this stub: the loading view shows at once and the listener is called
     * at once, while the library with doScroll true first scrolls the loading view into place and
     * calls the listener when that scroll ends.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(REFRESHING);
            callRefreshListener();
        }
    }

    /** Starts a refresh as {@link #setRefreshing()} does, after delayMillis. */
    public final void autoRefresh(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing();
            }
        }, delayMillis);
    }

    /** Ends the refresh: the loading view is hidden again. */
    public final void onRefreshComplete() {
        // The loading view vanishes at once here, while the library scrolls it away with an
        // animation.
        if (isRefreshing()) {
            setState(RESET);
        }
    }

    public final boolean isHeaderShown() {
        return mHeaderLayout.getShownHeight() > 0;
    }

    public final boolean isFooterShown() {
        return mFooterLayout.getShownHeight() > 0;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The texts of the header (includeStart) and/or the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
                if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.setPullLabel(pullLabel);
                if (includeEnd) mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass on to the refreshable view so it keeps scrolling, while
        // the library by default consumes move events during a refresh.
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            mIsBeingDragged = false;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mIsBeingDragged = false;
            if (isReadyForPull()) {
                mLastMotionY = mInitialMotionY = event.getY();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            startDragIfPulled(event.getY());
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(REFRESHING);
                        callRefreshListener();
                    } else {
                        setState(RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    private void startDragIfPulled(float y) {
        float diff = y - mLastMotionY;
        if (Math.abs(diff) <= mTouchSlop) {
            return;
        }
        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
            mLastMotionY = y;
            mIsBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
            mLastMotionY = y;
            mIsBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_END;
        }
    }

    private void pullEvent() {
        boolean fromEnd = mCurrentMode == Mode.PULL_FROM_END;
        float distance = fromEnd ? mInitialMotionY - mLastMotionY : mLastMotionY - mInitialMotionY;
        // The pull has no upper limit here, while the library caps how far the header or footer
        // can be pulled relative to the view's size.
        int pulled = Math.round(Math.max(distance, 0f) / FRICTION);
        LoadingLayout layout = fromEnd ? mFooterLayout : mHeaderLayout;
        // The header or footer grows in height here, squeezing the refreshable view, while the
        // library scrolls the whole layout to reveal it.
        layout.setShownHeight(pulled);
        int state = pulled < layout.size ? PULL_TO_REFRESH : RELEASE_TO_REFRESH;
        if (pulled > 0 && state != mState) {
            setState(state);
        }
    }

    private void setState(int state) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.label.setText(layout.pullLabel);
                break;
            case RELEASE_TO_REFRESH:
                layout.label.setText(layout.releaseLabel);
                break;
            case REFRESHING:
                if (mCurrentMode == Mode.PULL_FROM_START || mCurrentMode == Mode.PULL_FROM_END) {
                    layout.label.setText(layout.refreshingLabel);
                    layout.setShownHeight(layout.size);
                }
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** The header or footer: a state text and an optional last-updated text. */
    static final class LoadingLayout extends LinearLayout implements ILoadingLayout {
        final int size;
        /**
         * The loading views here hold only texts, without the library's arrow image and progress
         * indicator.
         */
        final TextView label;
        final TextView subLabel;
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel = "Loading\u2026";

        LoadingLayout(Context context, boolean header) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            size = Math.round(60 * context.getResources().getDisplayMetrics().density);
            pullLabel = header ? "Pull to refresh\u2026" : "Pull up to refresh\u2026";
            releaseLabel = "Release to refresh\u2026";
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(pullLabel);
            subLabel = new TextView(context);
            subLabel.setGravity(Gravity.CENTER);
            subLabel.setVisibility(GONE);
            addView(label);
            addView(subLabel);
        }

        int getShownHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : lp.height;
        }

        void setShownHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }

        void reset() {
            setShownHeight(0);
            label.setText(pullLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence lastUpdated) {
            subLabel.setText(lastUpdated);
            subLabel.setVisibility(TextUtils.isEmpty(lastUpdated) ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            if (getShownHeight() == 0) {
                label.setText(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }
}
