/*
 * Coordinates an EditText, the soft keyboard and an emoji panel placed below a content view. It is
 * set up with with(), the bindTo methods and build(). The panel must be bound before the emotion
 * button is clicked, because the click handler reads it. When switching between keyboard and
 * panel, the content view's LinearLayout weight is dropped and its current height pinned, the
 * panel or keyboard is swapped, and the weight returns to 1 after 200 ms. The keyboard height is
 * measured from the window's visible frame and saved in private preferences, so the panel can open
 * at that height later.
 */
package com.wellabex.android.widget.face;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入法和表情面板的切换：点表情按钮时收起输入法、显示与输入法同高的表情面板；
 * 点输入框时收起表情面板、弹出输入法。切换期间锁住内容区高度，避免界面跳动。
 */
public class EmotionKeyboard {

    private static final String PREFS_NAME = "EmotionKeyboard";
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";

    private final Activity activity;
    private final InputMethodManager inputManager;
    private final SharedPreferences prefs;
    private View emotionLayout;
    private View contentView;
    private EditText editText;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    /** 表情面板 */
    public EmotionKeyboard bindToContent(View emotionView) {
        this.emotionLayout = emotionView;
        return this;
    }

    /** 表情面板上方的内容区，切换时锁住它的高度 */
    public EmotionKeyboard bindToBaseView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        // Focus is taken when binding, so keyboard requests target this field.
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up while the panel is showing. Returning false lets the
                // EditText still handle the touch itself, such as placing the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout != null && emotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: the panel is open, the keyboard is open, or neither. Only the first
                // two swap one for the other and so lock the content height.
                if (emotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        // STATE_HIDDEN keeps the keyboard closed on entry. ADJUST_RESIZE lets the window resize
        // for the keyboard, which is the change the height lock works around.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /** 表情面板可用的宽度（像素）：即屏幕宽度 */
    public int getContentWidth() {
        // The panel's width is 0 before it is laid out, so the screen width is used instead.
        int width = emotionLayout != null ? emotionLayout.getWidth() : 0;
        return width > 0 ? width : activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** 点返回键时若表情面板打开则先收起它，返回 true 表示已处理 */
    public boolean interceptBackPress() {
        if (emotionLayout != null && emotionLayout.isShown()) {
            // Closes the panel without reopening the keyboard.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        // Reads 0 when the keyboard is closed. The fallback is the last saved height, or 260dp,
        // e.g. 780 pixels at density 3.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = prefs.getInt(KEY_SOFT_INPUT_HEIGHT,
                    (int) (260 * activity.getResources().getDisplayMetrics().density));
        }
        hideSoftInput();
        ViewGroup.LayoutParams lp = emotionLayout.getLayoutParams();
        // Without layout params the panel keeps whatever height it already has.
        if (lp != null) {
            lp.height = softInputHeight;
            emotionLayout.setLayoutParams(lp);
        }
        emotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing if the panel is already hidden, so the keyboard is not opened by this call
        // in that case.
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Pins the current pixel height and removes the weight, so the content does not resize
            // while the space below it changes.
            params.height = contentView.getHeight();
            params.weight = 0.0f;
            contentView.setLayoutParams(params);
        }
    }

    private void unlockContentHeightDelayed() {
        if (editText == null) {
            return;
        }
        // Skipped entirely when no EditText is bound. Afterwards the weight returns to 1 while the
        // pinned height stays in the params.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0f;
                    contentView.requestLayout();
                }
            }
        }, 200L);
    }

    private void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // Posted to run on a later pass of the message loop, after the focus request above.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    private void hideSoftInput() {
        // Without a bound EditText, the decor view's window token is used to close the keyboard.
        View focus = editText != null ? editText : activity.getWindow().getDecorView();
        inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /** 当前输入法的高度，没有弹出时为 0；测到的高度会记下来供下次使用 */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        // Example: root height 2000 and visible bottom 1200 give 800, at least 2000/5 = 400, so it
        // counts as a keyboard; a 120-pixel gap returns 0.
        int screenHeight = decorView.getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // 导航栏等占用的高度不超过屏幕的 1/5，超过才认为是输入法
        if (softInputHeight < screenHeight / 5) {
            return 0;
        }
        // Every positive reading overwrites the saved height, including readings taken through
        // isSoftInputShown.
        prefs.edit().putInt(KEY_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        return softInputHeight;
    }
}
