/*
 * Shows a channel's video categories as a horizontal gallery, with a background image that follows
 * the selected page. initView sizes the list, builds the GalleryController and adapter in
 * initGallery, then requests categories from "/column/v2/list" with channelstyle 2. showCategories
 * hands the result to the adapter and centres the gallery. The gallery listener loads the selected
 * category's background into iv_bg and fades each page's cover and texts by its offset. The
 * categories field is shared by the adapter setup, the listener and showCategories.
 */
package com.wellabex.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.bean.VideoCategory;
import com.wellabex.android.fragment.adapter.MoviesAdapter;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.MoviesNetModel;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.manage.ImageOptions;
import com.wellabex.android.widget.gallery.GalleryController;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;

public class MoviesFrament extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    private GalleryController galleryView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Starts empty so the adapter created in initGallery has a list; showCategories replaces it
     * with the response list, which the page listener then indexes.
     */
    private List<VideoCategory> categories = new ArrayList<>();
    private MoviesAdapter adapter;
    private String channelId;


    @Override
    public Object getLayoutId() {
        return R.layout.fragment_movies;
    }

    @Override
    public void initView(Bundle savedInstanceState, LayoutInflater inflater) {


        //获取RecyclerView 的布局管理模式
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.smoothScrollToPosition(0);

        // List height is 110% of the screen width, e.g. 1080 wide gives 1188.
        recyclerview.getLayoutParams().height = ScreenUtil.getScreenWidth() * 11 / 10;

        // Must run before loadCategories, since showCategories uses the adapter and galleryView
        // created here.
        initGallery();

        loadCategories();
    }

    /**
     * 网络数据加载
     */
    private void loadCategories() {
        // Without arguments channelId keeps its previous value (null on first use) and is sent as
        // such.
        if (getArguments() != null) {
            channelId = (String) getArguments().getString("channelid");
        }


        ApiClient.url("/column/v2/list").type(MoviesNetModel.class).
                param("channelid", channelId).
                param("channelstyle", 2).
                build().
                callback(new HttpCallback() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        MoviesNetModel moviesNetModel = (MoviesNetModel) result.getModel();
                        // The generic data payload is cast to the movie-specific model to reach
                        // the category list.
                        MoviesNetModel.MoviesDataModel data = (MoviesNetModel.MoviesDataModel) moviesNetModel.getData();
                        showCategories(data.getCate());
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }

                    // No spinner to stop here, so nothing needs to happen when the request ends.
                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 网络数据加载成功之后
     */
    private void showCategories(List<VideoCategory> data) {
        categories = data;
        adapter.setData(data);
        // Opens on the middle item: 5 categories give index 2, 4 give index 2, 1 gives index 0.
        galleryView.setCurrentItem(data.size() / 2);
    }


    private void initGallery() {
        // Pages are one screen wide and 60% of it tall, e.g. 1080 by 648, with 10dp converted to
        // pixels as the third argument.
        galleryView = new GalleryController(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 6 / 10, ScreenUtil.dp2px(10));
        galleryView.attachTo(recyclerview);
        // The adapter also gets the controller so both work on the same gallery.
        recyclerview.setAdapter(adapter = new MoviesAdapter(getActivity(), categories, galleryView));

        galleryView.setListener(new GalleryController.GalleryListener() {
            @Override
            public void onPageSelected(int position) {
                // Clamps the selected position into the list, e.g. position 7 with 5 categories
                // becomes 4, and -1 becomes 0.
                if (position >= categories.size())
                    position = categories.size() - 1;
                if (position < 0)
                    position = 0;
                // Loads the category background into iv_bg at a 360 by 640 target size, passing
                // 1000 to the animation options.
                ImageLoaderManager.getInstance().
                        displayImage
                                (categories.get(position).getBackground(),
                                        iv_bg,
                                        new ImageSize(360, 640),
                                        ImageOptions.getAnimOptions(1000));
            }

            @Override
            public void transformPage(View page, float position) {
                //页面透明度变化
                View gallery_item = page.findViewById(R.id.iv_cover);
                View gallery_title = page.findViewById(R.id.tv_title);
                View gallery_decs = page.findViewById(R.id.tv_detail);
                // Texts are opaque at position 0 and transparent at 1; the cover only dims to 0.5,
                // e.g. position 0.4 gives texts 0.6 and cover 0.8.
                gallery_title.setAlpha(1 - position);
                gallery_decs.setAlpha(1 - position);
                gallery_item.setAlpha(0.5f + (1 - position) * 0.5f);
            }
        });
    }

    /**
     * Nothing deferred; data loads from initView.
     */
    @Override
    protected void lazyLoad() {

    }
}
