/*
 * Status panel that inflates a message text and an error image and swaps between loading, empty
 * and error displays in place of a target view. Each show method hides the target (when set),
 * makes this panel visible and shows either the message or the image; hideEmpty reverses that. The
 * error image calls a method chosen by name once bindClickMethod is used.
 */
package com.wellabex.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellabex.android.R;

import java.lang.reflect.Method;

/**
 * 加载中、错误、空数据时所显示
 * <R/>该控件需要添加到被显示视图的树结构中去
 *
 */
public class EmptyView extends RelativeLayout {
    private String emptyText;
    private String loadingText;
    private String errorText;

    private View contentView;

    private LayoutInflater inflater;

    private TextView messageView;
    private ImageView errorImage;

    /**
     * May stay null, in which case only this panel's own visibility changes.
     */
    private View targetView;

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own layout parameters are dropped in
        // favour of the defaults addView supplies.
        contentView = inflater.inflate(R.layout.empty_view, null);
        addView(contentView);
        bindViews();
    }

    private void bindViews() {
        messageView = (TextView) contentView.findViewById(R.id.nomal_tv);
        errorImage = (ImageView) contentView.findViewById(R.id.error_iv);

        // Empty strings make both defaults apply, so emptyText and loadingText are set after
        // construction and the panel starts on the empty text with the image gone.
        setDefaultText("", "");
    }

    /**
     * 设置空数据、加载时的显示文案，传入参数为空时显示默认值
     *
     * @param emptyText - 数据为空时显示的文案
     * @param loadingText - 加载数据时显示的文案
     */
    private void setDefaultText(String emptyText, String loadingText) {
        if (TextUtils.isEmpty(emptyText)) {
            this.emptyText = "暂无数据";
        }

        if (TextUtils.isEmpty(loadingText)) {
            this.loadingText = "加载中...";
        }

        messageView.setText(this.emptyText);
        errorImage.setVisibility(View.GONE);
    }

    /**
     * 设置加载中显示，不可点击，显示数据加载中
     */
    public void showLoading() {
        if (null != targetView) {
            targetView.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);

        messageView.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.INVISIBLE);

        messageView.setText(loadingText);
    }

    public void hideEmpty() {
        setVisibility(View.GONE);
        if (null != targetView) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置无数据显示
     */
    public void showEmpty() {
        if (null != targetView) {
            targetView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(emptyText);
    }

    /**
     * 设置数据加载错误时显示，根据{@link EmptyView#bindClickMethod(Object, String, Object...)}
     * 绑定的内容，点击后会进行对应方法回调
     */
    public void showError(){
        if (null != targetView) {
            targetView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        errorImage.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定处理对象以及方法信息
     *
     * @param object 方法所在对象
     * @param methodName  方法名
     * @param args 参数，参数不可基础类型
     */
    public void bindClickMethod(final Object object, final String methodName, final Object... args) {
        errorImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int length = args != null ? args.length : 0;
                Class<?>[] argClass = new Class[length];

                for (int i = 0; i < length; i++) {
                    // Runtime classes form the exact signature searched, so a String argument
                    // matches only a parameter declared as String, not Object.
                    argClass[i] = args[i].getClass();
                }

                try {
                    // Only methods declared on the object's own class are found, not inherited
                    // ones; setAccessible allows private methods.
                    Method method = object.getClass().getDeclaredMethod(methodName, argClass);
                    method.setAccessible(true);
                    // With no arguments the empty class array serves as the empty argument list.
                    method.invoke(object, length==0 ? argClass : args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
