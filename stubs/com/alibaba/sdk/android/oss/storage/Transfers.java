// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss.storage), which no Maven
// registry serves. Stand-in only: the copying behind uploads and downloads, run on a background
// thread like the real SDK's transfers.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

final class Transfers {

    interface Job {
        void run(TaskHandler task);
    }

    interface Progress {
        void update(int byteCount, int totalSize);
    }

    /** Where an upload's bytes come from: it stores them, false when the task was cancelled. */
    interface Upload {
        boolean store(TaskHandler task, Progress progress) throws IOException;
    }

    private Transfers() {
    }

    /** Runs the upload on a background thread with progress, then the callback's success or failure there. */
    static TaskHandler upload(final String objectKey, final Upload upload, final SaveCallback callback) {
        return start(new Job() {
            @Override
            public void run(TaskHandler task) {
                OSSException failure = null;
                boolean stored = false;
                try {
                    stored = upload.store(task, new Progress() {
                        @Override
                        public void update(int byteCount, int totalSize) {
                            callback.a(objectKey, byteCount, totalSize);
                        }
                    });
                } catch (IOException e) {
                    failure = new OSSException(objectKey, e);
                } catch (RuntimeException e) {
                    failure = new OSSException(objectKey, e);
                }
                if (failure != null) {
                    callback.a(objectKey, failure);
                } else if (stored) {
                    callback.a(objectKey);
                }
            }
        });
    }

    static TaskHandler start(final Job job) {
        final TaskHandler task = new TaskHandler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                job.run(task);
            }
        }, "oss-standin-transfer");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /**
     * Copies in 64 KB chunks into target (through a ".part" file, so a reader never sees half an
     * object), reporting progress after each chunk. Returns false if the task was cancelled.
     */
    static boolean copy(InputStream in, long total, File target, TaskHandler task, Progress progress) throws IOException {
        // Objects are local files in this stub; the real SDK moves the bytes over HTTP to an OSS
        // bucket.
        File parent = target.getAbsoluteFile().getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        File part = new File(parent, target.getName() + ".part");
        long done = 0;
        boolean written = false;
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (task != null && task.isCancelled()) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (progress != null) {
                        progress.update((int) done, (int) total);
                    }
                }
            } finally {
                out.close();
            }
            written = true;
        } finally {
            in.close();
            if (!written) {
                part.delete();
            }
        }
        if (task != null && task.isCancelled()) {
            part.delete();
            return false;
        }
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
        return true;
    }

    static OSSException noSuchKey(OSSBucket bucket, String objectKey) {
        // The request id is made up here; the real SDK takes it from the server's reply.
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
        return new OSSException(objectKey, new OSSResponseInfo(404, "NoSuchKey", "The specified key does not exist.",
                requestId, bucket.getBucketName() + ".oss-standin"));
    }
}
