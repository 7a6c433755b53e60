/*
 * Lists the device's image folders so one can be picked for import. onCreate starts a background
 * task that scans MediaStore images and adds one entry per bucket to dirs. Each entry holds the
 * bucket id, display name, image count and a thumbnail path. When the scan ends, a main-thread
 * handler attaches a PhotoListAdapter over dirs. A click hands the folder position and the whole
 * dirs list to the host activity.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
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
import com.wellabex.android.ItemsCallback;
import com.wellabex.android.adpater.PhotoListAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.ui.ImportPhonePhotoActivity;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ImportPhoneImgDataDirFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.phone_data_dir)
    ListView phoneDataDir;

    /**
     * Set by casting the host to ImportPhonePhotoActivity in onAttach, so attaching to any other
     * activity throws ClassCastException.
     */
    private ItemsCallback listener;
    private ContentResolver contentResolver;
    private PhotoListAdapter adapter;
    /**
     * Filled on the background thread by queryImages and handed to the adapter once the task
     * completes.
     */
    private List<VideoMeta> dirs = new ArrayList<VideoMeta>();

    public static ImportPhoneImgDataDirFragment newInstance() {
        ImportPhoneImgDataDirFragment frag = new ImportPhoneImgDataDirFragment();
        return frag;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ImportPhonePhotoActivity) activity;
        contentResolver = activity.getContentResolver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan starts before the view exists. The adapter is attached after the scan finishes.
        LoadImageDirsTask task = new LoadImageDirsTask();
        task.execute();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_phone_dir, container, false);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A 158 dp blank footer, added as not selectable, pads the end of the list.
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
        // The footer is the only extra row and comes after every folder, so position indexes dirs
        // directly.
        listener.openFolder(position, dirs);
    }

    public class LoadImageDirsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return queryImages(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoaded(aVoid);
        }


        protected Void queryImages(Void... params) {
            // Audio.Media._ID is the shared _id column name, so it selects the image row id here.
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
            };
            Cursor cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, null
            );

            // Bucket ids that already have an entry. The first qualifying image seen in a bucket
            // becomes its thumbnail.
            ArrayList<String> buckets = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    // Takes the extension from the last dot. For example, /x/a.b/pic.jpg gives
                    // .jpg. A path with no dot yields the whole path, and .JPG fails the
                    // case-sensitive match, so both are skipped.
                    String suffix = path.substring(Math.max(0, path.lastIndexOf(".")));
                    if (suffix.equals(".jpg") || suffix.equals(".png") || suffix.equals(".jpeg")) {
                        if (FileUtils.isNonEmptyFile(path)) {
                            // save the image data
                            String bucketInfo = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            if (!buckets.contains(bucketInfo)) {
                                VideoMeta meta = new VideoMeta();
                                // This per-bucket query counts every image row in the bucket,
                                // whether or not it passes the extension and non-empty checks
                                // above.
                                Cursor sub = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID + "=" + bucketInfo, null, null);
                                // The description field carries the bucket id and the author field
                                // the folder's display name.
                                meta.setDescription(bucketInfo);
                                meta.setAuthor(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                                meta.setCount(sub.getCount());
                                sub.close();

                                meta.setThumbnail(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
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
            // The adapter is set through handler5, as a separate message on its looper, rather
            // than directly inside onPostExecute.
            handler5.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fresh adapter is built over the full dirs list each time a message arrives.
            adapter = new PhotoListAdapter(getActivity(), dirs);
            phoneDataDir.setAdapter(adapter);
        }
    };


}
