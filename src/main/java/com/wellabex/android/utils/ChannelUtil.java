/*
 * Finds the app's distribution channel by trying three sources in turn: a static in-memory copy,
 * SharedPreferences values accepted only for the current version code, and the name of a marker
 * entry under META-INF in the installed APK. A channel found in the APK is saved to preferences
 * together with the version code, so later launches skip the zip scan until the app is updated.
 * When nothing is found, the caller's default is returned and nothing is cached, so the next call
 * searches again.
 */
package com.wellabex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 根据友盟渠道号获取渠道标志类
 */
public class ChannelUtil {

    private static final String UMENG_CHANNEL_KEY = "umengchannel";

    /**
     * 保存渠道号时一同保存的程序版本号，读取时用来校验
     */
    private static final String UMENG_CHANNEL_VERSION_KEY = "umengchannel_version";
    /**
     * Empty means not yet found; once non-empty it answers every later lookup for the rest of the
     * process.
     */
    private static String channel = "";
    /**
     * Description: 获取apk渠道号
     *
     */
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "nochannal");
    }

    /**
     * Description: 获取渠道号如果获取不到使用默认值defaultValue
     *
     */
    public static String getChannelOrDefault(Context context, String defaultValue) {
        String channel = defaultValue;

        // Once a channel is cached, defaultValue is ignored.
        if(!TextUtils.isEmpty(ChannelUtil.channel)) {
            //渠道号缓存内存内防止每次都读取本地耗时
            channel = ChannelUtil.channel;
        } else {
            ChannelUtil.channel = readChannelFromPrefs(context);
            if(!TextUtils.isEmpty(ChannelUtil.channel)) {
                //尝试从本地读取渠道号
                channel = ChannelUtil.channel;
            } else {
                //尝试从Apk文件的META-INF配置文件里获取渠道号
                ChannelUtil.channel = readChannelFromApk(context, UMENG_CHANNEL_KEY);
                if(!TextUtils.isEmpty(ChannelUtil.channel)) {
                    //如果获取到了，则保存这个渠道号到本地
                    channel = ChannelUtil.channel;
                    saveChannel(context, channel);
                }
            }
        }
        return channel;
    }

    /**
     * 读取渠道号
     *
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channel = "";
        // The first zip entry whose full path starts with "META-INF/umengchannel" wins, and its
        // whole path is kept for the split below.
        String keyPrefix = "META-INF/" + channelKey;
        ZipFile zipFile = null;
        try {
            //获取当前版本的Apk地址
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            //查找渠道号，具体查找算法当前是在META-INF文件夹下面遍历keyPrefix前缀的渠道文件
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entryIn = (ZipEntry) entries.nextElement();
                String entryName = entryIn.getName();
                if (entryName.startsWith(keyPrefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //从META-INF目录下获取渠道前缀文件，获取文件名后，根据详细的规则进行截取
        String[] split = channel.split("_");
        // Example: "META-INF/umengchannel_store_a" splits into "META-INF/umengchannel", "store"
        // and "a", and the text after the first underscore gives "store_a". With no match the
        // channel is "", which splits to one element and yields "". A name ending in a lone "_"
        // also splits to one element, because trailing empty parts are dropped.
        if(split != null && split.length >= 2) {
            //截取第一个"_"之后的部分作为渠道号
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = "";
        }

        return channel;
    }

    /**
     * 保存渠道号
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UMENG_CHANNEL_KEY, channel);
        // The version code lets readChannelFromPrefs reject this value after an app update.
        editor.putInt(UMENG_CHANNEL_VERSION_KEY, getAppVersionCode(context));
        editor.commit();
    }

    private static String readChannelFromPrefs(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String channel = "";
        int appVersionCode = getAppVersionCode(context);
        // A failed version lookup (-1) or a saved version that is missing or different each yield
        // "", sending the caller on to the APK scan.
        if(appVersionCode == -1) {
            return channel;
        }
        int savedVersionCode = sp.getInt(UMENG_CHANNEL_VERSION_KEY, -1);
        if(savedVersionCode == -1) {
            return channel;
        } else if(appVersionCode != savedVersionCode) {
            return channel;
        } else {
            /*
             * 如果保存时候的versionCode跟当前的versionCode是一致的，可以认为这些值也是没有被修改过的，认为是合法的。
             */
            return sp.getString(UMENG_CHANNEL_KEY, "");
        }
    }

    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
