/*
 * Moves files between local storage and an OSS bucket through one OSSService shared by all
 * instances. setBucket must run before any other call, because every upload, download and delete
 * passes the bucket field, which is null until then. uploadFile and uploadFileAsync read the whole
 * file into memory with readFileBytes. uploadFile returns the key or null, while the async methods
 * report through the caller's SaveCallback. buildObjectKey makes the key to upload under: a folder
 * per file kind, today's yyyyMMdd date, and a generated UUID with the file's extension.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.StringUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetAndUploadUtils {

	static String TAG = "GetAndUploadUtils";
	/**
	 * Created once when the class loads and shared by every instance.
	 */
	private static OSSService ossService = OSSServiceProvider.a();
	  private OSSBucket bucket;
	public OSSBucket getBucket() {
		return bucket;
	}
	/**
	 * Replaces the bucket for later calls on this instance only.
	 */
	public void setBucket(String bucketName) {
		bucket = ossService.a(bucketName);
	}
	private Context context;
	public GetAndUploadUtils(Context context) {
		this.context=context;
	}
	/**
     * 上传文件，同步接口
     * @param uploadFilePath
     * @param objectKey
     */
    public String uploadFile(String uploadFilePath,String objectKey) {
        // 读取图片存入byte数组中
        byte[] content = readFileBytes(uploadFilePath);
        // A file that could not be read gives null before anything is sent.
        if(content==null){
        	return null;
        }
        // 在bucket中创建一个OSSData，作为要操作的入口
        OSSData ossData = this.ossService.b(bucket, objectKey);
        // 设置data的上传内容和类型信息
        ossData.a(content, "raw/binary");
    // 将内容上传到bucket中
        try {
			// An OSSException is logged in detail by HandleException and turned into a null
			// return; objectKey is returned only when this line completes.
			ossData.r();
			Log.v(TAG, "upload finish!");
			return objectKey;
		} catch (OSSException e) {
			HandleException.logOssException(e);
		}
		return null;
    }
    /**
     * 上传文件，异步接口
     * @param uploadFilePath
     * @param objectKey
     */
    public void uploadFileAsync(String uploadFilePath,String objectKey,SaveCallback saveCallback) {
        byte[] content = readFileBytes(uploadFilePath);
        if(content==null){
        	// An unreadable file still calls the callback, with the text "data is null" in place
        	// of the key, and nothing is uploaded.
        	saveCallback.a("data is null", null);
        }
        else{
        OSSData ossData = this.ossService.b(bucket, objectKey);
        // The content type is image/jpg only when bucket.a() equals "sz-kpie-jpg", and video/mp4
        // otherwise; uploadContentAsync uses the same rule.
        ossData.a(content, "sz-kpie-jpg".equals(bucket.a())?"image/jpg":"video/mp4");
        ossData.a(saveCallback);
        }
    }
    /**
     * 上传文件，异步接口
     * @param uploadFileContent
     * @param objectKey
     */
    public String uploadContentAsync(String uploadFileContent,String objectKey,SaveCallback saveCallback) {
        OSSFile ossFile = this.ossService.a(bucket, objectKey);
        try {
			ossFile.c(uploadFileContent, "sz-kpie-jpg".equals(bucket.a())?"image/jpg":"video/mp4");
			// objectKey is returned as soon as the callback is registered, before the callback
			// reports an outcome.
			ossFile.b(saveCallback);
		} catch (FileNotFoundException e) {
			Log.d(TAG, "uploadContentAsync err", e);
			// On FileNotFoundException the callback gets objectKey with null, and the method
			// returns null.
			saveCallback.a(objectKey, null);
			return null;
		}
		return objectKey;
    }
    /**
     * 从云端下载小文件
     * @param downloadFilePath
     * @param objectKey
     */
    public void downloadFile(String downloadFilePath,String objectKey) {
        OSSFile ossFile = this.ossService.a(bucket, objectKey);
        // The method returns at once, and the outcome only reaches the log; progress reports are
        // ignored.
        ossFile.b(downloadFilePath, new GetFileCallback() {

            @Override
            public void a(String objectKey, String downloadFilePath) {
                Log.v(TAG, "[onSuccess] - " + objectKey+ " storage path: " + downloadFilePath);
            }

            @Override
            public void a(String objectKey, int percent, int byteCount) {
            }

            @Override
            public void a(String objectKey, OSSException ossException) {
                Log.d(TAG, "[onFailure] - download "+ objectKey+ " failed!\n"+ossException.toString());
                ossException.printStackTrace();
            }
        });
    }
    /**
     * 从云端下载大文件
     * @param localSavePath
     * @param objectKey
     * @param
     */
    public void downloadLargeFile(final String localSavePath,final String objectKey,GetFileCallback getFileCallback) {
        Log.i(TAG, "soureceFileName="+objectKey);
        OSSFile bigFile = this.ossService.a(bucket, objectKey);
        ResumableTaskOption option = new ResumableTaskOption();
        option.a(3);
        option.b(2);
        // When the file object is null, the event is only logged and getFileCallback is never
        // called.
        if (bigFile != null) {
            bigFile.a(localSavePath, option,getFileCallback);
        } else {
            Log.d(TAG, "bigFile is null");
        }
    }

    /**
     * Returns null when the file cannot be opened or a read fails; otherwise the whole file is
     * copied through a 1024-byte buffer until read returns -1.
     */
    private byte[] readFileBytes(String uploadFilePath) {
        byte[] content = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(uploadFilePath);
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "getFileContent err", e);
            return content;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = fileInputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            fileInputStream.close();
            outStream.close();
            content = outStream.toByteArray();
        } catch (IOException e) {
            Log.d(TAG, "getFileContent err", e);
        }
        return content;
    }

