/*
 * Turns a LinearLayout into a drawer that grows and shrinks when a handle child is tapped. The
 * constructor reads the expanded height and three child ids from XML attributes and throws if any
 * id is missing. onFinishInflate then finds those children, throwing if any is absent, and sets
 * the handle's click listener. Each tap animates the height of both this view and the content
 * child between their start height and the expanded height, and swaps the icon. The open flag and
 * the running animator are the only state carried between taps.
 */
package com.wellabex.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.util.DensityUtil;

public class DrawerView extends LinearLayout {
    protected static final String TAG = "MyDrawer";

    /**
     * Starts false, so the first tap always opens the drawer.
     */
    private boolean isOpen;
    /**
     * Converted from dp to pixels once, in the constructor.
     */
    private int expandedHeight;

    private int handleId;
    private View handleView;
    private int contentId;
    private View contentView;
    private int openCloseId;
    private ImageView openCloseIcon;

    public DrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only the constructor taking an AttributeSet exists, so this view must be inflated from
        // XML.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.myDrawer, defStyle, 0);

        // Attribute index 3 holds the expanded height in dp, read as an integer; it defaults to 0.
        float height = array.getInteger(3, 0);
        this.expandedHeight = DensityUtil.dpToPx(context, height);

        int handleId = array.getResourceId(0, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException("手柄id必须被索引到这个view的一个有效子view");
        }
        this.handleId = handleId;

        int contentId = array.getResourceId(1, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException("内容id必须被索引到这个view的一个有效子view");
        }
        this.contentId = contentId;

        // Indexes 0, 1 and 2 hold the handle, content and icon ids; 0 means unset and is rejected.
        int mOpenOrClose = array.getResourceId(2, 0);
        if (mOpenOrClose == 0) {
            throw new IllegalArgumentException("id必须被索引到这个view的一个有效子view");
        }
        this.openCloseId = mOpenOrClose;
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.handleView = findViewById(handleId);
        if (handleView == null) {
            throw new IllegalArgumentException("handle 属性必须被索引到一个已经存在的子view");
        }

        this.contentView = findViewById(contentId);
        if (contentView == null) {
            throw new IllegalArgumentException("content 属性必须被索引到一个已经存在的子view");
        }

        // The icon child must be an ImageView or this cast fails.
        this.openCloseIcon = (ImageView) findViewById(openCloseId);
        if (openCloseIcon == null) {
            throw new IllegalArgumentException("mOpenOrClose 属性必须被索引到一个已经存在的子view");
        }

        handleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    animateHeight(0, expandedHeight);
                    openCloseIcon.setImageResource(R.mipmap.icon_close);
                    // The flag flips when the animation starts, not when it ends, so a tap during
                    // the animation reverses it from the current height.
                    isOpen = true;
                } else {
                    // Closing always animates toward 0 whatever the current height, using the same
                    // animateHeight path as opening.
                    animateHeight(expandedHeight, 0);
                    openCloseIcon.setImageResource(R.mipmap.icon_open);
                    isOpen = false;
                }
            }

            // Kept on the listener so the next tap can find and cancel an animation still running.
            private ValueAnimator heightAnimator;

            private void animateHeight(int start, int end) {
                final MarginLayoutParams mp = (MarginLayoutParams) getLayoutParams();
                // Restarting from the current animated value avoids a jump. Going from 0 to 300
                // and tapped at 120, the close animation runs from 120 to 0.
                if (heightAnimator != null && heightAnimator.isRunning()) {
                    start = (Integer) heightAnimator.getAnimatedValue();
                    heightAnimator.cancel();
                }
                // This offset between the layout height and the animated value stays constant.
                // With layout height 100 and start 0 it is 100, so animating 0 to 300 drives the
                // height from 100 to 400. After an interrupted tap it comes out equal to the old
                // offset.
                final int extraHeight = mp.height - start;

                // 创建并启动动画
                ValueAnimator animator = new ValueAnimator();
                heightAnimator = animator;
                animator.setIntValues(start, end);
                animator.setDuration(400);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // This view and the content child get the same height on each frame.
                        mp.height = (Integer) animation.getAnimatedValue() + extraHeight;
                        // get the drawerContent layoutParams.
                        MarginLayoutParams mp2 = (MarginLayoutParams) contentView.getLayoutParams();
                        mp2.height = (Integer) animation.getAnimatedValue() + extraHeight;
                        // Setting the params again requests a new layout so the height change
                        // shows.
                        setLayoutParams(mp);
                        contentView.setLayoutParams(mp2);
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * onDraw and onLayout only call the superclass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
