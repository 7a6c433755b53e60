/*
 * Runs the settings screen: it shows and clears the image cache size, routes each row tap to
 * another screen, logs the user out, and holds a hidden panel for pointing the API client at
 * another host. Sizing and deleting the cache directory run off the main thread, and their results
 * come back only through cacheHandler, which updates setup_cache_size. Account rows are hidden in
 * onResume when offline and shown again in onLoginSuccess. Several rows open LoginWindows instead
 * of their target when isNetworkConnected returns false.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ThreadUtils;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.views.popup.SharePopupWindow;
import com.wellabex.android.views.RippleView;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseLoginShareActivity {

    /**
     * This is the message code for a cache-size result; it must differ from R.id.clear_cache, the
     * other code cacheHandler handles.
     */
    private static final int cacheSizeMessage = 342;
    @InjectView(R.id.ll_outlogin)
    LinearLayout out_login;
    @InjectView(R.id.ll_general)
    RelativeLayout ll_general;
    @InjectView(R.id.ll_clearcache)
    RippleView clearcache;
    @InjectView(R.id.ll_invitation)
    LinearLayout ll_invitation;
    @InjectView(R.id.ll_update)
    LinearLayout update;
    @InjectView(R.id.ll_feedback)
    LinearLayout feedback;
    @InjectView(R.id.ll_personinfo)
    LinearLayout  ll_personinfo;
    @InjectView(R.id.ll_change_password)
    LinearLayout  ll_change_password;
    @InjectView(R.id.tv_setup_exit)
    TextView      tvexit;
    @InjectView(R.id.setup_cache_size)
    TextView      setup_cache_size;

    @InjectView(R.id.debug_ip_group)
    LinearLayout debug_ip_group;

    @InjectView(R.id.input_debug_ip)
    EditText input_debug_ip;
    @InjectView(R.id.debug_ip_port)
    EditText debug_ip_port;

    @InjectView(R.id.commit_debug_ip)
    Button commit_debug_ip;
    @InjectView(R.id.debug_ip_list)
    Button debug_ip_list;
    /**
     * A no-argument Handler binds to the thread that builds the activity, the main thread, so view
     * updates made here are allowed even when background threads post the messages.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results can arrive after the screen is gone; the inherited destroyed flag stops them
            // from touching its views.
            if (destroyed) {
                return;
            }
            if (msg.what == cacheSizeMessage) {
                // msg.obj is the formatted size string built in saveRememberedPhone.
                setup_cache_size.setText(msg.obj.toString());
            } else if (msg.what == R.id.clear_cache) {
                // Shows a fixed zero after clearing instead of measuring the directory again.
                setup_cache_size.setText("0KB");
                ToastUtil.showText(getResources().getString(R.string.clear_cache));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("设置");
    }

    @Override
    public void initData() {
        saveRememberedPhone();
    }

    /**
     * 在后台计算图片缓存目录大小并显示
     */
    private void saveRememberedPhone() {
        // The directory walk runs on ThreadUtils' executor; only the finished string crosses back
        // through cacheHandler.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String cacheSize = FileUtils
                        .formatFileSize(FileUtils
                                .getDirectorySize(new File(AppConstants.IMAGE_CACHE_DIR)));
                // Message.obtain fills a pooled message with what set to cacheSizeMessage and obj
                // set to the size string.
                cacheHandler.sendMessage(Message.obtain(cacheHandler, cacheSizeMessage, cacheSize));
            }
        });
    }

    @Override
    public void initListeners() {
        // The debug-host panel starts hidden, and nothing in this class shows it again.
        debug_ip_group.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the account rows are hidden; only onLoginSuccess makes them visible again.
        if (!isNetworkConnected()) {
            out_login.setVisibility(View.GONE);
            ll_personinfo.setVisibility(View.GONE);
            ll_change_password.setVisibility(View.GONE);
        } else {
            // getCurrentUser must return a user here, because its phone number is read directly.
            if (!StringUtils.isPhoneNumber(getCurrentUser().getCellphonenumber())) {
                // 非手机号码不显示 修改密码项
                ll_change_password.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoginSuccess() {
        // Re-shows the rows hidden in onResume. The password row then follows the same
        // phone-number rule used there.
        out_login.setVisibility(View.VISIBLE);
        ll_personinfo.setVisibility(View.VISIBLE);
        ll_change_password.setVisibility(View.VISIBLE);
        if (!StringUtils.isPhoneNumber(getCurrentUser().getCellphonenumber())) {
            // 非手机号码不显示 修改密码项
            ll_change_password.setVisibility(View.GONE);
        }else{
            ll_change_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onThemeChanged() {

    }

    @OnClick(R.id.ll_general)
    public void toComment() {
        Intent intent = new Intent(SettingActivity.this, UsingCommonActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_personinfo)
    public void toUserInfo() {
        if (isNetworkConnected()) {
            Intent intent = new Intent(SettingActivity.this, ModifiedDataActivity.class);
            // The "values" extra is false; its meaning is left to ModifiedDataActivity.
            intent.putExtra("values", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SettingActivity.this, LoginWindows.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_change_password)
    public void toChangePassword() {
        Intent intent = new Intent(SettingActivity.this, UserChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_feedback)
    public void toUsingFeeback() {
        if (isNetworkConnected()) {
            Intent intent = new Intent(SettingActivity.this, UserFeedbackActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SettingActivity.this, LoginWindows.class);
            startActivity(intent);

        }
    }

    @OnClick(R.id.ll_update)
    public void toCheckUpdate() {
        Intent intent = new Intent(SettingActivity.this, AppCheckUpdateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_clearcache)
    public void clearCache() {
        final File cacheDir = new File(AppConstants.IMAGE_CACHE_DIR);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a plain new thread rather than the executor used for sizing. The delete
                // call's outcome is not checked before the done message is sent.
                FileUtils.deleteWritableFiles(cacheDir);
                cacheHandler.obtainMessage(R.id.clear_cache).sendToTarget();
            }
        }).start();
    }

    @OnClick(R.id.ll_invitation)
    public void inviteFriends() {
        if (isNetworkConnected()) {
            // The popup uses type 1 with web share content from ShareHelper, and the current
            // user's id is attached as the account id.
            new SharePopupWindow(this, 1, ShareHelper.buildWebShare(this)).setAccountId(getCurrentUser().getUserid());
        } else {
            Intent intent = new Intent(SettingActivity.this, LoginWindows.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_outlogin)
    public void userLogout() {
        // The toast is shown before logout runs, and then the screen closes.
        ToastUtil.showText(getResources().getString(R.string.user_logout_success));
        logout();
        finish();
    }

    @OnClick(R.id.commit_debug_ip)
    public void commitDebugIp() {
        final String ip = input_debug_ip.getText().toString().trim();
        if (StringUtils.isEmpty(ip)) {
            ToastUtil.showText("输入IP不能为空");
            return;
        }
        String realIp = ip;
        if (!StringUtils.isEmpty(debug_ip_port.getText().toString().trim())) {
            realIp = realIp + ":" + debug_ip_port.getText().toString().trim();
        }
        // Saving under "debugIP" keeps the choice across restarts, while assigning apiHost changes
        // the host for the running process at once.
        SharedPreferencesUtils.putValue(this, "debugIP", realIp);
        ApiEndpoints.apiHost = realIp;
        ToastUtil.showText("设置成功,请重新打开APP");
        // The order matters: the activity stack is cleared first, then IndexActivity is opened as
        // the new starting screen.
        com.wellabex.android.helper.ActivityStack.exitApp();
        openActivity(IndexActivity.class, null);


    }

    @OnClick(R.id.debug_ip_list)
    public void listDebugIp() {
        final String[] ipList = new String[]{"dev.videoapp.example", "api.videoapp.example", "192.168.22.189:8088"};
        // The title shows the stored host, falling back to the second list entry when none is
        // saved. Choosing an entry commits it straight away.
        new AlertDialog.Builder(this)
                .setTitle("当前IP-" + SharedPreferencesUtils.getValue(this, "debugIP", "api.videoapp.example"))
                .setItems(ipList, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        input_debug_ip.setText(ipList[which]);
                        // The port field is cleared so that a port written into the chosen entry
                        // is used as is, not doubled.
                        debug_ip_port.setText("");
                        commitDebugIp();
                    }
                })
                .create().show();
    }

    @OnClick(R.id.bt_note)
    public void note() {
        Intent intent = new Intent(SettingActivity.this, ZNoteActivity.class);
        startActivity(intent);
    }
}
