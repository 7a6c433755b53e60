/*
 * Shows a grid of featured videos, each as one thumbnail, and opens a different screen when one is
 * tapped. The caller's list is kept by reference and refilled in place by setVideos.
 * onBindViewHolder loads the first picture of the item's picturejpg field, using the view's tag to
 * drop late image callbacks. On a tap, openItem routes by the video's elitetype: it plays the
 * video, opens a web page, or builds a VideoColumn with toVideoColumn and opens a column screen.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.entity.Video;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.ui.ColumnGenericActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ChoiceRecyAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list object the caller passed in, not a copy, so refilling it in setVideos also
     * changes the caller's list.
     */
    List<Video> videos;//精选视频
    private Context context;//本地上下文
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder ignores viewType and only ever creates
        // ThemeViewHolder instances.
        bindThemeItem((ThemeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    public ChoiceRecyAdapter(Context context, List<Video> videos) {
        this.videos = videos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        options = ImageOptions.getInstance().defaultOptions();
    }

    public void setVideos(List<Video> videos) {
        // For a different list the contents are copied into the existing one; if the same list
        // were passed, clear() would empty it before addAll, so that case only reassigns it.
        if(this.videos != videos) {
            this.videos.clear();
            this.videos.addAll(videos);
        }else {
            this.videos = videos;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void bindThemeItem(final ThemeViewHolder holder, final int position) {
        ImageSize size = new ImageSize(272, 120);// 272,120
        // Only the first comma-separated field is the image, e.g. "a.jpg,b.jpg,Name" gives
        // "a.jpg".
        final String imageUrl = videos.get(position).getPicturejpg().split(",")[0];//获取第一张图片
        // The tag records which URL this recycled view currently expects, so callbacks for an
        // earlier binding can be recognised.
        holder.themeImage.setTag(imageUrl);
        ImageLoader.getInstance().loadImage(imageUrl, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                super.onLoadingComplete(s, view, bitmap);
                // If the holder has since been rebound to another item, its tag differs and this
                // late result is ignored.
                if (!imageUrl.equals(holder.themeImage.getTag())) return;
                ImageLoader.getInstance().displayImage(s, holder.themeImage, options);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (!imageUrl.equals(holder.themeImage.getTag())) return;
                // On failure or cancel the same URL is handed to displayImage directly, so the
                // view still gets a second load attempt.
                ImageLoader.getInstance().displayImage(imageUrl, holder.themeImage, options);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (!imageUrl.equals(holder.themeImage.getTag())) return;
                ImageLoader.getInstance().displayImage(imageUrl, holder.themeImage, options);
            }
        });

        holder.themeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the item was bound, not a value looked up at
                // click time.
                openItem(position);
            }
        });

    }

    private void openItem(int position){
        Intent intent = new Intent();
        int type = videos.get(position).getElitetype();
        switch (type){
            case 0:
                // Returns at once, so the startActivity call and the fade transition below are
                // skipped for this type.
                VideoPlayBaseActivity.start((Activity)context, videos.get(position));
                return;
            case 2:
                String url = videos.get(position).getVideomp4();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                break;
            default:
                intent.setClass(context, ColumnGenericActivity.class);
                VideoColumn column = toVideoColumn(videos.get(position));
                // Any type other than 0 or 2 is shifted down by two, e.g. elitetype 5 gives
                // isactive 3 and elitetype 1 gives -1.
                column.setIsactive(type-2);
                intent.putExtra("KEY_CLUMN", column);
                break;
        }
        context.startActivity(intent);

        // The fade animation is set on the parent activity, and only when the context is an
        // Activity that has a parent.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            Activity parent = a.getParent();
            if (parent != null) {
                parent.overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        }
    }

    public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder holder = new ThemeViewHolder(inflater.inflate(R.layout.item_choice_recy, parent, false));
        return holder;
    }

    private VideoColumn toVideoColumn(Video video){
        VideoColumn col = new VideoColumn();
        col.setColumnid(video.getVideomp4());
        col.setColumndesc(video.getDescription());
        // picturejpg is read as up to four fields in order: first cover, second cover, column
        // name, theme name. Split drops trailing empty fields, so "a,b,," yields only two.
        String[] strs = video.getPicturejpg().split(",");
        try {
            col.setFirstcover(strs[0]);
            col.setSecondcover(strs[1]);
            col.setColumnname(strs[2]);
            col.setThemename(strs[3]!=null?strs[3]:"");
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return col;
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView themeImage;
        private ThemeViewHolder(View itemView) {
            super(itemView);
            themeImage = (ImageView) itemView.findViewById(R.id.iv_theme_img);
        }
    }
}