/**
 * 此方法用于构建文件上传到OSS时对应的objectKey
 * @param fileAddress
 * @param fileKind 1个人视频 2素材视频  3活动视频 4头像 5素材图片 6语音
 * @return
 */
/*    videos为个人视频文件夹，materials为素材视频和图片文件夹，users为用户头像文件夹*/
    public String buildObjectKey(String fileAddress,int fileKind){
    	SimpleDateFormat datePathFormat=new SimpleDateFormat("yyyyMMdd",java.util.Locale.getDefault());
    	String datePath=datePathFormat.format(new Date());
    	String rootPath="";
    	// Kinds 1, 3 and any unknown value go to videos, 2 and 5 to materials, 4 to users and 6 to
    	// voices.
    	switch (fileKind) {
		case 1:
		default:
			rootPath="videos/"+datePath+"/";
			break;
		case 2:
			rootPath="materials/"+datePath+"/";
			break;
		case 3:
			rootPath="videos/"+datePath+"/";
			break;
		case 4:
			rootPath="users/"+datePath+"/";
			break;
		case 5:
			rootPath="materials/"+datePath+"/";
			break;
		case 6:
			rootPath="voices/"+datePath+"/";
			break;
		}
    	String objectKey="";
    	int fileIndexStart=fileAddress.lastIndexOf("/");
    	int fileIndexEnd=fileAddress.lastIndexOf(".");
    	// A dot counts as an extension only when it comes after the last slash: "/a/b.mp4" with
    	// kind 2 gives "materials/<yyyyMMdd>/<uuid>.mp4", while "/a.b/c" has no extension.
    	if(fileIndexEnd>fileIndexStart){//有后缀
    		objectKey=rootPath+StringUtils.generateUuid()+fileAddress.substring(fileIndexEnd);
    	}else{//无后缀
    		objectKey=rootPath+StringUtils.generateUuid();
    	}
    	return  objectKey;
    }
    public void deleteFile(final String objectKey){
    	OSSFile ossFile = this.ossService.a(bucket, objectKey);
    	// The deletion result is only logged.
    	if(ossFile!=null){
    	ossFile.a(new DeleteCallback() {
			
			@Override
			public void a(String deletedKey) {
				Log.i(TAG,"删除OSSFile成功，"+objectKey);
			}
			
			@Override
			public void a(String deletedKey, OSSException exception) {
				Log.i(TAG,"删除OSSFile失败，"+objectKey);
			}
		});
    	}
    }
}
