/*
 * Extracts the built-in themes from the theme.zip asset into a buildintheme folder once, then
 * stores each theme subdirectory in the database through MVMusicHelper. unzipIfNeeded checks the
 * isUnzipTheme preference and starts an AsyncTask. The task prepares the folder, extracts the zip
 * in the background, and on success stores false and calls saveThemeInfo. Each subdirectory is
 * read twice: filterInfo.json fills a ThemeEffectInfo and musicInfo.json fills a BgMusicInfo.
 * Relative paths in the JSON are joined onto the subdirectory path. A failed extraction leaves the
 * preference true, so the next call tries again.
 */
package com.wellabex.android.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.wellabex.android.db.greendao.helper.MVMusicHelper;
import com.wellabex.android.db.greendao.helper.impl.MVMusicHelperImpl;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.ThemeEffectInfo;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.utils.Log;
import com.wellabex.android.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 把内置主题解压出来，并设置不再重复执行解压方法，作为一个单例
 */
public class UnZipThemeTask {

    private static final String TAG = "UnZipThemeTask";
    /**
     * Holds the context from the first getInstance call; later calls reuse the instance and ignore
     * their context argument.
     */
    private Context context;
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static UnZipThemeTask instance;
    private MVMusicHelper musicHelper;

    private UnZipThemeTask(Context context) {
        this.context = context;
        musicHelper = MVMusicHelperImpl.getInstance(context);
    }

    /**
     * The unlocked check skips synchronization once the instance exists. The locked check stops
     * two racing first calls from each creating one.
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

    /**
     * 解压主题
     */
    public void unzipIfNeeded() {
        // The default of true means that when no flag has been stored yet, extraction runs.
        Boolean isUnzip = (Boolean) SharedPreferencesUtils.getValue(context,
                                                              "isUnzipTheme", true);
        if (isUnzip) {
            new MyUnzipAsync().execute();
        }
    }

    /**
     * 保存主题信息到数据库
     */
    private void saveThemeInfo() {
        // Called from onPostExecute, so the directory scan, the JSON reads and both database saves
        // run on the main thread, only after extraction has succeeded.
        ArrayList<ThemeEffectInfo> effectInfos = loadThemeEffects(context);
        ArrayList<BgMusicInfo> musicInfos = loadBgMusics(context);
        musicHelper.saveThemeEffects(effectInfos);
        musicHelper.saveBgMusics(musicInfos);
    }

    private class MyUnzipAsync extends AsyncTask<Boolean, Integer, Boolean> {

        private String unzipDir;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs before doInBackground, so the folder exists and
            // deleteFilesInDirectory has been called on it before extraction writes into it.
            unzipDir = FileUtils.getExternalCacheParent(context)
                    + "/buildintheme";//缓存内置主题的文件路径
            File file = new File(unzipDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileUtils.deleteFilesInDirectory(file.getAbsolutePath());
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                // Any IOException makes this return false, which onUnzipFinished treats as
                // failure, leaving the preference unchanged.
                FileUtils
                        .extractAssetZip(context,
                           "theme.zip",
                           unzipDir,
                           true);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            onUnzipFinished(b);
        }

        /**
         * Writing false before saveThemeInfo means a failure while saving does not trigger another
         * extraction.
         */
        protected void onUnzipFinished(Boolean success) {
            if (success) {
                SharedPreferencesUtils.putValue(context,
                                                   "isUnzipTheme", false);
                saveThemeInfo();
            }
        }
    }

