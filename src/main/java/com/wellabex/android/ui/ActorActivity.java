/*
 * Shows the artist screen: an animated header image that opens CerActivity when tapped, and a
 * two-column grid whose header is a banner carousel. loadArtists fetches one response holding both
 * the banners and the artist list. It feeds the banners to BannerHolder and the artists to the
 * adapter, while a status view shows loading and error states. BannerHolder must be built in
 * initView before initListener attaches its root view as the adapter header. Back presses are
 * passed to the parent activity.
 */
package com.wellabex.android.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.ArtistNetModel;
import com.wellabex.android.ui.adapter.ActorAdapter;
import com.wellabex.android.ui.adapter.choice.BannerAdapter;
import com.wellabex.android.widget.bar.StatusView;
import com.wellabex.android.widget.pagecontrol.PageControl;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;

public class ActorActivity extends BaseActivity {


    @BindView(R.id.iv_yiren)
    ImageView ivYiren;
    @BindView(R.id.titlebar)
    FrameLayout titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.status_view)
    StatusView statusView;

    List<Users> userList = new ArrayList<>();
    ActorAdapter adapter;
    BannerHolder bannerHolder;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_actor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadArtists();
    }

    @Override
    protected void initView() {
        bannerHolder = new BannerHolder();
        // The image's background must be an AnimationDrawable, or this cast throws. Starting it
        // here keeps the animation running from setup onward.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivYiren.getBackground();
        animationDrawable.start();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        adapter = new ActorAdapter(this, userList);
        adapter.setHeaderView(bannerHolder.rootView);
        recyclerView.setAdapter(adapter);
    }

    private void loadArtists() {
        statusView.showLoading();
        ApiClient.get("/users/artist")
                .setModelClass(ArtistNetModel.class)
                .request(new HttpCallback() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        ArtistNetModel model = (ArtistNetModel) result.getModel();
                        // Both calls cast the response data to ArtistDataModel, which carries
                        // banners and artists together. The banner list must be non-null for
                        // setBanners.
                        bannerHolder.setBanners(((ArtistNetModel.ArtistDataModel) model.getData()).getBanner());
                        adapter.setData(((ArtistNetModel.ArtistDataModel) model.getData()).getArtist());
                        statusView.hide();
                    }

                    @Override
                    protected void onError(HttpException exception) {


                        // The string matches this method's name, so keep the two in step if either
                        // is renamed.
                        statusView.showError(exception.getPrompt(), ActorActivity.this, "loadArtists");
                    }

                    @Override
                    protected boolean shouldCallback() {
                        return !destroyed;
                    }
                });
    }


    @OnClick(R.id.iv_yiren)
    public void onViewClicked() {
        openActivity(CerActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the parent activity, so this screen must run embedded in one.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return getParent().onKeyDown(keyCode, event);

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Builds and owns the banner header view. It inflates and binds the view, sizes it from the
     * screen width, and later fills its pager and dot indicator with banners.
     */
    public class BannerHolder {

        View rootView;
        List<Banner> banners;

        @BindView(R.id.item_choice_img)
        ImageView itemChoiceImg;
        @BindView(R.id.item_choice_vp)
        ViewPager itemChoiceVp;
        @BindView(R.id.item_choice_page_control)
        PageControl itemChoicePageControl;

        public BannerHolder() {
            // Inflating against titlebar without attaching gives the root FrameLayout layout
            // params, which the next lines rely on being non-null.
            rootView = getLayoutInflater().inflate(R.layout.item_choice_banner, titlebar, false);
            ButterKnife.bind(this, rootView);
            // The banner area keeps a 176:375 height-to-width ratio, plus 12dp for the bottom
            // padding set below. On a 1080px screen at 3x density, 1080*176/375 is 506 by integer
            // division, and adding 36 gives 542px.
            int width = ScreenUtil.getScreenWidth() * 176 / 375 + ScreenUtil.dp2px(12.0F);
            rootView.getLayoutParams().height = width;
            rootView.setPadding(0, 0, 0, ScreenUtil.dp2px(12.0F));

        }

        public void setBanners(List<Banner> dataList) {
            this.banners = dataList;
            itemChoiceVp.setAdapter(new BannerAdapter(ActorActivity.this, dataList));
            itemChoicePageControl.setDotSize(ScreenUtil.dp2px(6.0F));
            // The dot count follows the size of the list given here, and auto-play starts only
            // once the pager is bound.
            itemChoicePageControl.bindViewPager(itemChoiceVp, dataList.size());
            itemChoicePageControl.startAutoPlay(3000, 1000);
        }

    }
}
