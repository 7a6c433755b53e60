/*
 * Shows the user's real-name and artist verification status and lets the user start either check.
 * The status is fetched on creation, and updateAuthState stores both values, raises the cached
 * user's type and swaps the two status icons. Row taps are gated by the stored states, and a
 * real-name screen that returns RESULT_OK triggers a fresh fetch.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.http.model.result.UserAuthStateNetModel;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.pop.CompInfoDialog;
import com.wellabex.android.widget.bar.TitleBar;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public class CerActivity extends BaseActivity {

    /**
     * These views are assigned by CerActivity_ViewBinding; the two rows take taps, and the two
     * plain views only show a status icon as their background.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.shiming_type)
    View shimingType;
    @BindView(R.id.rl_shiming)
    RelativeLayout rlShiming;
    @BindView(R.id.yiren_type)
    View yirenType;
    @BindView(R.id.rl_yiren)
    RelativeLayout rlYiren;

    // 0: not verified, 1: verified, other: under review
    int realNameAuthState = 0;
    /**
     * Uses the same scale as the real-name state; both read as unverified until the first fetch
     * succeeds.
     */
    int artistAuthState = 0;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cer;
    }

    @Override
    protected void initView() {
        // A light status bar colour is used when setStatusBarLightMode reports true; otherwise the
        // bar is opaque black.
        if(setStatusBarLightMode(true)){
            setStatusBarColor(0xFFF8F8F8, false);
        }else {
            setStatusBarColor(0xFF000000, false);
        }

        titlebar.setTitle("认证中心");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xFF000000);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAuthState();
    }

    /**
     * Each call, including the one after a returned real-name screen, replaces both stored states
     * through updateAuthState.
     */
    private void loadAuthState() {
        showLoading(false);
        ApiClient.get("/userAuth/state")
                .param("userid", currentUser().getUserid())
                .model(UserAuthStateNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams responseInfo) {
                        UserAuthStateNetModel userAuthStateNetModel = ((UserAuthStateNetModel) responseInfo.parserObject());
                        UserAuthStateNetModel.UserAuthStateDataModel userAuthStateDataModel = userAuthStateNetModel.getData();
                        updateAuthState(userAuthStateDataModel.getRealNameAuthState(), userAuthStateDataModel.getArtistAuthState());
                        dismissLoading();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // A failed fetch closes the screen after showing the error, so it never
                        // stays open showing the default unverified states.
                        e.show();
                        dismissLoading();
                        finish();
                    }

                    @Override
                    protected boolean shouldShowLoading() {
                        return showLoading;
                    }
                });
    }

    /**
     * The user type is only raised here: real-name state 1 sets type 2, and artist state 1 then
     * overrides it with 3. So (1,1) gives 3, (1,2) gives 2, and (0,0) leaves the type as it was.
     */
    private void updateAuthState(int realNameAuthState, int artistAuthState) {
        Users users = currentUser();
        this.realNameAuthState = realNameAuthState;
        this.artistAuthState = artistAuthState;
        if (this.realNameAuthState == 1) {
            users.setUsertype(2);
        }
        if (this.artistAuthState == 1) {
            users.setUsertype(3);
        }
        // State 0 gets the first icon, 1 the second, and any other value, not only 2, gets the
        // third.
        shimingType.setBackgroundResource(realNameAuthState == 0 ? R.mipmap.icon_sfrz_rzzt_wrz : realNameAuthState == 1 ? R.mipmap.icon_sfrz_rzzt_yrz : R.mipmap.icon_sfrz_rzzt_shz);
        yirenType.setBackgroundResource(artistAuthState == 0 ? R.mipmap.icon_sfrz_rzzt_wrz : artistAuthState == 1 ? R.mipmap.icon_sfrz_rzzt_yrz : R.mipmap.icon_sfrz_rzzt_shz);
        UserManager.updateUser(users);
    }

    @OnClick({R.id.rl_shiming, R.id.rl_yiren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shiming:
                // A state outside 0 to 2, such as 3, passes both checks and is handled like 0.
                if (realNameAuthState == 2) {
                    ToastUtil.showText("正在审核中");
                    return;
                }
                if (realNameAuthState == 1) {
                    ToastUtil.showText("您已实名认证");
                    return;
                }
                // Request code 1 is the code that onActivityResult matches to re-fetch the states.
                if (isInfoComplete()) {
                    startActivityForResult(CerNameActivity.class, 1);
                } else {
                    CompInfoDialog compInfoDialog = new CompInfoDialog();
                    compInfoDialog.show(getFragmentManager(), "CompInfoDialog");
                }
                break;
            case R.id.rl_yiren:
                // Artist states other than 1 and 2 go on to submission once real-name state is
                // exactly 1.
                if (realNameAuthState != 1) {
                    ToastUtil.showText("请先进行实名认证");
                    return;
                }
                if (artistAuthState == 2) {
                    ToastUtil.showText("正在审核中");
                    return;
                }
                if (artistAuthState == 1) {
                    ToastUtil.showText("您已艺人认证");
                    return;
                }
                submitArtistAuth();
                break;
        }
    }

    private void submitArtistAuth() {
        showLoading("提交中...", false);
        ApiClient.get("/userAuth/artist")
                .param("userid", currentUser().getUserid())
                .model(BaseNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams responseInfo) {
                        ToastUtil.showText("已提交审核请求");
                        // The assignment sets the field to 2 first, and updateAuthState receives 2
                        // and writes it back. The artist icon therefore shows the pending state
                        // without another fetch.
                        updateAuthState(realNameAuthState, artistAuthState = 2);
                        dismissLoading();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // On failure the states stay unchanged and the screen stays open, so the
                        // user can tap again.
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean shouldShowLoading() {
                        return showLoading;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the stored states untouched.
        if (requestCode == 1 & resultCode == Activity.RESULT_OK) {
            loadAuthState();
        }
    }

    public void goUserInfo() {
        openActivity(UserInfoActivity.class, buildBundle("isRenzheng",true));
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, so any of the seven fields
     * being absent blocks the real-name screen.
     */
    private boolean isInfoComplete() {
        Users users = currentUser();
        // currentUser() is dereferenced without a null check, so a user without it throws here.
        return !TextUtils.isEmpty(users.getNickname()) && !TextUtils.isEmpty(users.getHeadportrait())
                && !TextUtils.isEmpty(users.getBirthdate()) && !TextUtils.isEmpty(users.getUserInfo().getCity())
                && !TextUtils.isEmpty(users.getUserInfo().getHeight()) && !TextUtils.isEmpty(users.getUserInfo().getWeight()) && !TextUtils.isEmpty(users.getUserInfo().getMydescription());
    }
}
