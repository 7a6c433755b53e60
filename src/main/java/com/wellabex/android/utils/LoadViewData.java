/*
 * Fills a layout that holds two fixed video slots from the first two entries of a list. Each slot
 * gets the uploader's head image, the cover image, the nickname, the title and the view count.
 * Images go through Universal Image Loader's displayImage, while text is set directly.
 */
package com.wellabex.android.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.manager.DisplayImageOptionsManager;
import com.wellabex.android.model.VideoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LoadViewData {

    /**
     * The list must hold at least two entries, each with a non-null user; entries past the second
     * are ignored.
     */
    public static void bindTwoVideos(View viewContent, List<VideoInfo> videoInfos) {

        // Head images use the avatar options and covers use the video options, both fetched once
        // and shared by the two slots.
        DisplayImageOptions optionsPhoto = DisplayImageOptionsManager.getInstance().getAvatarOptions();
        DisplayImageOptions optionsVidebg = DisplayImageOptionsManager.getInstance().getVideoOptions();

        ImageView iv_videoImage1 = (ImageView) viewContent.findViewById(R.id.iv_vedioImage_1);
        TextView tv_c_username1 = (TextView) viewContent.findViewById(R.id.tv_username1);
        ImageView iv_c_heanicon1 = (ImageView) viewContent.findViewById(R.id.iv_c_heanicon1);
        TextView tv_c_title_1 = (TextView) viewContent.findViewById(R.id.tv_c_title_1);
        TextView tv_c_textview_times_1 = (TextView) viewContent.findViewById(R.id.textview_times_1);
        VideoInfo videoInfo = videoInfos.get(0);
        ImageLoader.getInstance().displayImage(videoInfo.getUser().getHeadportrait(), iv_c_heanicon1, optionsPhoto);
        ImageLoader.getInstance().displayImage(videoInfo.getPicturejpg(), iv_videoImage1, optionsVidebg);
        tv_c_username1.setText(videoInfo.getUperNickName());
        tv_c_title_1.setText(videoInfo.getVideotitle());
        // Concatenating with an empty string makes the count a String, so the CharSequence
        // overload of setText is used instead of one that reads a number as a resource id.
        tv_c_textview_times_1.setText(videoInfo.getViews() + "");

        // The second slot repeats the first, using the ids ending in 2 and the entry at index 1.
        ImageView iv_videoImage2 = (ImageView) viewContent.findViewById(R.id.iv_vedioImage_2);
        TextView tv_c_username2 = (TextView) viewContent.findViewById(R.id.tv_username2);
        ImageView iv_c_heanicon2 = (ImageView) viewContent.findViewById(R.id.iv_c_heanicon2);
        TextView tv_c_title_2 = (TextView) viewContent.findViewById(R.id.tv_c_title_2);
        TextView tv_c_textview_times_2 = (TextView) viewContent.findViewById(R.id.textview_times_2);
        VideoInfo videoInfo1 = videoInfos.get(1);

        ImageLoader.getInstance().displayImage(videoInfo1.getUser().getHeadportrait(), iv_c_heanicon2, optionsPhoto);
        ImageLoader.getInstance().displayImage(videoInfo1.getPicturejpg(), iv_videoImage2, optionsVidebg);
        tv_c_username2.setText(videoInfo1.getUperNickName());
        tv_c_title_2.setText(videoInfo1.getVideotitle());
        tv_c_textview_times_2.setText(videoInfo1.getViews() + "");
    }

}
