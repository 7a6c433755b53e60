/*
 * Runs the first-launch guide: one full-screen, center-cropped ImageView is built per entry of
 * GUIDE_IMAGES and paged through a ViewPager. The enter button shows only on the last page, and it
 * is updated both at start and on each page change. Tapping it finishes this activity.
 */
package com.wellabex.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.adpater.WelcomePagerAdapter;
import com.wellabex.android.base.BaseActivity;

/**
 * 安装或升级后第一次启动时的引导页：左右滑动浏览引导图，最后一页点“立即体验”回到首页。
 */
public class WelComeActivity extends BaseActivity {

    /**
     * The guide pages in order; its length sets the page count and which position counts as last.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.welcome_1, R.mipmap.welcome_2, R.mipmap.welcome_3};

    private ViewPager viewPager;
    private Button enterButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        enterButton = (Button) findViewById(R.id.btn_welcome_enter);
    }

    @Override
    public void initData() {
        ImageView[] pages = new ImageView[GUIDE_IMAGES.length];
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView page = new ImageView(this);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(GUIDE_IMAGES[i]);
            pages[i] = page;
        }
        viewPager.setAdapter(new WelcomePagerAdapter(GUIDE_IMAGES, pages));
        // Set once for position 0 because the page listener reports only later changes; with a
        // single image the button is visible at once.
        updateEnterButton(0);
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterButton(position);
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页在本页下面，关闭引导页即进入首页
                finish();
            }
        });
    }

    private void updateEnterButton(int position) {
        // With three images the button is visible only at position 2 and gone on pages 0 and 1.
        enterButton.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
    }
}
