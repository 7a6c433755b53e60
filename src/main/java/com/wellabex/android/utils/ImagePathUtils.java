/*
 * Appends image-processing suffixes, each starting with "@", to URLs on one image host and returns
 * every other URL unchanged. Every public method first runs the host check and then validates its
 * numbers; out-of-range values are logged and replaced by defaults rather than rejected. Quality
 * is encoded the same way wherever it appears: below 20 becomes "_20Q", 20 to 99 is written as
 * given, and 100 or more adds nothing, which is why the shorter overloads pass 100.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.StringUtils;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.wellabex.android.KpieApplication;

public class ImagePathUtils {
    private static String TAG = "ImagePathUtils";

    // Only URLs on the image host accept the processing suffixes appended below
    private static boolean isKpieImageUrl(String url) {
        // The length guard keeps substring(0, 25) from throwing. A URL shorter than 25 characters
        // is rejected even if it would match the 18-character host prefix.
        if (StringUtils.isEmpty(url) || url.length() < 25) {
            return false;
        }
        if ("http://imgs.media.example".equals(url.substring(0, 25)) || "imgs.media.example".equals(url.substring(0, 18))) {
            return true;
        }
        return false;

    }

    public static String appendThumbnailParams(String url, int w, int h, int e, int l, int q) {
        if (isKpieImageUrl(url)) {
            // Example: w=200, h=100, e=1, l=0, q=80 yields url + "@200w_100h_1e_0l_80Q". An e
            // outside 0 to 2 becomes 0, and an l outside 0 to 1 becomes 0.
            String ee = "0e_";
            if (e != 0 && e != 1 && e != 2) {
                Log.d(TAG, "传入参数e错误! e:缩放优先边， 默认值：0：长边; 1:短边; 2:强制缩略");
                ee = "0e_";
            } else {
                ee = e + "e_";
            }
            String ll = "0l";
            if (l != 0 && l != 1) {
                Log.d(TAG, "传入参数l错误! l:目标缩略图大于原图是否处理。如果值是1, 即不处理，是0，表示处理;不填默认值是0");
                ll = "0l";
            } else {
                ll = l + "l";
            }

            String qq = "";
            if (q < 20) {
                qq = "_20Q";
            } else if (q < 100) {
                qq = "_" + q + "Q";
            }

            url += "@" + w + "w_" + h + "h_" + ee + ll + qq;
        }
        return url;

    }

    public static String appendThumbnailParams(String url, int w, int h, int e, int l) {

        return appendThumbnailParams(url, w, h, e, l, 100);

    }

    public static String appendWidth(String url, int w) {
        if (isKpieImageUrl(url)) {
            String ss = url + "@" + w + "w";
            return ss;
        } else {
            return url;
        }
    }

    public static String appendWidthPercent(String d, float w, int e, int q) {
        if (isKpieImageUrl(d)) {
            if (w <= 0 || w > 1) {
                Log.d(TAG, "传入宽度百分比数值有误,已修改为默认值1");
                w = 1;
            }

            // Width comes from the current display through the application context, so the result
            // depends on the device at call time.
            WindowManager wm1 = (WindowManager) KpieApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            // Example: on a 1080 px wide screen, w=0.5 and e=20 give 520 and "@520w". If the
            // offset pushes the width below zero, the offset is dropped and the width becomes 540.
            int wWidth = (int) (width * w - e);
            if (wWidth < 0) {
                Log.d(TAG, "输入偏移值范围出错,偏移值已修改为0,图片宽度小于0,(＃°Д°)");
                e = 0;
                wWidth = (int) (width * w - e);
            }
            String qq = "";
            if (q < 20) {
                qq = "_20Q";
            } else if (q < 100) {
                qq = "_" + q + "Q";
            }
            return d + "@" + wWidth + "w" + qq;
        } else {
            return d;
        }
    }

    public static String appendWidthPercent(String d, float w, int e) {
        return appendWidthPercent(d, w, e, 100);
    }

    public static String appendHeight(String url, int h) {
        if (isKpieImageUrl(url)) {
            String ss = url + "@" + h + "h";
            return ss;
        } else {
            return url;
        }
    }

    public static String appendWidthWithFlag(String url, int w, int l) {

        if (isKpieImageUrl(url)) {
            String ss = "";
            // An invalid l drops the flag instead of defaulting it, so only "@<w>w" is appended.
            if (l != 0 && l != 1) {
                Log.d(TAG, "传入参数l错误! l:目标缩略图大于原图是否处理。值是1, 即不处理，是0，表示处理");
                ss = url + "@" + w + "w";
            } else {
                ss = url + "@" + w + "w" + l + "l";
            }
            return ss;
        } else {
            return url;
        }
    }

    public static String appendHeightWithFlag(String url, int h, int l) {
        if (isKpieImageUrl(url)) {
            String ss = "";
            if (l == 0 || l == 1) {
                ss = url + "@" + h + "h" + l + "l";
            } else {
                Log.d(TAG, "传入参数l错误!目标缩略图大于原图是否处理。值是1, 即不处理，是0，表示处理");
                ss = url + "@" + h + "h";
            }
            return ss;
        } else {
            return url;
        }
    }

    public static String appendBlur(String url, int r, int s) {
        if (isKpieImageUrl(url)) {
            // Radius and sigma are each clamped to 1 on their own when outside 1 to 50; r=10, s=5
            // gives "@10-5bl".
            if (r < 1 || r > 50) {
                Log.d(TAG, "radius:" + 1 + ", 输入radius范围有误.");
                r = 1;
            }
            if (s < 1 || s > 50) {
                Log.d(TAG, "sigma:" + 1 + ", 输入sigma范围有误.");
                s = 1;
            }

            url += "@" + r + "-" + s + "bl";
        }
        return url;
    }

    public static String appendAverageColor(String url) {
        String ss = "";
        if (isKpieImageUrl(url)) {
            ss = url + "@imageAve";
        } else {
            return url;
        }
        return ss;
    }
}
