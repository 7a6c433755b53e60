/*
 * Builds image-processing URLs by appending an "@" suffix of size, crop, blur or colour
 * parameters. This happens only when the URL starts with the image host prefix; any other URL is
 * returned unchanged. Parameters outside their range are logged and replaced with defaults rather
 * than rejected.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.wellabex.android.KpieApplication;

public class ImagePathUtils {
    private static String TAG = "ImagePathUtils";

    private static boolean isKpieImageUrl(String originUrl){
        // The prefix with scheme is 25 characters long, so shorter strings are refused before
        // substring could throw.
        if(StringUtils.isEmpty(originUrl) || originUrl.length()<25){
            return false;
        }
        else{
            String str = "http://img.photos.example";
            String str1 = "img.photos.example";
            // Two prefixes are cut and compared, so the host matches with or without the http
            // scheme.
            String url = originUrl.substring(0, str.length());
            String url1 = originUrl.substring(0, str1.length());
            if(str.equals(url) || str1.equals(url1))
            {
                return true;
            }else{
                return false;
            }
        }
    }

    //url:图片源地址，w:宽；h:高；e:0：长边，1，短边，2，强制缩略；l:0：目标缩略图大于原图是否处理。值是1，即不处理，是0，表示处理
    public static String resize(String url, int w, int h, int e, int l, int Q) {
        if(isKpieImageUrl(url)){
            String e_v;
            if (e != 0 && e != 1 && e != 2) {
                Logger.logError(TAG, "传入参数e错误! e:缩放优先边， 默认值：0：长边; 1:短边; 2:强制缩略");
                e_v = "0e_";
            }
            else
            {
                e_v = e +"e_";
            }

            String l_v;
            if (l != 0 && l != 1) {
                Logger.logError(TAG, "传入参数l错误! l:目标缩略图大于原图是否处理。如果值是1, 即不处理，是0，表示处理;不填默认值是0");
                l_v = "0l";
            }
            else
            {
                l_v = l+"l";
            }

            // Quality below 20 is raised to 20, and 100 or more adds no quality part. For example,
            // resize(url, 200, 100, 1, 0, 80) appends "@200w_100h_1e_0l_80Q".
            String quality="";
            if(Q>=100){
                quality="";
            }
            else if(Q<20)
            {
                quality = "_20Q";
            }else
            {
                quality = "_"+Q+"Q";
            }
            url += "@" + w + "w_"+ h + "h_" + e_v + l_v + quality ;
    }
        return url;
    }

    /**
     * Passes quality 100, so no quality part is appended.
     */
    public static String resizeDefault(String url, int w, int h, int e, int l) {
        return resize(url, w, h, e, l, 100);
    }
    //缩放图片，使用时建议使用cropWidth等比裁剪
    public static String width(String url, int w) {
        if(isKpieImageUrl(url)){
            url += "@" + w + "w";
        }
        return url;
    }

    //等比裁剪
    public static String cropWidthDefault( String url,float n, int m){
        return cropWidth(url,n,m,100);
    }
    public static String cropWidth( String url,float n, int m, int Q){
        if(isKpieImageUrl(url)){
            // The width fraction must lie in (0, 1]; any other value becomes the full screen
            // width.
            if(n<=0 || n>1 ){
                n = 1;
                Logger.logError(TAG, "传入宽度百分比数值有误,已修改为默认值1");
            }
            WindowManager wm = (WindowManager)KpieApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int handset_width = metrics.widthPixels;
            // A 1080-pixel-wide screen with n = 0.5 and m = 40 gives 500. If the result is
            // negative, the offset is set to 0, and the return line recomputes the width with it.
            int pixe_width = (int)(handset_width * n - m);
            if(pixe_width<0)
            {
                m = 0;
                Logger.logError(TAG, "输入偏移值范围出错,偏移值已修改为0,图片宽度小于0,(＃°Д°)");
            }

            String quality="";
            if(Q>=100){
                quality= "";
            }
            else if(Q<20)
            {
                quality = "_20Q";
            }else
            {
                quality = "_"+Q+"Q";
            }

            return url + "@"+(int) (handset_width * n - m)+"w"+quality;
        } else {
            return url;
        }
    }

    //缩放图片，使用时建议使用cropWidth等比裁剪
    public static String height(String url, int h) {
        if(isKpieImageUrl(url)){
            url += "@" + h + "h";
        }
        return url;
    }

    //限制最大宽度
    public static String widthLimit(String url, int w, int l) {
        if(isKpieImageUrl(url)){
            // Only 0 or 1 is appended as the limit flag; any other value is dropped, leaving a
            // plain width.
            if(l==0 || l==1)
            {
                url+= "@" + w + "w" + l +"l";
            }
            else {
                Logger.logError(TAG, "传入参数l错误! l:目标缩略图大于原图是否处理。值是1, 即不处理，是0，表示处理");
                url+="@" + w + "w";
            }
        }
        return url;
    }

    //限制最大高度
    public static String heightLimit(String url, int h, int l) {
        if(isKpieImageUrl(url)){
            // Uses the same flag rule as widthLimit, applied to height.
            if(l==0 || l==1)
            {
                url+= "@" +h+ "h" +  l +"l";
            }
            else {
                Logger.logError(TAG, "传入参数l错误!目标缩略图大于原图是否处理。值是1, 即不处理，是0，表示处理");
                url+="@" + h + "h";
            }
        }
        return url;
    }

    //s为1-50的一个数字 ,r为高斯模糊的半径
    public static String blur(String url, int r, int s) {
        if(isKpieImageUrl(url)){
            int max=50;
            int min=1;
            // Radius and sigma outside 1–50 are each reset to 1. For example, blur(url, 10, 5)
            // appends "@10-5bl".
            if(r<min || r>max)
            {
                Logger.logError(TAG, "radius:"+min+", 输入radius范围有误.");
                r=1;
            }
            if(s<min || s>max){
                Logger.logError(TAG, "sigma:"+min+", 输入sigma范围有误.");
                s=1;
            }
            url+="@" + r +"-" + s + "bl";
        }
        return url;
    }
    //获取图片平均色值
    public static String averageColor(String url) {
        if(isKpieImageUrl(url)){
            url+="@imageAve";
        }
        return url;
    }
}
