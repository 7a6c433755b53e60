/*
 * Runs the app's main screen: a TabHost of five embedded activities, switched by a bottom radio
 * group and, for the first two tabs, by a top indicator; a splash overlay removed after a delay; a
 * mask panel of three shortcuts; and an upload progress strip. onCreate sets things up in a fixed
 * order: inject views, build the tabs, schedule the splash removal, register two broadcast
 * receivers, bind the upload service, then request motif data. Broadcasts from elsewhere switch
 * the selected radio, drive the upload strip and toggle the hot dot, whose state lives in shared
 * preferences under "hasNewActivity". The friends-news and me tabs and every shortcut check login
 * first and send the user to LoginWindows otherwise.
 */
package com.wellabex.android.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.ActionConstants;
import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.AnimationHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.util.ShareHelper;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.views.UploadProgressBar;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * Extends ActivityGroup so its local activity manager can host whole activities as TabHost
 * content.
 */
public class IndexActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = IndexActivity.class.getSimpleName();

    @InjectView(R.id.tabhost)
    TabHost mTabHost;

    @InjectView(R.id.radiogroup)
    RadioGroup mRadioGroup;

    @InjectView(R.id.status_bar_bg)
    View status_bar_bg;

    @InjectView(R.id.fl_radiogroup_topbar)
    FrameLayout fl_radiogroup_topbar;

    @InjectView(R.id.set_hot_dot_img)
    ImageView set_hot_dot_img;

    @InjectView(R.id.radio_main)
    RadioButton radio_main;

    @InjectView(R.id.radio_friends_news)
    RadioButton radio_friends_news;

    /**
     * Position in mRadioGroup of the last bottom radio that was accepted (0 to 3); used to check
     * it again when a login check fails.
     */
    private int currentRadioIndex;

    @InjectView(R.id.rl_splash)
    RelativeLayout rl_splash;

    @InjectView(R.id.iv_start_img)
    ImageView iv_start_img;

    @InjectView(R.id.main_menu)
    ImageView main_menu;

    @InjectView(R.id.masks_pager)
    RelativeLayout masks_pager;

    /**
     * True while masks_pager is showing; clickMainMenu flips it, and openActivity and the back key
     * reset it.
     */
    private boolean masksShown = false;

    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Created in setupTabs, so selectTab only works after setupTabs has run.
     */
    FragmentContainerHelper indicatorHelper;

    /**
     * Last top tab picked through the indicator (0 or 1, one per title); checking radio_main
     * brings this tab back. Starts at 0.
     */
    private int currentTabIndex;

    @InjectView(R.id.iv_shoot1)
    ImageView iv_shoot1;

    @InjectView(R.id.iv_shoot2)
    ImageView iv_shoot2;

    @InjectView(R.id.iv_shoot3)
    ImageView iv_shoot3;

    /**
     * Checking child 2 fires onCheckedChanged for the friends-news radio, so the login check there
     * still applies.
     */
    private BroadcastReceiver switchToNewsReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("action_switch_to_news".equals(intent.getAction()))
            {
                ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(true);
            }
        }
    };

    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform's status bar dimension up by name; if it is missing the id is 0 and
        // the method returns 0, leaving a bar of zero height.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.push(this);

        setContentView(R.layout.activity_index);

        // Must follow setContentView, since every injected lookup searches the layout just set.
        ButterKnife.inject(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // A translucent status bar lets the content draw under it, so status_bar_bg is shown
            // and sized to the status bar height to fill that strip.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            status_bar_bg.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            status_bar_bg.setLayoutParams(params);
        }
        mRadioGroup.setOnCheckedChangeListener(this);

        // TabHost needs the local activity manager before any tab whose content is an Intent can
        // be added.
        mTabHost.setup(this.getLocalActivityManager());
        mTabHost.getTabWidget().setStripEnabled(false);
        setupTabs();
        mTabHost.setCurrentTab(0);
        // Message 1 reaches splashHandler after 2800 ms and removes the splash; it is sent even
        // when the splash is hidden below, and is then removed just the same.
        splashHandler.sendMessageDelayed(Message.obtain(splashHandler, 1), 2800);
        //如果版本更新了，就显示欢迎页面
        int kpieSaveVer = (int) SharedPreferencesUtils.getValue(this, "kpie_ver", 0);
        int versionCode = ScreenUtil.getVersionCode(this);

        registerAppReceiver(switchToNewsReceiver,
                new IntentFilter("action_switch_to_news"));
        // A missing stored value reads as 0, so a first install shows the welcome screen. Example:
        // stored 12, installed 13 gives 13 > 12, so 13 is saved, the splash is hidden and
        // WelComeActivity opens; on the next launch 13 > 13 is false and the normal splash shows.
        if (versionCode > kpieSaveVer) {
            SharedPreferencesUtils.putValue(this, "kpie_ver", versionCode);
            rl_splash.setVisibility(View.GONE);
            Intent intent = new Intent(this, WelComeActivity.class);
            startActivity(intent);
        }else{
            rl_splash.setVisibility(View.VISIBLE); //显示正常的splash画面
        }

        //绑定视频上传服务
        Intent intent=new Intent(this, UploadAndDownLoadService.class);
        // Bound through the application context; uploadService stays null until onServiceConnected
        // runs.
        getApplicationContext().bindService(intent, uploadServiceConnection, Context.BIND_AUTO_CREATE);

        //注册上传与下载广播接收者
        registerAppReceiver(uploadReceiver, createUploadFilter());

        if(ActionConstants.NOTIFY_ENABLED) {
            KpieApplication.getInstance().releaseResources();
        } else {
            KpieApplication.getInstance().clearCache();
        }
        // Runs after injection because it sets the visibility of set_hot_dot_img.
        refreshHotDot();
        loadMotifData();
    }

    /**
     * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other
     * apps are not delivered; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers registered in onCreate; each is registered once, so each is
        // removed once.
        unregisterReceiver(switchToNewsReceiver);
        unregisterReceiver(uploadReceiver);
    }

    /**
     * Flips masksShown and acts on the new value. Showing makes the panel visible and runs the
     * shoot animations over the three shortcuts and their labels; hiding attaches a fade animation
     * and then sets the panel GONE, and setFillAfter(false) keeps the panel from holding the
     * animation's end state.
     */
    @OnClick(R.id.main_menu)
    public void clickMainMenu() {
        masksShown = !masksShown;
        if (masksShown) {
            masks_pager.setVisibility(View.VISIBLE);
            AnimationHelper.startShootAnimations(this, indexMasksPagers, textViewList);
        } else {
            AlphaAnimation disappearAlpha = AnimationHelper.createAlphaAnimation(1,
                    0,
                    400,
                    0);
            disappearAlpha.setFillAfter(false);
            masks_pager.setAnimation(disappearAlpha);
            masks_pager.setVisibility(View.GONE);
        }
    }

    /**
     * The panel is only tappable while it is showing, so this call always takes the hide path.
     */
    @OnClick(R.id.masks_pager)
    public void clickMasks() {
        clickMainMenu();
    }

    private TabHost.TabSpec createTabSpec(String tag, String indicatorText, Intent intent) {
        return mTabHost.newTabSpec(tag).setIndicator(indicatorText).setContent(intent);
    }

    /**
     * The array order sets the tab indices that onCheckedChanged uses: 0 ChoiceActivity, 1
     * ChannelActivity, 2 FindActivity, 3 FriendsNewsAcitivity, 4 MeActivity.
     */
    private Class tabActivities[] = {
            ChoiceActivity.class,
            ChannelActivity.class,
            FindActivity.class,
            FriendsNewsAcitivity.class,
            MeActivity.class
    };

    private void setupTabs() {
        for (int i = 0; i < tabActivities.length; i++) {
            // Tags run "tab0" to "tab4"; the built-in tab strip is not used, because the radio
            // group and indicator drive the selection.
            mTabHost.addTab(createTabSpec("tab" + i, "Indicator" + i, new Intent(this, tabActivities[i])));
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // Only two titles, so the top indicator can reach tabs 0 and 1 and no others.
            String[] titles = {"精选", "频道"};

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                int padding = UIUtil.dip2px(context, 8d);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 15d));
                clipPagerTitleView.setTextColor(Color.parseColor("#2CA298"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                // Each title passes its own index to selectTab, so tapping the second title shows
                // ChannelActivity.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill fills the 26 dp navigator less a 3 dp border on every side. Example: if
                // the conversions give 52 px and 6 px, the line height is 52 - 12 = 40, the corner
                // radius is 20 and both offsets are 6.
                float navigatorHeight = DensityUtil.dip2px(26);
                float borderWidth = UIUtil.dip2px(context, 3);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setXOffset(borderWidth);
                indicator.setColors(Color.parseColor("#2CA298"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        indicatorHelper = new FragmentContainerHelper(magicIndicator);
        indicatorHelper.MMWWMWMMWMWWMWMW(233);
    }

    /**
     * Switches the TabHost, records the index for later returns through radio_main, and passes the
     * same index to indicatorHelper so the pill follows.
     */
    public void selectTab(int index) {
        mTabHost.setCurrentTab(index);
        currentTabIndex = index;
        indicatorHelper.WWMMWWWWMWMMWMMW(index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For the two login-gated radios the top bar is hidden before the check. When the check
        // fails, checking the previous radio fires this method again with that radio's id.
        // Example: from radio_main, tapping radio_me without a user hides the bar, opens
        // LoginWindows, then checks child 0, which shows the bar and restores currentTabIndex.
        switch (checkedId) {
            case R.id.radio_main:
                currentRadioIndex = 0;
                mTabHost.setCurrentTab(currentTabIndex);
                fl_radiogroup_topbar.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_find:
                currentRadioIndex = 1;
                fl_radiogroup_topbar.setVisibility(View.GONE);
                mTabHost.setCurrentTab(2);
                // Visiting the find tab clears the new-activity flag, so the dot disappears until
                // the next broadcast.
                SharedPreferencesUtils.putValue(this, "hasNewActivity", false);
                refreshHotDot();
                break;
            case R.id.radio_friends_news:
                fl_radiogroup_topbar.setVisibility(View.GONE);

                if (checkLoginOrRedirect()) {
                    currentRadioIndex = 2;
                    mTabHost.setCurrentTab(3);
                } else {
                    ((RadioButton) mRadioGroup.getChildAt(currentRadioIndex)).setChecked(true);
                }
                break;
            case R.id.radio_me:
                fl_radiogroup_topbar.setVisibility(View.GONE);
                if (checkLoginOrRedirect()) {
                    currentRadioIndex = 3;
                    mTabHost.setCurrentTab(4);
                } else {
                    ((RadioButton) mRadioGroup.getChildAt(currentRadioIndex)).setChecked(true);
                }
                break;
        }
    }

    @OnClick(R.id.iv_choice_search)
    public void searchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Fixed order: ll_scriptMv, ll_addMaterial, ll_MvCreate.
     */
    @InjectViews({R.id.ll_scriptMv, R.id.ll_addMaterial, R.id.ll_MvCreate})
    List<LinearLayout> indexMasksPagers;

    @InjectViews({R.id.tv_shoot1, R.id.tv_shoot2, R.id.tv_shoot3})
    List<View> textViewList;

    @OnClick(R.id.ll_scriptMv)
    public void toScrtptMv() {
        openActivity(ScriptMvActivity.class,null);
    }

    @OnClick(R.id.ll_addMaterial)
    public void toAddMaterial() {
        Bundle bundle = new Bundle();
        // The only shortcut that passes extras: a "flag" boolean set to true.
        bundle.putBoolean("flag", true);
        openActivity(Transcribe640NativeActivity.class, bundle);
    }

    @OnClick(R.id.ll_MvCreate)
    public void toMvCreate() {
        openActivity(MvCreateActivity.class,null);
    }

    /**
     * Created on the main thread together with the activity, so messages run there and can change
     * views. Removing the splash from its parent and nulling both fields lets those views be
     * released after the single timed message.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    rl_splash.setVisibility(View.GONE);
                    ((ViewGroup) rl_splash.getParent()).removeView(rl_splash);
                    rl_splash = null;
                    iv_start_img = null;
                    break;
                }
            }
        }
    };

    /**
     * Fetches "/motif/details" as a MotifRO. On success the find-motif part of its data is saved
     * in ParamStore under KEY_FIND_MOTIF and INDEX_TO_FIND is broadcast; on error showMotifError
     * clears that key and broadcasts a separate action, so receivers can tell the two outcomes
     * apart.
     */
    private void loadMotifData() {
        HttpRequest
                .create("/motif/details")
                .params(new MotifRequest())
                .resultType(MotifRO.class)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object object) {
                        ParamStore.put("KEY_FIND_MOTIF",
                                ((MotifObject) ((MotifRO) object).getData()).getFindMotifData());
                        Intent i = new Intent("INDEX_TO_FIND");
                        sendBroadcast(i);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        showMotifError();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return false;
                    }
                });
    }

    /**
     * Without a user the target and bundle are dropped and LoginWindows opens instead. In both
     * cases the mask panel is hidden at once, with no fade, and masksShown is reset.
     */
    public void openActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent();
        if (isLoggedIn()) {
            if (bundle != null)
                intent.putExtras(bundle);
            intent.setClass(this, activity);
        } else {
            intent.setClass(this, LoginWindows.class);
        }
        startActivity(intent);
        masks_pager.setVisibility(View.GONE);
        masksShown = false;
    }

    public boolean isLoggedIn() {
        return UserStore.hasUser();
    }

    /**
     * Returns true for a logged-in user; otherwise it opens LoginWindows itself and returns false,
     * so callers only need to roll back their own state.
     */
    public boolean checkLoginOrRedirect() {
        if (isLoggedIn()) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginWindows.class);
            startActivity(intent);
            return false;
        }
    }

    private void emptyHookOne() {
    }

    private void emptyHookTwo() {
    }

    /**
     * Time of the last back press that showed the exit toast, in System.currentTimeMillis() units;
     * 0 means none yet.
     */
    long lastBackPressTime = 0; //上次按下返回按钮的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down, so holding back does not count as
        // several presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //两秒内连续点击返回按钮两次，才结束程序
            if (masksShown) { //如果遮罩层已经显示，先隐藏
                // The first press only hides an open mask panel and does not start the exit
                // timing.
                AlphaAnimation disappearAlpha = AnimationHelper.createAlphaAnimation(1,
                        0,
                        400,
                        0);
                disappearAlpha.setFillAfter(false);
                masks_pager.setAnimation(disappearAlpha);
                masks_pager.setVisibility(View.GONE);
                masksShown = false;
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {  //已经隐藏，按两次返回结束
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.postText("在按一次退出程序");
            } else {
                System.exit(0);
            }
            return true; //反正无论如何，并不交给父类处理
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Storing null under KEY_FIND_MOTIF replaces any data kept from an earlier success.
     */
    private void showMotifError() {
        ParamStore.put("KEY_FIND_MOTIF", null);
        Intent i = new Intent("INDEX_TO_FIND_NET_ERROR");
        sendBroadcast(i);
    }

    private UploadAndDownLoadService uploadService;
    /**
     * uploadService is set from the binder once the service connects and cleared on disconnect;
     * the receiver reads it when a video is queued.
     */
    private ServiceConnection uploadServiceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadService = ((UploadAndDownLoadService.LocalBinder)service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };

    @InjectView(R.id.ll_uploding)
    LinearLayout llUploding;

    @InjectView(R.id.pb_uploading)
    UploadProgressBar pb_uploading;

    /**
     * 上传广播的过滤器
     */
    private IntentFilter createUploadFilter() {
        // Five upload actions plus the new-activity action, all handled by uploadReceiver.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("action_upload_start"); //开始上传任务
        intentFilter.addAction("action_upload_progress"); //上传进度
        intentFilter.addAction("action_upload_videoinfo");
        intentFilter.addAction("action_upload_complete");
        intentFilter.addAction("action_upload_failture");
        intentFilter.addAction("KPIE_APP_SHOW_NEW_ACTIVITY"); //有新活动
        return intentFilter;
    }

    /**
     * 上传与下载广播接收者
     */
    private BroadcastReceiver uploadReceiver=new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string; at most one branch runs for each broadcast.
            if("action_upload_start".equals(intent.getAction())){ //开始上传
                llUploding.setVisibility(View.VISIBLE);
            }else if("action_upload_progress".equals(intent.getAction())){//上传进度
                // Missing extras read as 0, so a broadcast without them sets both max and progress
                // to 0.
                int progress=intent.getIntExtra("uploadingProgress", 0);
                int maxProgress=intent.getIntExtra("maxProgress",0);
                pb_uploading.setMax(maxProgress);
                pb_uploading.setProgress(progress);
            }else if("action_upload_videoinfo".equals(intent.getAction())){ //加入上传任务队列
                // Hands the parcelable VideoInfo to the bound service to queue it, then confirms
                // with a toast.
                VideoInfo videoInfo = intent.getExtras().getParcelable("uploadVideoInfo");
                uploadService.addVideo(videoInfo);
                ToastUtil.postText("已加入上传任务队列");
            }else if("action_upload_complete".equals(intent.getAction())){
                llUploding.setVisibility(View.GONE);
                // The finished video comes under the "values" key and is passed to the share
                // dialog.
                VideoInfo videoInfo  = intent.getExtras().getParcelable("values");
                showVideoInfo(videoInfo); //显示分享框
            } else if ("action_upload_failture".equals(intent.getAction())) {
                llUploding.setVisibility(View.GONE);
                ToastUtil.postText("视频上传失败！");
            } else if ("KPIE_APP_SHOW_NEW_ACTIVITY".equals(intent.getAction())) {
                //有新活动了，在发现标签上显示提示点
                SharedPreferencesUtils.putValue(IndexActivity.this, "hasNewActivity", true);
                refreshHotDot();
            }

        }

    };

    /**
     * 刷新发现标签下的提示点
     */
    private void refreshHotDot() {
        // The flag defaults to false, so the dot stays hidden until a new-activity broadcast sets
        // it.
        boolean hasNewActivity = (boolean) SharedPreferencesUtils.getValue(IndexActivity.this, "hasNewActivity", false);
        set_hot_dot_img.setVisibility(hasNewActivity ? View.VISIBLE : View.GONE);
    }

    private void showVideoInfo(VideoInfo videoInfo) { //显示分享框
        // A new ShareHelper is made for each finished upload.
        new ShareHelper().shareVideo(this, videoInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
