/*
 * Shows one user's profile page. The page reads the target user id from the launch intent, falling
 * back to the logged-in user, and posts a homepage request whose response fills the header views,
 * the profile-info page and the video list page. A two-tab indicator is kept in step with a
 * two-page ViewPager, and the add button appears only on the video tab of one's own page. The
 * player view of the most recently created video item is remembered so it can be paused, stopped,
 * or given the back key first. The page also subscribes to "PlayVideoChange" events.
 */
package com.wellabex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.BlurUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;
import com.wellabex.android.fragment.UserHomeDT;
import com.wellabex.android.fragment.UserHomeInfo;
import com.wellabex.android.fragment.adapter.VideoItemListener.ItemUpdateListener;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.UsersRequest;
import com.wellabex.android.http.model.result.UserHomeNetModel;
import com.wellabex.android.manage.EventBus;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.pop.SharePopup;
import com.wellabex.android.ui.adapter.ViewPagerAdapter;
import com.wellabex.android.views.CircleImageView;
import com.wellabex.android.widget.bar.StatusView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;
import org.song.videoplayer.DemoQSVideoView;

/**
 * 个人主页
 */
public class UserHomeActivity extends BaseActivity implements ItemUpdateListener, EventBus.OnEventListener{

    /**
     * Gets the status bar height as top padding in initView, so its content sits below the status
     * bar when that is enabled.
     */
    @BindView(R.id.fl_topbar)
    View topBar;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_vip_mark)
    ImageView ivVipMark;
    /**
     * Until the homepage response arrives, user is the empty Users created at its declaration, not
     * the loaded profile.
     */
    @OnClick(R.id.iv_head)
    public void headClick() {
        PreviewPhotoActivity.startWithPhoto(this, user.getHeadportrait());
    }

    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.iv_user_type)
    ImageView ivUserType;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_add_dongtai)
    ImageView ivAddDongtai;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Opens the post screen only when canPublish allows it. onActivityResult reloads on any
     * RESULT_OK, whatever the request code.
     */
    @OnClick(R.id.iv_add_dongtai)
    public void addClick() {
        if(canPublish()){
            startActivityForResult(DongtaiAddActivity.class, 111);
        }
    }

    @OnClick(R.id.iv_back) public void backClick(){
        finish();
    }

    /**
     * Builds the share content from the loaded user's nickname, description and avatar.
     */
    @OnClick(R.id.iv_share)
    public void shareClick() {
        new SharePopup(this, 2, SharePopup.create(this, user.getNickname(), user.getUserInfo().getMydescription(), user.getHeadportrait(), "http://www.videoapp.example/"));
    }

    public static final String USER_ID_KEY = "KET_USERID";

    /**
     * The extra is added only for a non-empty id, so a null or empty id opens the caller's own
     * page through the default in initData.
     */
    public static void start(Activity activity, String toUserId,  int requestCode){
        Intent intent = new Intent(activity, UserHomeActivity.class);
        if(!TextUtils.isEmpty(toUserId)){
            intent.putExtra(USER_ID_KEY, toUserId);
        }
        activity.startActivity(intent);
    }

    UserHomeInfo infoFragment;
    UserHomeDT dynamicFragment;
    /**
     * Set once in initData. It decides whether the add button can appear and whether videos are
     * stamped with the current user id.
     */
    boolean isSelf;
    String toUserId;

    UsersRequest userRequest;
    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.register("PlayVideoChange", this);

        // With no extra, the logged-in user's id is used, so toUserId is never null here.
        toUserId = (String) getExtra(USER_ID_KEY, currentUser().getUserid());
        userRequest = new UsersRequest();
        userRequest.setUserId(currentUser().getUserid());
        userRequest.setToUserId(toUserId);
        // Comparing from the current user's id means a matching default id yields true, for
        // example when start was given an empty id.
        isSelf = currentUser().getUserid().equals(toUserId);
        loadData();
    }

    @Override
    protected void initView() {
        if(isStatusBarEnabled()) {
            topBar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // Starts hidden. Only onPageSelected shows it again.
        ivAddDongtai.setVisibility(View.GONE);
        infoFragment = new UserHomeInfo(this,false);
        dynamicFragment = new UserHomeDT(this);
    }

    @Override
    protected void initListener() {
        // Page 0 is the info view and page 1 the video view, matching the order of titles below.
        // onPageSelected relies on index 1 being the video page.
        viewPager.setAdapter(new ViewPagerAdapter(infoFragment.getView(), dynamicFragment.getView()));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            String[] titles = new String[]{"个人资料", "动态"};
            @Override
            public int getCount() {
                return titles.length;
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title color blends between gray and the main color as the pager swipes.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each tab's click jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                indicator.setLineHeight(ScreenUtil.dp2px(4f));
                indicator.setRoundRadius(ScreenUtil.dp2px(2f));
                indicator.setYOffset(ScreenUtil.dp2px(1f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection to the indicator, which keeps the tabs
        // in step with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On one's own page, selecting position 1 shows the button and position 0 hides
                // it. On another user's page it stays hidden.
                if(isSelf) {
                    ivAddDongtai.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the current upType, videoId and time with the request. onFinish resets upType to 0
     * after each attempt, so a nonzero upType applies to one request only.
     */
    private void loadData() {
        // The loading state is replaced by hide() on success or by showError() on failure.
        statusView.showLoading();
        userRequest.setUpType(upType);
        userRequest.setVideoId(videoId);
        userRequest.setTime(time);
        ApiClient.post("/users/v2/homePage")
                .setParams(userRequest)
                .setResultClass(UserHomeNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        statusView.hide();
                        // The result is parsed as the UserHomeNetModel class set with
                        // setResultClass, so the cast matches that setting.
                        UserHomeNetModel.UserHomeDataModel data = ((UserHomeNetModel)result.parserObject()).getData();
                        showUser(data.getUser());
                        showVideos(data.getVideo());
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        e.show();
                        // Passes this activity and the name "loadData" along with the error
                        // prompt.
                        statusView.showError(e.getPrompt(), UserHomeActivity.this, "loadData");
                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }

                    @Override
                    protected void onFinish() {
                        upType = 0;
                    }
                });
    }

    /**
     * A null list is ignored and the previously shown videos stay. On one's own page each video's
     * user id is overwritten with the current user id before display.
     */
    private void showVideos(List<Video> videos) {
        if(videos != null) {
            if(isSelf) {
                for(Video video : videos){
                    video.setUserid(getCurrentUser().getUserid());
                }
            }
            dynamicFragment.showVideos(videos);
        }
    }

    Users user = new Users();
    private void showUser(Users currentUser) {
        this.user = currentUser;
        // The avatar goes into the head view. Once it loads, the same bitmap blurred with radius
        // 10 becomes the cover. On failure the cover keeps its old image.
        ImageLoaderManager.getInstance().displayImage(currentUser.getHeadportrait(), ivHead, ImageOptions.getDefault(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ivCover.setImageBitmap(BlurUtil.blur(bitmap, 10, false));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        meName.setText(currentUser.getNickname());
        // Usertype 3 gets its own name color, tag icon and VIP mark. For example, usertype 2 shows
        // the other tag icon, no VIP mark and the text4A color. Usertype 0 or 1 shows no tag at
        // all.
        meName.setTextColor(currentUser.getUsertype() == 3 ? ContextCompat.getColor(this, R.color.colorYiren)
                : ContextCompat.getColor(this, R.color.text4A));

        ivUserType.setImageResource(currentUser.getUsertype() == 3 ? R.mipmap.tag_icon_rzyr_50 : R.mipmap.tag_icon_smrz_50);
        ivUserType.setVisibility( currentUser.getUsertype() > 1 ? View.VISIBLE : View.GONE);
        ivVipMark.setVisibility(currentUser.getUsertype() == 3 ? View.VISIBLE : View.GONE);
        tvYear.setText(com.wellabex.android.utils.DateUtil.getYear(currentUser.getBirthdate()));
        // getSex() true selects the girl background and false the boy background.
        llSex.setBackgroundResource(currentUser.getSex() ?  R.mipmap.tag_icon_girl_44 : R.mipmap.tag_icon_boy_44);

        infoFragment.bindUser(currentUser);
    }


    /**
     * Each created item overwrites this field, so only the latest created item's player is paused,
     * stopped or offered the back key by the lifecycle methods below.
     */
    @Override
    public void onItemCreated(View itemView, int position) {
        videoView = (DemoQSVideoView) itemView.findViewById(R.id.videoview);
    }

    @Override
    public void onItemRecycled(View itemView, int position) {

    }

    @Override
    public void onItemReleased(View itemView, int position) {
        // Looks up the player inside the released item itself, not the remembered field, and calls
        // MWMMMMWMMWWWMMMW on it.
        DemoQSVideoView videoView = (DemoQSVideoView) itemView.findViewById(R.id.videoview);
        videoView.MWMMMMWMMWWWMMMW();
    }


    private DemoQSVideoView videoView;
    @Override
    public void onPause() {
        super.onPause();
        if(null != videoView){
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        // Calls the same MWMMMMWMMWWWMMMW method on the remembered player that onItemReleased
        // uses.
        super.onStop();
        if(null != videoView){
            videoView.MWMMMMWMMWWWMMMW();
        }
    }

    @Override
    public void onBackPressed() {
        // 播放器未处理返回键时才退出页面
        if(null == videoView || !videoView.handleBackPressed()){
            super.onBackPressed();
        }
    }

    /**
     * Non-Video objects and videos not found by indexOf, which relies on Video.equals, are
     * ignored. A match replaces the old entry in place and the whole list is shown again.
     */
    @Override
    public void onVideoUpdated(Object video) {
        if(video instanceof Video) {
            Video entity = (Video) video;
            int position = dynamicFragment.getVideos().indexOf(entity);
            if (position >= 0) {
                dynamicFragment.getVideos().set(position, entity);
                dynamicFragment.showVideos(dynamicFragment.getVideos());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    // 已登录且用户类型大于0才可以发布动态
    private boolean canPublish() {
        // When checkLogin fails, this returns false without its own toast. A logged-in user with
        // usertype 0 gets the toast and false.
        if(checkLogin()) {
            if (getCurrentUser().getUsertype() > 0) {
                return true;
            }
            ToastUtil.showText("认证用户才可以发布");
        }
        return false;
    }

    // 网络请求参数
    String videoId;
    String time;
    /**
     * Sent by loadData and reset to 0 in its onFinish.
     */
    int upType;
}
