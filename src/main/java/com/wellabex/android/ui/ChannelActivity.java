/*
 * Shows video channels as swipeable pages under a tab strip, built from a channel list cached in
 * ParamStore under "KEY_MAIN_CHANNELS". initData registers a broadcast receiver and builds the
 * pages at once if the cache already holds channels. Otherwise it waits for a broadcast, or for a
 * tap on the empty view, which calls requestChannel to fetch "/motif/details" and cache the
 * result. refresh turns the cached list into one ChannelFragment and one title per channel, then
 * builds the indicator, whose page listener keeps currentPosition current for the swipe handler
 * that hands control to the parent's first tab.
 */
package com.wellabex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.SwipeTouchListener;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.adpater.MainPagerAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.VideoChannels;
import com.wellabex.android.fragment.ChannelFragment;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ChannelActivity extends BaseActivity {
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    /**
     * fragments and titles run in parallel, so index i in both describes the same channel, and the
     * indicator's count is the pager's page count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @InjectView(R.id.emptyview)
    EmptyView emptyview;
    @InjectView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Index of the selected page, written only by onPageSelected in initMagicIndicator's listener;
     * it stays 0 until a page is selected.
     */
    private int currentPosition;


    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void initViews() {
        emptyview.setTargetView(mViewPager);
        // The retry method is referenced only by this string, so renaming requestChannel means
        // updating this call too.
        emptyview.bindClickMethod(this, "requestChannel");
    }

    @Override
    public void initData() {
        // The receiver is registered before the cache check, so a later broadcast can still fill
        // the pages when nothing is cached yet.
        registerReceiver(channelReceiver, createChannelFilter());
        if (ParamStore.contains("KEY_MAIN_CHANNELS")) {
            refresh();
        }
    }

    @Override
    public void initListeners() {
        mViewPager.setOnTouchListener(new SwipeTouchListener(new SwipeTouchListener.OnSwipeListener() {
            @Override
            public void onSwipe(int direction) {
                // 在第一页按该方向滑动时切回父页面的首个标签
                boolean switchTo1 = direction == 1 & currentPosition == 0;

                // Only direction 1 on the first page triggers this; the same swipe on page 2 does
                // nothing.
                if (switchTo1) {
                    // After a 150 ms delay, tab 0 is selected on the parent, which must be an
                    // IndexActivity or the cast fails.
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((IndexActivity) getParent()).selectTab(0);
                        }
                    }, 150);
                }
            }
        }));
    }

    private void requestChannel() {
        emptyview.showLoading();
        MotifRequest request = new MotifRequest();
        // The stored motif id becomes a string by concatenation, so a null value is sent as the
        // text "null".
        request.setMotifId(ParamStore.get("KEY_MAIN_MOTIF_ID") + "");

        HttpClient.newRequest("/motif/details")
                .params(request)
                .resultClass(MotifRO.class)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object object) {
                        emptyview.hideEmpty();
                        MotifRO resultData = (MotifRO) object;
                        MotifObject motifObject = resultData.getData();
                        // The channel list is stored under the key refresh reads next, and if it
                        // is null refresh shows the error view.
                        ParamStore.put("KEY_MAIN_CHANNELS", motifObject.getVideoChannelsData());
                        refresh();
                    }

                    @Override
                    protected void showError(HttpException httpException) {
                        httpException.show();
                        // The outer showError is called explicitly because this callback's own
                        // showError shadows it; it switches the empty view to its error state for
                        // retry.
                        ChannelActivity.this.showError();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // The callback reports itself as cancelled once the activity's destroyed
                        // flag is set.
                        return destroyed;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.exitApp();
    }

    private void refresh() {
        // The stored value is cast unchecked; a null value means no channels were cached, and the
        // error view is shown.
        List<VideoChannels> channelsList = (List<VideoChannels>) ParamStore.get("KEY_MAIN_CHANNELS");
        if (channelsList == null) {
            showError();
        } else {
            // Both lists are cleared first, so repeated refreshes from broadcasts or retries do
            // not add duplicate pages; an empty list yields zero pages and titles.
            fragments.clear();
            titles.clear();
            for (int i = 0; i < channelsList.size(); i++) {
                VideoChannels channels = channelsList.get(i);
                titles.add(channels.getChannelname());
                // Each fragment gets its channel's name, id, image, motif id and description.
                ChannelFragment fragment = ChannelFragment.newInstance(channels.getChannelname(), channels.getChannelid(), channels.getChannelimg(), channels.getMotifid(), channels.getChanneldesc());
                fragments.add(fragment);
            }
            // A new adapter replaces any earlier one, so the pager always reflects the latest
            // cached list.
            mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
            initMagicIndicator();
        }
    }

    private void showError() {
        emptyview.showError();
    }


    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows titles, which refresh fills in step with fragments.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title view's text color moves between the normal and selected colors set
                // below as pages scroll.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                // Padding is 15 dp on each side and 1 dp at the bottom, converted to pixels.
                int padding = DensityUtil.dp2px(15);
                simplePagerTitleView.setPadding(padding, 0, padding, DensityUtil.dp2px(1));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_3C));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping title i moves the pager to page i, which then drives the
                        // indicator and currentPosition through onPageSelected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.main_color));
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(4));
                // A 2 dp radius on a 4 dp line is half the height, which rounds the line's ends
                // fully.
                linePagerIndicator.setRoundRadius(DensityUtil.dp2px(2));
                linePagerIndicator.setYOffset(DensityUtil.dp2px(1));
                // The line's start edge accelerates and its end edge decelerates with factor 1.6,
                // so it stretches and shrinks as it travels.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pager events are forwarded to the indicator so it tracks scrolling, and the selected
        // page is recorded for the swipe listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private IntentFilter createChannelFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHOICE_TO_CHANNEL");
        filter.addAction("CHOICE_TO_CHANNEL_NET_ERROR");
        return filter;
    }

    private BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A channel broadcast rebuilds the pages from the cache unless the activity is
            // destroyed; a network-error broadcast shows the error view.
            if ("CHOICE_TO_CHANNEL".equals(intent.getAction())) {
                if (!destroyed) {
                    refresh();
                }
                return;
            }

            if ("CHOICE_TO_CHANNEL_NET_ERROR".equals(intent.getAction())) {
                showError();
                return;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the parent activity, and its result decides whether the key counts
            // as consumed; other keys keep the default handling.
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
