/*
 * Lets a user add a description to a recorded video, upload its files and then register the upload
 * with the server. initData reads the ShootVideo and request from the intent extras, and
 * initListener writes a cover frame from the video to the cover path and shows it sharp in front
 * and blurred behind. The title-bar button opens a cover picker whose result comes back through
 * onActivityResult. Tapping the upload label hands the video to VideoUploader, whose onUploadEvent
 * callbacks drive a progress dialog and, once the files finish, trigger submitVideo to post the
 * metadata. The uploaded flag decides whether finish closes at once or asks first and deletes the
 * local files.
 */
package com.wellabex.android.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.BlurUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.UploadVideoRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.VideoCoverSaver;
import com.wellabex.android.manage.ImageLoaderManager;
import com.wellabex.android.service.VideoUploader;
import com.wellabex.android.service.UploadListener;
import com.wellabex.android.storage.FileStore;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.bar.TitleBar;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.HttpResult;

/**
 * Acts as the UploadListener for its own VideoUploader, so every upload stage reaches
 * onUploadEvent.
 */
public class UpVideoActivity extends BaseActivity implements UploadListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.edittext)
    ContainsEmojiEditText edittext;
    @BindView(R.id.tv_up)
    TextView tvUp;
    /**
     * Carries the local video and cover paths plus the url fields sent to the server, and is
     * replaced when a new cover is chosen.
     */
    ShootVideo shootVideo;
    VideoUploader videoUploader;
    UploadVideoRequest uploadRequest;
    protected ProgressDialog progressDialog = null;
    TextView loadingText;
    /**
     * Set only after the server accepts the submission, which lets finish() close without the exit
     * prompt.
     */
    boolean uploaded;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_up_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shootVideo = (ShootVideo) getExtra("video", null);
        // With no video extra, an empty placeholder keeps later code from dereferencing null while
        // the activity closes.
        if (shootVideo == null) {
            shootVideo = new ShootVideo();
            finish();
        }
        uploadRequest = (UploadVideoRequest) getExtra("UploadVideoRequest", new UploadVideoRequest());
        videoUploader = new VideoUploader(this);
    }

    @Override
    protected void initViews() {
        // A light status bar gets a light gray background and dark icons; otherwise black keeps
        // the light icons readable.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(0xFFF8F8F8, false);
        } else {
            setStatusBarColor(0xFF000000, false);
        }
        titlebar.setTitle("发布试镜");
        titlebar.setStyleColor(0xFF000000);
        titlebar.setDividerVisible(true);
        titlebar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult does not check this request code 100, only RESULT_OK.
                startActivityForResult(SelectCoverActivity.class, 100,
                        buildBundle("shootVideo", shootVideo));
            }
        }, "设置封面", 0);

        // Gives the video box a 16:9 shape, for example a 1080 px wide screen yields 1080*9/16 =
        // 607 px after integer truncation.
        flVideo.getLayoutParams().height = ScreenUtil.getScreenWidth() * 9 / 16;
    }

    @Override
    protected void initListener() {
        // The cover must be written to disk before loadCover reads it from that path.
        VideoCoverSaver videoCoverSaver = new VideoCoverSaver(shootVideo.getVideopath());
        videoCoverSaver.save(shootVideo.getCoverpath());
        loadCover();
    }

    private void loadCover() {
        ImageLoaderManager.getInstance().displayImage("file://" + shootVideo.getCoverpath(), ivCover, new ImageSize(1080, 608));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // Decodes at half width and height, a quarter of the pixels, so the blur is cheaper; a
        // 1920x1080 image becomes 960x540.
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(shootVideo.getCoverpath(), opts);
        bitmap = BlurUtil.blur(bitmap, 20, false);
        ivBg.setImageBitmap(bitmap);
    }

    @OnClick(R.id.tv_up)
    public void upClick() {
        // Only an empty field is rejected; text made only of spaces passes.
        if (edittext.getText().toString().length() == 0) {
            ToastUtil.showText("请输入描述");
            return;
        }
        // The upload result arrives later through onUploadEvent rather than as a return value.
        videoUploader.upload(shootVideo);
    }

    @Override
    public void onUploadEvent(int type, final int progress, final ShootVideo shootVideo) {
        // type: -1 error, 0 started, 1 finished, 2 progress
        switch (type) {
            case -1:
                dismissLoading();
                ToastUtil.showText("上传视频失败");
                break;
            case 0:
                showLoading("视频上传中...0%", false);
                break;
            case 1:
                dismissLoading();
                // submitVideo touches views and dialogs, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitVideo();
                    }
                });
                break;
            case 2:
                // Redraws only on multiples of 5, so 10 and 15 update the dialog while 7 or 12 are
                // skipped.
                if (progress % 5 == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading("视频上传中..." + progress + "%", false);
                        }
                    });
                }
                break;
        }
    }

    private void submitVideo() {
        // A new Video object is attached to the request on each submission, replacing any earlier
        // one.
        UploadVideoRequest.Video video = new UploadVideoRequest.Video();
        uploadRequest.setVideo(video);
        video.setIsvr(0);
        video.setUserid(currentUser().getUserid());
        video.setDescription(edittext.getText().toString());
        // The title is a copy of the description.
        video.setVideotitle(video.getDescription());
        // Sends the url fields of shootVideo, not the local paths used for display and deletion.
        video.setPicturejpg(shootVideo.getCoverurl());
        video.setVideomp4(shootVideo.getVideourl());

        showLoading("数据提交中...", false);
        ApiClient.post("/video/v2/upload")
                .setParams(uploadRequest)
                .setResultType(BaseNetModel.class)
                .execute(new HttpCallback() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // Set before finish() so the override closes directly instead of
                        // prompting.
                        uploaded = true;
                        BaseNetModel model = (BaseNetModel) result.getResult();
                        model.show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean isRetryOnFailure() {
                        return false;
                    }
                });
    }

    @OnClick(R.id.fl_video)
    public void onViewClicked() {
        openActivity(PreviewVideoActivity.class, buildBundle("url", shootVideo.getVideopath()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result replaces the video with the returned extra and reloads both cover images.
        if (resultCode == RESULT_OK) {
            shootVideo = data.getParcelableExtra("shootVideo");
            loadCover();
        }
    }

    @Override
    public void finish() {
        if (uploaded) {
            super.finish();
        } else {
            // The dialog has only a confirm button; dismissing it leaves the activity open.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出吗").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAndDeleteFiles();
                }
            }).show();
        }
    }

    private void finishAndDeleteFiles() {
        // Calls the base finish directly to bypass the prompt, then deletes the cover and video
        // files.
        super.finish();
        FileStore.deleteFile(shootVideo.getCoverpath());
        FileStore.deleteFile(shootVideo.getVideopath());
    }

    /***
     * 显示文字提示对话框
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // An open dialog only gets its text updated; loadingText is assigned on the first show, so
        // this branch relies on that order.
        if (progressDialog.isShowing()) {
            loadingText.setText(msg);
        } else {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The custom layout is set after show(), and the label is then looked up inside it.
            progressDialog.setContentView(R.layout.loading_layout);
            loadingText = (TextView) progressDialog.findViewById(R.id.tv_loading);
            loadingText.setText(msg);
        }
    }

    /**
     * 隐藏文字提示对话框
     */
    protected void hideProgress() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
