/*
 * Fills two fixed video cards in a layout from the first two list entries: the first goes to the
 * views with suffix 1, the second to suffix 2. Each card loads getPicturejpg into its head icon
 * view and the screenshot into its video view through the shared ImageLoader. It also sets the
 * nick name, title and view count as text.
 */
package com.wellabex.android.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.VideoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoItemBinder {

    /**
     * The list needs at least two entries, since get(1) throws IndexOutOfBoundsException
     * otherwise; entries after the second are ignored.
     */
    public static void bindVideoItems(View rootView, List<VideoInfo> videoInfos) {
        // Head icons use circleOptions and screenshots use videoCircleOptions, fetched once and
        // shared by both cards.
        DisplayImageOptions circleOptions = ImageOptions.getInstance().circleOptions();
        DisplayImageOptions videoCircleOptions = ImageOptions.getInstance().videoCircleOptions();

        {
            ImageView iv_vedioImage = (ImageView) rootView.findViewById(R.id.iv_vedioImage_1);
            TextView tv_username = (TextView) rootView.findViewById(R.id.tv_username1);
            ImageView iv_c_heaniconImageView = (ImageView) rootView.findViewById(R.id.iv_c_heanicon1);
            TextView tv_c_titleTextView = (TextView) rootView.findViewById(R.id.tv_c_title_1);
            TextView textview_timesTextView = (TextView) rootView.findViewById(R.id.textview_times_1);

            VideoInfo info = videoInfos.get(0);
            // displayImage loads asynchronously, so the image may appear after this method
            // returns.
            ImageLoader.getInstance().displayImage(info.getPicturejpg(), iv_c_heaniconImageView, circleOptions);
            ImageLoader.getInstance().displayImage(info.getScreenshotPath(), iv_vedioImage, videoCircleOptions);
            tv_username.setText(info.getUperNickName());
            tv_c_titleTextView.setText(info.getVideotitle());
            // Appending "" makes the count a String, so setText gets text and not the int overload
            // that takes a resource ID.
            textview_timesTextView.setText(info.getViews() + "");
        }

        {
            ImageView iv_vedioImage2 = (ImageView) rootView.findViewById(R.id.iv_vedioImage_2);
            TextView tv_username2 = (TextView) rootView.findViewById(R.id.tv_username2);
            ImageView iv_c_heaniconImageView2 = (ImageView) rootView.findViewById(R.id.iv_c_heanicon2);
            TextView tv_c_titleTextView2 = (TextView) rootView.findViewById(R.id.tv_c_title_2);
            TextView textview_timesTextView2 = (TextView) rootView.findViewById(R.id.textview_times_2);

            VideoInfo info2 = videoInfos.get(1);
            ImageLoader.getInstance().displayImage(info2.getPicturejpg(), iv_c_heaniconImageView2, circleOptions);
            ImageLoader.getInstance().displayImage(info2.getScreenshotPath(), iv_vedioImage2, videoCircleOptions);
            tv_username2.setText(info2.getUperNickName());
            tv_c_titleTextView2.setText(info2.getVideotitle());
            textview_timesTextView2.setText(info2.getViews() + "");
        }
    }

}
