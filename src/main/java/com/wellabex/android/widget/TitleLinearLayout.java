/*
 * Builds a horizontal title bar in code: a 44dp square left image button, a title that takes the
 * remaining width, and a right container holding an image and a text label. setHeaderStyle
 * switches the left button and right container between VISIBLE and INVISIBLE only, so both slots
 * keep occupying space. The setter methods fill in the title and side content and attach click
 * handlers, but they do not change the style. Callers therefore also set a style for a side slot
 * to appear.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：左边返回按钮、中间标题、右边图片或文字按钮，按 {@link HeaderStyle} 显示不同组合。
 */
public class TitleLinearLayout extends LinearLayout {

    /**
     * Used only by setHeaderStyle to choose which side slots are visible.
     */
    public enum HeaderStyle {
        /** 只有标题 */
        DEFAULT_TITLE,
        /** 左边按钮 + 标题 */
        TITLE_LIFT_IMAGEBUTTON,
        /** 左边按钮 + 标题 + 右边按钮 */
        TITLE_DOUBLE_IMAGEBUTTON,
        /** 标题 + 右边指定大小的图片按钮 */
        TITLE_RIGHT_IMAGEBUTTON
    }

    /**
     * Called from the left button's click; if the listener passed in was null, clicking does
     * nothing.
     */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick();
    }

    /**
     * 右边按钮的点击回调。各页面实现的方法名不同，点击时这些方法依次都会被调用，
     * 页面只需实现自己用到的那一个。
     */
    public interface DraftListener {
        default void onDraft() {
        }

        default void onClick() {
        }

        default void onAction() {
        }

        default void onNext() {
        }

        default void onNextClick() {
        }

        default void onSave() {
        }

        default void onTitleClick() {
        }

        default void onManageClick() {
        }
    }

    /** 右边图片按钮的点击回调（旧页面使用） */
    public interface onRightImageButtonClickListener {
        default void onRightImageButtonClick() {
        }

        default void onRightButtonClick() {
        }
    }

    private final ImageView leftButton;
    private final TextView titleView;
    private final LinearLayout rightContainer;
    private final ImageView rightImage;
    private final TextView rightText;
    /**
     * Recorded for getHeaderStyle; nothing else in this class reads it.
     */
    private HeaderStyle headerStyle = HeaderStyle.DEFAULT_TITLE;

    public TitleLinearLayout(Context context) {
        this(context, null);
    }

    public TitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 10dp padding is shared by the left button (all sides) and the right container (left
        // and right only).
        int padding = dp(10);

        leftButton = new ImageView(context);
        leftButton.setPadding(padding, padding, padding, padding);
        leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(leftButton, new LayoutParams(dp(44), dp(44)));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        // Zero width with weight 1 gives the title all width left over by the side slots; long
        // text is cut to one line with an ellipsis.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER);
        // The minimum width matches the left button's 44dp when the right content is narrower.
        rightContainer.setMinimumWidth(dp(44));
        rightContainer.setPadding(padding, 0, padding, 0);
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The image and the label sit side by side in the container's default horizontal
        // orientation; either can be GONE independently.
        rightContainer.addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.WHITE);
        rightContainer.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44)));

        // Both side slots start INVISIBLE until a style with buttons is set.
        setHeaderStyle(HeaderStyle.DEFAULT_TITLE);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, then
        // 26.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setHeaderStyle(HeaderStyle style) {
        // The switch below needs a non-null style.
        headerStyle = style;
        // 没有左/右按钮时保留占位，让标题保持居中
        switch (style) {
            case DEFAULT_TITLE:
                leftButton.setVisibility(INVISIBLE);
                rightContainer.setVisibility(INVISIBLE);
                break;
            case TITLE_LIFT_IMAGEBUTTON:
                leftButton.setVisibility(VISIBLE);
                rightContainer.setVisibility(INVISIBLE);
                break;
            case TITLE_DOUBLE_IMAGEBUTTON:
                leftButton.setVisibility(VISIBLE);
                rightContainer.setVisibility(VISIBLE);
                break;
            case TITLE_RIGHT_IMAGEBUTTON:
                leftButton.setVisibility(INVISIBLE);
                rightContainer.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public HeaderStyle getHeaderStyle() {
        return headerStyle;
    }

    public void setDefaultTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setLiftImageButton(CharSequence title, int backIcon, final OnLeftButtonClickListener listener) {
        titleView.setText(title);
        // An icon of 0 leaves the current drawable in place, which is none unless one was set
        // earlier.
        if (backIcon != 0) {
            leftButton.setImageResource(backIcon);
        }
        // Each call replaces the previous click handler.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });
    }

    /**
     * Only fills the right slot; it is shown only under TITLE_DOUBLE_IMAGEBUTTON or
     * TITLE_RIGHT_IMAGEBUTTON.
     */
    public void setDoubleImageButton(CharSequence title, int imageId, CharSequence rightLabel, final DraftListener listener) {
        titleView.setText(title);
        setRight(imageId, rightLabel);
        setRightClick(listener);
    }

    /**
     * @param width  右边图片的宽度（dp）
     * @param height 右边图片的高度（dp）
     */
    public void setRightImageButton(CharSequence title, int imageId, int width, int height, CharSequence rightLabel,
                                    DraftListener listener) {
        titleView.setText(title);
        setRight(imageId, rightLabel);
        // The size is applied only for a real image with both dimensions positive. Otherwise the
        // earlier params stay, which start as wrap_content. Width and height are given in dp and
        // converted here.
        if (imageId != 0 && width > 0 && height > 0) {
            LayoutParams lp = (LayoutParams) rightImage.getLayoutParams();
            lp.width = dp(width);
            lp.height = dp(height);
            rightImage.setLayoutParams(lp);
        }
        setRightClick(listener);
    }

    /**
     * A zero id hides the image, and a null or empty label hides the text. With both hidden, the
     * container keeps only its minimum width.
     */
    private void setRight(int imageId, CharSequence label) {
        if (imageId != 0) {
            rightImage.setImageResource(imageId);
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
        rightText.setText(label);
        rightText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    /**
     * The whole right container is the touch target; each call replaces the previous handler, and
     * a null listener makes clicks do nothing.
     */
    private void setRightClick(final DraftListener listener) {
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDraft();
                    listener.onClick();
                    listener.onAction();
                    listener.onNext();
                    listener.onNextClick();
                    listener.onSave();
                    listener.onTitleClick();
                    listener.onManageClick();
                }
            }
        });
    }

    /**
     * Exposes the container, not the image or text, so callers can change the whole right slot.
     */
    public View getHeaderRight() {
        return rightContainer;
    }

    public View getHeaderLeft() {
        return leftButton;
    }

    /**
     * Follows the same rule as setRight: empty text collapses the label.
     */
    public void setHeaderRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
