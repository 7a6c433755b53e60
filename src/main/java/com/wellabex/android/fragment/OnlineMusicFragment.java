/*
 * Shows a background-music list that merges tracks already stored locally with the server's list,
 * and downloads a chosen track into an external cache folder. onAttach creates the music store and
 * the downloader, onCreate starts the list request, and initViews builds the adapter over the
 * shared musicList, which the success callback then relies on. A download click marks the item as
 * running, checks the target path, and starts a resumable download. Its callbacks update the
 * item's status and post to handler8, which refreshes the list. Status 2 means stored locally, 1
 * downloading and 0 not downloaded or failed.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.wellabex.android.R;
import com.wellabex.android.adpater.OnlineMusicAdpater;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.db.greendao.cache.MusicStore;
import com.wellabex.android.db.greendao.contract.BgMusicManager;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.http.script.MusicParser;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.MusicRO;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnlineMusicFragment extends BaseFragment implements OnlineMusicAdpater.DownloadListener {
    private OnlineMusicAdpater adapter;
    private BgMusicManager     musicDao;
    private OssFileManager     downloader;
    @InjectView(R.id.local_music_list)
    ListView                   localMusicList;
    private List<BgMusicInfo> musicList = new ArrayList<BgMusicInfo>();

    public OnlineMusicFragment() {
    }

    /**
     * Appends every stored track to musicList marked status 2. It runs first in the success
     * callback, so local entries precede online ones and matching online entries are skipped.
     */
    private void loadLocalMusic() {
        List<BgMusicInfo> localMusic = musicDao.findAllBgMusic();
        for (BgMusicInfo music : localMusic) {
            music.setStatus(2);
            musicList.add(music);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        musicDao = MusicStore.getInstance(activity);
        downloader = new OssFileManager(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpRequest.get("/music/list").params(new MusicParser()).build().enqueue(new HttpCallback() {
            @Override
            protected void onSuccess(Object o) {
                MusicRO musicRO = (MusicRO) o;
                loadLocalMusic();
                // The cast through a raw List gives the data BgMusicInfo elements without a
                // compile-time check, so a wrong element type only fails while iterating.
                List<BgMusicInfo> onlineMusic = (List<BgMusicInfo>) (List) musicRO.getData();
                for (BgMusicInfo music : onlineMusic) {
                    // contains relies on BgMusicInfo.equals, so an online track equal to a stored
                    // one keeps the stored entry with its local status.
                    if (!musicList.contains(music))
                        musicList.add(music);
                }
                adapter.replaceItems(musicList);
            }

            @Override
            protected void showError(HttpException exception) {

            }

            @Override
            protected boolean isCancelled() {
                // Reports the base fragment's viewDestroyed flag as the cancellation state.
                return viewDestroyed;
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_music, container, false);
        return view;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter wraps the same musicList instance that the request and download callbacks
        // modify.
        adapter = new OnlineMusicAdpater(getActivity(), musicList);
        localMusicList.setAdapter(adapter);
        adapter.setDownloadListener(this);
    }

    private final int downloadSuccessWhat = 5;
    private final int downloadFailWhat = 6;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Download callbacks post here instead of touching the adapter. Success replaces
     * the items, while failure only notifies, because the status was already changed in place.
     */
    private Handler handler8 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == downloadSuccessWhat) {
                ToastUtil.postText("下载成功");
                adapter.replaceItems(musicList);
            }
            if (msg.what == downloadFailWhat) {
                ToastUtil.postText("下载失败");
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onDownloadClick(final BgMusicInfo musicInfo, final int position) {
        // status 1 while the download runs
        musicInfo.setStatus(1);
        adapter.notifyDataSetChanged();
        File musicDir = new File(FileUtils.getExternalCacheParent(getActivity()) + "/bgmusic");
        if (!musicDir.isDirectory())
            musicDir.mkdirs();
        final String localPath = musicDir.getAbsolutePath() + "/" + musicInfo.getName();
        // The file name comes from the track name. A name such as "../x" that resolves outside
        // musicDir is refused: the status goes back to 0 and the failure message is reused.
        if (!isInsideDir(musicDir, new File(localPath))) {
            musicInfo.setStatus(0);
            handler8.sendEmptyMessage(downloadFailWhat);
            return;
        }
        Logger.logInfo("保存路径"+localPath);
        Logger.logInfo("下载地址"+musicInfo.getOnlinePath());
        // The bucket is set on the shared downloader before each download.
        downloader.setBucket("sz-kpie-jpg");
        downloader.resumableDownload(localPath, musicInfo.getOnlinePath(), new GetFileCallback() {
            @Override
            public void onSuccess(String requestId, String fileSource) {
                // Re-reads the entry by position from musicList, shadowing the captured musicInfo.
                // It marks the entry local, records its path, saves it to the store, refreshes the
                // list and notifies registered observers.
                BgMusicInfo musicInfo = musicList.get(position);
                musicInfo.setStatus(2);
                musicInfo.setLocalPath(localPath);
                musicDao.insertBgMusic(musicInfo);
                handler8.sendEmptyMessage(downloadSuccessWhat);
                ObserverRegistry.getInstance().notifyChanged(musicInfo);
            }

            @Override
            public void onFailure(String requestId, OSSException ossException) {
                // Resets the captured item to 0 so the list shows it as downloadable again.
                musicInfo.setStatus(0);
                handler8.sendEmptyMessage(downloadFailWhat);

            }

            @Override
            public void onProgress(String requestId, int currentSize, int totalSize) {

            }
        });
    }

    /**
     * Canonical paths resolve ".." segments before comparing. The trailing separator stops
     * "/c/bgmusic2/a" from matching base "/c/bgmusic/". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
