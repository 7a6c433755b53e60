/*
 * Downloads a URL to a local file with a blocking Apache HttpClient GET, copying the body in 1 KB
 * chunks and returning the local path when the status is 200.
 */
package com.wellabex.android.manager;

import com.wellabex.android.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @ClassName: DownLoadManager
 * @Description: 下载管理器
 */
public class DownLoadManager {
    /**
     * 从服务器下载文件
     *
     * @param filePath  URL
     * @param localPath 本地
     * @return 本地路径，下载异常时为 null
     */
    public static String downloadFile(String filePath, String localPath) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // A new DefaultHttpClient is made on each call, and execute blocks the calling thread.
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(filePath);
            HttpResponse response = client.execute(request);
            File newFile = new File(localPath);

            // Any existing file is deleted before the status is checked, so a non-200 reply leaves
            // nothing at localPath.
            if (newFile.exists()) {
                newFile.delete();
            }
            // getContentLength is -1 when the server sends no length.
            Log.print("视频大小：" + (int) response.getEntity().getContentLength());
            // On a non-200 status nothing is written and null is returned.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                in = response.getEntity().getContent();
                out = new FileOutputStream(newFile);
                byte[] buff = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream; each pass writes only the len bytes actually
                // read.
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                out.close();
                in.close();
                return localPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the copy throws partway, these closes still run, but the partly written file
                // stays at localPath.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Null when the server did not answer OK or an exception was thrown.
        return null;
    }

}
