package com.wellabex.android.event;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框触发事件
 */
public interface AlertDialogEventListener {

    /**
     * 绑定对话框
     * @param dialogView 对话框文本视图
     */
    void onBindDialog(TextView dialogView, ProgressBar progressBar, Dialog dialog);

    /**
     * 对话框关闭事件
     */
    void onDialogClosed();
}
