/*
 * Lets the user write a text post and attach either up to nine images (camera or gallery,
 * compressed into cache files) or one recorded video, then publishes it to "/video/v2/upload".
 * Images are not uploaded when picked: submit calls isReadyToPublish, which starts the first
 * pending image on OSS, and each upload callback calls it again, so the images upload in a chain
 * while publishing is refused until all have succeeded. A video post goes through VideoUploader,
 * whose onUploadState callbacks send the record with isvr 0; an image post sends isvr 4 with the
 * joined image URLs. uploadTask holds the in-flight OSS upload and is cancelled on finish or
 * removal, and onDestroy removes every image unless the post succeeded.
 */
package com.wellabex.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.permission.core.FastPermission;
import com.permission.core.PermissionDenied;
import com.permission.core.PermissionHandler;
import com.permission.core.PermissionListener;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.wellabex.android.util.FileUriUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.BitmapUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.Logger;
import com.wellabex.android.R;
import com.wellabex.android.AppConstants;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.bean.UpImgBean;
import com.wellabex.android.http.ApiRequest;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.UploadVideoRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.VideoCoverSaver;
import com.wellabex.android.service.VideoUploader;
import com.wellabex.android.service.UploadListener;
import com.wellabex.android.ui.adapter.DontaiAddAdapter;
import com.wellabex.android.widget.bar.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

/**
 * 编辑动态
 */
