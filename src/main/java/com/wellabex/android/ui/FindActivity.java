/*
 * Shows discovery topics as pager pages under a row of radio buttons, built from a Motif list
 * cached in ParamStore under "KEY_FIND_MOTIF". initData registers a receiver and builds the pages
 * at once if the cache holds data. A tap on the empty view calls requestChannel, which fetches
 * "/motif/details", caches the find list and rebuilds. refresh makes one fragment and one radio
 * button per motif, giving the button the id idBase plus its index. The pager and the group keep
 * each other in step through that id arithmetic: selecting a page clicks its button, and checking
 * a button moves the pager.
 */
package com.wellabex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.util.ParamStore;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.adpater.MainPagerAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.entity.Motif;
import com.wellabex.android.event.ZoomOutPageTransformer;
import com.wellabex.android.fragment.FindNewFragment;
import com.wellabex.android.fragment.FindOldFragment;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.MotifRequest;
import com.wellabex.android.http.model.result.MotifRO;
import com.wellabex.android.http.model.result.data.MotifObject;
import com.wellabex.android.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 发现列表
 */
public class FindActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.viewpager_find)
    ViewPager mViewPager;//内容页面
    @InjectView(R.id.radiogroup_topbar)
    RadioGroup myRadioGroup;// 顶部导航栏指示条
    @InjectView(R.id.ll_radiogroup_topbar)
    LinearLayout ll_radiogroup_topbar;
    @InjectView(R.id.emptyview)
    EmptyView emptyview;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Button ids are idBase plus the page index, so page 2 pairs with id 1002; onPageSelected and
     * onCheckedChanged both rely on this mapping.
     */
    private int idBase = 1000;

    private List<Motif> motifs;


    @Override
    public int getLayoutId() {
        return R.layout.activity_find;
    }

    @Override
    public void initViews() {
        emptyview.setTargetView(mViewPager);
        // The retry method is named only in this string, so a rename of requestChannel must update
        // it.
        emptyview.bindClickMethod(this, "requestChannel");
    }


    @Override
    public void initData() {
        registerReceiver(motifReceiver, createMotifFilter());
        if (ParamStore.contains("KEY_FIND_MOTIF")) {
            refresh();
        }
    }


    @Override
    public void initListeners() {
        myRadioGroup.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // ViewPager's first argument reverses the drawing order of pages while the transformer
        // animates them.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }


    private void requestChannel() {
        emptyview.showLoading();
        // Unlike ChannelActivity, this sends a MotifRequest with no motif id set.
        HttpClient.newRequest("/motif/details")
                .params(new MotifRequest())
                .resultClass(MotifRO.class)
                .build()
                .execute(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object object) {
                        emptyview.hideEmpty();
                        MotifRO resultData = (MotifRO) object;
                        MotifObject motifObject = resultData.getData();
                        // The find list is stored under the key refresh reads; if it is null,
                        // refresh shows the error view.
                        ParamStore.put("KEY_FIND_MOTIF", motifObject.getFindMotifData());
                        refresh();
                    }

                    @Override
                    protected void showError(HttpException httpException) {
                        emptyview.showError();
                        httpException.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    private void refresh() {
        // A null list shows the error view; an empty list clears the buttons and fragments but
        // sets no adapter and checks no button.
        motifs = (List<Motif>) ParamStore.get("KEY_FIND_MOTIF");
        if (motifs == null) {
            emptyview.showError();
        } else {
            fragments.clear();
            // Old buttons are removed so that ids restart at idBase and cannot clash with the new
            // set.
            myRadioGroup.removeAllViews();
            int index = 0;
            for (Motif data : motifs) {
                // Motif mode 1 selects FindNewFragment; any other value selects FindOldFragment.
                if (data.getMotifmode() == 1) {
                    FindNewFragment findNewFragment = FindNewFragment.newInstance(data.getMotifid());
                    fragments.add(findNewFragment);
                } else {
                    FindOldFragment fragment = FindOldFragment.newInstance(data.getMotifid());
                    fragments.add(fragment);
                }

                // 获取单个顶部条目
                String key = data.getMotifname();
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(android.R.color.transparent);
                // Each button is 66 times the screen density wide and fills the group's height;
                // the third argument, 17, is the layout weight.
                radioButton.setLayoutParams(new LinearLayout.LayoutParams((int) (ScreenUtil.getDensity(this) * 66), LinearLayout.LayoutParams.MATCH_PARENT, 17));
                radioButton.setGravity(Gravity.CENTER);
                ColorStateList colorList = getResources().getColorStateList(R.color.text_color_tab_top_item);
                // For example, the third motif has index 2 and gets id 1002, matching page 2.
                radioButton.setId(idBase + index);
                radioButton.setTextColor(colorList);
                radioButton.setTextSize(16);
                radioButton.setText(key);
                radioButton.setTag(key);
                myRadioGroup.addView(radioButton);
                index++;
            }

            // The guard keeps getChildAt(0) from being reached with no buttons; checking the first
            // button fires onCheckedChanged, which shows page 0.
            if (fragments.size() > 0) {
                // 给主页面容器设置数据
                mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
                // 让第一个按钮处于选中状态
                ((RadioButton) myRadioGroup.getChildAt(0)).setChecked(true);
            }
        }
    }


    // viewPager:切换时调用
    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    /**
     * Selecting page 3 clicks button 1003, checking it, and the checked-change handler then sets
     * the pager to page 3, where it already is; every page needs a matching button, or the lookup
     * returns null.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) findViewById(idBase + position)).performClick();// 模拟用户点击了按钮
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    // radioGroup:按钮切换时调用
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page is the checked id minus idBase, so id 1001 selects page 1.
        int resId = group.getCheckedRadioButtonId();
        final RadioButton rb = (RadioButton) findViewById(resId);
        mViewPager.setCurrentItem(resId - idBase);// 单击后切换指定页面
    }


    private BroadcastReceiver motifReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // INDEX_TO_FIND rebuilds from the cache; any other action the filter lets through,
            // here only the network error, shows the error view.
            if ("INDEX_TO_FIND".equals(intent.getAction())) {
                motifs = (List<Motif>) ParamStore.get("KEY_FIND_MOTIF");
                refresh();
                return;
            }
            emptyview.showError();
        }

    };

    private IntentFilter createMotifFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INDEX_TO_FIND");
        filter.addAction("INDEX_TO_FIND_NET_ERROR");
        return filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver undoes the registration made in initData.
        unregisterReceiver(motifReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the parent activity, and its result is returned as this activity's
            // own.
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
