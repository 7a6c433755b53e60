/*
 * Static helpers for a player screen. formatTime turns a millisecond duration into hh:mm:ss, and
 * the animation pair either shows and starts, or stops and hides, a frame animation on an
 * ImageView.
 */
package com.wellabex.android.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

//自定义工具类
public class UtoPlayerVRTimeUtils {
    //转换时间
    public static String formatTime(long l) {
        SimpleDateFormat sdf = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        // Durations above 60 whole minutes print the elapsed whole hours; minutes and seconds are
        // read in UTC. Shorter durations print a literal "00" as the hour, for
        // example 125000 ms gives "00:02:05".
        if (l / 1000 / 60 > 60) {//已超过60分钟
            // Hours go into the pattern as literal digits, since SimpleDateFormat treats only
            // letters as symbols; 3725000 ms gives 62 minutes, pattern "01:mm:ss", result
            // "01:02:05".
            sdf = new SimpleDateFormat(String.format("%02d", l / 1000 / 3600) + ":mm:ss");
        } else {
            sdf = new SimpleDateFormat("00:mm:ss");
        }
        // UTC keeps minutes and seconds counted from the epoch with no offset; a half-hour zone
        // would shift the minutes.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    public static void playAnimation(ImageView imageView,int mipmapRes){
        imageView.setVisibility(View.VISIBLE);
        try {
            imageView.setImageResource(mipmapRes);
            // The cast fails unless the resource is a frame animation; the exception is caught, so
            // the view still shows the static image.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public static void stopAnimation(ImageView imageView){
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // The view is hidden even when the cast fails.
            animationDrawable.stop();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        imageView.setVisibility(View.GONE);
    }

}
