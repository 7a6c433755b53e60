/*
 * Overlays a status panel on a frame, showing a loading spinner with text and progress, a plain
 * notice, or an error with a reload button. Each show method turns the panel on through
 * setContentVisible, which hides the frame's other children and any views given to setHiddenViews,
 * then toggles the panel's parts; hide reverses this. The panel is added in the constructor and
 * hidden at once.
 */
package com.wellabex.android.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellabex.android.R;

import java.lang.reflect.Method;

public class StatusView extends FrameLayout {

    private ProgressBar progressBar;
    private View statusIcon;
    private View loadingView;
    private View reloadButton;
    private TextView statusText;
    private View contentView;
    private View[] hiddenViews;
    /**
     * Progress bar maximum; setProgress scales a 0 to 1 fraction onto it.
     */
    private int maxProgress = 1080;


    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added as a child; setContentVisible tells it apart
        // from the other children by reference.
        contentView = inflate(context, R.layout.status_view, null);
        statusIcon = contentView.findViewById(R.id.iv_status);
        loadingView = contentView.findViewById(R.id.pb_loading);
        reloadButton = contentView.findViewById(R.id.btn_reload);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_downloading);
        statusText = (TextView) contentView.findViewById(R.id.tv_status);
        progressBar.setMax(maxProgress);
        addView(contentView);
        hide();
    }

    public View inflate(int resource) {
        // Inflates a layout straight into this frame beside the panel; those children are the
        // content that the panel hides.
        inflate(getContext(), resource, this);
        return this;
    }

    /**
     * 设置显示状态时需要一并隐藏的控件
     */
    public void setHiddenViews(View... views) {
        this.hiddenViews = views;
    }

    public void showEmpty() {
        showNotice("暂无数据!");
    }

    public void showLoading() {
        showText("加载中...");
    }

    public void hide() {
        setContentVisible(false);
    }

    /**
     * 显示提示语及进度条
     */
    public void showText(String text) {
        setContentVisible(true);
        loadingView.setVisibility(VISIBLE);
        statusIcon.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        reloadButton.setVisibility(GONE);
        statusText.setText(text);
    }

    /**
     * 传入下载进度(0~1)
     */
    public void setProgress(double progress) {
        // For example, 0.5 becomes 540 of 1080. Re-showing the current text brings back the
        // loading layout after the update.
        progressBar.setProgress((int) (maxProgress * progress));
        showText(statusText.getText().toString());
    }

    /**
     * 显示提示语并显示重新加载按钮
     *
     * @param text       显示的提示语
     * @param key        点击重新加载时调用其方法的对象
     * @param methodName 点击重新加载时调用的方法名
     */
    public void showError(String text, final Object key, final String methodName) {
        setContentVisible(true);
        loadingView.setVisibility(GONE);
        statusIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        progressBar.setProgress(0);
        reloadButton.setVisibility(VISIBLE);
        statusText.setText(text);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (key != null && methodName != null) {
                    try {
                        // Finds only a no-argument method declared on the key's own class, not an
                        // inherited one; any lookup or invocation failure is only printed.
                        Method method = key.getClass().getDeclaredMethod(methodName);
                        method.setAccessible(true);
                        method.invoke(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示提示语不显示重新加载按钮
     */
    public void showNotice(String text) {
        setContentVisible(true);
        loadingView.setVisibility(GONE);
        statusIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        progressBar.setProgress(0);
        reloadButton.setVisibility(GONE);
        statusText.setText(text);
    }

    private void setContentVisible(boolean show) {
        // Other children become INVISIBLE rather than GONE, so they keep their space under the
        // panel; hiding makes them all VISIBLE again, whatever their earlier state.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != contentView) {
                child.setVisibility(show ? INVISIBLE : VISIBLE);
            }
        }

        if (hiddenViews != null) {
            for (View view : hiddenViews) {
                view.setVisibility(show ? INVISIBLE : VISIBLE);
            }
        }

        // A hidden panel is GONE, so it takes no space.
        contentView.setVisibility(show ? VISIBLE : GONE);
    }
}
