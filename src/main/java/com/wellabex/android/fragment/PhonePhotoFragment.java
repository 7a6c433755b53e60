/*
 * Shows the phone's images from one media bucket, given as dirId, in a three-column grid that
 * fills page by page. onCreate starts LoadPhotosTask, which queries MediaStore off the main thread
 * into pendingPhotos and then sends message 0 to handler9. handler9 moves up to pageSize photos
 * into loadedPhotos and creates or refreshes the adapter. Scrolling past loadThreshold posts
 * further messages to release more pages. A scroll-speed estimate turns adapter loading off while
 * the grid moves fast. Taps hand the position and loadedPhotos to the host activity, which must be
 * an ImportPhonePhotoActivity.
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

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.ItemsCallback;
import com.wellabex.android.adpater.PhonePhotoAdpater;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.model.ScriptInfo;
import com.wellabex.android.ui.ImportPhonePhotoActivity;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhonePhotoFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.water_photo_list)
    GridViewWithHeaderAndFooter waterPhotoList;
    /**
     * Filled by the background task and drained on the main thread, possibly at the same time. The
     * copy-on-write list lets both sides use it without locking.
     */
    private CopyOnWriteArrayList<ScriptInfo> pendingPhotos = new CopyOnWriteArrayList<ScriptInfo>();
    private List<ScriptInfo>                 loadedPhotos  = new ArrayList<ScriptInfo>();
    private ContentResolver contentResolver;
    private PhonePhotoAdpater adapter;
    private int columnCount = 3;
    private String dirId;
    /**
     * Compared with columnCount * firstVisibleItem and raised by pageSize after each trigger.
     */
    private int loadThreshold = 80;
    private int pageSize      = 100;
    private Handler handler9  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after pendingPhotos is empty change nothing.
            if (msg.what == 0 && pendingPhotos.size() != 0) {
                // With 250 pending, the first message moves 100 and leaves 150, the next moves 100
                // more, and the third takes the else branch, moving the last 50 and clearing the
                // list.
                if (pendingPhotos.size() > pageSize) {
                    List<ScriptInfo> subList = pendingPhotos.subList(0, pageSize);
                    loadedPhotos.addAll(subList);
                    pendingPhotos.removeAll(subList);
                } else {
                    loadedPhotos.addAll(pendingPhotos);
                    pendingPhotos.clear();
                }
                // The adapter is created lazily on the first batch, so adapter is null until the
                // task's first message is handled; scroll-state changes before then are skipped.
                if (adapter == null) {
                    adapter = new PhonePhotoAdpater(getActivity(), loadedPhotos);
                    waterPhotoList.setAdapter(adapter);
                } else {
                    adapter.replaceItems(loadedPhotos);
                }
            }
        }
    };

    private ItemsCallback importActivity;
    private int lastFirstVisible = 0;
    private long lastScrollTime = 0;
    private float scrollSpeed = 0;
    private final float speedThreshold = 10;

    public PhonePhotoFragment() {
    }

    /**
     * Stores dirId in the arguments; onCreate reads it from there, so it needs a fragment built
     * this way.
     */
    public static PhonePhotoFragment newInstance(String dirId) {
        PhonePhotoFragment fragment = new PhonePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dirId", dirId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public class LoadPhotosTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String[] photoArg = new String[]{
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
            // Selects only rows whose bucket_id equals params[0], with no sort order given. Each
            // image's DATA path is stored as both its path and its name, and _ID as its sort
            // order.
            Cursor phpoto = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoArg,
                    "bucket_id=?",
                    new String[]{String.valueOf(params[0])}, null);
            while (phpoto.moveToNext()) {
                ScriptInfo phonePhoto = new ScriptInfo();
                phonePhoto.setScriptPath(phpoto.getString(phpoto.getColumnIndex(MediaStore.Images.Media.DATA)));
                phonePhoto.setScriptName(phpoto.getString(phpoto.getColumnIndex(MediaStore.Images.Media.DATA)));
                phonePhoto.setSortOrder(phpoto.getInt(phpoto.getColumnIndex(MediaStore.Images.Media._ID)));
                pendingPhotos.add(phonePhoto);
            }
            // The cursor is closed once every row has been copied into pendingPhotos.
            phpoto.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void someInt) {
            notifyLoaded(someInt);
        }

        /**
         * Sends message 0 so the first page is taken through handler9 like every later page.
         */
        protected void notifyLoaded(Void someInt) {
            handler9.sendEmptyMessage(0);
            super.onPostExecute(someInt);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts to ImportPhonePhotoActivity, so attaching to any other activity throws
        // ClassCastException.
        importActivity =(ImportPhonePhotoActivity) activity;

        contentResolver = activity.getContentResolver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dirId = getArguments().getString("dirId");
        new LoadPhotosTask().execute(dirId);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_photo, container, false);
        return view;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank, non-selectable 158dp header is added above the photo cells.
        View head = new View(this.getActivity());
        head.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.getActivity(), 158.0F)));
        waterPhotoList.addHeaderView(head,null,false);
        waterPhotoList.setNumColumns(columnCount);
        waterPhotoList.setOnScrollListener(this);
        waterPhotoList.setOnItemClickListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter == null) {
            return;
        }
        switch (scrollState) {
            // Idle re-enables loading and redraws so cells skipped during a fast scroll get their
            // images. The speed resets to 0, so the next touch starts with loading on.
            case SCROLL_STATE_IDLE:
                adapter.setLoadingDisabled(false);
                adapter.notifyDataSetChanged();
                scrollSpeed = 0;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                adapter.setLoadingDisabled(scrollSpeed > speedThreshold);
                break;
            case SCROLL_STATE_FLING:
                adapter.setLoadingDisabled(scrollSpeed > speedThreshold);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 3 columns the first page is released once firstVisibleItem reaches 27 (81 > 80).
        // The threshold then becomes 180, so the next page follows at 61 (183 > 180), each after a
        // 500 ms delay.
        if (columnCount * firstVisibleItem > loadThreshold) {
            handler9.sendEmptyMessageDelayed(0, 500);
            loadThreshold += pageSize;
        }
        //calc speed
        if (lastFirstVisible != firstVisibleItem) {
            long curScrollTime = System.currentTimeMillis();
            scrollSpeed = 1000f / (curScrollTime - lastScrollTime);
            lastFirstVisible = firstVisibleItem;
            lastScrollTime = curScrollTime;
            Logger.logDebug("DBG", "Speed: " + scrollSpeed + " elements/second");
            adapter.setLoadingDisabled(scrollSpeed > speedThreshold);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the raw grid position and the whole loadedPhotos list to the host activity's
        // callback.
        importActivity.onPhotoChecked(position,loadedPhotos);
    }
}
