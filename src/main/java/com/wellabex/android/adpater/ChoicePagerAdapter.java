/*
 * Drives a looping carousel of recommended videos in a ViewPager. getCount reports
 * Integer.MAX_VALUE and instantiateItem maps each page position onto the list with a modulo, so
 * paging can go on in either direction over the same few videos. Each page loads its cover
 * asynchronously, and elitetype selects the cover URL, whether the mask image shows, and whether a
 * tap plays the video, opens a web page, or opens a column screen built by toColumn. setVideos
 * swaps the list and asks the pager to rebuild its pages.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ChoicePagerAdapter extends PagerAdapter {
    private Context context;
    // 推荐视频
    private List<Video> videos;
    /**
     * Created in the constructor together with imageLoader; the page loads in instantiateItem use
     * their own SimpleImageLoadingListener instead.
     */
    private ImageLoadingListener options;
    private DisplayImageOptions imageLoader;

    /**
     * 设置数据视频
     **/
    public void setVideos(List<Video> videos) {
        // The new list replaces the old one without copying, and notifyDataSetChanged makes the
        // pager re-create its pages from it.
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * 构造函数 加载参数
     */
    public ChoicePagerAdapter(Context context, List<Video> videos) {
        super();
        this.context = context;
        this.videos = videos;
        options = new AnimateFirstDisplayListener();
        imageLoader = ImageOptions.getInstance().simpleOptions();
    }

    /**
     * A very large count lets the pager be scrolled almost without end; instantiateItem reduces
     * each position to a real index.
     */
    @Override
    public int getCount() {

        // 轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Removing the page view is enough here because instantiateItem returns the view itself as the
     * page key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With an empty list nothing is inflated or added and null is returned, which also keeps
        // the modulo below from dividing by zero.
        if (videos.size() > 0) {
            view = View.inflate(context, R.layout.choice_pager_item, null);
            // 轮播
            final int i = position % videos.size();
            final ImageView iv_recommend = (ImageView) view.findViewById(R.id.iv_recommend);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            ImageView elitemask = (ImageView) view.findViewById(R.id.ImageView1);
            elitemask.setVisibility(View.GONE);
            title.setText(videos.get(i).getVideotitle());
            String imageUrl = "";
            // Types 0 and 2 crop picturejpg as a whole, and only type 0 shows the mask image; any
            // other type treats picturejpg as a comma-separated list and uses its first part as
            // the cover.
            switch (videos.get(i).getElitetype()) {
                case 0:
                    elitemask.setVisibility(View.VISIBLE);
                    imageUrl = ImagePathUtils.cropWidthDefault(videos.get(i).getPicturejpg(), 0.8f, 0);
                    break;
                case 2:
                    imageUrl = ImagePathUtils.cropWidthDefault(videos.get(i).getPicturejpg(), 0.8f, 0);
                    break;
                default:
                    imageUrl = ImagePathUtils.cropWidthDefault(videos.get(i).getPicturejpg().split(",")[0], 0.8f, 0);
                    break;
            }
            // The bitmap is requested at 600 by 240 and set on the page's ImageView in
            // onLoadingComplete, not bound to the view by the loader.
            ImageSize imageSize = new ImageSize(600, 240);
            ImageLoader.getInstance().loadImage(imageUrl, imageSize, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    iv_recommend.setImageBitmap(loadedImage);

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }
            });
            iv_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    int elitetype = videos.get(i).getElitetype();
                    // Type 0 plays the video from the tapped view and returns before
                    // startActivity, so no fade transition is applied; type 2 and other types
                    // build an Intent that is started below.
                    switch (elitetype) {
                        case 0:
                            VideoPlayBaseActivity.start((Activity) context, videos.get(i), arg0);
                            return;
                        case 2:
                            String url = videos.get(i).getVideomp4();
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }
                            intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", url);
                            break;
                        default:
                            intent.setClass(context, ColumnGenericActivity.class);
                            VideoColumn column = toColumn(videos.get(i));
                            // isactive is the type minus 2, so type 3 gives 1 and type 4 gives 2.
                            column.setIsactive(elitetype - 2);
                            intent.putExtra("KEY_CLUMN", column);

                    }
                    context.startActivity(intent);
                    // 页面跳转动画
                    if (context instanceof Activity) {
                        Activity topParent = ((Activity) context).getParent();
                        if (topParent != null) {
                            topParent.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }
            });
            container.addView(view);
        }

        return view;

    }

    /**
     * videomp4 is used as the column id, and picturejpg is expected as comma-separated parts:
     * first cover, second cover, column name, theme name.
     */
    private VideoColumn toColumn(Video video) {
        VideoColumn column = new VideoColumn();
        column.setColumnid(video.getVideomp4());
        column.setColumndesc(video.getDescription());
        String picurejpg = video.getPicturejpg();
        String[] jpgs = picurejpg.split(",");
        // Fields are set in order until a part is missing, and the caught exception leaves the
        // rest unset, e.g. "a,b" sets both covers but no column or theme name.
        try {
            column.setFirstcover(jpgs[0]);
            column.setSecondcover(jpgs[1]);
            column.setColumnname(jpgs[2]);
            column.setThemename(jpgs[3] != null ? jpgs[3] : "");
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return column;

    }
}
