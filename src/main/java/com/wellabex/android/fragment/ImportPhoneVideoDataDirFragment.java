/*
 * Lists the device's video folders so one can be picked for import. onCreate starts a background
 * task that walks MediaStore videos and keeps .mp4 and .3gp files. For each new bucket it records
 * the id, display name, a thumbnail path and how many of its videos last between 3 and 300
 * seconds. When the task ends, a main-thread handler attaches a PhotoVideoListAdapter built over
 * dirs and the shared retriever. A click passes the folder position and the full list to the host
 * activity.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.activitybase.BaseImportActivity;
import com.wellabex.android.adpater.PhotoVideoListAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.ui.ImportPhotoVideoActivity;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImportPhoneVideoDataDirFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.phone_data_dir)
    ListView phoneDataDir;

    private ContentResolver contentResolver;
    /**
     * Declared as BaseImportActivity but filled by a cast to ImportPhotoVideoActivity, so the host
     * must be that class.
     */
    private BaseImportActivity listener;
    /**
     * Appended to by queryVideos in the background. The adapter is built over it once the task
     * ends.
     */
    private List<VideoMeta> dirs = new ArrayList<VideoMeta>();
    /**
     * Shared with the list adapter for thumbnails and released in onDestroy, since BaseFragment
     * keeps the view and its adapter when the view is recreated on the same instance.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public static ImportPhoneVideoDataDirFragment newInstance() {
        return new ImportPhoneVideoDataDirFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contentResolver = activity.getContentResolver();
        listener = (ImportPhotoVideoActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder scan runs before the view is created. handler6 attaches the adapter
        // afterwards.
        LoadVideoDirsTask task = new LoadVideoDirsTask();
        task.execute();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_phone_dir, container, false);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A 158 dp blank footer that cannot be selected pads the end of the list.
        View footer = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getActivity(), 158.0F));
        footer.setLayoutParams(layoutParams);
        phoneDataDir.addFooterView(footer, null, false);
        phoneDataDir.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is the only extra row and comes after all folders, so position indexes dirs
        // directly.
        listener.onDirectorySelected(position, dirs);
    }
    private Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PhotoVideoListAdapter videoListAdapter = new PhotoVideoListAdapter(getActivity(), dirs, retriever);
            phoneDataDir.setAdapter(videoListAdapter);
        }
    };

    public class LoadVideoDirsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return queryVideos(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoaded(aVoid);
        }

        protected Void queryVideos(Void... params) {
            // DURATION is fetched so the per-bucket query below can filter videos by length.
            String[] projection = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.DURATION
            };
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, null
            );


            ArrayList<String> buckets = new ArrayList<String>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // Takes the extension after the last dot and compares it case-sensitively.
                    // clip.MP4, or a path with no dot, is skipped.
                    String suffix = path.substring(Math.max(0, path.lastIndexOf(".")));
                    if (suffix.equals(".mp4") || suffix.equals(".3gp")) {
                        if (FileUtils.isNonEmptyFile(path)) {
                            // save the video data
                            String bucketInfo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                            // Only the first qualifying video of each bucket creates an entry and
                            // supplies its thumbnail path.
                            if (!buckets.contains(bucketInfo)) {
                                VideoMeta meta = new VideoMeta();
                                meta.setDescription(bucketInfo);
                                meta.setAuthor(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                                int index = 0;
                                // Re-queries every video in the bucket, not only the .mp4 and .3gp
                                // ones, to count those of acceptable length.
                                Cursor sub = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + "=" + bucketInfo, null, null);
                                while (sub.moveToNext()) {
                                    long duration =  sub.getLong(sub.getColumnIndex(MediaStore.Video.Media.DURATION));
                                    // Keeps durations from 3000 to 300000 ms inclusive. For
                                    // example, lengths 2000, 60000 and 400000 ms give a count of
                                    // 1. setCount runs only when a video passes, so a bucket with
                                    // none keeps the count VideoMeta starts with.
                                    if(duration > 300000 || duration < 3000){
                                        continue;
                                    }
                                    else{
                                        index++;
                                        meta.setCount(index);
                                    }
                                }
                                sub.close();
                                meta.setThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                                buckets.add(bucketInfo);
                                dirs.add(meta);
                            }
                        }
                    }
                }
                cursor.close();
            }
            return null;
        }

        protected void onLoaded(Void aVoid) {
            // The adapter is attached through handler6, as a separate message on its looper,
            // rather than inside onPostExecute itself.
            handler6.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An IOException from release is printed and swallowed, so onDestroy still completes.
        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
    }
}
