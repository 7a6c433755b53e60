/*
 * Runs a real-name verification screen where the user types a name and ID number and supplies a
 * photo of the ID, either from the camera or from the gallery. Tapping the cover image opens a
 * chooser: the camera path first asks for camera permission and then writes the shot into
 * coverFile through cameraUri, while the gallery path returns a picked image. onActivityResult
 * compresses either result into coverFile, shows a preview and sets hasCover. Tapping submit
 * validates the fields, uploads coverFile to OSS, and only after that upload succeeds posts the
 * name, number and photo URL to "/userAuth/realname".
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.permission.runtime.PermissionDenied;
import com.permission.runtime.PermissionHandler;
import com.permission.runtime.PermissionListener;
import com.permission.runtime.Permissions;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.wellabex.android.AppConstants;
import com.wellabex.android.util.BitmapUtil;
import com.wellabex.android.util.FileUriUtil;
import com.wellabex.android.util.OssFileManager;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.storage.FileStore;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.widget.bar.TitleBar;

import java.io.File;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

public class CerNameActivity extends BaseActivity implements PermissionListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_number)
    EditText edNumber;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_post)
    TextView tvPost;

    /**
     * Request codes that onActivityResult switches on; the camera permission request uses its own
     * code, 100, so it does not collide with these.
     */
    private final int REQUEST_CAMERA_CODE = 0;
    private final int REQUEST_PICK_CODE = 1;
    /**
     * Width and height bounds handed to BitmapUtil.compress for both the camera and the gallery
     * image.
     */
    private final int MAX_IMAGE_SIZE = 2560;  // max pixel
    private final int MAX_IMAGE_SIZE_HEIGHT = 2560;  // max pixel

    /**
     * Set only after a camera or gallery result comes back with RESULT_OK, and checked by
     * submitCertification before anything is uploaded.
     */
    private boolean hasCover;
    /**
     * Passed as EXTRA_OUTPUT, so the camera app writes its photo straight into coverFile.
     */
    private Uri cameraUri;
    private Uri clipUri;
    /**
     * Both the camera and the gallery path end with the compressed image in this file, which is
     * the one uploaded and the one deleted in onDestroy.
     */
    private File coverFile;
    private File clipFile;

    /**
     * Built before the upload starts and read later by submitRealName, once the upload callback
     * reports success.
     */
    private String idPhotoUrl;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cer_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(0xFFF8F8F8, false);
        } else {
            setStatusBarColor(Color.BLACK, false);
        }
        titlebar.setTitle("实名认证");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xFF000000);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles both bound views in one method, telling them apart by view id.
     */
    @OnClick({R.id.iv_cover, R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                showPickDialog();
                break;
            case R.id.tv_post:
                submitCertification();
                break;
        }
    }

    /**
     * The checks run in order and each returns early, so nothing is uploaded unless all three
     * pass.
     */
    private void submitCertification() {
        if(edName.getText().toString().length()==0){
            ToastUtil.showText("证件姓名有误");
            return;
        }
        // Only the length is checked, and a length of 16 or less is rejected: 18 characters pass,
        // 16 fail, and 17 is the shortest accepted.
        if(edNumber.getText().toString().length()<=16){
            ToastUtil.showText("证件号码有误");
            return;
        }
        if(!hasCover){
            ToastUtil.showText("请选择证件照");
            return;
        }

        // The loading dialog is shown with false, and it is dismissed only on the failure paths;
        // on success the activity finishes.
        showLoading("上传证件照中...", false);
        // 上传照片
        OssFileManager ossHelper = new OssFileManager(this);
        ossHelper.setBucket("example-bucket");
        String path = coverFile.getPath();
        String key = ossHelper.buildObjectKey(path, 6);

        // 拼接证件照的访问地址
        idPhotoUrl = StringUtils.buildUrl(getResources().getString(R.string.getOSSHost), "example-bucket", key);
        // Both callbacks post to runOnUiThread before touching toasts, the dialog or the next
        // request, so the UI work runs on the main thread.
        ossHelper.uploadFileInBackground(path, key, new SaveCallback() {
            @Override
            public void onSuccess(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The second step starts only after the photo is stored, so the server
                        // never receives a URL for an upload that failed.
                        submitRealName();
                    }
                });
            }
            @Override
            public void onProgress(String s, int i, int i1) {}
            @Override
            public void onFailure(String s, OSSException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText("证件照上传失败！");
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * The field values are read again at this point, not at validation time, and the user id comes
     * from currentUser().
     */
    private void submitRealName() {
        showLoading("提交信息中...", false);
        ApiClient
                .post("/userAuth/realname")
                .param("userid", currentUser().getUserid())
                .param("realname", edName.getText().toString())
                .param("idcardno", edNumber.getText().toString())
                .param("idphoto", idPhotoUrl)
                .parseAs(BaseNetModel.class)
                .call(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams r) {
                        ToastUtil.showText("已提交审核");
                        // RESULT_OK tells the calling screen that the request was sent; the
                        // loading dialog is left up because finish() closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // Dismissing the dialog lets the user tap submit again, and a retry
                        // uploads the photo again before posting.
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }
                });
    }

    /**
     * The files are looked up again each time the chooser opens, and their names are fixed, so a
     * new photo overwrites the previous one in the cache directory.
     */
    private void showPickDialog() {
        coverFile = FileStore.getFile(AppConstants.CACHE_ROOT_DIR, "icon.jpg");
        clipFile = FileStore.getFile(AppConstants.CACHE_ROOT_DIR, "clip.jpg");

        // When FileStore returns no file the URI stays null, and the chooser then refuses both
        // options with a toast.
        cameraUri = coverFile == null ? null : getUriForFile(coverFile);
        clipUri = clipFile == null ? null : Uri.fromFile(clipFile);

        String item[] = new String[]{"拍照", "从相册中选择"};
        new AlertDialog.Builder(this)
                .setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both options need coverFile, because the camera writes into it and the
                        // gallery result is compressed into it.
                        if (coverFile == null) {
                            ToastUtil.showText("无存储空间");
                            return;
                        }
                        if (which == 0) {
                            // 申请拍照权限
                            checkPermissions(100, Manifest.permission.CAMERA);
                        } else { // 从相册中选择
                            // The gallery pick does not go through a permission request, and it
                            // returns its image as data.getData().
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, REQUEST_PICK_CODE);
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches use these options: inSampleSize 2 halves each side of the preview, so a
        // 2560x1920 file decodes as 1280x960, a quarter of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    // 先压缩，然后显示或者上传
                    BitmapUtil.compress(coverFile.getAbsolutePath(), coverFile.getAbsolutePath(), MAX_IMAGE_SIZE, MAX_IMAGE_SIZE_HEIGHT);
                    ivCover.setImageBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath(), options));
                    hasCover = true;
                }
                break;
            case REQUEST_PICK_CODE:
                if (resultCode == RESULT_OK) {
                    // The picked image is compressed from its content URI into coverFile, so the
                    // upload always reads the same path whichever option was used.
                    BitmapUtil.compress(data.getData(), coverFile.getAbsolutePath(), MAX_IMAGE_SIZE, MAX_IMAGE_SIZE_HEIGHT);
                    ivCover.setImageBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath(), options));
                    hasCover = true;
                }
                break;
        }
    }


    /**
     * 获取Uri
     */
    private Uri getUriForFile(File file) {
        return FileUriUtil.getUri(this, file);
    }


    /* 申请权限 */
    private void checkPermissions(int requestCode, String... permissions) {
        // Only denial gets a handler here, which shows the library's denial dialog; a grant
        // arrives through onPermissionGranted on this listener.
        Permissions.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .handler(new PermissionHandler() {
                    @Override
                    public void onDenied(int requestCode, PermissionDenied denied) {
                        Permissions.showDenied(CerNameActivity.this, denied).show();
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to Permissions, which then calls onPermissionGranted or
        // onPermissionDenied on this activity.
        Permissions.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {
        //跳转到相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        // On API 24 and above, this flag gives the camera app read access to the URI built by
        // FileUriUtil.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> list) {
        // The settings screen opens only for permanent denials; any other denial leaves the user
        // on the form.
        if (Permissions.isPermanentlyDenied(this, list)) {
            Permissions.goToSettings(this, requestCode).open();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // coverFile stays null if the chooser was never opened, so the cached photo is deleted
        // only when one could exist.
        if (coverFile != null) {
            coverFile.delete();
        }
    }
}
