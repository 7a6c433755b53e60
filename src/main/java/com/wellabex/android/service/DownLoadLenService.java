/*
 * Downloads batches of script lenses one batch at a time and reports each outcome by broadcast.
 * Clients bind through LocalBinder and call enqueue with a lens list and a caller name. The run
 * loop polls the queue every second and hands one batch to downloadLenses. That method fetches
 * each lens to a local file, reads its duration, stores the batch, marks the script, broadcasts
 * the result and posts a download notice. The loop and callers share stopped, busy, callerName and
 * the queue.
 */
package com.wellabex.android.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.IBinder;

import com.wellabex.android.AppConstants;
import com.wellabex.android.activitybase.DownloadCallback;
import com.wellabex.android.db.greendao.contract.ScriptManager;
import com.wellabex.android.db.greendao.cache.ScriptStore;
import com.wellabex.android.helper.NetworkHelper;
import com.wellabex.android.http.framework.RequestCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DownLoadLenService extends Service implements Runnable {
    private Binder binder = new LocalBinder();
    private boolean stopped;
    private MediaMetadataRetriever retriever;
    /**
     * Each element is one whole batch, and all lenses in it belong to the script of its first
     * element.
     */
    private Queue<List<ScriptLens>> queue = new LinkedList<>();
    private ScriptManager lensDao;
    /**
     * Set when a batch starts and cleared at the end of downloadLenses, so the loop never starts a
     * second batch while one is running.
     */
    private boolean busy = false;
    /**
     * Overwritten by every enqueue, so the broadcast action depends on the most recent caller, not
     * on the one that queued the batch.
     */
    private String callerName;
    private int mode;
    public DownloadCallback callback;


    public void onCreate() {
        super.onCreate();
        stopped = false;
        lensDao = ScriptStore.getInstance(getApplicationContext());
        retriever = new MediaMetadataRetriever();
        ThreadUtils.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void run() {
        // Keeps polling until stopped is set by onDestroy or setStopped, sleeping one second
        // between checks.
        while (!stopped) {
            if (!queue.isEmpty() && !busy) {
                List<ScriptLens> lenses = queue.poll();
                // A null or empty batch is dropped without any broadcast, and busy stays false.
                if (lenses != null && lenses.size() > 0) {
                    busy = true;
                    downloadLenses(lenses);
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    private void downloadLenses(List<ScriptLens> lenses) {
        List<ScriptLens> tmp = new ArrayList<>(); //tmp存放下载完成的Lens数据。
        for (int i = 0; i < lenses.size(); i++) {
            ScriptLens lens = lenses.get(i);
            String lensUrl = buildLensUrl(lens, AppConstants.SCRIPT_LEN_DIR);
            // The first lens that fails to download ends the loop, so tmp is shorter than lenses
            // and the batch takes the failure branch.
            if (StringUtils.isEmpty(lensUrl)) {
                Logger.logError("镜头组下载 download fail");
                break;
            }
            long d;
            try {
                retriever.setDataSource(lensUrl);
                // Reads the duration metadata in milliseconds from the downloaded file.
                d = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
                // If reading fails, the lens keeps its old value: a timeLength of "12000" is
                // parsed and written back as "12000".
                d = StringUtils.parseLong(lens.getTimeLength());
            }
            lens.setTimeLength(d + "");
            lens.setLensURL(lensUrl);
            tmp.add(lens);
        }
        if (tmp.size() == lenses.size()) {//当tmp的长度等于下载长度时，说明all success.
            lensDao.insertScriptLenses(tmp);
            // Passes "1" with the batch's script id, after its lenses are inserted.
            lensDao.updateScriptByName("1", tmp.get(0).getScriptId());
            Intent intent = new Intent();
            // For any other caller name the intent has neither action nor scriptId, but it is
            // still sent.
            if (callerName.equals("ScriptMvActivity")) {
                intent.putExtra("scriptId", tmp.get(0).getScriptId());
                intent.setAction("download_is_success");
            } else if (callerName.equals("ScriptLibraryActivity")) {
                intent.putExtra("scriptId", tmp.get(0).getScriptId());
                intent.setAction("libscript_download_is_success");
            }

            sendBroadcast(intent);

            // Posts the script id with a null callback, so its response is not handled.
            HttpClient
                    .post("/script/downLoad")
                    .params(new Object[]{lenses.get(0).getScriptId()})
                    .build()
                    .execute((RequestCallback) null);

        } else {
            Intent intent = new Intent();
            intent.putExtra("scriptId",lenses.get(0).getScriptId());
            intent.setAction("download_is_fail");
            sendBroadcast(intent);
        }

        // Reached on both success and failure, which lets the run loop take the next batch.
        busy = false;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    private String buildLensUrl(ScriptLens lens, String subDir) {
        // Returns the local destination under subDir plus the lens id; an empty result counts as a
        // failed download.
        String dest = NetworkHelper.postData(lens.getLensURL(), subDir + lens.getId());
        return dest;
    }

    public void enqueue(List<ScriptLens> lenses, String peerClass) {
        queue.add(lenses);
        callerName = peerClass;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void onDestroy() {
        super.onDestroy();
        stopped = true;
    }


    /**
     * Returned by onBind so clients in the same process can call enqueue and setCallback directly.
     */
    public class LocalBinder extends Binder {
        public DownLoadLenService getService() {
            return DownLoadLenService.this;
        }
    }
}
