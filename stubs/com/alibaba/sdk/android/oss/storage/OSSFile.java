// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.storage), which no Maven
// registry serves. An object uploaded from / downloaded to a local file, or deleted; all on a
// background thread, callbacks there. A missing object fails with an OSS_EXCEPTION (404 NoSuchKey).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.DeleteCallback;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private String uploadFilePath;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /**
     * The contentType argument is ignored in this stub; the SDK sends it as the object's
     * Content-Type.
     */
    public void setUploadFilePath(String filePath, String contentType) throws FileNotFoundException {
        if (!new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        this.uploadFilePath = filePath;
    }

    /**
     * Writes the whole file into the local bucket folder with no record to resume from, unlike the
     * SDK, which uploads to the OSS service over the network.
     */
    public TaskHandler ResumableUploadInBackground(final SaveCallback callback) {
        final String source = uploadFilePath;
        return Transfers.upload(objectKey, new Transfers.Upload() {
            @Override
            public boolean store(TaskHandler task, Transfers.Progress progress) throws IOException {
                if (source == null) {
                    throw new IllegalStateException("no upload file path set");
                }
                File file = new File(source);
                return Transfers.copy(new FileInputStream(file), file.length(), bucket.objectFile(objectKey), task, progress);
            }
        }, callback);
    }

    public TaskHandler ResumableDownloadToInBackground(String localPath, GetFileCallback callback) {
        return ResumableDownloadToInBackground(localPath, null, callback);
    }

    public TaskHandler ResumableDownloadToInBackground(final String localPath, final ResumableTaskOption option,
                                                       final GetFileCallback callback) {
        return Transfers.start(new Transfers.Job() {
            @Override
            public void run(TaskHandler task) {
                OSSException failure = null;
                boolean saved = false;
                // Only the retry count of option is read; its thread count is ignored, while the
                // SDK downloads with that many threads.
                int attemptsLeft = 1 + (option == null ? 0 : Math.max(0, option.getAutoRetryTime()));
                while (attemptsLeft-- > 0) {
                    failure = null;
                    try {
                        File source = bucket.objectFile(objectKey);
                        if (!source.isFile()) {
                            failure = Transfers.noSuchKey(bucket, objectKey);
                            break;
                        }
                        saved = Transfers.copy(new FileInputStream(source), source.length(), new File(localPath), task,
                                new Transfers.Progress() {
                                    @Override
                                    public void update(int byteCount, int totalSize) {
                                        callback.a(objectKey, byteCount, totalSize);
                                    }
                                });
                        break;
                    } catch (IOException e) {
                        failure = new OSSException(objectKey, e);
                    } catch (RuntimeException e) {
                        failure = new OSSException(objectKey, e);
                        break;
                    }
                }
                if (failure != null) {
                    callback.a(objectKey, failure);
                } else if (saved) {
                    callback.a(objectKey, localPath);
                }
            }
        });
    }

    public TaskHandler deleteInBackground(final DeleteCallback callback) {
        return Transfers.start(new Transfers.Job() {
            @Override
            public void run(TaskHandler task) {
                OSSException failure = null;
                try {
                    File file = bucket.objectFile(objectKey);
                    // A missing object fails with NoSuchKey in this stub, whereas the OSS service
                    // treats deleting a missing object as success.
                    if (!file.isFile()) {
                        failure = Transfers.noSuchKey(bucket, objectKey);
                    } else if (!file.delete()) {
                        failure = new OSSException(objectKey, new IOException("cannot delete " + file));
                    }
                } catch (IOException e) {
                    failure = new OSSException(objectKey, e);
                }
                if (task.isCancelled()) {
                    return;
                }
                if (failure != null) {
                    callback.a(objectKey, failure);
                } else {
                    callback.a(objectKey);
                }
            }
        });
    }

    // ProGuard names used by utils/GetAndUploadUtils.

    public void c(String filePath, String contentType) throws FileNotFoundException {
        setUploadFilePath(filePath, contentType);
    }

    public TaskHandler b(SaveCallback callback) {
        return ResumableUploadInBackground(callback);
    }

    public TaskHandler b(String localPath, GetFileCallback callback) {
        return ResumableDownloadToInBackground(localPath, callback);
    }

    public TaskHandler a(String localPath, ResumableTaskOption option, GetFileCallback callback) {
        return ResumableDownloadToInBackground(localPath, option, callback);
    }

    public TaskHandler a(DeleteCallback callback) {
        return deleteInBackground(callback);
    }
}
