/*
 * Shows a two-tab message screen: a comment page and a notice page in a ViewPager, under a row of
 * radio buttons that act as tabs with a sliding indicator image. Each button gets its index as its
 * id, so a checked id serves both as a page position and as a child index. Changing the page
 * clicks the matching button. Checking a button moves the pager, slides the indicator from its
 * last x to the button's left edge, and scrolls the tab strip. Opening the screen also clears the
 * stored new-message flag.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.adpater.MyMessagePagerAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.event.ZoomOutPageTransformer;
import com.wellabex.android.fragment.CommentFragment;
import com.wellabex.android.fragment.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息类
 */
public class MyMessagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{

    @InjectView(R.id.rg_nav_content)  RadioGroup rg_nav_content;
    @InjectView(R.id.iv_nav_indicator)  ImageView iv_nav_indicator;
    @InjectView(R.id.viewpager) ViewPager viewpager;
    @InjectView(R.id.ll_indicator) HorizontalScrollView ll_indicator;
    /**
     * Pages in tab order; its size sets how many buttons are built and which anchor button the
     * strip scrolls against.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();
    private CommentFragment commentFragment=new CommentFragment();
    private NoticeFragment noticeFragment=new NoticeFragment();
    /**
     * Left x where the indicator animation last ended, used as the start of the next slide.
     */
    private int indicatorX=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("消息");

        ViewGroup.LayoutParams params=iv_nav_indicator.getLayoutParams();
        // The indicator spans half the screen, the same width as each tab button, so it covers
        // exactly one of the two tabs.
        params.width=getScreenWidth()/2;
        iv_nav_indicator.setLayoutParams(params);


        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        fragments.add(commentFragment);
        fragments.add(noticeFragment);

        // Buttons from the layout are dropped so that child i is the button for page i.
        rg_nav_content.removeAllViews();
        for(int i=0;i<fragments.size();i++){
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.my_message_nav_radiogroup_item, null);
            // The id equals the page index; onCheckedChanged relies on this to use checkedId both
            // as a pager position and as a getChildAt index.
            rb.setId(i);
            // tabTitles must hold at least as many entries as there are fragments.
            rb.setText(MyMessagePagerAdapter.tabTitles[i]);
            ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(
                    getScreenWidth()/2, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(llp);
            rg_nav_content.addView(rb);
        }
        ((RadioButton)rg_nav_content.getChildAt(0)).setChecked(true);
        MyMessagePagerAdapter adapter=new MyMessagePagerAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Opening the messages screen sets the hasNewMsg preference to false.
        SharedPreferencesUtils.putValue(this,"hasNewMsg",false);
    }
    @Override
    public void initListeners() {
        viewpager.setOnPageChangeListener(this);
        rg_nav_content.setOnCheckedChangeListener(this);
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clicking the button checks it, which fires onCheckedChanged; that then sets the pager to
        // the page it is already on. The bounds check skips positions that have no button.
        if(rg_nav_content!=null&&rg_nav_content.getChildCount()>position){
            rg_nav_content.getChildAt(position).performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(rg_nav_content.getChildAt(checkedId)!=null){

            // Slides from where the last animation stopped to the new button's left edge. For
            // example, on a 1080 px screen each tab is 540 wide, so picking tab 1 from tab 0
            // slides from 0 to 540. fillAfter keeps the image there, because the view itself does
            // not move.
            TranslateAnimation animation=new TranslateAnimation(indicatorX,
                    rg_nav_content.getChildAt(checkedId).getLeft(),0,0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);
            iv_nav_indicator.startAnimation(animation);
            viewpager.setCurrentItem(checkedId);
            indicatorX=rg_nav_content.getChildAt(checkedId).getLeft();


            int scrollToX=0;
            // index picks the anchor button: 2 with three or more pages, 1 with two pages, 0 with
            // fewer.
            int index = 2;
            if(fragments.size() < 3) {
                if(fragments.size() == 2) {
                    index = 1;
                }else {
                    index = 0;
                }
            }
            // Past the second tab, the strip scrolls so the checked button sits where the anchor
            // is. For example, with four 540 px tabs, tab 3 gives 1620 - 1080 = 540.
            if(checkedId > 1) {

                scrollToX=rg_nav_content.getChildAt(checkedId).getLeft()-rg_nav_content.getChildAt(index).getLeft();
            }else {
                // For the first two tabs the target is zero or negative, for example 0 - 540 with
                // two pages. HorizontalScrollView clamps this, so the strip stays at its start.
                scrollToX= 0-rg_nav_content.getChildAt(index).getLeft();
            }
            ll_indicator.smoothScrollTo(scrollToX, 0);
        }
    }
}
