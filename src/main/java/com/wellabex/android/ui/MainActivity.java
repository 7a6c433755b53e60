/*
 * Runs the main tabbed screen: a scrolling row of channel radio buttons above a ViewPager of
 * channel fragments, plus a full-screen advertisement, a pop-up card advertisement and an upload
 * progress strip. Tabs and pages are built only when indexReceiver gets a broadcast, either from
 * the application's channel list or from channel JSON cached in shared preferences. Advertisements
 * are requested in loadContent by an async task that posts to the handler, and clicks on either ad
 * go through isFullAdClick to a video, channel or web target. Tab clicks and page swipes stay in
 * sync because tab i has view id radioIdBase + i.
 */
package com.wellabex.android.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.R;
import com.wellabex.android.adpater.MainPagerAdapter;
import com.wellabex.android.base.ActivityBase;
import com.wellabex.android.common.async.AdvertisementAsync;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.event.AdvertisementEvent;
import com.wellabex.android.event.ZoomOutPageTransformer;
import com.wellabex.android.fragment.ChannelFragment;
import com.wellabex.android.fragment.ChoiceFragment;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.AdvertisementInfo;
import com.wellabex.android.model.ThemeInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.UmengShareUtils;
import com.wellabex.android.views.UploadProgressBar;
import com.wellabex.android.views.pop.AdvertisementPopWindows;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the tab group's listener and as the card pop-up's click listener, which calls
 * doExecute.
 */
public class MainActivity extends ActivityBase implements RadioGroup.OnCheckedChangeListener, AdvertisementPopWindows.OnAdvertiseListener {
    /**
     * Pages handed to MainPagerAdapter, one ChannelFragment per channel in channel order;
     * indexReceiver appends to it and onRestoreInstanceState clears it.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Sliding indicator line under the tabs; addChannelTabs and onCheckedChanged set its width and
     * move it with a translate animation.
     */
    @InjectView(R.id.img1)
    ImageView mImageView;
    @InjectView(R.id.horizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;
    /**
     * Left edge of the last checked tab, in pixels; it is the start point of the next indicator
     * animation and the base of the scroll offset, and it starts at 0.
     */
    private float indicatorX;
    /**
     * Shown on upload start and hidden again on upload completion or failure.
     */
    @InjectView(R.id.ll_uploding)
    LinearLayout llUploding;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.pb_uploading)
    UploadProgressBar pb_uploading;

    @InjectView(R.id.rl_advertise)
    RelativeLayout rl_advertise;
    @InjectView(R.id.iv_advertise)
    ImageView iv_advertise;
    @InjectView(R.id.tv_advtise_cout_down_time)
    TextView tv_advtise_cout_down_time;
    @InjectView(R.id.iv_close_ad)
    ImageView iv_close_ad;

    @InjectView(R.id.rg_nav_content)
    RadioGroup myRadioGroup;

    @InjectView(R.id.iv_headicon)
    ImageView iv_headicon;

    /**
     * Tab i gets view id radioIdBase + i, so a checked id maps back to a page index; for example,
     * id 1003 selects page 3.
     */
    private int radioIdBase = 1000;
    /**
     * Tab labels, with "精选" inserted at index 0 after the channel names are added; the whole list
     * is saved as its toString text in onSaveInstanceState.
     */
    List<String> titles = new ArrayList<>();
    private ChoiceFragment choiceFragment = new ChoiceFragment();

    //判断是否需要显示全屏广告
    boolean fullAdActive = false;
    /**
     * The handler sets exactly one of these two flags per message, so handleAdvertisement runs
     * only the matching branch.
     */
    boolean cardAdActive = false;

    /**
     * Compared in toAdvertise and doExecute against "video", "column" and "network"; any other
     * value makes a click do nothing.
     */
    private String fullAdType = null;
    private String cardAdType = null;

    private AdvertisementInfo fullAdInfo = null;
    private AdvertisementInfo cardAdInfo = null;


    /**
     * Tells playVideo, openChannel and openAdvertUrl which AdvertisementInfo to read, so it must
     * be set before they are called: true for the full-screen ad, false for the card.
     */
    private boolean isFullAdClick = true;

