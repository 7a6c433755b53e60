/*
 * Unpacks the bundled theme.zip asset into a buildintheme folder beside the external cache, then
 * records what it holds in the music database. unzipTheme checks the isUnzipTheme preference and,
 * when it is set, runs MyUnzipAsync. That task creates and empties the folder, extracts the
 * archive in the background and, on success, clears the flag and calls saveThemes. saveThemes
 * scans every subfolder twice: once reading filterInfo.json into a ThemeEffectInfo and once
 * reading musicInfo.json into a BgMusicInfo. It then hands both lists to the music helper.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.FileUtils;
import android.content.Context;
import android.os.AsyncTask;

import com.wellabex.android.db.greendao.helper.MVMusicHelper;
import com.wellabex.android.db.greendao.helper.impl.MVMusicHelperImpl;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.ThemeEffectInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

public class UnZipThemeTask {
    private static final String TAG = "UnZipThemeTask";

    /**
     * Only the context from the first getInstance call is kept for the life of the singleton;
     * contexts passed to later calls are ignored.
     */
    private Context context;

    private MVMusicHelper musicHelper;

    private static volatile UnZipThemeTask instance;

    private UnZipThemeTask(Context context) {
        this.context = context;
        musicHelper = MVMusicHelperImpl.getInstance(context);
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static UnZipThemeTask getInstance(Context context) {
        if (instance == null) {
            synchronized (UnZipThemeTask.class) {
                if (instance == null) {
                    instance = new UnZipThemeTask(context);
                }
            }
        }
        return instance;
    }

    public void unzipTheme() {
        // The default of true means a fresh install extracts; the cast assumes the stored value is
        // a Boolean.
        boolean isUnzipTheme = (boolean) SharedPreferencesUtils.getValue(context, "isUnzipTheme", true);
        if (isUnzipTheme) {
            // AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground
            // on a worker, so saveThemes and its file parsing run on the main thread.
            new MyUnzipAsync().execute();
        }
    }

    /**
     * Themes are saved before background music; each list has one entry per subfolder found at the
     * time of its own scan.
     */
    private void saveThemes() {
        ArrayList<ThemeEffectInfo> themes = loadThemeEffects(context);
        ArrayList<BgMusicInfo> bgMusics = loadBgMusics(context);
        musicHelper.saveThemeEffects(themes);
        musicHelper.saveBgMusics(bgMusics);
    }

    /**
     * 加载主题
     */
    public ArrayList<ThemeEffectInfo> loadThemeEffects(Context context) {
        // Must match the unzipPath built in MyUnzipAsync, or the scan finds nothing.
        String sourcePath = FileUtils.getExternalCacheParent(context) + "/buildintheme";
        ArrayList<ThemeEffectInfo> themes = new ArrayList<ThemeEffectInfo>();
        File file = new File(sourcePath);
        // listFiles returns null when the folder is missing or unreadable, which yields an empty
        // list; plain files at the top level are skipped.
        File[] files = file.listFiles();
        if (files != null) {
            Log.d(TAG, files.length + "主题个数");
            for (File f : files) {
                if (f.isDirectory()) {
                    String name = f.getAbsolutePath();
                    Log.d(TAG, "主题路径 ：" + name);
                    // Every subfolder adds an entry, even one whose JSON is missing or invalid,
                    // since the parser then returns a default object.
                    themes.add(parseThemeEffectInfo(name));
                }
            }
        }
        return themes;
    }

    /**
     * 加载背景音乐
     */
    public ArrayList<BgMusicInfo> loadBgMusics(Context context) {
        // Walks the same folders as loadThemeEffects but reads musicInfo.json.
        String sourcePath = FileUtils.getExternalCacheParent(context) + "/buildintheme";
        ArrayList<BgMusicInfo> bgMusics = new ArrayList<BgMusicInfo>();
        File file = new File(sourcePath);
        File[] files = file.listFiles();
        if (files != null) {
            Log.d(TAG, files.length + "主题个数");
            for (File f : files) {
                if (f.isDirectory()) {
                    String name = f.getAbsolutePath();
                    Log.d(TAG, "主题路径 ：" + name);
                    bgMusics.add(parseBgMusicInfo(name));
                }
            }
        }
        return bgMusics;
    }

    private class MyUnzipAsync extends AsyncTask<Boolean, Integer, Boolean> {
        private String unzipPath;

        @Override
        protected void onPreExecute() {
            unzipPath = FileUtils.getExternalCacheParent(context) + "/buildintheme";
            // The folder is created first so the following content delete always has a directory
            // to work on.
            File file = new File(unzipPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            //先把之前的内容删了
            FileUtils.deleteFilesInDirectory(file.getAbsolutePath());
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                // On IOException this returns false, which leaves the flag set so the next
                // unzipTheme call tries the extraction again.
                FileUtils.extractAssetZip(context, "theme.zip", unzipPath, true);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The flag is cleared before saving, so later launches skip extraction even if
                // saving fails.
                SharedPreferencesUtils.putValue(context, "isUnzipTheme", false);
                saveThemes();
            }
        }
    }

    private ThemeEffectInfo parseThemeEffectInfo(String path) {
        String jsonPath = path + "/filterInfo.json";
        Log.d(TAG, "json 路径:" + jsonPath);

        ThemeEffectInfo themeEffectInfo = new ThemeEffectInfo();
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // If the file is missing, sb stays empty, new JSONObject("") throws, and the catch
            // below leaves a default ThemeEffectInfo with builtIn unset.
            FileInputStream fin = new FileInputStream(
                    new File(jsonPath));
            reader = new BufferedReader(new InputStreamReader(fin));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped while joining, which JSON parsing tolerates.
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = sb.toString();
        try {
            Log.d(TAG, "json 内容:" + json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                themeEffectInfo.setId(jsonObject.optString("id"));
                themeEffectInfo.setFilterDisplayName(jsonObject.optString("filterDisplayName"));
                Log.d(TAG, "主题名：" + themeEffectInfo.getFilterDisplayName());
                // optString gives "" for an absent key, so with path /c/buildintheme/a and "f.png"
                // the result is /c/buildintheme/a/f.png, and with no key it is /c/buildintheme/a/.
                // Online paths get the same folder prefix.
                themeEffectInfo.setFilterLocalPath(path + File.separator + jsonObject.optString("filterLocalPath"));
                themeEffectInfo.setFilterOnlinePath(path + File.separator + jsonObject.optString("filterOnlinePath"));
                themeEffectInfo.setMusicLocalPath(path + File.separator + jsonObject.optString("musicLocalPath"));
                themeEffectInfo.setCoverLocalPath(path + File.separator + jsonObject.optString("coverLocalPath"));
                themeEffectInfo.setCoverOnlinePath(path + File.separator + jsonObject.optString("coverOnlinePath"));
                themeEffectInfo.setBuiltIn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return themeEffectInfo;
    }

    private BgMusicInfo parseBgMusicInfo(String path) {
        // Reads and parses the same way as parseThemeEffectInfo; a missing or bad file yields an
        // empty BgMusicInfo.
        String jsonPath = path + "/musicInfo.json";
        Log.d(TAG, "json 路径:" + jsonPath);

        BgMusicInfo info = new BgMusicInfo();
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fin = new FileInputStream(
                    new File(jsonPath));
            reader = new BufferedReader(new InputStreamReader(fin));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = sb.toString();
        try {
            Log.d(TAG, "json 内容:" + json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                // Local and online paths are both prefixed with the folder; name, type and id are
                // stored as given.
                info.setLocalPath(path + File.separator + jsonObject.optString("localPath"));
                info.setOnlinePath(path + File.separator + jsonObject.optString("onlinePath"));
                info.setName(jsonObject.optString("name"));
                info.setType(jsonObject.optString("type"));
                info.setMusicId(jsonObject.optString("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
