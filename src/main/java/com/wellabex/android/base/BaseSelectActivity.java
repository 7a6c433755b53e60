/*
 * Lets a subclass obtain a cropped image from the camera or the photo album. showImageSourceDialog
 * prepares a shot file and a timestamped clip file, then either requests the camera permission,
 * whose grant launches the capture intent, or opens the album picker. onActivityResult asks the
 * subclass for a size, crops into the clip file, then decodes, rotates and saves the result before
 * calling onImageReady. Paths, URIs and rotation are kept in the saved instance state so the flow
 * survives activity recreation.
 */
package com.wellabex.android.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.permission.request.Permission;
import com.permission.request.PermissionListener;
import com.permission.request.PermissionRationale;
import com.permission.request.RationaleListener;
import com.wellabex.android.util.FileUriUtil;
import com.wellabex.android.util.BitmapUtil;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.storage.FileStore;
import com.wellabex.android.AppConstants;
import com.wellabex.android.bean.Users;

import java.io.File;
import java.util.List;

public abstract class BaseSelectActivity extends LoginEventActivity
implements PermissionListener {

    /**
     * Set once a cropped image has been saved and delivered and never reset in this class, so a
     * subclass can check whether a new image was picked.
     */
    protected boolean imageUpdated;
    /**
     * Read from the shot file after a camera capture and reset to 0 for album picks, then applied
     * to the cropped bitmap.
     */
    private int rotation;
    /**
     * shootFile always uses the name shoot.jpg and is deleted in onDestroy, while clipFile gets a
     * new millisecond-timestamped name on each dialog so each crop writes a distinct file.
     */
    private File shootFile, clipFile;
    /**
     * cameraUri is built through FileUriUtil for the capture intent, while cropUri is a plain file
     * URI used both as crop output and for decoding the result.
     */
    private Uri cameraUri, cropUri;
    private final int cameraRequestCode = 0, albumRequestCode = 1, cropRequestCode = 2;
    protected int maxWidth = 256, maxHeight = 256;

    @Override
    protected void onLoginSuccess(Users user) {

    }

    @Override
    protected void onLogout() {

    }

    /**
     * Both files are recreated before the dialog shows. If FileStore returns null for the shot
     * file, either choice only shows a no-storage toast.
     */
    protected void showImageSourceDialog() {
        shootFile = FileStore.getFile(AppConstants.IMAGE_DIR, "shoot.jpg");
        clipFile = FileStore.getFile(AppConstants.IMAGE_DIR, System.currentTimeMillis() + "_clip.jpg");
        cameraUri = shootFile != null ? toUri(shootFile) : null;
        cropUri = clipFile != null ? Uri.fromFile(clipFile) : null;

        new AlertDialog.Builder(this)
        .setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (shootFile == null) {
                    ToastUtil.showText("无存储空间");
                } else {
                    // Item 0 takes a photo and must first obtain the camera permission; item 1
                    // opens the album without any permission request.
                    if (which == 0) {
                        requestPermissions(100, Manifest.permission.CAMERA);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, albumRequestCode);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case cameraRequestCode:
                if (resultCode == RESULT_OK) {
                    // The rotation is read from the file on disk before cropping, because the crop
                    // output is decoded from cropUri later and rotated in the cropRequestCode
                    // branch.
                    rotation = BitmapUtil.readRotation(shootFile.getAbsolutePath());
                    int[] size = readImageSize(cameraUri);
                    // readImageSize must return {width, height}; null or any other length ends the
                    // flow without cropping.
                    if (size != null && size.length == 2) {
                        startCrop(cameraUri, cropUri, size[0], size[1], cropRequestCode, true);
                    }
                }
                break;
            case albumRequestCode:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    rotation = 0;

                    int[] size = readImageSize(uri);
                    if (size != null && size.length == 2) {
                        startCrop(uri, cropUri, size[0], size[1], cropRequestCode, true);
                    }
                }
                break;
            case cropRequestCode:
                if (resultCode == RESULT_OK) {
                    // A null bitmap skips saving and the callback, leaving imageUpdated unchanged.
                    Bitmap bitmap = BitmapUtil.decodeUri(cropUri);

                    if (bitmap != null) {
                        // 旋转
                        bitmap = BitmapUtil.rotate(bitmap, rotation);
                        // 保存到文件
                        BitmapUtil.save(bitmap, clipFile.getAbsolutePath());

                        // Set before the callback so onImageReady already sees it as true.
                        imageUpdated = true;
                        onImageReady(clipFile.getAbsolutePath(), bitmap);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * width and height serve both as aspect ratio and as output size, so {256, 256} asks for a
     * square crop written as 256 by 256 pixels. With capture true the system crop action is used;
     * otherwise a GET_CONTENT intent carries the same extras.
     */
    private void startCrop(Uri src, Uri dst, int width, int height, int requestCode, boolean capture) {
        Intent intent;
        if (capture) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(src, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);

        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        intent.putExtra("scale", true);
        intent.putExtra("output", dst);
        // With return-data false the bitmap is not carried back in the result intent, and the
        // image is expected in the file given as output.
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, requestCode);
    }

    protected abstract int[] readImageSize(Uri uri);

    protected abstract void onImageReady(String path, Bitmap bmp);

    private Uri toUri(File file) {
        return FileUriUtil.getUriForFile(this, file);
    }

    /**
     * If the activity is destroyed while the camera or crop screen is in front, these values let
     * onActivityResult still find the files, URIs and rotation after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shootFile != null) outState.putString("shootFile", shootFile.getAbsolutePath());
        if (clipFile != null) outState.putString("clipFile", clipFile.getAbsolutePath());
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putInt("rotation", rotation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String shootPath = savedInstanceState.getString("shootFile");
        if (shootPath != null) shootFile = new File(shootPath);
        String clipPath = savedInstanceState.getString("clipFile");
        if (clipPath != null) clipFile = new File(clipPath);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
        cropUri = savedInstanceState.getParcelable("cropUri");
        rotation = savedInstanceState.getInt("rotation");
    }

    /**
     * Only the temporary shot file is removed; the clip file stays because its path was handed to
     * onImageReady.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootFile != null) shootFile.delete();
    }

    private void requestPermissions(int requestCode, String... permissions) {
        Permission.with(this)
                .requestCode(requestCode)
                .permissions(permissions)
                .handler(new RationaleListener() {
                    @Override
                    public void showRationale(int requestCode, PermissionRationale rationale) {
                        Permission.rationaleDialog(BaseSelectActivity.this, rationale).show();
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 转发请求结果到Permission库，Permission库会判定是否授权。
        Permission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * requestCode is not checked, so any granted request launches the camera, which writes the
     * photo to cameraUri for the camera branch of onActivityResult.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> grantPermissions) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intent, cameraRequestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        // 判断是否已拒绝如果有已拒绝则弹框修改权限
        if (Permission.hasPermissions(this, deniedPermissions)) {
            Permission.settingsDialog(this, requestCode).show();
        }
    }
}