public class DongtaiAddActivity extends BaseActivity implements PermissionListener, UploadListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_photo)
    View btnPhoto;
    @BindView(R.id.btn_video)
    View btnVideo;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    /**
     * Shared with the adapter, which reads this same list, so mutating it and calling
     * notifyAdapter is how the grid updates.
     */
    List<UpImgBean> imageList = new ArrayList<>();
    DontaiAddAdapter adapter;
    private OssFileManager ossHelper;
    /**
     * The OSS upload currently in flight, or null; cleared in both upload callbacks and cancelled
     * by finish and removeImage.
     */
    private TaskHandler uploadTask;
    /**
     * Set only after the server accepts the post, so onDestroy keeps the images instead of
     * removing them.
     */
    private boolean uploadSucceeded;
    private boolean cameraCropped;
    private File photoFile, cropFile;
    private final int kindPhoto = 0, kindVideo = 1, kindShare = 2;
    private Uri cameraUri, photoUri;
    /**
     * Size bounds passed to BitmapUtil.compress for every picked or captured photo.
     */
    private final int cropWidth = 1080, cropHeight = 1080;
    private ShootVideo video;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_dongtai_add;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ossHelper = new OssFileManager(this);
    }

    @Override
    protected void initView() {
        // Falls back to a black status bar when light status-bar mode cannot be enabled.
        if (!setStatusBarLightMode(true)) {
            setStatusBarColor(Color.BLACK, true);
        } else {
            setStatusBarColor(0xFFF8F8F8, false);
        }
        titlebar.setStyleColor(Color.BLACK);
        titlebar.setTitle("发布动态");
        titlebar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }, "发布", Color.TRANSPARENT);
        titlebar.getTv_right().setTextColor(getResources().getColor(R.color.colorMain));

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(manager);
        // Called before the adapter is set so the add buttons show and the empty grid and video
        // frame are hidden at start.
        refreshVisibility();
    }

    @Override
    protected void initListener() {
        recyclerview.setAdapter(adapter = new DontaiAddAdapter(this, imageList));
    }

    private void submit() {
        // Only an empty string is rejected; whitespace-only text passes.
        if (etContent.getText().toString().length() == 0) {
            ToastUtil.showText("请输入内容");
            return;
        }
        boolean img = imageList.size() == 0, vid = video == null;
        if (img && vid) {
            ToastUtil.showText("不能发表纯文本哦");
            return;
        }

        // isReadyToPublish may start the next image upload as a side effect, so this press also
        // kicks off or continues the upload chain; the user must press publish again once it
        // finishes.
        if (!img && !isReadyToPublish()) {
            ToastUtil.showText("图片上传中");
            return;
        } else {
            // A recorded video takes precedence: when one is set, the video path is used even if
            // images are also present.
            if (!vid) {//视频动态
                new VideoUploader(this).upload(video);
            } else {//图文动态
                uploadVideo(4);
            }
        }

    }

    /**
     * Called by VideoUploader: -1 failure, 0 start, 1 finished (then the post record is sent on
     * the UI thread), 2 progress.
     */
    @Override
    public void onUploadState(final int state, final int progress, final ShootVideo video) {
        switch (state) {
            case -1:
                dismissLoading();
                ToastUtil.showText("上传视频失败");
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideo(0);
                    }
                });
                break;
            case 2:
                // Redraws the loading text only at 0, 25, 50, 75 and 100 percent to limit UI
                // updates.
                if (progress % 25 == 0)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading("视频上传中..." + progress + "%", false);
                        }
                    });
                break;

            case 0:
                showLoading("视频上传中...", false);
                break;
        }
    }

    /**
     * isvr 0 sends the recorded video's cover and file URLs; any other value with images present
     * sends the first image URL as the cover and all image URLs joined by commas in the video
     * field.
     */
    private void uploadVideo(int isvr) {
        UploadVideoRequest request = new UploadVideoRequest();
        request.setType(1);
        UploadVideoRequest.Video data = new UploadVideoRequest.Video();
        request.setVideo(data);
        data.setIsvr(isvr);
        data.setUserid(currentUser().getUserid());
        data.setDescription(etContent.getText().toString());
        // The post text is reused as the title.
        data.setVideotitle(data.getDescription());
        if (isvr == 0) {
            data.setPicturejpg(this.video.getCoverurl());
            data.setVideomp4(this.video.getVideourl());
            // Screen is 1 for portrait, e.g. 720 wide by 1280 high gives 1; a square or landscape
            // video gives 0.
            data.setScreen(this.video.getH() > this.video.getW() ? 1 : 0);
        } else if (imageList.size() > 0) {
            data.setPicturejpg(imageList.get(0).getUploadUrl());
            data.setVideomp4(joinUploadUrls());
        }
        showLoading("数据提交中...", false);
        ApiRequest.create("/video/v2/upload")
                .setParams(request)
                .setResultType(BaseNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        ((BaseNetModel) result.parserObject()).show();
                        // Marks success before finish so onDestroy skips removing the uploaded
                        // images.
                        uploadSucceeded = true;
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean isCanceled() {
                        // Reports the activity's destroyed flag so the HTTP layer can treat the
                        // response as cancelled after the screen is gone.
                        return DongtaiAddActivity.this.destroyed;
                    }
                });
    }

    @OnClick({R.id.btn_photo, R.id.btn_video, R.id.iv_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_photo:
                pickImage();
                break;
            case R.id.btn_video:
                // Request code 101 leads to ShootActivity in onPermissionsGranted once both
                // permissions are granted.
                requestPermission(101, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                break;

            case R.id.iv_cover:
                openActivity(PreviewVideoActivity.class,
                        buildBundle(new Object[]{"url", video.getVideopath()}));
                break;
        }
    }

    private void refreshVisibility() {
        boolean img = imageList.size() == 0, vid = video == null;
        recyclerview.setVisibility(img ? View.GONE : View.VISIBLE);
        flVideo.setVisibility(vid ? View.GONE : View.VISIBLE);
        // The add-photo/add-video buttons show only while neither images nor a video are attached,
        // so the user cannot start both kinds at once from here.
        llAdd.setVisibility(img & vid ? View.VISIBLE : View.GONE);
    }

    private void setVideo(ShootVideo video) {
        this.video = video;
        // Shows the cover saved for this video from its cover path.
        ivCover.setImageBitmap(new VideoCoverSaver(this.video.getVideopath()).loadCover(this.video.getCoverpath()));
        refreshVisibility();
    }

    @OnClick(R.id.iv_del)
    public void delVideo() {
        // Clears the cover image, deletes the local video and cover files, then resets the state
        // so the add buttons return.
        ivCover.setImageResource(0);
        com.wellabex.android.storage.FileStore.deleteFile(video.getVideopath());
        com.wellabex.android.storage.FileStore.deleteFile(video.getCoverpath());
        video = null;
        refreshVisibility();
    }

    /**
     * The new bean carries only the local path; its upload waits until isReadyToPublish finds it
     * pending.
     */
    private void addImage(String path) {
        UpImgBean bean = new UpImgBean();
        bean.setCoverPath(path);
        imageList.add(bean);
        notifyAdapter();
        refreshVisibility();
    }

    public void removeImage(UpImgBean info) {
        // Status 3 means this image is the one uploading, so the shared uploadTask belongs to it
        // and is cancelled.
        if (info.getUploadStatus() == 3)
            uploadTask.cancel();
        imageList.remove(info);
        // Passes the image's object key to the OSS helper so the uploaded copy is removed along
        // with the entry.
        ossHelper.deleteFile(info.getNewPath());
        notifyAdapter();
        refreshVisibility();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any OSS upload still running when the screen closes.
        if (uploadTask != null)
            uploadTask.cancel();
    }

    // 上传状态：0 待上传，1 成功，2 失败，3 上传中
    protected synchronized boolean isReadyToPublish() {
        for (UpImgBean p : imageList)
            if (p.getUploadStatus() == 3)
                return false;

        for (UpImgBean info : imageList)
            if (info.getUploadStatus() == 0) {
                uploadImage(info);
                return false;
            }

        for (UpImgBean p : imageList)
            if (p.getUploadStatus() == 2)
                return false;
        return true;
    }

    public void uploadImage(final UpImgBean upbean) {
        // Marked uploading before the task starts so a concurrent isReadyToPublish call does not
        // start another upload.
        upbean.setUploadStatus(3);
        ossHelper.setBucket("image-bucket");
        String path = upbean.getCoverPath();
        // Builds the remote object key from the local path; it is stored so removeImage can delete
        // the uploaded object later.
        String newPath = ossHelper.buildObjectKey(path, 1);
        upbean.setNewPath(newPath);
        // The public URL is computed up front but saved into the bean only on success.
        final String url = StringUtils.buildOssUrl(getResources().getString(R.string.getOSSHost), "image-bucket", newPath);
        uploadTask = ossHelper.uploadFileInBackground(path, newPath, new SaveCallback() {
            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                //没有百分比变化不需刷新，节约资源
                int progress = upbean.getUploadPro();
                // Integer percentage, e.g. 512 of 2048 bytes gives 25; the grid is refreshed only
                // when this value changes.
                int percent = byteCount * 100 / totalSize;
                if (percent != progress) {
                    upbean.setUploadPro(percent);
                    notifyAdapter();
                }
            }

            @Override
            public void onSuccess(String objectKey) {
                uploadTask = null;
                upbean.setUploadUrl(url);
                upbean.setUploadStatus(1);
                // Starts the next pending image, which chains uploads one after another.
                isReadyToPublish();
                notifyAdapter();
                Logger.log("上传完成->" + url);
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                uploadTask = null;
                upbean.setUploadStatus(2);
                // Also continues the chain after a failure so later images still upload, though
                // the failed one blocks publishing.
                isReadyToPublish();
                notifyAdapter();
                Logger.log("上传失败->" + upbean.getCoverPath() + "->" +
                        (ossException.getMessage() == null ? "error" : ossException.getMessage().toString()));
            }
        });

    }

    private void notifyAdapter() {
        // Upload callbacks may arrive off the main thread, so the refresh is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when images are attached; a video-only draft exits directly.
        if (imageList.size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定退出编辑？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            return;
        }
        super.onBackPressed();
    }

    public void pickImage() {
        // Nine is the maximum number of images per post.
        if (imageList.size() == 9) {
            ToastUtil.showText("最多选9张图片");
            return;
        }

        // Fresh timestamped cache files are created per pick; a null file means storage was
        // unavailable and is checked when an option is chosen.
        photoFile = com.wellabex.android.storage.FileStore.createFile(AppConstants.CACHE_ROOT_DIR, System.currentTimeMillis() + "_dt.jpg");
        cropFile = com.wellabex.android.storage.FileStore.createFile(AppConstants.CACHE_ROOT_DIR, System.currentTimeMillis() + "_clip.jpg");
        cameraUri = toUri(photoFile);
        photoUri = Uri.fromFile(cropFile);
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (photoFile == null) {
                    ToastUtil.showText("无存储空间");
                    return;
                }
                if (which == 0) {
                    // Camera capture waits for permission; onPermissionsGranted then launches it
                    // with request code 0.
                    requestPermission(100, Manifest.permission.CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Gallery pick uses request code 1, handled in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The camera wrote straight into photoFile, so it is compressed in place
                    // within 1080 by 1080.
                    BitmapUtil.compress(photoFile.getAbsolutePath(), photoFile.getAbsolutePath(), cropWidth, cropHeight);
                    addImage(photoFile.getAbsolutePath());
                    cameraCropped = true;
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The gallery image is read from the returned Uri and written compressed into
                    // photoFile.
                    BitmapUtil.compress(data.getData(), photoFile.getAbsolutePath(), cropWidth, cropHeight);
                    addImage(photoFile.getAbsolutePath());
                    cameraCropped = true;
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Request code 2 returns from ShootActivity with the recorded video as a
                    // parcelable extra.
                    setVideo((ShootVideo) data.getParcelableExtra("video"));
                }
                break;
        }
    }

    private Uri toUri(File file) {
        return FileUriUtil.getUri(this, file);
    }

    /**
     * 请求权限
     */
    private void requestPermission(final int requestCode, String... permission) {
        // The request code is used as the tag so the granted and denied callbacks know which
        // action to continue.
        FastPermission.with(this)
                .tag(requestCode)
                .permissions(permission)
                .handler(new PermissionHandler() {
                    @Override
                    public void onDenied(int requestCode, PermissionDenied denied) {
                        // A denial sends the user to the app settings screen.
                        FastPermission.with(DongtaiAddActivity.this, denied).gotoSettings();
                    }
                })
                .request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to FastPermission so it can call onPermissionsGranted or
        // onPermissionsDenied.
        FastPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> granted) {
        if (requestCode == 100) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the photo to cameraUri, which points at photoFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            //表示对目标应用临时授权该Uri所代表的文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityForResult(intent, 0);
        }
        if (requestCode == 101) {
            // Opens the recorder in shoot mode 1; its result comes back with request code 2.
            startActivityForResult(ShootActivity.class,
                    2, buildBundle(new Object[]{"shootMode", 1}));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> granted) {
        // Only a permanently denied permission sends the user to settings; a plain denial does
        // nothing.
        if (FastPermission.hasAlwaysDeniedPermission(this, granted)) {
            FastPermission.with(this, requestCode).gotoSettings();
        }
    }

    /**
     * Joins each image's upload URL with commas and strips the trailing comma, e.g. "a" and "b"
     * give "a,b"; an empty list gives "".
     */
    private String joinUploadUrls() {
        String shortContent = "";
        //生成上传的字符串
        for (UpImgBean p : imageList) {
            shortContent += p.getUploadUrl() + ",";
        }
        if (shortContent.length() > 0) {
            shortContent = shortContent.substring(0, shortContent.length() - 1);
        }
        return shortContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the most recent capture or pick file.
        if (photoFile != null)
            photoFile.delete();
        if (!uploadSucceeded) {
            // Walks backwards because removeImage removes from imageList; a forward loop would
            // skip entries as indices shift.
            for (int i = imageList.size() - 1; i >= 0; i--) {
                removeImage(imageList.get(i));
            }
        }
    }

}