    /**
     * Only subdirectories are read, one ThemeEffectInfo each, in listFiles order, which is
     * unsorted. A missing folder makes listFiles return null and yields an empty list.
     */
    public ArrayList<ThemeEffectInfo> loadThemeEffects(Context context) {
        String dir = FileUtils.getExternalCacheParent(context)
                + "/buildintheme";
        ArrayList<ThemeEffectInfo> themeEffectInfoList = new ArrayList<ThemeEffectInfo>();
        File root = new File(dir);
        File[] files = root.listFiles();
        if (files != null) {
            Log.d(TAG, files.length + "主题个数");
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    String path = file.getAbsolutePath();
                    Log.d(TAG, "主题路径 ：" + path);
                    ThemeEffectInfo themeInfo = null;
                    themeInfo = parseThemeEffectInfo(path);
                    themeEffectInfoList.add(themeInfo);
                }
            }
        }
        return themeEffectInfoList;
    }

    public ArrayList<BgMusicInfo> loadBgMusics(Context context) {
        String dir = FileUtils.getExternalCacheParent(context)
                + "/buildintheme";
        ArrayList<BgMusicInfo> themeEffectInfoList = new ArrayList<BgMusicInfo>();
        File root = new File(dir);
        File[] files = root.listFiles();
        if (files != null) {
            Log.d(TAG, files.length + "主题个数");
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    String path = file.getAbsolutePath();
                    Log.d(TAG, "主题路径 ：" + path);
                    BgMusicInfo bgMusicInfo = null;
                    // Like loadThemeEffects, this adds one entry per subdirectory even when its
                    // musicInfo.json is missing or invalid.
                    bgMusicInfo = parseBgMusicInfo(path);
                    themeEffectInfoList.add(bgMusicInfo);
                }
            }
        }
        return themeEffectInfoList;
    }

    private BgMusicInfo parseBgMusicInfo(String path) {
        String jsonPath = path+"/musicInfo.json";
        Log.d(TAG,"json 路径:"+jsonPath);
        // The returned object is never null. A missing or unreadable file leaves the builder
        // empty, new JSONObject throws on the empty text, and the caught exception returns the
        // object with no fields set.
        BgMusicInfo bgMusicInfo = new BgMusicInfo();
        FileInputStream fis = null;
        BufferedReader br = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            fis = new FileInputStream(new File(jsonPath));
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            try {
                // Lines are joined without separators, which JSON tolerates because newlines
                // between tokens are only whitespace.
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped InputStreamReader and
                    // FileInputStream.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String json = stringBuilder.toString();

                try {
                    Log.d(TAG,"json 内容:"+json);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject != null) {
                        // For a theme at .../buildintheme/t1, a localPath of a.mp3 becomes
                        // .../buildintheme/t1/a.mp3. Because optString gives an empty string for a
                        // missing key, an absent localPath yields .../buildintheme/t1/.
                        bgMusicInfo.setLocalPath(path+File.separator+jsonObject.optString("localPath"));
                        bgMusicInfo.setOnlinePath(path+File.separator+jsonObject.optString("onlinePath"));
                        bgMusicInfo.setName(jsonObject.optString("name"));
                        bgMusicInfo.setType(jsonObject.optString("type"));
                        // The JSON key id fills musicId here, while theme effects store it with
                        // setId.
                        bgMusicInfo.setMusicId(jsonObject.optString("id"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        return bgMusicInfo;
    }

    private ThemeEffectInfo parseThemeEffectInfo(String path) {
        String jsonPath = path+"/filterInfo.json";
        Log.d(TAG,"json 路径:"+jsonPath);
        ThemeEffectInfo themeEffectInfo = new ThemeEffectInfo();
        FileInputStream fis = null;
        BufferedReader br = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            fis = new FileInputStream(new File(jsonPath));
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        String json = stringBuilder.toString();

                try {
                    Log.d(TAG,"json 内容:"+json);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject != null) {
                        themeEffectInfo.setId(jsonObject.optString("id"));
                        themeEffectInfo.setFilterDisplayName(jsonObject.optString("filterDisplayName"));
                        Log.d(TAG,"主题名："+themeEffectInfo.getFilterDisplayName());
                        themeEffectInfo.setFilterLocalPath(path+File.separator+jsonObject.optString("filterLocalPath"));
                        themeEffectInfo.setFilterOnlinePath(path+File.separator+jsonObject.optString("filterOnlinePath"));
                        themeEffectInfo.setMusicLocalPath(path+File.separator+jsonObject.optString("musicLocalPath"));
                        themeEffectInfo.setCoverLocalPath(path+File.separator+jsonObject.optString("coverLocalPath"));
                        themeEffectInfo.setCoverOnlinePath(path+File.separator+jsonObject.optString("coverOnlinePath"));
                        // Only themes whose filterInfo.json parses get the built-in mark; a
                        // directory with a missing or invalid file yields an object without it.
                        themeEffectInfo.setBuiltIn(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        return themeEffectInfo;
    }



}
