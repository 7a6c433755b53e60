/*
 * Builds the home screen: a tab strip of channels over a pager of fragments, plus advert popups on
 * launch. initData starts a network request for the channel list and also parses the cached list,
 * and setupChannels builds the tabs from whichever non-empty list reaches it first. Each
 * successful fetch overwrites the cache for the next launch. initView checks for updates and
 * requests adverts, and each advert list is shown only while its daily open count, kept in
 * CacheStore, has not run out. Popups appear after short delays, and clicks on them route to
 * Advert.jump.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.bean.Advert;
import com.wellabex.android.bean.Channel;
import com.wellabex.android.fragment.AuditionFrament;
import com.wellabex.android.fragment.ChoiceFrament;
import com.wellabex.android.fragment.MoviesFrament;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.ADRO;
import com.wellabex.android.http.model.result.ChannelNetModel;
import com.wellabex.android.http.model.result.bean.ADObject;
import com.wellabex.android.manage.CacheStore;
import com.wellabex.android.views.popup.AdvertisePopup;
import com.wellabex.android.pop.AdListPopup;
import com.wellabex.android.ui.adapter.ViewPagerFragmentAdapter;
import com.wellabex.android.views.CustomViewPager;
import com.wellabex.android.widget.bar.StatusView;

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
import com.wellabex.android.http.framework.HttpListener;
import com.wellabex.android.http.framework.ResponseParams;

public class HomeActivity extends BaseActivity implements AdvertisePopup.OnAdClickListener, AdListPopup.OnAdClickListener {
    @BindView(R.id.status_view) StatusView status_view;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.jinxuan_search) ImageView jinxuanSearch;
    @BindView(R.id.view_pager) CustomViewPager viewPager;

    /**
     * Kept parallel with channelNames: index i of both is the same channel, and the pager adapter
     * and tab titles rely on that pairing.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> channelNames = new ArrayList<>();
    ViewPagerFragmentAdapter pagerAdapter;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    /**
     * Non-null only once the tabs are built, so it doubles as the "already set up" flag checked in
     * setupChannels.
     */
    private List<Channel> channels;
    @Override
    protected void initData(final Bundle savedInstanceState) {
        ApiClient.request("/channel/v2/list")
                .model(ChannelNetModel.class)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        // This local shadows the channels field, so the field is set only inside
                        // setupChannels.
                        List<Channel> channels = ((ChannelNetModel) result.parserObject()).getData();
                        setupChannels(channels);
                        // The raw response is cached even when setupChannels returned early, so a
                        // changed list takes effect on the next launch.
                        CacheStore.put("CHANNEL_CACHE", result.string());
                    }
                    @Override
                    protected void onFailure(HttpException e) {
                        e.show();
                    }
                    @Override
                    protected boolean shouldShowLoading() {
                        return showLoading;
                    }
                });
        // With nothing cached the default "{}" parses to a model with no data, and setupChannels
        // then returns without doing anything.
        ChannelNetModel cache = JSON.parseObject((String) CacheStore.get("CHANNEL_CACHE", "{}"), ChannelNetModel.class);
        if (cache != null) {
            setupChannels(cache.getData());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        new com.wellabex.android.helper.AppEnvironment().checkUpdate(this, true);
        requestADData();
    }

    private void setupChannels(List<Channel> channels) {
        // An empty list is ignored, and once one list has been applied later ones are ignored too,
        // so the cached and fetched lists never both add tabs.
        if (channels == null || channels.size() == 0 || this.channels != null) return;
        for (Channel channel : channels) {
            channelNames.add(channel.getChannelname());
            BaseFragment ff = null;
            Bundle bundle = buildBundle(
                    "channelstyle", channel.getChannelstyle(),
                    "channelid", channel.getChannelid()
            );
            // Channel style picks the fragment class: 1 for choice, 2 for movies, 3 for audition.
            // Each fragment gets its style and id in the bundle.
            if (channel.getChannelstyle() == 1) ff = BaseFragment.newInstance(ChoiceFrament.class, bundle);
            if (channel.getChannelstyle() == 2) ff = BaseFragment.newInstance(MoviesFrament.class, bundle);
            if (channel.getChannelstyle() == 3) ff = BaseFragment.newInstance(AuditionFrament.class, bundle);
            fragments.add(ff);
        }
        // Set after the loop, so the guard above only blocks calls made once a full build has
        // finished.
        HomeActivity.this.channels = channels;
        setupViewPager();
    }

    protected void setupViewPager() {
        viewPager.setAdapter(pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, channelNames));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // MagicIndicator's adjust mode spreads titles across the full width, so 4 channels share
        // the width evenly while 6 channels scroll.
        commonNavigator.setAdjustMode(channels.size() < 5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                return channelNames == null ? 0 : channelNames.size();
            }
            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setText(channelNames.get(index));
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setNormalColor(Color.GRAY);
                clipPagerTitleView.setSelectedColor(Color.BLACK);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Tapping a title selects the page with the same index;
                        // ViewPagerHelper.bind below keeps the strip in step when the page is
                        // swiped instead.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                indicator.setLineHeight(DensityUtil.dp2px(4f));
                indicator.setRoundRadius(DensityUtil.dp2px(2f));
                indicator.setYOffset(DensityUtil.dp2px(1f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Asks every audition fragment to pause its video, for example when another screen takes
     * focus.
     */
    public void refreshAudition() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof AuditionFrament) {
                ((AuditionFrament)fragment).pauseVideo();
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean needPause = false;
            // Back is consumed while any audition fragment is playing a video, so it does not
            // leave the screen.
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuditionFrament && ((AuditionFrament)fragment).isVideoPlaying()) {
                    needPause = true;
                    break;
                }
            }
            if (needPause) return true;
            // back is handled by the hosting activity
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setScrollEnabled(boolean scrollable) {
        // Turns paging of the custom pager on or off.
        viewPager.setScanScroll(scrollable);
    }

    @OnClick(R.id.jinxuan_search)
    public void onViewClicked() {
        // The search button only shows a "not yet available" toast.
        ToastUtil.showText("暂未开放");
    }

    private Handler handler;
    private boolean fullAdShowing;
    private Advert fullAd = null;
    private void requestADData() {
        ApiClient.request("/advert/getNewList")
                .model(ADRO.class)
                .request(new HttpListener() {
                    @Override public void onSuccess(ResponseParams result) {
                        // The advert payload is read from the raw JSON's "data" field, not from
                        // the ADRO model. Failures are ignored, so no popup appears.
                        ADObject data = JSON.parseObject(result.string()).getObject("data", ADObject.class);
                        showAds(data);
                    }
                    @Override public void onFailure(HttpException e) {
                    }
                });
    }

    private void showAds(ADObject ad) {
        if (ad == null) return;
        List<Advert> a1 = ad.getAdvertList1(); // 全屏广告列表
        // The daily limit is tracked per list under its own key and judged by the first advert in
        // the list.
        if (a1 != null && a1.size() > 0 && shouldShowAd("fullAD", a1.get(0))) {
            showAdPopup(a1, true);
        }
        List<Advert> a2 = ad.getAdvertList2(); // 卡片广告列表
        if (a2 != null && a2.size() > 0 && shouldShowAd("cardAD", a2.get(0))) {
            showAdPopup(a2, false);
        }
    }

    private boolean shouldShowAd(String adKey, Advert firstAd) {
        // The stored record has the form "yyyyMMdd,remainingOpens,advertId". A missing or
        // malformed record falls back to a past date, so the count is reset.
        String text = (String) CacheStore.get(adKey, "19700101,0,id"); // date,opens,id
        String[] cc = text.split(",");
        if (cc.length != 3) {cc = new String[]{"19700101", "0", "id"};}
        int opens = StringUtils.parseInt(cc[1]);
        String today = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        // Fixed-width yyyyMMdd strings compare in date order. A new day or a different first
        // advert reloads the allowance from the advert.
        if (today.compareTo(cc[0]) > 0 || !cc[2].equals(firstAd.getAdvertid())) { // 下一天打开app了或换id了
            opens = firstAd.getOpens();
        }
        // Worked example with getOpens() = 2: the first launch of the day stores 1 and shows the
        // popup, the second stores 0 and shows it, and the third stores -1 and hides it. Later
        // launches that day keep counting down and stay hidden.
        opens = opens - 1;
        CacheStore.put(adKey, today + "," + opens + "," + firstAd.getAdvertid());
        return opens >= 0;
    }

    private void showAdPopup(List<Advert> ads, boolean full) {
        handler = new Handler();
        if (full) {
            // Remembered so fullADClick, which receives only a View, knows which advert to open.
            fullAd = ads.get(0);
            final AdvertisePopup imagePopup = new AdvertisePopup(this);
            imagePopup.setListener(this);
            imagePopup.loadAd(fullAd.getAdvertimg());
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    imagePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }, 333);
            // Set before the delayed show runs, so the card popup that showAds requests next uses
            // the 111 ms delay instead of 998 ms.
            fullAdShowing = true;
        } else {
            final AdListPopup listPopup = new AdListPopup(this);
            listPopup.setListener(this);
            listPopup.setAdverts(ads);
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    listPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }, fullAdShowing ? 111 : 998);
        }
    }

    @Override
    public void fullADClick(View view) {
        jumpToAd(fullAd);
    }

    @Override
    public void onAdClick(Advert ad) {
        jumpToAd(ad);
    }

    private void jumpToAd(Advert ad) {
        // The decor view is passed as the anchor for whatever the advert opens.
        ad.jump(this, getWindow().getDecorView());
    }
}
