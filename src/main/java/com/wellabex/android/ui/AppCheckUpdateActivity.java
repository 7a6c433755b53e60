/*
 * Screen that shows the installed version name and asks the server whether a newer version code
 * exists. If one does, it opens a progress dialog that downloads the APK to the cache directory
 * and then launches the system installer for it. If install fails, it offers a manual upgrade
 * through a browser. Its views come from ButterKnife injection. A hidden gesture on the logo,
 * three taps followed by a long press, opens ZNoteActivity.
 */
package com.wellabex.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Version;
import com.wellabex.android.event.ProgressDialogCallback;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.DownloadCallback;
import com.wellabex.android.http.model.result.VersionRO;

import java.io.File;

public class AppCheckUpdateActivity extends BaseActivity {


    @InjectView(R.id.tv_version)
    TextView tv_version;
    @InjectView(R.id.bt_update)
    Button bt_update;
    @InjectView(R.id.tv_user_protocol)
    TextView tv_user_protocol;
    /**
     * Counts logo taps since the last long press. clickApp increments it, and lClickApp checks it
     * and then resets it.
     */
    int clickCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_check_update;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("检测更新");
        // setFlags replaces all paint flags with the underline flag alone, which also drops
        // anti-aliasing, so the next line turns anti-aliasing back on.
        tv_user_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_user_protocol.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        tv_version.setText("当前版本号:" + ScreenUtil.getVersionName(this));
    }

    @Override
    public void initListeners() {
    }

    @OnClick(R.id.bt_update)
    public void checkAppVsersion() {
        // The response body is parsed into a VersionRO. The callback below then decides between
        // the update dialog and the up-to-date toast.
        HttpClient.request("/version/check")
                .parse(VersionRO.class)
                .execute()
                .call(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        Version version = ((VersionRO) result).getData();
                        // The server sends the code as a string, which is converted to an int. For
                        // example, installed code 12 with server "13" opens the dialog. Server
                        // "12" shows the up-to-date toast.
                        if (isOutdated(StringUtils.toInt(version.getCode()))) {
                            showUpdateDialog(version);
                        } else {
                            ToastUtil.postText(getResources().getString(R.string.app_version_is_best_new));
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the activity's destroyed flag to the HTTP callback, so it can
                        // tell whether the screen is gone.
                        return destroyed;
                    }
                });
    }

    @OnClick(R.id.ivkpie_logo)
    public void clickApp() {
        clickCount++;
    }

    @OnLongClick(R.id.ivkpie_logo)
    public boolean lClickApp() {
        // Only exactly three taps before the long press open the hidden screen. Two or four taps
        // do nothing, and the counter is reset in every case.
        if (clickCount == 3) {
            openActivity(ZNoteActivity.class, null);
        }
        clickCount = 0;
        return true;
    }


    @OnClick(R.id.tv_user_protocol)
    public void toUserProtocol() {
        startActivity(new Intent(this, UserProtocolActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showUpdateDialog(final Version version) {
        // The dialog helper hands its text view, progress bar and dialog back through onDownload.
        // Passing them to downloadApk makes the progress appear in that same dialog.
        DialogHelper.showUpdateProgressDialog(this, version.getMessage(), 100, new ProgressDialogCallback() {
            @Override
            public void onCancel() {


            }

            @Override
            public void onDownload(final TextView textView, final ProgressBar progressBar, final Dialog dialog) {
                downloadApk(version, textView, progressBar, dialog);
            }
        });
    }

    /**
     * 下载Apk升级包
     *
     * @param version     升级包版本信息
     * @param textView    提示文本
     * @param progressBar 进度条
     * @param dialog      下载进度对话框
     */
    private void downloadApk(Version version, final TextView textView, final ProgressBar progressBar, final Dialog dialog) {
        HttpClient.request(version.getDownload())
                .saveTo(AppConstants.CACHE_ROOT_DIR + "update.apk")
                .execute()
                .download(new DownloadCallback() {

                    @Override
                    public void onProgress(long current, long count, String filePath) {
                        // The long arithmetic keeps current times 100 from overflowing int on
                        // large files. For example, current 512 of count 2048 gives 25, shown as
                        // "25/100" and set as progress 25.
                        textView.setText(current * 100 / count + "/100");
                        progressBar.setProgress((int) (current * 100 / count));
                    }

                    @Override
                    public void onSuccess(Object target) {
                        try {
                            // A failed cast of the result to File, or any exception while starting
                            // the installer, leads to the toast and the manual-upgrade dialog.
                            installApk((File) target);
                        } catch (Exception e) {
                            ToastUtil.showText("安装失败");
                            showUpgradeFailedDialog(AppCheckUpdateActivity.this);
                        }
                        // The progress dialog is dismissed whether or not the install launch
                        // succeeded.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        dialog.dismiss();
                        e.show();
                    }
                });
    }

    /**
     * 安装Apk程序
     *
     * @param file Apk文件
     */
    private void installApk(File file) {
        // If the downloaded file does not exist, nothing happens and no message is shown.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the package installer as a separate task from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 升级失败提示
     */
    private void showUpgradeFailedDialog(final Context context) {
        // The dialog has only a negative button, and that button opens the official site in a
        // browser. It can still be dismissed by the usual back or outside-tap behavior of
        // AlertDialog.
        new AlertDialog.Builder(context)
                .setTitle("升级失败")
                .setMessage("是否去官网下载升级")
                .setNegativeButton("手动升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://www.official-site.example");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                })
                .create()
                .show();
    }


    /**
     * 判断是否过期
     *
     * @param versionCode 最新的版本号
     * @return true过期 false不过期
     */
    private boolean isOutdated(int versionCode) {
        // An update counts as available only when the installed code is strictly lower, so an
        // equal or older server code means no update.
        return ScreenUtil.getVersionCode(this) < versionCode;
    }
}
