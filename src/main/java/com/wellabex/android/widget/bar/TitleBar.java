/*
 * Builds a title bar from an inflated layout, with a back button that finishes the hosting
 * activity, a title, a divider, and a right-hand area for text and icon buttons. Status calls such
 * as showLoading or showError go to a StatusView created on first use inside the bar's layout.
 * While it shows, the bar's own height switches to MATCH_PARENT so the panel can fill the space,
 * and hide switches it back to WRAP_CONTENT. findActivity walks wrapped contexts to find the
 * activity to close.
 */
package com.wellabex.android.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.R;

public class TitleBar extends FrameLayout {
    private ViewGroup rootView;
    private View backContainer;
    private LinearLayout rightLayout;
    private ImageView backIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private View divider;
    private StatusView statusView;
    /**
     * Display density and the bar height in pixels, used for the left title inset and to size
     * added icons.
     */
    private float density = getContext().getResources().getDisplayMetrics().density;
    private int titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.title_bar);

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.title_view, null);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);
        backContainer = rootView.findViewById(R.id.fl_title_back);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_title_back);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right);
        rightText = (TextView) rootView.findViewById(R.id.tv_title_right);
        titleText = (TextView) rootView.findViewById(R.id.tv_title_title);
        divider = rootView.findViewById(R.id.v_line);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unwraps the view's context to reach an activity; nothing happens when none is
                // found.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(rootView);
    }

    public void setBgColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setStyleColor(int color) {
        titleText.setTextColor(color);
        rightText.setTextColor(color);
        if (color < Color.GRAY)
            backIcon.setImageResource(R.mipmap.icon_back_hei_n);
    }

    public void setBackVisible(boolean visible) {
        backContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleByLeft(String title) {
        titleText.setText(title);
        // Left-aligned title with a 34dp start inset, for example 68px at density 2.
        titleText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        titleText.setPadding((int)(34*density), 0, 0, 0);
    }

    public TextView getTv_right() {
        return rightText;
    }

    public void setRightButton(OnClickListener onClickListener, String text, int icon) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
        // An icon id of zero or less hides the icon; a null listener leaves any earlier listener
        // on the right area in place.
        rightIcon.setVisibility(icon > 0 ? VISIBLE : GONE);
        if (icon > 0) {
            rightIcon.setImageResource(icon);
        }

        if (onClickListener != null) {
            rightLayout.setOnClickListener(onClickListener);
        }
    }

    public void reset() {

    }

    public void addIconButton(int icon, int iconSize, OnClickListener onClickListener) {
        int padding = (int) (4 * density);
        int size = (int) (iconSize * density);
        // The icon height is capped at the bar height and centred by equal top and bottom padding.
        // For example, iconSize 24 at density 2 gives 48px; in a 96px bar that leaves 24px above
        // and below, and a width of 48 plus 8px on each side, 64px.
        if (size > titleBarHeight) {
            size = titleBarHeight;
        }

        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(icon);
        iconView.setPadding(padding, (titleBarHeight - size) / 2, padding, (titleBarHeight - size) / 2);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag holds the button's index in the right area, counted before it is added.
        iconView.setTag(rightLayout.getChildCount());

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(size + padding * 2, titleBarHeight);

        iconView.setLayoutParams(buttonParams);
        addButton(iconView, onClickListener);
    }

    public void addButton(View view, OnClickListener listener) {
        if (listener != null) {
            view.setOnClickListener(listener);
        }

        rightLayout.addView(view);
    }

    public void showLoading() {
        ensureStatusView(true);
        statusView.showLoading();
    }

    public void showText(String text) {
        ensureStatusView(true);
        statusView.showText(text);
    }

    public void setProgress(double progress) {
        ensureStatusView(true);
        statusView.setProgress(progress);
    }

    public void hide() {
        ensureStatusView(false);
        statusView.hide();
    }

    public void showNotice(String text) {
        ensureStatusView(true);
        statusView.showNotice(text);
    }

    public void showError(String text, Object key, String methodName) {
        ensureStatusView(true);
        statusView.showError(text, key, methodName);
    }

    /**
     * Creates the status view once and adds it to the inflated layout; later calls only change its
     * visibility. It writes the height of the bar's existing layout params, so the bar must
     * already have them, as when it sits in a parent.
     */
    private void ensureStatusView(boolean visible) {
        if (statusView == null) {
            statusView = new StatusView(getContext());
            statusView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rootView.addView(statusView);
        }
        statusView.setVisibility(visible ? VISIBLE : GONE);
        getLayoutParams().height = visible ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
    }

    public Activity findActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An activity embedded in a parent activity resolves to that parent, so finishing it
            // closes the host.
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            return activity;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
