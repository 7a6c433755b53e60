/*
 * Fetches a skin listing from the URL passed to the background task, downloads the first listed
 * skin package into PathUtil.skinPath when it isn't there yet, and passes the local file to
 * SkinUtil.copySkinFile. requestInBackground records the outcome in messageCode and skinFile, and
 * onSuccess later reads both fields to build the handler message. onSuccess therefore relies on
 * the background step having run first.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.common.net.BaseAsyncTask;
import com.wellabex.android.utils.PathUtil;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.utils.SkinUtil;
import com.wellabex.android.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSkinAsync extends BaseAsyncTask {

    private String response;
    /**
     * Used as Message.what by onSuccess, so the receiving handler tells the two outcomes apart by
     * these values.
     */
    public final static int MSG_SKIN_UNCHANGED = 0x112;
    public final static int MSG_SKIN_APPLIED = 0x113;
    /**
     * Stays at the default when the package already exists and the "pifubao" preference is
     * non-empty, so that case reports no change.
     */
    private int messageCode = MSG_SKIN_UNCHANGED;
    private File skinFile;

    public RequestSkinAsync(Context ctx) {
        super(ctx);
    }

    public RequestSkinAsync(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void onPrepare() {
    }

    /**
     * 下载皮肤包
     */
    @Override
    protected String requestInBackground(String... params) throws Exception {
        String url = params[0];
        this.response = this.httpTask.requestString(url, false);

        // The response must be a JSON object holding a "rows" array; a missing key or non-JSON
        // text throws out of this method.
        JSONObject resultObj = new JSONObject(response);
        JSONArray rows = resultObj.getJSONArray("rows");
        if (rows.length() > 0) {
            String path = rows.getString(0);
            // Keeps the text after the last slash, e.g. "a/skins/blue.zip" gives "blue.zip"; with
            // no slash lastIndexOf returns -1, so the whole path is used.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            skinFile = new File(PathUtil.skinPath + fileName);
            if (skinFile.exists() == false) { // 包未下载
                if (this.downloadFile(path, skinFile)) {
                    this.messageCode = MSG_SKIN_APPLIED;
                    SkinUtil.copySkinFile(skinFile.getAbsolutePath());
                }
            } else if (StringUtils.isEmpty((String) SharedPreferencesUtils.getValue(context, "pifubao", ""))) { // 包已下载但是未应用
                this.messageCode = MSG_SKIN_APPLIED;
                SkinUtil.copySkinFile(skinFile.getAbsolutePath());
            }
        } else {
            messageCode = MSG_SKIN_UNCHANGED;
        }

        // Returns "0" for any non-empty response text and "1" otherwise, independent of whether a
        // skin was applied.
        if (!StringUtils.isEmpty(response)) {
            return "0";
        }
        return "1";
    }

    @Override
    protected void onSuccess() {
        Message msg = Message.obtain();
        msg.what = messageCode;
        if (messageCode == MSG_SKIN_APPLIED)
            msg.obj = skinFile.getAbsolutePath() + "/";
        handler.sendMessage(msg);
    }

    @Override
    protected void onServerError() {

    }

    @Override
    protected void onNetworkError() {

    }

    private boolean downloadFile(String url, File file) {
        InputStream in = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet(url);
            HttpResponse response = client.execute(getRequest);
            int totalSize = (int) response.getEntity().getContentLength();

            int httpStatusCode = response.getStatusLine().getStatusCode();
            // A non-200 status returns false before the file is opened, so nothing is written.
            if (httpStatusCode == 200) {
                in = response.getEntity().getContent();
                fileOutputStream = new FileOutputStream(file);
                int count = -1;
                byte[] buffer = new byte[1024];
                while ((count = in.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.close();
                in.close();
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a later run's exists() check won't treat it as
            // already downloaded.
            file.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached only after a 200 response has been fully copied to the file.
        return true;
    }
}