    /**
     * Created on the thread that builds the activity and given to AdvertisementAsync, which posts
     * results back here; msg.obj must be an AdvertisementEvent. The card pop-up's delayed show is
     * also posted through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 290 takes the full-screen advertisement path.
                case 290:
                    fullAdActive = true;
                    cardAdActive = false;
                    handleAdvertisement((AdvertisementEvent) msg.obj);
                    break;
                // Code 289 takes the card advertisement path; as the last case it needs no break.
                case 289:
                    cardAdActive = true;
                    fullAdActive = false;
                    handleAdvertisement((AdvertisementEvent) msg.obj);
            }
        }
    };

    /**
     * Stores the event's type and info for later clicks, then shows the ad only while a per-slot
     * counter in shared preferences is positive, lowering it by one per showing. For example,
     * fullNum 2 shows the ad and stores 1, the next showing stores 0, and after that nothing is
     * shown until the stored value is positive again; a missing key reads as 0, so nothing is
     * shown.
     */
    private void handleAdvertisement(AdvertisementEvent msg) {
        if (fullAdActive) {
            fullAdType = msg.getType();
            fullAdInfo = msg.getInfo();
            int fullNum = (int) SharedPreferencesUtils.getValue(this, "fullNum", 0);

            // The type and info fields were already overwritten above, so they hold the latest
            // event even when the ad is not shown.
            if (fullAdInfo != null && fullAdType != null && fullNum > 0) {
                fullNum = fullNum - 1;
                SharedPreferencesUtils.putValue(this, "fullNum", fullNum);

                rl_advertise.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(fullAdInfo.getAdvertimg(), iv_advertise);
                // Five seconds in one-second ticks; TimeCount updates the countdown label and
                // hides the overlay when it finishes.
                TimeCount tc = new TimeCount(5000, 1000);
                tc.start();
            }
        }

        if (cardAdActive) {
            cardAdType = msg.getType();
            cardAdInfo = msg.getInfo();
            int cardNum = (int) SharedPreferencesUtils.getValue(this, "cardNum", 0);
            if (cardAdInfo != null && cardAdType != null && cardNum > 0) {
                cardNum = cardNum - 1;
                SharedPreferencesUtils.putValue(this, "cardNum", cardNum);

                // Declared final so the delayed Runnable can capture it; the pop-up is shown 3000
                // ms later, centred over the pager.
                final AdvertisementPopWindows ap = new AdvertisementPopWindows(this);
                ap.setOnAdvertiseListener(this);
                ap.setImageUrl(cardAdInfo.getAdvertimg());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ap.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                    }
                }, 3000);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * 绑定上传视频服务
     */
    @Override
    public void bindUploadService() {
        // Binding through the application context with BIND_AUTO_CREATE starts the service if
        // needed; uploadService is only set later, in onServiceConnected.
        Intent bandIntent = new Intent(MainActivity.this, UploadAndDownLoadService.class);
        getApplicationContext().bindService(bandIntent, uploadServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds one radio button per title with id radioIdBase + i, white 16sp text and horizontal
     * padding of 20 density-scaled pixels, so density 2.0 gives 40 px on each side. The first
     * button is checked and the indicator is sized to it; for example, title text 60 px wide gives
     * an indicator 60 + 40 + 40 = 140 px wide and 4 px tall.
     */
    final void addChannelTabs() {
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.radiobtn_selector);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 17f));

            radioButton.setGravity(Gravity.CENTER);
            int padingLeftRight = (int) (20.0f * (float) ScreenUtil.getDensity(MainActivity.this));

