/*
 * Shows the account-management screen: the current user's phone number, a link to the password
 * screen, and three toggles that link QQ, WeChat and Sina Weibo accounts. Flipping a toggle calls
 * bindThirdAccount. Binding first asks the Umeng share SDK for the platform user and then posts
 * its uid to /users/thirdBind, while unbinding posts right away. On success the account is written
 * into the cached Users and saved through UserManager. refreshBindState rebuilds the toggles from
 * the stored account fields after every failure, cancel or finished request, so a flip that did
 * not succeed is undone.
 */
package com.wellabex.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.UserInfo;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.ThirdBindRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.views.ToggleButton;
import com.wellabex.android.widget.bar.TitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public class UserManageActivity extends BaseActivity implements ToggleButton.OnToggleChangedListener {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tbtn_weibo)
    ToggleButton tbtnWeibo;
    @BindView(R.id.tbtn_qq)
    ToggleButton tbtnQq;
    @BindView(R.id.tbtn_weixin)
    ToggleButton tbtnWeixin;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        if (setStatusBarLightMode(true)) {
            // Falls back to a black status bar when light mode cannot be enabled.
            setStatusBarColor(-460552, false);
        } else {
            setStatusBarColor(Color.BLACK, false);
        }
        titlebar.setTitle("账号管理");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(Color.BLACK);
        tvPhone.setText(getCurrentUser().getCellphonenumber());
        refreshBindState();
    }

    @Override
    protected void initListener() {
        tbtnQq.setOnToggleChanged(this);
        tbtnWeixin.setOnToggleChanged(this);
        tbtnWeibo.setOnToggleChanged(this);
        // Clears the SDK's stored authorization for all three platforms, with no callback, so a
        // later bind starts a new authorization instead of reusing an earlier one.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, null);
    }

    private void refreshBindState() {
        // A platform counts as bound when its account field is non-empty; TextUtils.isEmpty treats
        // both null and "" as unbound.
        UserInfo userInfo = currentUser().getUserInfo();
        tbtnQq.setToggle(!TextUtils.isEmpty(userInfo.getQq()));
        tbtnWeixin.setToggle(!TextUtils.isEmpty(userInfo.getWechat()));
        tbtnWeibo.setToggle(!TextUtils.isEmpty(userInfo.getWeibo()));
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        openActivity(PasswordRestActivity.class);
    }

    @Override
    public void onToggleChanged(boolean isOpen, View v) {
        // Third-party type codes sent to the server are 1 for WeChat, 2 for QQ and 3 for Sina
        // Weibo; sendThirdBind maps the same codes back to the same fields.
        if (v == tbtnWeixin) {
            bindThirdAccount(1, isOpen, SHARE_MEDIA.WEIXIN);
        }
        if (v == tbtnQq) {
            bindThirdAccount(2, isOpen, SHARE_MEDIA.QQ);
        }
        if (v == tbtnWeibo) {
            bindThirdAccount(3, isOpen, SHARE_MEDIA.SINA);
        }
    }

    private void bindThirdAccount(final int type, boolean isOpen, SHARE_MEDIA platform) {
        final ThirdBindRequest request = new ThirdBindRequest();
        // reqType 1 asks the server to bind and 0 asks it to unbind.
        request.setReqType(isOpen ? 1 : 0);
        request.setThirdSoft(type);
        request.setUserId(getCurrentUser().getUserid());
        // Unbinding needs no platform login, so the request goes out with no account set.
        if (!isOpen) {
            sendThirdBind(request);
            return;
        }
        // getPlatformInfo authorizes with the platform and reports the outcome asynchronously
        // through this listener; only onComplete goes on to call the server.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoading("授权中...", false);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.showText("授权出错" + i);
                dismissLoading();
                // Resyncing undoes the user's flip, because the stored account fields did not
                // change.
                refreshBindState();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.showText("授权取消");
                dismissLoading();
                refreshBindState();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform's uid becomes the bound account; if the map has no "uid" key, the
                // account is null.
                request.setAccount(map.get("uid"));
                Logger.log(share_media + ":" + map.get("uid"));
                sendThirdBind(request);
            }
        });
    }

    private void sendThirdBind(final ThirdBindRequest request) {
        // The loading shown here also covers the unbind path, which never reaches the
        // authorization listener's onStart.
        showLoading("绑定中...", false);
        ApiClient.post("/users/thirdBind")
                .body(request)
                .resultClass(BaseNetModel.class)
                .call(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams httpResult) {
                        ((BaseNetModel) httpResult.parserObject()).show();
                        Users users = currentUser();
                        // Writes the request's account into the field for its type; for an unbind
                        // the request carries no account, so the field gets whatever an unset
                        // account holds.
                        if (request.getThirdSoft() == 1) {
                            users.getUserInfo().setWechat(request.getAccount());
                        }
                        if (request.getThirdSoft() == 2) {
                            users.getUserInfo().setQq(request.getAccount());
                        }
                        if (request.getThirdSoft() == 3) {
                            users.getUserInfo().setWeibo(request.getAccount());
                        }
                        // Saves the updated user so the bind state outlasts this screen, and
                        // refreshBindState reads the updated fields.
                        UserManager.saveUsers(users);
                    }

                    @Override
                    protected void onFail(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean shouldShowLoading() {
                        return showLoading;
                    }

                    @Override
                    protected void onFinish() {
                        // Resyncing after the request flips a toggle back when the call failed and
                        // shows the saved account when it succeeded.
                        dismissLoading();
                        refreshBindState();
                    }
                });
    }
}
