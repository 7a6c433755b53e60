// Stand-in for the QSRefreshLayout library (org.song.refreshlayout): it is published on JitPack only
// and the app calls it partly through obfuscated names no published build has. Written from the
// callers.
package org.song.refreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around one content view. Pulling down at the top (refresh) or up at the bottom
 * (load more) further than the trigger distance and letting go starts loading: the listener gets
 * (true, STATE_REFRESHING) or (false, STATE_REFRESHING) and the layout stays in that state until
 * refreshComplete().
 */
public class QSRefreshLayout extends ViewGroup {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_REFRESHING = 3;

    /**
     * Told about loading: isRefresh true is a reload from the top, false loads more; state 3 means
     * loading should start.
     */
    public interface OnRefreshListener {
        void onRefresh(boolean isRefresh, int state);
    }

    /**
     * OnRefreshListener under its obfuscated name.
     */
    public interface WWMMWWWWMWMMWMMW extends OnRefreshListener {
        void WWMMWWWWMWMMWMMW(boolean isRefresh, int state);

        @Override
        default void onRefresh(boolean isRefresh, int state) {
            WWMMWWWWMWMMWMMW(isRefresh, state);
        }
    }

    /**
     * OnRefreshListener under the name other callers use.
     */
    public interface RefreshListener extends OnRefreshListener {
        void onLoadStateChanged(boolean isRefresh, int state);

        @Override
        default void onRefresh(boolean isRefresh, int state) {
            onLoadStateChanged(isRefresh, state);
        }
    }

    private OnRefreshListener listener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private int state = STATE_NORMAL;
    private boolean loadingMore;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float offset;
    private boolean dragging;

    public QSRefreshLayout(Context context) {
        this(context, null);
    }

    public QSRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        setLoadMoreEnable(enable);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Shows (true) or ends (false) the refreshing state without telling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            state = STATE_REFRESHING;
            loadingMore = false;
        } else {
            refreshComplete();
        }
    }

    /**
     * Loading is over: the content goes back into place.
     */
    public void refreshComplete() {
        state = STATE_NORMAL;
        loadingMore = false;
        moveContent(0);
    }

    public void stopRefresh() {
        refreshComplete();
    }

    // ---- the obfuscated names some callers use ----

    public void WMMMWMWWMMMMWWMW(boolean enable) {
        setLoadMoreEnable(enable);
    }

    public void MMMMMWMMMMMMWWMW(boolean enable) {
        setRefreshEnable(enable);
    }

    public void WWMMWWWWMWMMWMMW(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void WWMMWWWWMWMMWMMW() {
        refreshComplete();
    }

    // ---- layout and touch ----

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = content();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = content();
        if (child != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        View child = content();
        return refreshEnable && child != null && !ViewCompat.canScrollVertically(child, -1);
    }

    private boolean canPullUp() {
        View child = content();
        return loadMoreEnable && child != null && !ViewCompat.canScrollVertically(child, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float dy = (ev.getY() - downY) / 2;
                if ((dy > 0 && !canPullDown()) || (dy < 0 && !canPullUp())) {
                    dy = 0;
                }
                moveContent(dy);
                state = Math.abs(dy) >= triggerDistance ? STATE_RELEASE : STATE_PULL;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == STATE_RELEASE) {
                    boolean refresh = offset > 0;
                    state = STATE_REFRESHING;
                    loadingMore = !refresh;
                    moveContent(0);
                    if (listener != null) {
                        listener.onRefresh(refresh, STATE_REFRESHING);
                    }
                } else {
                    refreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void moveContent(float dy) {
        offset = dy;
        View child = content();
        if (child != null) {
            child.setTranslationY(dy);
        }
    }
}
