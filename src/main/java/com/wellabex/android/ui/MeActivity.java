/*
 * Shows the "me" tab: the current user's avatar, name and VIP mark, counts fetched from
 * /users/homePage, and a red dot for new messages. The red dot has two sources: a
 * "kpieapp_show_reddot" broadcast, which shows it and persists "hasNewMsg", and onResume, which
 * restores it from that preference. onResume refetches counts only when a current user exists, and
 * onUserLogout resets the header to placeholders. Most rows open screens through
 * startActivityIfLoggedIn, whose gate is isNetworkConnected(); when that is false they open
 * LoginWindows instead. The Back key is passed to the parent activity.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.entity.Users;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.UserHomeRO;
import com.wellabex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MeActivity extends BaseLoginShareActivity {

    @InjectView(R.id.iv_me_head)
    CircleImageView iv_me_head;

    @InjectView(R.id.iv_vip_mark)
    View iv_vip_mark;

    @InjectView(R.id.tv_me_name)
    TextView tv_me_name;

    @InjectView(R.id.tv_me_works)
    TextView tv_me_works;

    @InjectView(R.id.tv_me_zhuanfa)
    TextView tv_me_zhuanfa;

    @InjectView(R.id.tv_me_attention)
    TextView tv_me_attention;

    @InjectView(R.id.tv_me_fans)
    TextView tv_me_fans;

    @InjectView(R.id.titlebar_common)
    LinearLayout titlebar_common;

    @InjectView(R.id.set_hot_dot_img)
    ImageView hotDotImg;

    /**
     * Records whether initListeners registered the receiver, so onDestroy unregisters only in that
     * case; Android throws IllegalArgumentException when unregistering a receiver that was never
     * registered.
     */
    private boolean redDotRegistered;

    /**
     * Besides showing the dot, the receiver persists hasNewMsg = true so that the next onResume
     * shows the dot again after the view is rebuilt.
     */
    private BroadcastReceiver showRedDotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("kpieapp_show_reddot".equals(intent.getAction())) {
                hotDotImg.setVisibility(View.VISIBLE);
                SharedPreferencesUtils.putValue(MeActivity.this, "hasNewMsg", true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    public void initViews() {
        setDefaultTitle("我的");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The receiver is registered only if the network check passes when listeners are set up;
        // otherwise only the preference read in onResume drives the dot.
        if(isNetworkConnected()) {
            // This fills the header from getCurrentUser() and dereferences the user, so it needs a
            // non-null current user at this point.
            saveRememberedPhone();
            IntentFilter filter = new IntentFilter();
            filter.addAction("kpieapp_show_reddot");
            registerReceiver(showRedDotReceiver, filter);
            redDotRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered after super.onDestroy(), guarded by the flag, which is set
        // once and never cleared.
        super.onDestroy();
        if (redDotRegistered) {
            unregisterReceiver(showRedDotReceiver);
        }
    }

    @Override
    public void onLoginSuccess() {
        // After a login, the header is refilled from the newly current user.
        saveRememberedPhone();
    }

    /**
     * ImageLoader fetches the avatar asynchronously, so the previous image stays until it loads;
     * GONE removes the VIP mark's layout space instead of leaving a gap.
     */
    private void saveRememberedPhone() {
        Users user = getCurrentUser();
        ImageLoader.getInstance().displayImage(user.getHeadportrait(), iv_me_head);
        tv_me_name.setText(user.getNickname());
        iv_vip_mark.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThemeChanged() {

    }

    /**
     * The request sends the current user's id as both toUserId and userId, so it asks for the
     * user's own home page. Errors are ignored and leave the previous counts in place, and
     * isCancelled hands the inherited destroyed flag to the client.
     */
    private void requestData() {
        UsersRequest usersRequest = new UsersRequest();
        usersRequest.setToUserId(getCurrentUser().getUserid());
        usersRequest.setUserId(getCurrentUser().getUserid());
        HttpClient.create("/users/homePage")
                .setBody(usersRequest)
                .setResultClass(UserHomeRO.class)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object result) {
                        UserHomeRO userHomeRO = (UserHomeRO) result;
                        Users users = userHomeRO.getData().getUsers();
                        // Counts are written only when the response carries a user; tv_me_zhuanfa
                        // is not set here, so it keeps its "-" from onUserLogout.
                        if (users != null) {
                            tv_me_works.setText(String.valueOf(users.getUserInfo().getVideos()));
                            tv_me_fans.setText(String.valueOf(users.getUserInfo().getFans()));
                            tv_me_attention.setText(String.valueOf(users.getUserInfo().getFocus()));
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts and the dot are refreshed on every resume, but only while a user is present,
        // because requestData dereferences getCurrentUser().
        if(getCurrentUser() != null) {
            requestData();
            // The stored value comes back as Object and is unboxed as Boolean; a missing key
            // yields the default false, which hides the dot.
            boolean hasNewMsg = (Boolean) SharedPreferencesUtils.getValue(this, "hasNewMsg", false);
            hotDotImg.setVisibility(hasNewMsg?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onUserLogout() {
        // Resets the header to placeholders; the VIP mark and red dot keep their current
        // visibility.
        iv_me_head.setImageResource(R.drawable.user_headicon_default);
        tv_me_name.setText("未登录");
        tv_me_works.setText("-");
        tv_me_attention.setText("-");
        tv_me_fans.setText("-");
        tv_me_zhuanfa.setText("-");
    }

    @OnClick(R.id.iv_me_head)
    public void headClick() {
        homeClick();
    }

    @OnClick(R.id.tv_me_home)
    public void homeClick() {
        Intent intent = new Intent();
        // Connected: opens the user's own home page, passing their id as toUserId. Otherwise it
        // opens the login popup instead.
        if (isNetworkConnected()) {
            intent.putExtra("toUserId", getCurrentUser().getUserid());
            intent.setClass(MeActivity.this, MyHomePageActivity.class);
        } else {
            intent.setClass(MeActivity.this, LoginWindows.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_me_edit)
    public void editClick() {
        // Like startActivityIfLoggedIn, this uses the network check as its gate but also passes
        // the "values" extra as false.
        if(isNetworkConnected()){
            Intent intent = new Intent(this, ModifiedDataActivity.class);
            intent.putExtra("values", false);
            startActivity(intent);
        }else {
            startActivity(new Intent(this, LoginWindows.class));
        }
    }

    @OnClick(R.id.ll_me_works)
    public void worksClick() {
        startActivityIfLoggedIn(MyProductionActivity.class);
    }

    @OnClick(R.id.ll_me_zhuanfa)
    public void zhuanfaClick() {

    }

    @OnClick(R.id.ll_me_attention)
    public void attentionClick() {
        startActivityIfLoggedIn(MyFocusActivity.class);
    }

    @OnClick(R.id.ll_me_fans)
    public void fansClick() {
        startActivityIfLoggedIn(MyFansActivity.class);
    }

    @OnClick(R.id.ll_me_draft)
    public void draftClick() {
        startActivityIfLoggedIn(MyDraftActivity.class);
    }

    @OnClick(R.id.ll_me_materialBox)
    public void materialBoxClick() {
        startActivityIfLoggedIn(MyMaterialActivity.class);
    }

    @OnClick(R.id.ll_me_zan)
    public void zanClick() {
        startActivityIfLoggedIn(MyLikesActivity.class);
    }

    @OnClick(R.id.ll_me_message)
    public void messageClick() {
        startActivityIfLoggedIn(MyMessagesActivity.class);
    }

    @OnClick(R.id.ll_me_level)
    public void levelClick() {
        startActivityIfLoggedIn(MyLevelUpActivity.class);
    }

    @OnClick(R.id.ll_me_jiqiao)
    public void jiqiaoClick() {
        // Tips and settings open directly, with no connection check.
        startActivity(new Intent(this, TechnologyActivity.class));
    }

    @OnClick(R.id.ll_me_setting)
    public void settingClick() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the hosting parent activity, so this screen must run embedded in
            // one; getParent() is null for a top-level activity.
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens clazz when isNetworkConnected() is true and LoginWindows otherwise; it does not itself
     * look at getCurrentUser().
     */
    public void startActivityIfLoggedIn(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        if(isNetworkConnected()) {
            intent.setClass(this, clazz);
        }else {
            intent.setClass(this, LoginWindows.class);
        }
        startActivity(intent);
    }
}
