/*
 * Uploads, downloads and deletes objects in an OSS bucket through one static OSSService fetched
 * when the class loads. Each instance holds one bucket, which setBucket must fill before any
 * transfer method is called, since they all pass it to the service and two upload methods read its
 * name. Uploads either read the local file fully into memory (uploadFile, uploadFileInBackground)
 * or hand the path to the SDK (resumableUpload). buildObjectKey produces the date-foldered object
 * paths these methods take. Background calls report through SDK callbacks, and downloadFile and
 * deleteFile only log their outcome.
 */
package com.wellabex.android.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.DeleteCallback;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OssFileManager {

    private static OSSService ossService;

    private Context context;

    /**
     * Null until setBucket runs; each setBucket call replaces it, so later operations use the
     * newest bucket.
     */
    private OSSBucket bucket;

    public OSSBucket getBucket() {
        return bucket;
    }

    public void setBucket(String bucketName) {
        this.bucket = ossService.getOssBucket(bucketName);
    }

    public OssFileManager(Context context){this.context = context;};

    private static String tag = "GetAndUploadUtils";

    static {
        ossService = OSSServiceProvider.getService();
    }

    /**
     * 阻塞型API
     * @param sourceFileName 源文件在本地磁盘的路径
     * @param dstObjectPath 上传到OSS的路径
     * @return 上传成功时为OSS路径，失败时为null
     */
    public String uploadFile(String sourceFileName,  String dstObjectPath) {
        // Reads the whole file into memory; content is null if reading failed, and then null is
        // returned without uploading.
        byte[] content = readFileBytes(sourceFileName);
        if (content == null) {
            return null;
        }
        // Data is sent as "raw/binary" here, unlike the background upload, which picks a type by
        // bucket.
        OSSData ossData = ossService.getOssData(bucket, dstObjectPath);
        ossData.setData(content, "raw/binary");
        try {
            // Blocks the calling thread until the upload ends; any OSSException is logged and
            // turns the result into null.
            ossData.upload();
            Logger.logDebug(tag, "upload finish!");
        } catch (OSSException e) {
            OssErrorLogger.logOssException(e);
            dstObjectPath=null;
        }
        return dstObjectPath;
    }

    public TaskHandler uploadFileInBackground(String sourceFileName,String dstObjectPath, SaveCallback saveCallback) {
        byte[] content = readFileBytes(sourceFileName);
        // A missing or unreadable file is reported through the callback's onFailure with a message
        // and no exception, and no task handle is returned.
        if (content == null) {
            saveCallback.onFailure("data is null", null);
            return null;
        }
        OSSData ossData = ossService.getOssData(bucket, dstObjectPath);
        // Content type depends only on the bucket name: the "sz-kpie-jpg" bucket gets image/jpg,
        // any other bucket video/mp4.
        String mimeTypeString="video/mp4";
        if("sz-kpie-jpg".equals(bucket.getBucketName())){
            mimeTypeString="image/jpg";
        }
        ossData.setData(content, mimeTypeString);
        return ossData.uploadInBackground(saveCallback);
    }

    //断点续传上传
    public String resumableUpload(String sourceFileName,String dstObjectPath,final SaveCallback saveCallback) {
        // Unlike the other uploads, the file is not read into memory here; the SDK is given the
        // local path and uploads it in the background.
        OSSFile file = ossService.getOssFile(bucket, dstObjectPath);
        try {
            String mimeTypeString="video/mp4";
            if("sz-kpie-jpg".equals(bucket.getBucketName())){
                mimeTypeString="image/jpg";
            }
            file.setUploadFilePath(sourceFileName, mimeTypeString);
            file.ResumableUploadInBackground(saveCallback);
        } catch (FileNotFoundException e) {
            Logger.logError(tag, "resumableUpload err", e);
            // A missing local file is reported with the object path as the message and no
            // exception.
            saveCallback.onFailure(dstObjectPath, null);
            return null;
        }

        // Returned as soon as the background task starts; success or failure arrives later through
        // saveCallback.
        return dstObjectPath;
    }

    /**
     * 下载OSS上的文件到本地，非阻塞方式
     * @param dstPath 文件保存到本地的路径
     * @param sourceFileName 已存在于OSS上的文件名
     */
    public void downloadFile(String dstPath, String sourceFileName) {
        OSSFile bigFile = ossService.getOssFile(bucket, sourceFileName);
        // The callback only logs, so callers get no completion signal, and progress reports are
        // ignored.
        bigFile.ResumableDownloadToInBackground(dstPath, new GetFileCallback() {
            @Override
            public void onSuccess(String s, String s2) {
                Logger.logDebug(tag, "[onSuccess] - " + s + " storage path: "+ s2);
            }

            @Override
            public void onProgress(String s, int i, int i2) {
            }

            @Override
            public void onFailure(String s, OSSException e) {
                Logger.logError(tag, "[onFailure] - download " + s + " failed!" + "\n" + e.toString());
                e.printStackTrace();
            }
        });
    }

    /**
     * 支持断点的下载方法
     *
     * @param dstPath 文件保存到本地的路径
     * @param sourceFileName 已存在于OSS上的文件名
     */
    public void resumableDownload(String dstPath, String sourceFileName, GetFileCallback getFileCallback) {
        Logger.logInfo(tag, "soureceFileName="+sourceFileName);
        OSSFile bigFile = ossService.getOssFile(bucket, sourceFileName);
        // Three download threads and two automatic retries are fixed for every call.
        ResumableTaskOption resumableTaskOption=new ResumableTaskOption();
        resumableTaskOption.setThreadNum(3);
        resumableTaskOption.setAutoRetryTime(2);
        if(bigFile!=null) {
            bigFile.ResumableDownloadToInBackground(dstPath, resumableTaskOption, getFileCallback);
        }else{
            Logger.logError(tag,"bigFile is null");
        }
    }

    /**
     * 读取文件内容
     *
     * @param fileName 本地文件路径
     * @return byte[] 读取失败时为null
     */
    private byte[] readFileBytes(String fileName) {
        File file = new File(fileName);
        FileInputStream fileInputStream;
        byte[] content = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.logError(tag, "getFileContent err", e);
            return content;
        }
        // Copies the stream in 1 KB chunks until read returns -1; any IOException during the copy
        // leaves content null.
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(
                1024);
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = fileInputStream.read(buf)) != -1) {
                byteOutputStream.write(buf, 0, len);
            }
            fileInputStream.close();
            byteOutputStream.close();
            content = byteOutputStream.toByteArray();
        } catch (IOException e) {
            Logger.logError(tag, "getFileContent err", e);
        }
        return content;
    }

    /**
     * 根据源文件名生成objectPath,增加时间目录
     * @param srcFilePath 源文件路径，用于取扩展名
     * @param type 决定上传目录的类型
     * @return 目录 + 随机文件名 + 原扩展名
     */
    public String buildObjectKey(String srcFilePath, int type) {
        // Day folder uses the current date in the default locale, so a type 2 call yields
        // "materials/<yyyyMMdd>/".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString = dateFormat.format(new Date());
        String objKeyPre;
        // Types 1, 3 and any unlisted value share the videos folder; 2 and 5 share materials.
        switch (type) {
            case 1:
                objKeyPre = "videos/" + dateString + "/";
                break;
            case 2:
                objKeyPre = "materials/" + dateString + "/";
                break;
            case 3:
                objKeyPre = "videos/" + dateString + "/";
                break;
            case 4:
                objKeyPre = "users/" + dateString + "/";
                break;
            case 5:
                objKeyPre = "materials/" + dateString + "/";
                break;
            case 6:
                objKeyPre = "voices/" + dateString + "/";
                break;
            default:
                objKeyPre = "videos/" + dateString + "/";
                break;
        }

        int firstSepchar = srcFilePath.lastIndexOf("/");
        int dotCharPos = srcFilePath.lastIndexOf(".");
        // The extension is kept only when the last dot comes after the last slash:
        // "/sdcard/a/clip.mp4" keeps ".mp4", while "/sdcard/v1.0/clip" (dot at 10, slash at 12)
        // gets none, and so does a name with neither character, where both indexes are -1.
        if (dotCharPos > firstSepchar) {
            return objKeyPre + StringUtils.randomName() + srcFilePath.substring(dotCharPos);
        } else {
            return objKeyPre + StringUtils.randomName();
        }
    }

    /**
     * 删除OSS文件
     * @param objectKey 文件的objectKey，即文件所在的Path
     */
    public void deleteFile(String objectKey) {
        // Deletion runs in the background and its result is only logged; a null file object means
        // nothing is attempted and nothing is logged.
        OSSFile ossFile = ossService.getOssFile(bucket, objectKey);
        if (ossFile != null) {
            ossFile.deleteInBackground(new DeleteCallback() {
                @Override
                public void onFailure(String s, OSSException e) {
                    Logger.logInfo(tag, "删除OSSFile失败，" + objectKey);
                }

                @Override
                public void onSuccess(String s) {
                    Logger.logInfo(tag, "删除OSSFile成功，" + objectKey);
                }
            });
        }
    }
}
