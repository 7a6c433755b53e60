/*
 * Checks a server for a newer app build, offers the update and installs the downloaded package.
 * checkUpdate compares the server's version code with the installed one, and shows a progress
 * dialog only when the server's is higher. Confirming the dialog starts a background download
 * service. On success the service's listener hands the saved file to installApk and then stops the
 * service. If installing throws, a dialog offers to open the vendor site in a browser. Automatic
 * checks are limited to one per calendar day through a stored day number.
 */
package com.wellabex.android.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellabex.android.AppConstants;
import com.wellabex.android.KpieApplication;
import com.wellabex.android.entity.Version;
import com.wellabex.android.event.ProgressDialogCallback;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.VersionRO;
import com.wellabex.android.service.AppDownService;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;

import java.io.File;

/**
 * app 环境辅助类
 */
public class AppEnvironment {

    /**
     * Treats the call as the automatic check, so it is skipped if one already ran today.
     */
    public void checkUpdate(final Activity activity) {
        checkUpdate(activity, true);
    }

    /**
     * @param auto true for the automatic check at start, made once a day; false for the user's
     *             own request, sent every time
     */
    public void checkUpdate(final Activity activity, boolean auto) {
        // 版本更新
        int versionCheckTime = (int) SharedPreferencesUtils.getValue(activity, "kpie_ver_check_time", 0);
        // Whole days since the epoch in UTC: 1,700,000,000,000 ms becomes 1,700,000,000 s, then
        // 472,222 h, then day 19,675.
        int current = (int) (System.currentTimeMillis() / 1000 / 3600 / 24);
        // Saved before the request is sent, so manual checks and failed requests also mark today
        // as checked.
        SharedPreferencesUtils.putValue(activity, "kpie_ver_check_time", current);
        // On first run the stored default 0 is below today, so the automatic check runs; manual
        // checks ignore the stamp.
        if (!auto || versionCheckTime < current) {// 每天只检查一次
            HttpRequest.create("/version/check").responseType(VersionRO.class).build()
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(Object result) {
                            final Version version = ((VersionRO) result).getData();
                            int code = ScreenUtil.getVersionCode(activity);
                            // The update is offered only when the server code is strictly greater
                            // than the installed version code.
                            if (code < StringUtils.parseInt(version.getCode())) {
                                showUpdateDialog(activity, version);
                            }
                        }

                        @Override
                        protected boolean isCancelled() {
                            return false;
                        }

                        @Override
                        protected void showError(HttpException error) {
                            // Errors are shown to the user even for the silent automatic check.
                            error.show();
                        }
                    });
        }
    }

    /**
     * 提示版本更新动态对话框
     *
     * @param activity 当前activity对象
     * @param version  版本类
     */
    private void showUpdateDialog(final Activity activity, final Version version) {
        DialogHelper.showUpdateProgressDialog(activity, version.getMessage(), 100, new ProgressDialogCallback() {
            @Override
            public void onDownload(TextView messageView, ProgressBar progressBar, Dialog dialog) {
                dialog.dismiss();// 点击确认后自动关闭对话框
                ToastUtil.showText("后台下载中...");

                AppDownService.DownInfo info = new AppDownService.DownInfo();
                info.setDown_url(version.getDownload());
                // The path is fixed, so each download writes to the same file in the cache
                // directory.
                info.setPath(AppConstants.CACHE_ROOT_DIR + "kpie.apk");
                info.setTitle("看拍kPie");
                info.setOkTitle("点击立即安装");
                AppDownService.startDownload(KpieApplication.getInstance(), info);
                // The listener is registered after the download is started, through a static
                // setter on the service.
                AppDownService.setDownloadListener(new AppDownService.DownloadListener() {
                    @Override
                    public void onSuccess(AppDownService.DownInfo down) {
                        // An exception from installApk shows a toast and the fallback dialog
                        // instead of reaching the service callback.
                        try {
                            installApk(new File(down.getPath()));
                        } catch (Exception e) {
                            ToastUtil.showText("安装失败");
                            showInstallFailDialog(activity);
                        }
                        // Runs after the install attempt whether it succeeded or threw.
                        AppDownService.stopDownloadService(KpieApplication.getInstance());
                    }

                    // Progress updates and download failures are ignored, so a failed download
                    // produces no message here.
                    @Override
                    public void onDownloading(AppDownService.DownInfo down) {
                    }

                    @Override
                    public void onFailure(AppDownService.DownInfo down) {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Has only a negative button, which opens the site through ACTION_VIEW.
     */
    private void showInstallFailDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("升级失败")
                .setMessage("是否去官网下载升级")
                .setNegativeButton("手动升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://www.vendor.example");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                })
                .create().show();

    }

    /**
     * 安装app
     *
     * @param file apk 文件
     */
    public void installApk(File file) {
        // A missing or empty file is skipped silently, with no error shown.
        if (FileUtils.isNonEmptyFile(file.getPath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type;
            // Below API 23 the package MIME type is a literal. From API 23 it is looked up from
            // the "apk" extension.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // android 6.0
                type = "application/vnd.android.package-archive";// 安装apk
            } else {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            }

            intent.setDataAndType(Uri.fromFile(file), type);
            // Needed because the activity is started from the application context rather than from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KpieApplication.getInstance().startActivity(intent);
        }
    }

}
