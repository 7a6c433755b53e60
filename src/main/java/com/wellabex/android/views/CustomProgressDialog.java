/*
 * Loading dialog that behaves exactly like LoadingDialog and adds a static createDialog factory.
 */
package com.wellabex.android.views;

import android.content.Context;

import com.wellabex.android.views.dialog.LoadingDialog;

/**
 * 旧接口请求时显示的“加载中”对话框，即 {@link LoadingDialog}，补上静态工厂方法。
 */
public class CustomProgressDialog extends LoadingDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
