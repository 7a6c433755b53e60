/*
 * Runs the screen for picking phone videos as material. A directory list fragment and, once a
 * directory is chosen, that directory's video fragment share the video_content container, while
 * picked videos collect in selectedVideos and show in a grid with a count label. Videos arrive
 * through onActivityResult under request code 17 and leave through onDelete. The complete button
 * stores each one with a material type through the video DAO and returns the list to the caller.
 * Back, from the title bar or the key, first returns from a video list to the directories, then
 * asks before discarding a non-empty selection.
 */
package com.wellabex.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.activitybase.BaseImportActivity;
import com.wellabex.android.adpater.ImportSelectVideoGridViewAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.fragment.ImportPhoneVideoDataDirFragment;
import com.wellabex.android.fragment.PhoneVideoFragment;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.model.VideoMeta;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ImportPhotoVideoActivity extends BaseActivity implements BaseImportActivity, ImportSelectVideoGridViewAdapter.VideoDeleteListener {

    @InjectView(R.id.video_content)
    FrameLayout photoContent;

    @InjectView(R.id.tv_count)
    TextView tvCount;

    @InjectView(R.id.btn_complete)
    Button btnComplete;

    @InjectView(R.id.gd_checked)
    GridView gdChecked;

    /**
     * Backing list shared with the grid adapter; every add or remove here is followed by
     * replaceItems and a count label update.
     */
    private ArrayList<VideoInfo> selectedVideos = new ArrayList<>();

    /**
     * True while a directory's video list fragment is shown; back handling checks it to return to
     * the directory list instead of leaving.
     */
    private boolean inPhoneVideoList = false;

    /**
     * Request code accepted by onActivityResult; results with any other code, or without
     * RESULT_OK, only reach the superclass call.
     */
    public static final int ADD_VIDEO_REQUEST_CODE = 17;

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_phone_video;
    }

    private VideoInfoManager photoVideoDao;

    @Override
    public void initViews() {
        // The DAO is created here, before any click can reach onFinishSelectVideo, which writes
        // through it.
        photoVideoDao = VideoInfoManagerImpl.getInstance(this);
        // Title-bar back follows the same three cases as onKeyDown: leave the video list, confirm
        // discarding a selection, or finish.
        setLiftImageTitleWithCallback("手机视频", new TitleLinearLayout.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                if (inPhoneVideoList) {
                    refresh();
                    inPhoneVideoList = false;
                } else {
                    if (selectedVideos.size() > 0) {
                        showDiscardDialog();
                    } else {
                        finish();
                    }
                }
            }
        });
        // The adapter gets the same list instance. initListeners dereferences this adapter, so
        // initViews must run before it.
        adapter = new ImportSelectVideoGridViewAdapter(this, selectedVideos);
        gdChecked.setAdapter(adapter);
    }

    private ImportSelectVideoGridViewAdapter adapter;


    @Override
    public void initData() {
        // The screen starts on the directory list.
        refresh();
    }

    @OnClick(R.id.btn_complete)
    public void onFinishSelectVideo() {
        // Each video is tagged with the material type and inserted before the result is set. With
        // an empty selection nothing is inserted and an empty list is returned.
        for (VideoInfo videoInfo : selectedVideos) {
            videoInfo.setVideotype("video_type_material");
            photoVideoDao.insertVideoInfo(videoInfo);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectVideos", selectedVideos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses are consumed and the default back
        // behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inPhoneVideoList) {
                refresh();
                inPhoneVideoList = false;
                return true;
            } else {
                if (selectedVideos.size() == 0) {
                    finish();
                } else {
                    showDiscardDialog();
                }
            }
        }
        return true;
    }

    /**
     * Replaces whatever is in video_content with a fresh directory list without adding a back
     * stack entry, which lets it serve both at start and when leaving a video list.
     */
    private void refresh() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ImportPhoneVideoDataDirFragment fragment = ImportPhoneVideoDataDirFragment.newInstance();
        ft.replace(R.id.video_content, fragment);
        ft.commit();
    }


    @Override
    public void initListeners() {
        adapter.setDeleteListener(this);
    }

    @Override
    public void onDirectorySelected(int position, List<VideoMeta> dirVideos) {
        // position indexes dirVideos, and the chosen entry's description is what
        // PhoneVideoFragment receives.
        PhoneVideoFragment fragment = PhoneVideoFragment.newInstance(dirVideos.get(position).getDescription());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.video_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
        inPhoneVideoList = true;

    }

    private void showDiscardDialog() {
        DialogHelper.showConfirmAlert("提示", "你确定要放弃选择的素材?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a confirmation finishes the activity; this path sets no result and stores
                // nothing.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            // Reads the parcelable under "newVideo" and appends it without a duplicate check, so
            // the same video can be added twice.
            VideoInfo newVideo = data.getExtras().getParcelable("newVideo");
            selectedVideos.add(newVideo);
            adapter.replaceItems(selectedVideos);
            // The label shows the new total; after a third video, for example, it reads a count of
            // 3.
            tvCount.setText("共添加" + selectedVideos.size() + "镜头");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete(VideoInfo video) {
        // remove uses VideoInfo.equals and drops only the first match. A video not in the list
        // leaves it unchanged, but the grid and label are still refreshed.
        selectedVideos.remove(video);
        adapter.replaceItems(selectedVideos);
        tvCount.setText("共添加" + selectedVideos.size() + "镜头");
    }

}
