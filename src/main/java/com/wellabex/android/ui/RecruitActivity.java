/*
 * Shows one activity's recruiting details and lets a user apply for a role by recording a video.
 * initData reads the activeid extra and posts a detail request; on success showActiveDetail fills
 * the banner, title, status, end time, role list and InfoView page. initView must run before
 * initListener, which puts adapters on the list and info views that initView creates, and those
 * adapters must exist when the response arrives. Applying passes a login and user-type check, a
 * camera and microphone request, ShootActivity and then UpVideoActivity; calling a contact uses a
 * phone permission, and both permission flows are handled in onSucceed and onFailed.
 */
package com.wellabex.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.wellabex.android.utils.ClipboardUtils;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Active;
import com.wellabex.android.bean.ActiveDetail;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.bean.GroupNews;
import com.wellabex.android.bean.RecruitRole;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.model.request.UploadVideoRequest;
import com.wellabex.android.http.model.result.ActiveDetailNetModel;
import com.wellabex.android.pop.SharePopup;
import com.wellabex.android.ui.adapter.RecruitAdapter;
import com.wellabex.android.ui.adapter.ViewPagerAdapter;
import com.wellabex.android.ui.adapter.choice.BannerAdapter;
import com.wellabex.android.widget.bar.StatusView;
import com.wellabex.android.widget.bar.TitleBar;
import com.wellabex.android.widget.pagecontrol.PageControl;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public class RecruitActivity extends BaseActivity implements View.OnClickListener, PermissionListener {

    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.view_pager_banner)
    ViewPager viewPagerBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_content)
    ViewPager viewPagerContent;
    @BindView(R.id.page_control)
    PageControl pageControl;
    @BindView(R.id.iv_shijin)
    ImageView ivShijin;
    private BannerAdapter bannerAdapter;
    private ViewPagerAdapter contentAdapter;
    /**
     * Page 0 of the content pager; its rootView is inflated against viewPagerContent, so that view
     * must already be bound when this is created.
     */
    private InfoView infoView;
    /**
     * Page 1 of the content pager, listing the recruit roles.
     */
    private ListView listView;

    private RecruitAdapter recruitAdapter;

    /**
     * Read from the "activeid" extra, with an empty string as the default; sent with the detail
     * request and reused in the upload request.
     */
    private String activeId;
    /**
     * Stays null until a response with non-null data arrives; onClick uses it to decide whether
     * sharing is possible.
     */
    private Active active;

    /**
     * These same list objects are handed to the adapters in initListener, so appending to them and
     * notifying the adapter updates the page.
     */
    private List<Banner> banners = new ArrayList<>();
    private List<RecruitRole> recruitRoles = new ArrayList<>();

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        // Sets the status bar colour as a side effect before returning the layout id.
        setStatusBarColor(Color.BLACK, false);
        return R.layout.activity_recruit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activeId = (String) getExtra("activeid", "");
        loadActiveDetail();
    }

    @Override
    protected void initView() {
        titlebar.setBgColor(Color.TRANSPARENT);
        titlebar.addIconButton(R.mipmap.icon_back_bai_fenxiang_28, 28, this);

        infoView = new InfoView();

        // Built in code rather than taken from the layout; a divider height of zero removes the
        // lines between role rows.
        listView = new ListView(this);
        listView.setDividerHeight(0);
    }

    @Override
    protected void initListener() {
        viewPagerBanner.setAdapter(bannerAdapter = new BannerAdapter(this, banners));

        listView.setAdapter(recruitAdapter = new RecruitAdapter(this, recruitRoles));

        // Page order matters: index 0 is the info view and index 1 is the role list, which
        // onViewClicked and onPageSelected rely on.
        contentAdapter = new ViewPagerAdapter(infoView.rootView, listView);
        viewPagerContent.setAdapter(contentAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            // Two titles, matching the two pages of contentAdapter, so getCount returns 2.
            String[] titles = new String[]{"组讯信息", "招募角色"};

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab's index.
                        viewPagerContent.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                indicator.setLineHeight(DensityUtil.dp(4));
                indicator.setRoundRadius(DensityUtil.dp(2));
                indicator.setYOffset(DensityUtil.dp(1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Links pager scrolling to the indicator so that the line and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPagerContent);

        viewPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The ivShijin image shows only while the info page at index 0 is selected and is
                // hidden on the roles page.
                ivShijin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a non-null detail has loaded.
        if (active == null) return;
        // The share content uses the detail's name and second cover, plus a link built from
        // activeId.
        new SharePopup(this, 3, SharePopup.create(this,
                "童星之路 从此开启",
                active.getActivename(),
                active.getSecondcover(),
                "http://api.videoapp.example/app/audit.html?activeid=" + activeId));
    }


    private void loadActiveDetail() {
        statusView.showLoading();
        ApiClient.post("/active/detail").param("activeid", activeId).model(ActiveDetailNetModel.class).execute(new HttpCallback() {
            @Override
            protected void onSuccess(ResponseParams response) {
                statusView.hide();
                // The parsed data may be null; showActiveDetail handles that case by leaving the
                // page unfilled.
                showActiveDetail(((ActiveDetailNetModel) response.parserObject()).getData());
            }

            @Override
            protected void onFailure(HttpException e) {
                e.show();
                // On failure the status view offers a retry, passing the name loadActiveDetail as a
                // string.
                statusView.showError(e.getPrompt(), RecruitActivity.this, "loadActiveDetail");
            }

            @Override
            protected boolean showLoading() {
                return showLoading;
            }
        });
    }

    private void showActiveDetail(ActiveDetail activeDetail) {
        // Assigned even when null, so a null detail leaves sharing disabled.
        this.active = activeDetail;
        if (active != null) {
            Banner banner = new Banner();
            banner.setImageurl(active.getSecondcover());
            // Appends rather than replaces, so each successful load adds one more banner page.
            banners.add(banner);
            bannerAdapter.notifyDataSetChanged();
            tvTitle.setText(active.getActivename());
            // endtime is compared with currentTimeMillis, so it is taken as milliseconds; for
            // example, endtime 1000 with a current time of 2000 gives ended true and the ended
            // label and background.
            ended = active.getEndtime() < System.currentTimeMillis();
            tvType.setText(ended ? "已结束" : "进行中");
            tvType.setBackgroundResource(ended ? R.drawable.activity_item_type_out_bg : R.drawable.activity_item_type_bg);

            tvTime.setText("截止时间: " + DateUtil.format(active.getEndtime(), "yyyy-MM-dd HH:mm"));
            // Role rows come from the detail; the info page is filled from its group news.
            recruitAdapter.setData(activeDetail.getRecruitRoleList());
            infoView.fillInfo(activeDetail.getGroupNews());

        }
    }

    /**
     * Button in the activity layout that switches the content pager to the roles page.
     */
    @OnClick(R.id.btn_select_role)
    public void onViewClicked() {
        viewPagerContent.setCurrentItem(1);
    }

    /**
     * Info page. Its field initializer inflates rootView before the constructor body runs, so
     * ButterKnife can bind tvContent, shoots and teams into it.
     */
    public class InfoView {
        GroupNews groupNews;
        /**
         * Not attached to the pager here; the view is handed to the content pager adapter in
         * initListener.
         */
        View rootView = getLayoutInflater().inflate(R.layout.fragment_recruit, viewPagerContent, false);

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindViews({R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_06, R.id.tv_07})
        List<TextView> shoots;

        @BindViews({R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14, R.id.tv_15})
        List<TextView> teams;

        InfoView() {
            ButterKnife.bind(this, rootView);
        }

        /**
         * Keeps groupNews for the contact click, then passes seven values to fillShoots and five
         * to fillTeams, matching the sizes of the two lists.
         */
        void fillInfo(GroupNews groupNews) {
            this.groupNews = groupNews;

            // The shot cycle number is shown with a unit suffix, and the boot time is formatted as
            // a date only.
            fillShoots(
                    groupNews.getDramaname(),
                    groupNews.getDramatype(),
                    groupNews.getMaterial(),
                    groupNews.getPlayplatform(),
                    DateUtil.format(groupNews.getBoottime(), "yyyy-MM-dd"),
                    groupNews.getShotcycle() + "天",
                    groupNews.getShotplace());

            fillTeams(groupNews.getProducer(),
                    groupNews.getDirector(),
                    groupNews.getScreenwriter(),
                    groupNews.getCompany(),
                    groupNews.getContactway());

            tvContent.setText(groupNews.getSynopsis());
        }

        /**
         * Positional: the i-th text goes to the i-th view. A null or empty text hides that view's
         * parent row instead of setting text, so the row stays hidden even if a later fill
         * supplies a value. More texts than views would throw IndexOutOfBoundsException.
         */
        void fillShoots(String... texts) {
            int i = 0;
            for (String text : texts) {
                if (TextUtils.isEmpty(text))
                    ((View) shoots.get(i).getParent()).setVisibility(View.GONE);
                else
                    shoots.get(i).setText(text);
                ++i;
            }
        }

        /**
         * Same positional rule as fillShoots, over the five team views.
         */
        void fillTeams(String... texts) {
            int i = 0;
            for (String text : texts) {
                if (TextUtils.isEmpty(text))
                    ((View) teams.get(i).getParent()).setVisibility(View.GONE);
                else
                    teams.get(i).setText(text);
                ++i;
            }
        }

        /**
         * Reads the contact from groupNews, so it relies on fillInfo having run first.
         */
        @OnClick(R.id.tv_15)
        public void onViewClicked() {
            showCallDialog(groupNews.getContactway());
        }
    }

    /**
     * Stored by applyRole so that onActivityResult can put its recruit id into the upload request.
     */
    private RecruitRole recruitRole;

    /**
     * Starts true so that applyRole refuses until a loaded detail shows an end time still ahead.
     */
    boolean ended = true;

    /**
     * Has three outcomes: an ended activity shows a toast, a user who fails canUpload stops there,
     * and otherwise camera and audio permission is requested with code 100, which onSucceed turns
     * into ShootActivity.
     */
    public void applyRole(RecruitRole recruitRole) {
        this.recruitRole = recruitRole;
        if (ended) ToastUtil.showText("活动已结束");
        else if (canUpload())
            requestPermission(100, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the one used for both the camera and audio request and for ShootActivity,
        // which ties this result to applyRole.
        if ((resultCode == RESULT_OK) & (requestCode == 100)) {
            ShootVideo shootVideo = data.getParcelableExtra("video");
            UploadVideoRequest uploadVideoRequest = new UploadVideoRequest();
            uploadVideoRequest.setType(2);
            uploadVideoRequest.setActiveId(activeId);
            uploadVideoRequest.setRecruitId(recruitRole.getRecruitid());
            // Passes the recorded video and the prepared request together to UpVideoActivity.
            openActivity(UpVideoActivity.class, buildBundle("video", shootVideo, "UploadVideoRequest", uploadVideoRequest));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to AndPermission, which reports back through onSucceed or onFailed on this
        // activity as the PermissionListener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Set by showCallDialog and read later in the permission callbacks, because those callbacks do
     * not receive the number.
     */
    public String phoneNumber;

    public void showCallDialog(final String phone) {
        phoneNumber = phone;
        new AlertDialog.Builder(this).setTitle("是否拨打电话").setMessage("        " + phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog itself does not dial; request code 1 marks the phone
                        // permission so that onSucceed dials and onFailed copies the number.
                        AndPermission.with(RecruitActivity.this).requestCode(1).permission(Manifest.permission.CALL_PHONE).send();
                    }
                }).show();
    }

    @Override
    public void onSucceed(int requestCode, List<String> permissions) {
        // Dispatch by code: 1 dials the stored number, and 100 opens ShootActivity for a result
        // under the same code.
        if (requestCode == 1) ScreenUtil.dial(this, phoneNumber);
        if (requestCode == 100) startActivityForResult(ShootActivity.class, 100);
    }

    @Override
    public void onFailed(int requestCode, List<String> permissions) {
        // If the phone permission is denied, the number is copied to the clipboard instead; a
        // denied code 100 has no branch, so nothing happens.
        if (requestCode == 1) {
            ToastUtil.showText("没有拨打电话权限,电话已复制");
            ClipboardUtils.copy(phoneNumber);
        }
    }


    /**
     * Returns true only for a logged-in user whose usertype is above 0; a logged-in user with
     * usertype 0 or less gets a toast and false.
     */
    private boolean canUpload() {
        if (checkLogin()) {
            if (currentUser().getUsertype() > 0) return true;
            else ToastUtil.showText("认证用户才可以发布");
        }
        return false;
    }

    private void requestPermission(int requestCode, String... permissions) {
        AndPermission.with(this).requestCode(requestCode).permission(permissions).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                // Shown when AndPermission asks for a rationale, so the user can continue or
                // cancel the request.
                AndPermission.rationaleDialog(RecruitActivity.this, rationale).show();
            }
        }).send();
    }
}