            radioButton.setPadding(padingLeftRight, 0, padingLeftRight, 0);
            radioButton.setId(radioIdBase + i);
            radioButton.setText(title);
            // As an ARGB int, -1 is opaque white.
            radioButton.setTextColor(-1);
            radioButton.setTextSize(16.0f);
            radioButton.setTag(title);
            myRadioGroup.addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
                int iWidth = (int) radioButton.getPaint().measureText(title);
                // The button has not been laid out yet, so its width is taken from the measured
                // text plus both paddings instead of getWidth.
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(iWidth + radioButton.getPaddingLeft() + radioButton.getPaddingRight(), 4));
            }
        }
    }

    @Override
    public void loadContent() {
        // Advertisements are requested only when online; the current time is formatted, spaces
        // become %20 so the value fits in the URL, and it is placed into the GET_ADVERTISEMENT
        // template. The result returns through the handler.
        if (isNetworkConnected()) {
            String nowTime = DateUtil.getInstance().format(System.currentTimeMillis()).replace(" ", "%20");
            String _url = StringUtils.format(ActionOfRequst.getUrl(ActionOfRequst.JsonAction.GET_ADVERTISEMENT), nowTime);
            new AdvertisementAsync(handler, this).execute(_url);
        }
        // The head icon is loaded only for a logged-in user.
        if (isLogin()) {
            ImageLoader.getInstance().displayImage(getUserInfo().getHeadportrait(), iv_headicon, DisplayImageOptionsManager.getInstance().getHeadIconOptions());
        }
    }

    @Override
    public void setupViews() {
        // When this activity is hosted by IndexActivity, the host gets the head icon view so it
        // can update it.
        myRadioGroup.setOnCheckedChangeListener(this);
        if (getParent() != null && getParent() instanceof IndexActivity) {
            ((IndexActivity) getParent()).setHeadIconView(iv_headicon);
        }
    }

    @Override
    public void reload() {
        // Refreshes the user info first so the head icon loads from current data; unlike
        // loadContent it does not check login.
        refreshUserInfo();
        ImageLoader.getInstance().displayImage(getUserInfo().getHeadportrait(), iv_headicon, DisplayImageOptionsManager.getInstance().getHeadIconOptions());
    }

    @Override
    public void checkPendingState() {
        if (hasPendingState()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the profile screen opens again until the profile is complete.
        redirectIncompleteProfile();
        super.refreshState();
        // Both receivers are registered here, so tab building and upload updates arrive through
        // them once the activity has resumed.
        this.registerReceiver(indexReceiver, buildIndexFilter());
        this.registerReceiver(uploadReceiver, buildUploadFilter());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the list's text form is stored; onRestoreInstanceState uses it just to choose which
        // rebuild broadcast to send.
        outState.putString("titleList", titles.toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Tabs and pages are not restored directly: fragments is cleared and the activity
        // broadcasts to its own indexReceiver, asking for the channel-list path when a saved title
        // string exists and the cached-JSON path otherwise.
        String title = savedInstanceState.getString("titleList");
        fragments.clear();

        if(!StringUtils.isEmpty(title)){
            sendBroadcast(new Intent("index_to_main"));
        }else{
            sendBroadcast(new Intent("index_to_main_net_error"));
        }


        // Binds again so uploadService is set after a restore.
        Intent bandIntent = new Intent(MainActivity.this, UploadAndDownLoadService.class);
        getApplicationContext().bindService(bandIntent, uploadServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (indexReceiver != null) unregisterReceiver(indexReceiver);
        if (uploadReceiver != null) unregisterReceiver(uploadReceiver);
    }

    /**
     * Treats the user as signed in when either token or userid is non-empty, and opens
     * ModifiedDataActivity when nickname or head portrait is empty.
     */
    private void redirectIncompleteProfile() {
        if (getUserInfo() != null) {
            if (!StringUtils.isEmpty(getUserInfo().getToken()) || !StringUtils.isEmpty(getUserInfo().getUserid())) {
                if (StringUtils.isEmpty(getUserInfo().getNickname()) || StringUtils.isEmpty(getUserInfo().getHeadportrait())) {
                    Intent intent = new Intent(MainActivity.this, ModifiedDataActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * A null video is ignored; any exception from the share helper is caught and printed, so the
     * upload-complete handling still finishes.
     */
    private void shareVideo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            try {
                UmengShareUtils mUmengShareUtils = new UmengShareUtils(this);
                mUmengShareUtils.share(videoInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until onServiceConnected and reset to null on disconnect; uploadReceiver uses it to
     * queue uploads.
     */
    UploadAndDownLoadService uploadService;

    @Override
    public void resetHeadIcon() {
        super.resetHeadIcon();
        // After the base reset, the icon view is set to the default drawable.
        iv_headicon.setImageResource(R.drawable.user_headicon_default);
    }

    /**
     * The binder cast to LocalBinder works only for a service in the same process that returns
     * that binder.
     */
    private ServiceConnection uploadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadService = ((UploadAndDownLoadService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };

    /**
     * "action_switch_to_news" only jumps to page 0. The two build actions fill titles and
     * fragments, from the application list or from cached JSON, then add the leading title, create
     * the tabs and attach the adapter, page listener and transformer.
     */
    private BroadcastReceiver indexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_switch_to_news".equals(intent.getAction())) {
                mViewPager.setCurrentItem(0);
            } else {
                if ("index_to_main".equals(intent.getAction())) {
                    // Each map supplies the "channelName" and "channelId" keys used below.
                    List<Map<String, String>> list = KpieApplication.getInstance().getChannelList();
                    Map<String, String> map;
                    for (int i = 0; i < list.size(); i++) {
                        map = list.get(i);
                        titles.add(map.get("channelName"));

                        ChannelFragment channelFragment = ChannelFragment.newInstance(map.get("channelName"), map.get("channelId"));
                        fragments.add(channelFragment);
                    }
                } else if ("index_to_main_net_error".equals(intent.getAction())) {
                    //从本地缓存读出Json数据来初始化栏目标题和对应的fragment
                    String jsonStr = (String) SharedPreferencesUtils.getValue(context, "channelListJson", "");
                    // The cached JSON is an object with "total" and "rows", where each row is an
                    // array holding the id at 0 and the name at 1; for example,
                    // {"total":1,"rows":[["12","News"]]} gives channelId "12" and channelName
                    // "News". If parsing throws JSONException, it is caught and the list stays
                    // empty, so only the leading title gets a tab.
                    List<Map<String, String>> list = new ArrayList<Map<String,String>>();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing "total" makes getInt throw JSONException, which the catch
                        // below handles; a total of 0 or less adds no channels.
                        if (jsonObject != null && jsonObject.getInt("total") > 0) {
                            JSONArray rowsJA = jsonObject.optJSONArray("rows");
                            for (int i = 0; i < rowsJA.length(); i++) {
                                JSONArray jA = rowsJA.getJSONArray(i);
                                Map<String, String> maps = new HashMap<String, String>();
                                maps.put("channelName", jA.optString(1)); //栏目名称
                                maps.put("channelId", jA.optString(0)); //栏目id
                                list.add(maps);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = list.get(i);
                        titles.add(map.get("channelName")); //添加栏目

                        ChannelFragment channelFragment = ChannelFragment.newInstance(map.get("channelName"), map.get("channelId"));
                        fragments.add(channelFragment); //添加对应栏目的fragment
                    }
                }

                // Inserted after the channels, so tab 0 is "精选" and channel k becomes tab k + 1.
                titles.add(0, "精选");
                addChannelTabs();

                // The adapter receives the fragments list; the transformer is applied with reverse
                // drawing order.
                mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
                mViewPager.setOnPageChangeListener(new MainOnPageChangeListener());
                mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            }
        }
    };

    /**
     * Follows the upload flow: show the strip on start, update the bar on progress, queue a new
     * video in the service, then hide the strip and report on completion or failure.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_upload_start".equals(intent.getAction())) {
                llUploding.setVisibility(View.VISIBLE);
            } else if ("action_upload_progress".equals(intent.getAction())) {
                // Missing extras default to 0 for both the maximum and the current progress.
                pb_uploading.setMax(intent.getIntExtra("maxProgress", 0));
                pb_uploading.setProgress(intent.getIntExtra("uploadingProgress", 0));
            } else if ("action_upload_videoinfo".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                VideoInfo info = bundle.getParcelable("uploadVideoInfo");
                // Queuing requires the service connection to have been made, since uploadService
                // is set only in onServiceConnected.
                uploadService.addUploadTask(info);
                ToastUtil.showText("已加入上传任务队列");
            } else if ("action_upload_complete".equals(intent.getAction())) {
                llUploding.setVisibility(View.GONE);
                ToastUtil.showText("视频上传完成！");
                Bundle bundle = intent.getExtras();
                // The completed video arrives under "values" and is passed on for sharing.
                VideoInfo videoInfo = bundle.getParcelable("values");
                try {
                    shareVideo(videoInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("action_upload_failture".equals(intent.getAction())) {
                llUploding.setVisibility(View.GONE);
                ToastUtil.showText("视频上传失败！");
            }
        }
    };

    /**
     * Senders must use exactly these action strings, spelling included, or the receiver never sees
     * them.
     */
    private IntentFilter buildUploadFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_upload_start");
        filter.addAction("action_upload_progress");
        filter.addAction("action_upload_videoinfo");
        filter.addAction("action_upload_complete");
        filter.addAction("action_upload_failture");
        return filter;
    }

    /**
     * Actions handled by indexReceiver; the rebuild broadcasts from onRestoreInstanceState use the
     * last two.
     */
    private IntentFilter buildIndexFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_switch_to_news");
        filter.addAction("index_to_main");
        filter.addAction("index_to_main_net_error");
        return filter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the parent activity, so the host decides what back does; other
        // keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return getParent().onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Animates the indicator from the previous tab's left edge to the new one over 300 ms, selects
     * page id - radioIdBase, scrolls the tab strip, then sets the indicator width to the tab's
     * width. For example, id 1002 at left 300 px with rdo2 of 50 px selects page 2 and scrolls to
     * x = 250.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取被选中RadioButton的id
        int radioButtonId = group.getCheckedRadioButtonId();
        // 根据id获取到被选中的RadioButton对象
        RadioButton rb = (RadioButton) findViewById(radioButtonId);
        // 指定线条的移动动画
        AnimationSet animationSet = new AnimationSet(true);
        // The indicator view never moves in layout; only its drawing is translated, so the start
        // must be the stored indicatorX, and fillAfter keeps it at the end position.
        animationSet.addAnimation(new TranslateAnimation(indicatorX,
                rb.getLeft(), 0f, 0f));
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        // 线条的移动速度
        animationSet.setDuration(300);
        // 启动动画
        mImageView.startAnimation(animationSet);
        // This triggers onPageSelected, which clicks the same, already checked radio button;
        // clicking a checked RadioButton does not uncheck it, so no further check change follows
        // and the two listeners do not loop.
        mViewPager.setCurrentItem(radioButtonId - radioIdBase);
        indicatorX = rb.getLeft();

        /*********************************************************************************************
         * 实现列表项自由定位,主要代码
         *********************************************************************************************/
        mHorizontalScrollView.smoothScrollTo((int) indicatorX - (int) getResources().getDimension(R.dimen.rdo2), 0);
        // Real left and right bounds exist here because the button has been laid out, unlike in
        // addChannelTabs.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams((rb.getRight() - rb.getLeft()), 4));
    }

    /**
     * Hides the overlay at once; the countdown keeps running and its onFinish only hides it again.
     */
    @OnClick(R.id.iv_close_ad)
    public void finishAdvtise() {
        rl_advertise.setVisibility(View.GONE);
    }

    /**
     * 广告页面跳转
     * 广告类型（网页、视频、栏目）
     */
    @OnClick(R.id.iv_advertise)
    public void toAdvertise() {
        // Marks the full-screen ad as the source, then dispatches on its type.
        isFullAdClick = true;
        if (fullAdType.equals("video")) {
            playVideo();
        } else if (fullAdType.equals("column")) {
            openChannel();
        } else if (fullAdType.equals("network")) {
            openAdvertUrl();
        }
    }

    /**
     * 点击头像，交由IndexActivity处理
     */
    @OnClick(R.id.iv_headicon)
    public void heradClick() {
        // Forwarded only when hosted by IndexActivity; otherwise the click does nothing.
        if (getParent() != null && getParent() instanceof IndexActivity) {
            ((IndexActivity) getParent()).onHeadIconClick();
        }
    }

    /**
     * Called by the card pop-up when it is clicked; marks the card ad as the source, then
     * dispatches on cardAdType.
     */
    @Override
    public void doExecute(View view) {
        isFullAdClick = false;
        if (cardAdType.equals("video")) {
            playVideo();
        } else if (cardAdType.equals("column")) {
            openChannel();
        } else if (cardAdType.equals("network")) {
            openAdvertUrl();
        }
    }

    /*******************************************************************************************
     * 根据广告中的视频信息，跳转到视频播放页面
     ******************************************************************************************/
    public void playVideo() {
        // Copies the selected ad's video fields into a new VideoInfo, converting boxed values:
        // coordinates and videoindex to strings, counts with intValue, and sex to 1 or 0. The
        // video is passed under "values" with "fromWhere" set to "main".
        Intent vidoeDetailIntent = new Intent(MainActivity.this, VideoPlayActivity.class);
        VideoInfo video = new VideoInfo();
        Bundle bundle = new Bundle();
        if (isFullAdClick) {
            video.setVideoid(fullAdInfo.getVideoid());
            video.setVideotitle(fullAdInfo.getVideotitle());
            video.setUserid(fullAdInfo.getUserid()); //用户id
            video.setVideomp4(fullAdInfo.getVideomp4()); //视频路径
            video.setGpsx(fullAdInfo.getGpsx().toString());
            video.setGpsy(fullAdInfo.getGpsy().toString());
            video.setPicturejpg(fullAdInfo.getPicturejpg()); //视频封面
            video.setDescription(fullAdInfo.getDescription()); //视频描述

            video.setUploadtime(fullAdInfo.getUploadtime()); //视频时间
            video.setComments(fullAdInfo.getComments().intValue());
            video.setFavorites(fullAdInfo.getFavorites().intValue());
            video.setViews(fullAdInfo.getViews().intValue());
            video.setCateid(fullAdInfo.getCateid());
            video.setVideoindex(fullAdInfo.getVideoindex().toString());
            video.setUploadtime(fullAdInfo.getUploadtime());

            video.setHeadportrait(fullAdInfo.getHeadportrait()); //用户头像
            video.setNickname(fullAdInfo.getNickname()); //用户昵称
            video.setSex(fullAdInfo.getSex() ? 1 : 0); //性别

            video.setScriptid(fullAdInfo.getScriptid());
        } else {
            video.setVideoid(cardAdInfo.getVideoid());
            video.setVideotitle(cardAdInfo.getVideotitle());
            video.setUserid(cardAdInfo.getUserid()); //用户id
            video.setVideomp4(cardAdInfo.getVideomp4()); //视频路径
            video.setGpsx(cardAdInfo.getGpsx().toString());
            video.setGpsy(cardAdInfo.getGpsy().toString());
            video.setPicturejpg(cardAdInfo.getPicturejpg()); //视频封面
            video.setDescription(cardAdInfo.getDescription()); //视频描述

            video.setUploadtime(cardAdInfo.getUploadtime()); //视频时间
            video.setComments(cardAdInfo.getComments().intValue());
            video.setFavorites(cardAdInfo.getFavorites().intValue());
            video.setViews(cardAdInfo.getViews().intValue());
            video.setCateid(cardAdInfo.getCateid());
            video.setVideoindex(cardAdInfo.getVideoindex().toString());
            video.setUploadtime(cardAdInfo.getUploadtime());

            video.setHeadportrait(cardAdInfo.getHeadportrait()); //用户头像
            video.setNickname(cardAdInfo.getNickname()); //用户昵称
            video.setSex(cardAdInfo.getSex() ? 1 : 0); //性别

            video.setScriptid(cardAdInfo.getScriptid());
        }

        bundle.putParcelable("values", video);
        bundle.putString("fromWhere", "main");
        vidoeDetailIntent.putExtras(bundle);
        startActivity(vidoeDetailIntent);
    }

    /*******************************************************************************************
     * 根据广告栏目id，跳转到栏目下
     ******************************************************************************************/
    public void openChannel() {
        // Builds a ThemeInfo from the selected ad's column fields and passes it under "KEY_THEME".
        Intent showChannnelIntent = new Intent(MainActivity.this, ChannelDetailActivity.class);
        ThemeInfo chennalInfo = new ThemeInfo();
        if (isFullAdClick) {
            chennalInfo.setColumnid(fullAdInfo.getColumnid());
            chennalInfo.setColumndesc(fullAdInfo.getColumndesc());
            chennalInfo.setSecondcover(fullAdInfo.getSecondcover());
            chennalInfo.setColumnname(fullAdInfo.getColumnname());
            chennalInfo.setThemename(fullAdInfo.getThemename());
        } else {
            chennalInfo.setColumnid(cardAdInfo.getColumnid());
            chennalInfo.setColumndesc(cardAdInfo.getColumndesc());
            chennalInfo.setSecondcover(cardAdInfo.getSecondcover());
            chennalInfo.setColumnname(cardAdInfo.getColumnname());
            chennalInfo.setThemename(cardAdInfo.getThemename());
        }

        showChannnelIntent.putExtra("KEY_THEME", chennalInfo);
        startActivity(showChannnelIntent);
    }

    /*******************************************************************************************
     * 根据广告链接地址，跳转到指定的浏览器页面中
     ******************************************************************************************/
    public void openAdvertUrl() {
        // Opens the selected ad's URL with ACTION_VIEW, so the system picks an app that can show
        // it.
        Uri uri = null;
        if (isFullAdClick) {
            uri = Uri.parse(fullAdInfo.getAdverturl());
        } else {
            uri = Uri.parse(cardAdInfo.getAdverturl());
        }

        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        /**
         * Drives the full-screen ad countdown; handleAdvertisement starts a new instance for each
         * showing.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Hides the full-screen overlay when the five seconds are up.
            tv_advtise_cout_down_time.setClickable(true);
            rl_advertise.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_advtise_cout_down_time.setClickable(true);
            // Shows whole seconds left by integer division; for example, 3400 ms left shows "3".
            tv_advtise_cout_down_time.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * Keeps the tabs in step with swipes by clicking the tab for the newly selected page, which
     * moves the indicator and the scroll position.
     */
    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Inverse of the tab id rule: page 3 maps to view id 1003.
            RadioButton rb = (RadioButton) findViewById(radioIdBase + arg0);
            rb.performClick();
        }
    }
}
