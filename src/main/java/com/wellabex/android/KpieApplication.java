package com.wellabex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.wellabex.android.db.greendao.DaoMaster;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.KpieOpenHelper;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.service.PrometheusService;
import com.wellabex.android.util.AppStorage;
import com.wellabex.android.utils.UnZipThemeTask;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: starts push and the message service, and holds the greenDAO session.
 */
public class KpieApplication extends Application {

    /**
     * The greenDAO open helper opens this file in getDaoSession().
     */
    private static final String DB_NAME = "kpie.db";

    private static KpieApplication instance;

    private static DaoSession daoSession;

    private WeakReference<Activity> currentActivity;

    public static KpieApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else, so getContext() is non-null for code that runs from
        // here on, such as ActionConstants' static initializer.
        instance = this;
        // The storage root is set up before anything below writes under it.
        AppStorage.init();
        // Every list and popup loads its pictures through the one ImageLoader, whose disk cache is
        // the image cache folder that Settings measures and clears.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(AppConstants.IMAGE_CACHE_DIR))).build());
        // The built-in MV themes are unpacked on the first start only.
        UnZipThemeTask.getInstance(this).unzipTheme();
        PushManager.getInstance(this).initPush();
        startService(new Intent(this, PrometheusService.class));
    }

    public static DaoSession getDaoManager(Context context) {
        return getDaoSession(context);
    }

    /**
     * This is synchronized, so the first callers racing on any thread still share one session for
     * the process. The application context keeps the helper from holding an activity.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            KpieOpenHelper helper = new KpieOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * The channels of the last channel list the server sent (cached as "channelListJson"), as
     * channelId/channelName maps.
     */
    public List<Map<String, String>> getChannelList() {
        List<Map<String, String>> channels = new ArrayList<Map<String, String>>();
        // Text that isn't a JSON object throws and gives an empty list.
        String json = (String) SharedPreferencesUtils.getValue(this, "channelListJson", "");
        try {
            JSONObject object = new JSONObject(json);
            // A missing "rows" key also gives an empty list.
            JSONArray rows = object.optJSONArray("rows");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    // Each row is an array of [id, name]. A row that isn't an array throws and
                    // ends the loop, and the channels read so far are still returned.
                    JSONArray row = rows.getJSONArray(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("channelName", row.optString(1));
                    map.put("channelId", row.optString(0));
                    channels.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }

    /**
     * Push notifications off (the "isnotifi" setting off).
     */
    public void clearCache() {
        PushManager.getInstance(this).disable();
    }

    /**
     * Push notifications on, at start when the setting is on.
     */
    public void releaseResources() {
        PushManager.getInstance(this).enable();
    }

    /**
     * Push notifications on (the "isnotifi" setting on).
     */
    public void enableNotifications() {
        PushManager.getInstance(this).enable();
    }

    /**
     * This is held weakly, so a finished activity can still be collected.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<Activity>(activity);
    }
}
