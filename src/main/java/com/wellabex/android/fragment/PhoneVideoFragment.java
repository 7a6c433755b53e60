/*
 * Lists the videos in one MediaStore bucket for import, grouped by a formatted file modification
 * time. onCreate starts LoadVideosTask with the bucket id from the arguments. The task queries and
 * filters rows off the main thread, then groups them with groupByShootTime. When it finishes, it
 * stores the groups and signals handler10, which closes the host's loading dialog and pushes the
 * groups into the list adapter. The adapter is created in initViews and shares the fragment's
 * MediaMetadataRetriever.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.activitybase.BaseImportActivity;
import com.wellabex.android.adpater.ImportVideoListAdpater;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoPlaylist;
import com.wellabex.android.ui.ImportPhotoVideoActivity;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneVideoFragment extends BaseFragment {

    /**
     * MediaStore bucket id from newInstance; it is the only selection argument of the video query.
     */
    private String dirId;
    private BaseImportActivity hostActivity;
    private ContentResolver resolver;
    private ImportVideoListAdpater adapter;
    /**
     * Filled by loadVideos and not cleared here; grouping always runs over the whole list.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Current grouped result; updateGroups replaces it and handler10 hands it to the adapter.
     */
    private List<VideoPlaylist> groups = new ArrayList<>();
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Set only when the host is an ImportPhotoVideoActivity; every use of its loadingDialog is
     * behind a null check.
     */
    private ImportPhotoVideoActivity activity;
    @InjectView(R.id.child_list_video)
    ListView childListVideo;

    /**
     * Keeps dirId in the arguments bundle, so onCreate can read it back even when the fragment is
     * recreated from saved state.
     */
    public static PhoneVideoFragment newInstance(String dirId) {
        PhoneVideoFragment fragment = new PhoneVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dirId", dirId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an ImportPhotoVideoActivity for this cast; the resolver taken next is
        // the one loadVideos queries.
        hostActivity = (ImportPhotoVideoActivity) activity;
        resolver = activity.getContentResolver();

        if (getActivity() != null) {
            if (getActivity() instanceof ImportPhotoVideoActivity) {
                this.activity = (ImportPhotoVideoActivity) getActivity();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan starts as soon as the fragment is created, alongside view creation; its results
        // reach the list only through handler10.
        dirId = getArguments().getString("dirId");
        LoadVideosTask task = new LoadVideosTask();
        task.execute(dirId);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_import_video, viewGroup, false);
    }

    @Override
    public void initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The adapter starts with whatever groups holds now, an empty list until the task
        // delivers.
        adapter = new ImportVideoListAdpater(getActivity(), groups, retriever);
        childListVideo.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The retriever is shared with the adapter, which BaseFragment keeps across view
        // recreation, so it is released with the fragment rather than with the view.
        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; the message contents are ignored and any message triggers the
     * refresh.
     */
    private Handler handler10 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }

            // Relies on initViews having run, since adapter is assigned there.
            adapter.replaceItems(groups);
        }
    };

    //按手机拍摄时间分组
    private List<VideoPlaylist> groupByShootTime(List<VideoInfo> videosInfos) {
        // Each distinct shoot-time string becomes one bucket, and videos keep their input order
        // inside it; for example, times A, B, A give A:[v1, v3] and B:[v2].
        Map<String, List<VideoInfo>> map = new HashMap<String, List<VideoInfo>>();
        for (VideoInfo vi : videosInfos) {
            String shootTime = vi.getShootTime();

            if (map.containsKey(shootTime)) {
                List<VideoInfo> glist = map.get(shootTime);
                glist.add(vi);
                map.put(shootTime, glist);

            } else {
                List<VideoInfo> videos = new ArrayList<>();
                videos.add(vi);
                map.put(shootTime, videos);

            }
        }

        List<VideoPlaylist> videoGroups = new ArrayList<>();
        for (Map.Entry<String, List<VideoInfo>> entry : map.entrySet()) {
            VideoPlaylist group = new VideoPlaylist();
            group.setTitle(entry.getKey());
            group.setVideos(entry.getValue());
            videoGroups.add(group);
        }
        // HashMap iteration order is arbitrary, so the groups are sorted by title in descending
        // String order; titles "b", "c", "a" come out as c, b, a.
        Collections.sort(videoGroups, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return compareGroups((VideoPlaylist) first, (VideoPlaylist) second);
            }

            public int compareGroups(VideoPlaylist item1, VideoPlaylist item2) {
                return item2.getTitle().compareTo(item1.getTitle());
            }
        });
        return videoGroups;
    }


    /**
     * The MediaStore scan runs on a background thread, and onPreExecute and onPostExecute run on
     * the main thread around it.
     */
    public class LoadVideosTask extends AsyncTask<String, Void, List<VideoPlaylist>> {

        @Override
        protected List<VideoPlaylist> doInBackground(String... strings) {
            return loadVideos(strings);
        }

        @Override
        protected void onPostExecute(List<VideoPlaylist> videoPlaylists) {
            updateGroups(videoPlaylists);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activity != null) {
                activity.loadingDialog.setMessage("扫描手机视频...");
                activity.loadingDialog.show();
            }
        }

        /**
         * Only strings[0] is read, as the bucket id.
         */
        protected List<VideoPlaylist> loadVideos(String... strings) {
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION};
            // Selects the external-storage video rows whose bucket_id equals dirId; with no sort
            // order given, the provider's default order applies.
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id=?",
                    new String[]{strings[0]}, null);

            while (cursor.moveToNext()) {
                //获取视频时长
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                //获取视频类型
                String miniType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                Logger.logInfo("视频类型：" + miniType);
                // Durations are in milliseconds, so clips under 3000 ms or over 300000 ms (five
                // minutes) are skipped; a duration of exactly 3000 or 300000 is kept.
                if (duration > 5 * 60 * 1000 || duration < 3 * 1000) {
                    continue;
                }
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                //获取文件类型
                int dotIndex = path.lastIndexOf(".");
                // The extension is everything from the last dot, so "/a/clip.mp4" gives ".mp4"; a
                // path with no dot is skipped.
                if (dotIndex < 0) {
                    continue;
                }
                String type = path.substring(dotIndex);
                // The match is case-sensitive: ".MP4" or ".3GP" fails here and the row is skipped.
                if (!type.equals(".mp4") && !type.equals(".3gp")) {
                    continue;
                }
                //判断是否为空文件
                if (!FileUtils.isNonEmptyFile(path)) {
                    continue;
                }
                VideoInfo videoInfo = new VideoInfo();
                // The id is the media-store id of the row.
                videoInfo.setVideoid(String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))));
                videoInfo.setVideoPath(path);
                // "_display_name" is the DISPLAY_NAME column requested in the projection.
                videoInfo.setVideoName(cursor.getString(cursor.getColumnIndex("_display_name")));
                videoInfo.setParentDirectory(FileUtils.getParentPath(path));
                videoInfo.setDuration(duration);
                // The shoot time comes from the file's last-modified time rather than DATE_ADDED,
                // and this formatted string is the grouping key.
                videoInfo.setShootTime(DateUtil.formatDate(new Date(new File(path).lastModified())));
                // The selected range starts as the whole clip, from 0 to duration.
                videoInfo.setStarttime(0L);
                videoInfo.setEndtime(duration);
                Logger.logInfo("拍摄时间：" + videoInfo.getShootTime());
                Logger.logInfo("path：" + path);

                videoInfos.add(videoInfo);
            }

            cursor.close();
            // The result covers every entry in videoInfos, not only the rows of this query.
            return groupByShootTime(videoInfos);
        }

        protected void updateGroups(List<VideoPlaylist> videoPlaylists) {
            // Swaps the reference rather than editing the old list; the adapter receives the new
            // list through replaceItems in handler10.
            groups = videoPlaylists;
            // Hands the refresh to handler10, which dismisses the dialog before updating the
            // adapter.
            handler10.sendEmptyMessage(0);
            super.onPostExecute(videoPlaylists);
        }
    }
}
