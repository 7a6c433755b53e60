/*
 * Collects the details of a recorded video before upload: a cover chosen from a 3D gallery of
 * cached screenshots, a description with topic and link tags, an optional map point, an apply flag
 * and three share-platform choices. initData reads the VideoInfo passed in the starting intent and
 * fills the gallery, while refresh asks the server whether the user has applied. The pickers
 * report back through onActivityResult and the toggles through onCheckedChanged, and all of them
 * write into the same videoInfo and selection fields. uploadVideo then completes that object and
 * broadcasts it for another component to send. Back and the title actions save it as a local draft
 * instead, and both exits finish the activity.
 */
package com.wellabex.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.ActionConstants;
import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.adpater.ReflectedImageAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.contract.VideoInfoManager;
import com.wellabex.android.db.greendao.cache.VideoInfoManagerImpl;
import com.wellabex.android.event.DialogDismissCallback;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.model.BaiDuPoi;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.ImageUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.views.gallery3D.GalleryView;
import com.wellabex.android.widget.TitleLinearLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 填写上传信息
 */
public class UploadVideoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.gallery3d)
    GalleryView gallery3d;
    @InjectView(R.id.tv_prefix)
    TextView tvPrefix;
    @InjectView(R.id.et_title)
    ContainsEmojiEditText etTitle;
    @InjectView(R.id.et_description)
    ContainsEmojiEditText etDescription;
    @InjectView(R.id.ll_topic)
    LinearLayout llTopic;

    @InjectView(R.id.iv_location)
    ImageView ivLocation;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;

    @InjectView(R.id.iv_weblink)
    ImageView ivWeblink;
    @InjectView(R.id.tv_weblink)
    TextView tvWeblink;
    @InjectView(R.id.ll_weblink)
    LinearLayout llWeblink;

    @InjectView(R.id.user_isapply)
    CheckBox userIsapply;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.wx_circle)
    CheckBox wxCircle;
    @InjectView(R.id.sina_weibo)
    CheckBox sinaWeibo;
    @InjectView(R.id.qq_qzone)
    CheckBox qqQzone;

    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * File paths of the cached screenshots, listed in initData. selectedIndex picks the cover out
     * of this list.
     */
    private List<String> screenshotPaths;
    /**
     * Gallery position of the chosen cover, updated by onItemSelected. It stays 0, the first
     * screenshot, until a selection event arrives.
     */
    private int selectedIndex = 0;
    /**
     * Request codes that tell the topic picker's result apart from the location picker's in
     * onActivityResult.
     */
    private final int topicRequestCode = 9;
    private final int locationRequestCode = 1;
    private ReflectedImageAdapter screenshotAdapter;
    private VideoInfo videoInfo;
    private VideoInfoManager videoInfoManager;
    /**
     * Created with the activity so uploadVideo can extract a fallback cover, and released in
     * onDestroy.
     */
    private MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
    /**
     * Share choices kept from the checkboxes and packed into a Bundle on the VideoInfo when
     * uploading.
     */
    private boolean selectWx;
    private boolean selectSina;
    private boolean selectQzone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public void initViews() {
        videoInfoManager = VideoInfoManagerImpl.getInstance(this);

        // 发布视频 + 事件
        setDoubleImageTitleWithCallback("发布", 0, "存草稿", new TitleLinearLayout.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                if (null != videoInfo) {
                    saveDraftAndExit();
                }
            }
        }, new TitleLinearLayout.DraftListener() {

            @Override
            public void onDraft() {
                saveDraftAndExit();
            }
        });

        // setCompoundDrawables draws with the bounds already set on each drawable, so every icon
        // is sized first: 14dp for the apply checkbox's left icon and 40dp for the share icons on
        // top.
        Drawable userIsapply_drawable = getResources().getDrawable(R.drawable.x_mingshi);
        userIsapply_drawable.setBounds(0, 0, DensityUtil.dp2px(this, 14), DensityUtil.dp2px(this, 14));
        userIsapply.setCompoundDrawables(userIsapply_drawable, null, null, null);

        Drawable wx_drawable = getResources().getDrawable(R.drawable.share_btn_pyq);
        wx_drawable.setBounds(0, 0, DensityUtil.dp2px(this, 40), DensityUtil.dp2px(this, 40));
        wxCircle.setCompoundDrawables(null, wx_drawable, null, null);

        Drawable sina_drawable = getResources().getDrawable(R.drawable.share_btn_sina);
        sina_drawable.setBounds(0, 0, DensityUtil.dp2px(this, 40), DensityUtil.dp2px(this, 40));
        sinaWeibo.setCompoundDrawables(null, sina_drawable, null, null);

        Drawable qzone_drawable = getResources().getDrawable(R.drawable.share_btn_qqzone);
        qzone_drawable.setBounds(0, 0, DensityUtil.dp2px(this, 40), DensityUtil.dp2px(this, 40));
        qqQzone.setCompoundDrawables(null, qzone_drawable, null, null);
    }

    @Override
    public void initData() {
        // The starting intent must carry a VideoInfo under this key, and the screenshot folder it
        // names supplies the gallery items.
        videoInfo = getIntent().getExtras().getParcelable("uploadVideoInfo");
        screenshotPaths = FileUtils.listFilePaths(videoInfo.getCacheScreenshotFolderPath());

        screenshotAdapter = new ReflectedImageAdapter(this, screenshotPaths);
        screenshotAdapter.buildReflections();
        gallery3d.setAdapter(screenshotAdapter);
        // This listener only refreshes drawing state. An AdapterView keeps a single item-selected
        // listener, so this one and the activity set in initListeners replace each other, and only
        // the activity's listener updates selectedIndex.
        gallery3d.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gallery3d.refreshDrawableState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A saved description is shown first, but a non-empty shared topic tag then replaces the
        // whole text and puts the cursor after it.
        if (!StringUtils.isEmpty(videoInfo.getDescription())) {
            etDescription.setText(videoInfo.getDescription());
        }
        if (!TextUtils.isEmpty(ActionConstants.topicTag)) {
            etDescription.setText(ActionConstants.topicTag);
            int index = ActionConstants.topicTag.length();
            etDescription.setSelection(index);
        }
        refresh();
    }

    /**
     * Asks the server, by user id, whether the user has already applied. Only an explicit false in
     * data.isApply reveals the apply checkbox; parse failures and HTTP errors leave it as the
     * layout set it.
     */
    private void refresh() {
        HttpClient.create("/video/isApply")
                .withParams(getCurrentUser().getUserid())
                .build()
                .send(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            JSONObject bt = new JSONObject((String) response);
                            JSONObject b = bt.getJSONObject("data");
                            boolean isapply = b.getBoolean("isApply");
                            if (!isapply) {
                                userIsapply.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void showError(HttpException e) {

                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the activity's destroyed flag as the cancellation state, which
                        // lets the response be dropped once the screen is gone.
                        return destroyed;
                    }
                });
    }

    @Override
    public void initListeners() {
        wxCircle.setOnCheckedChangeListener(this);
        sinaWeibo.setOnCheckedChangeListener(this);
        qqQzone.setOnCheckedChangeListener(this);
        userIsapply.setOnCheckedChangeListener(this);
        gallery3d.setOnItemSelectedListener(this);
    }

    /**
     * Opens the topic picker, whose result is handled under topicRequestCode in onActivityResult.
     */
    @OnClick(R.id.ll_topic)
    public void videoTopic() {
        Intent intent = new Intent(this, VideoTopicActivity.class);
        startActivityForResult(intent, topicRequestCode);
    }

    @OnClick(R.id.ll_weblink)
    public void clickWebLink() {
        // The dialog passes the entered text as obj[0], and the dialog stays open when the text is
        // not a valid URL or the result would be too long. The link is appended inside <lk> tags,
        // with the whole text capped at 200 characters. With a 180-character description, the 4 +
        // 5 tag characters leave room for an 11-character link; a 12-character link gives 201 and
        // is refused.
        DialogHelper.showWebLinkDialog(new DialogDismissCallback() {
            @Override
            public void onDismiss(Dialog dialog, Object... obj) {
                if (StringUtils.isValidUrl((String) obj[0])) {
                    etDescription.setSelection(0);                          //移到光标到行头
                    String str = etDescription.getText().toString() + "<lk>" + obj[0] + "</lk>";

                    if (str.length() <= 200) {
                        etDescription.setText(str);
                        int index = etDescription.getText().toString().length();
                        etDescription.setSelection(index);// 移动光标到行尾
                        dialog.dismiss();
                    } else {
                        ToastUtil.postText("描述内容超过200字符!");
                    }
                } else {
                    ToastUtil.postText("不是一个正确的链接地址");
                }
            }
        });
    }

    /**
     * Works as a toggle. A non-null latitude means a place is attached, so a tap removes both
     * coordinates and restores the default icon and text. Otherwise the tap opens the place
     * picker, whose result arrives under locationRequestCode.
     */
    @OnClick(R.id.ll_address)
    public void videoLocation() {
        if (videoInfo.getLatitude() != null) {
            videoInfo.setLatitude(null);
            videoInfo.setLongitude(null);
            ivLocation.setImageResource(R.mipmap.icon_location);
            tvAddress.setText("显示地点详情");
        } else {
            Intent intent = new Intent(this, SelectBaiDuPoiActivity.class);
            startActivityForResult(intent, locationRequestCode);
        }

    }

    @OnClick(R.id.btn_confirm)
    public void uploadVideo() {
        // The user id is filled in only when the network is reachable. Offline, the VideoInfo
        // keeps whatever user id it arrived with.
        if (isNetworkConnected()) {
            videoInfo.setUserid(getCurrentUser().getUserid());
        }
        String description = etDescription.getText().toString();
        if (videoInfo.getIsVR() == 2 && !description.toLowerCase().contains("#合拍show#")) {      //VR 加#合拍show#
            description += "#合拍show#";
        }
        if (!TextUtils.isEmpty(ActionConstants.topicTag)) {                  //话题存在且不为空 判断重复
            if (!description.contains(ActionConstants.topicTag)) {
                description = description + ActionConstants.topicTag;
            }
            // Clearing the shared tag after use keeps it from being added to the next upload or
            // prefilled when this screen opens again.
            ActionConstants.topicTag = "";
        }
        videoInfo.setDescription(description);
        // The name is sent empty; the title field's text is stored only by saveDraft.
        videoInfo.setVideoName("");
        // The chosen screenshot is used when selectedIndex lies inside the list. Otherwise a frame
        // is pulled from the video file and saved under a folder named by the current time in
        // milliseconds, so repeated uploads do not share a path. If saving fails, the user's head
        // portrait becomes the cover.
        if (screenshotPaths != null && selectedIndex < screenshotPaths.size()) {
            videoInfo.setScreenshotPath(screenshotPaths.get(selectedIndex));
        } else {                                                                                    // 如果封面不存在，重新提取视频封面
            mediaRetriever.setDataSource(videoInfo.getVideoPath());
            String path = AppConstants.SCREENSHOT_DIR_CACHE + String.valueOf(System.currentTimeMillis()) + "/cutpic.jpg";
            if (ImageUtil.saveBitmap(mediaRetriever.getFrameAtTime(), path)) {
                videoInfo.setScreenshotPath(path);
            } else {
                videoInfo.setScreenshotPath(getCurrentUser().getHeadportrait());                    //封面不存在时头像代替
            }
        }
        // The three share flags travel inside the VideoInfo as a Bundle under fixed keys, which
        // the broadcast's receiver must read by the same names.
        Bundle bundle = new Bundle();
        bundle.putBoolean("selectWx", selectWx);
        bundle.putBoolean("selectSina", selectSina);
        bundle.putBoolean("selectQzone", selectQzone);
        videoInfo.setBooleanBundle(bundle);
        // Hands the finished VideoInfo to whichever receiver listens for this action rather than
        // uploading from here. A VR work (isVR 2) also sends the switch-to-news broadcast.
        Intent intent = new Intent("action_upload_videoinfo");
        intent.putExtra("uploadVideoInfo", videoInfo);
        sendBroadcast(intent);
        if (videoInfo.getIsVR() == 2) {                                         //VR作品 返回到首页News
            sendBroadcast(new Intent("action_switch_to_news"));
        }
        // After finishing itself, the activity also closes any ScriptMvActivity still on the
        // activity stack.
        finish();
        ActivityStack.finishActivity(ScriptMvActivity.class);
    }

    /**
     * Saves only when the video file and the selected screenshot both exist and are non-empty. An
     * index outside the screenshot list is caught and reported as a failed save, and the activity
     * finishes whether or not the draft was saved.
     */
    private void saveDraftAndExit() {
        try {
            if (FileUtils.isNonEmptyFile(videoInfo.getVideoPath()) && FileUtils.isNonEmptyFile(screenshotPaths.get(selectedIndex))) {
                saveDraft(videoInfo);
                ToastUtil.postText("已保存到草稿箱");
            } else {
                ToastUtil.postText("保存到草稿箱失败");
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            ToastUtil.postText("保存到草稿箱失败");
        }
        finish();
    }

    /**
     * Marks the VideoInfo as a draft and copies the current title, description and selected
     * screenshot into it before inserting. The result of the database insert is only logged, so
     * the caller's success toast does not reflect it.
     */
    private void saveDraft(VideoInfo videoModel) {
        if (videoModel != null) {
            videoModel.setVideotype("video_type_draft");
            videoModel.setVideoName(etTitle.getText().toString());
            videoModel.setDescription(etDescription.getText().toString());
            videoModel.setScreenshotPath(screenshotPaths.get(selectedIndex));
            if (videoInfoManager.insertVideoInfo(videoModel)) {
                Logger.logError("保存视频到数据库成功");
            } else {
                Logger.logError("保存视频到数据库失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data gives null here and leaves every field unchanged.
        if (data == null) {
            return;
        }
        // The topic name is appended to the end of the existing description with no separator, and
        // its id is stored for the upload.
        if (requestCode == topicRequestCode && resultCode == RESULT_OK) {
            String topicName = data.getStringExtra("topicName");

            etDescription.setSelection(0);                          //移到光标到行头
            String str = etDescription.getText().toString() + topicName;
            etDescription.setText(str);
            int index = etDescription.getText().toString().length();
            etDescription.setSelection(index);                      // 移动光标到行尾
            videoInfo.setTopicId(data.getStringExtra("topicId"));
        } else if (requestCode == locationRequestCode && resultCode == RESULT_OK) {
            // The coordinates are stored as strings by concatenating them with an empty string. A
            // non-null latitude is what videoLocation later checks before offering removal.
            BaiDuPoi baiDuPoi = data.getParcelableExtra("poi");
            tvAddress.setText(baiDuPoi.getCurrTwoAddress());
            ivLocation.setImageResource(R.mipmap.icon_location_s);
            videoInfo.setLatitude("" + baiDuPoi.getLatitude());
            videoInfo.setLongitude("" + baiDuPoi.getLongitude());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The retriever is released here because it was created with the activity; the catch
            // covers the IOException this method declares.
            mediaRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // Resetting the shared topic tag stops a later screen from prefilling or appending a topic
        // chosen for this video. The isEmpty checks treat null and empty alike.
        ActionConstants.topicTag = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The apply flag goes straight into videoInfo as "1" or "0", while the platform flags stay
        // in fields until uploadVideo packs them. Checking a platform shows a notice; unchecking
        // shows nothing.
        switch (buttonView.getId()) {
            case R.id.user_isapply:
                videoInfo.setIsApply(isChecked ? "1" : "0");
                break;
            case R.id.wx_circle:
                selectWx = isChecked;
                if (isChecked) {
                    ToastUtil.postProgress(R.string.upload_platform_toast_title, R.string.upload_platform_toast_wx);
                }
                break;
            case R.id.sina_weibo:
                selectSina = isChecked;
                if (isChecked) {
                    ToastUtil.postProgress(R.string.upload_platform_toast_title, R.string.upload_platform_toast_sina);
                }
                break;
            case R.id.qq_qzone:
                selectQzone = isChecked;
                if (isChecked) {
                    ToastUtil.postProgress(R.string.upload_platform_toast_title, R.string.upload_platform_toast_qz);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through saveDraftAndExit, which finishes the activity.
        // Returning false leaves every key event unconsumed for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndExit();
        }
        return false;
    }

}
