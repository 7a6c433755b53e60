/*
 * Lets the user fill seven cover slots with images picked through the base class. A tap on a cover
 * stores that view's id in selectedCoverId and opens the base class's image source dialog. When
 * the base class later delivers a result to onImageReady, the image is loaded into the view with
 * that id. The id is written to and read back from the saved instance state, so a result that
 * arrives after the activity is recreated still reaches the tapped slot. initData(Bundle) sizes
 * the card container from the screen height.
 */
package com.wellabex.android.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseSelectActivity;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.widget.bar.TitleBar;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MokaAddActivity extends BaseSelectActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_cover0)
    ImageView ivCover0;
    @BindView(R.id.iv_cover1)
    ImageView ivCover1;
    @BindView(R.id.iv_cover2)
    ImageView ivCover2;
    @BindView(R.id.iv_cover3)
    ImageView ivCover3;
    @BindView(R.id.iv_cover4)
    ImageView ivCover4;
    @BindView(R.id.iv_cover5)
    ImageView ivCover5;
    @BindView(R.id.iv_cover6)
    ImageView ivCover6;
    @BindView(R.id.ll_moka)
    LinearLayout llMoka;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_up)
    TextView tvUp;
    // id of the cover view that receives the next picked image
    private int selectedCoverId;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putInt("selectedCoverId", selectedCoverId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value when the key is absent.
        selectedCoverId = savedInstanceState.getInt("selectedCoverId", selectedCoverId);
    }

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_moka_add;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Height is the screen height minus 28dp, scaled by 32/45 with integer division, minus
        // 6dp. For example, a 1920px screen at 3px per dp gives (1920-84)*32/45 = 1305, then
        // 1305-18 = 1287px.
        llMoka.getLayoutParams().height = ((ScreenUtil.getScreenHeight() - ScreenUtil.dp(28.0F)) * 32 / 45 - ScreenUtil.dp(6.0F));
    }

    @Override
    protected void initView() {
        // A light grey bar is used only when light mode could be set; otherwise the bar is black.
        if (setStatusBarLightMode(true))
            setStatusBarColor(0xfff8f8f8, false);
        else
            setStatusBarColor(0xff000000, false);
        titlebar.setTitle("添加模卡");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xff000000);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_cover0, R.id.iv_cover1, R.id.iv_cover2, R.id.iv_cover3, R.id.iv_cover4, R.id.iv_cover5, R.id.iv_cover6, R.id.tv_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                // The tv_up click is received but does nothing.
                break;
            default:
                // Every other bound id is a cover, so it becomes the target of the next picked
                // image.
                selectedCoverId = view.getId();
                showImageSourceDialog();
                break;
        }
    }

    @Override
    protected int[] readImageSize(Uri uri) {
        // Returns the same 720 by 1280 size for every uri without reading the image.
        return new int[]{720, 1280};
    }

    @Override
    protected void onImageReady(String path, Bitmap bitmap) {
        // Looks up the slot chosen by the latest cover click.
        ImageView iv = (ImageView) findViewById(selectedCoverId);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // IN_SAMPLE_INT decodes with whole-number subsampling, and CENTER_CROP then fills the
        // cover and crops the overflow.
        ImageLoaderManager.getInstance().displayImage(path, iv,
                ImageOptions.getBuilder().setImageScaleType(ImageScaleType.IN_SAMPLE_INT).build());
    }
}
