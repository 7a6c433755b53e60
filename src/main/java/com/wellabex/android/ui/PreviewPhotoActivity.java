/*
 * Shows one or more images full screen in a swipeable pager, each loaded by Universal Image Loader
 * from a web URL or a local path. Callers start it through the static helpers, which put the path
 * list and starting index into the intent. initData reads them back, and the other setup methods
 * use them to build the pager and a "current/total" counter. The counter follows the selected page
 * and is hidden when there is at most one image.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.manage.PageTransformer;
import com.wellabex.android.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片预览
 */
public class PreviewPhotoActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    private List<String> photoPaths; //图片链接或本地路径
    private int currentIndex; //支持开始预览的位置

    /**
     * @param photoPaths   图片链接或本地路径
     * @param currrentIndex 当前可查看图片的位置
     */
    public static void startWithPhotos(BaseActivity activity, List<String> photoPaths, int currrentIndex) {
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        // The cast needs photoPaths to be an ArrayList at runtime; startWithPhoto always passes
        // one.
        intent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
        intent.putExtra("index", currrentIndex);
        activity.startActivity(intent);
    }

    /**
     * @param photoPath 图片链接或本地路径
     */
    public static void startWithPhoto(BaseActivity activity, String photoPath) {
        List<String> photoPaths = new ArrayList<>();
        photoPaths.add(photoPath);
        startWithPhotos(activity, photoPaths, 0);
    }

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN is added while the layout is being chosen, which hides the status bar
        // for the whole preview.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "photos" extra leaves an empty list rather than null, so the pager has no
        // pages and the counter is hidden.
        photoPaths = getIntent().getStringArrayListExtra("photos");
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }

        currentIndex = (Integer) getExtra("index", 0);
    }

    @Override
    protected void initListener() {
        if (photoPaths.size() > 1) {
            // photoPaths is read directly here, so initData must already have set it. The counter
            // is one-based: starting at index 0 of 3 photos shows "1/3".
            tvIndex.setText(currentIndex + 1 + "/" + photoPaths.size());
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        viewPager.setPageTransformer(true, new PageTransformer.ShiChaTransformer());
        viewPager.setAdapter(new PhotoPagerAdapter(this));
        // This is set after the adapter so the index refers to existing pages. Later swipes update
        // the counter through onPageSelected, so page index 2 of 3 shows "3/3".
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tvIndex.setText(i + 1 + "/" + photoPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds pages on demand from the activity's photoPaths. Each page is the FrameLayout itself,
     * which is why isViewFromObject compares by identity and destroyItem removes that same object.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;

        public PhotoPagerAdapter(Context context) {
            if (photoPaths == null) {
                photoPaths = new ArrayList<>();
            }

            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String photoPath = photoPaths.get(position % photoPaths.size());
            if (!photoPath.startsWith("http")) {
                photoPath = "file://" + photoPath;
            }
            FrameLayout frameLayout=new FrameLayout(context);
            PhotoView photoView = new PhotoView(context);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(photoPath, photoView);
            frameLayout.addView(photoView);
            container.addView(frameLayout);
            return frameLayout;
        }
    }
}
