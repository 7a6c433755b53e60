// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss), which no Maven
// registry serves (Central has only the 2.x OSSClient API). There is no OSS server: objects are
// kept as files under <storage root>/<bucket>/<object key>, so what is uploaded can be downloaded
// again. The root defaults to <java.io.tmpdir>/oss-standin; tests and the API server stand-in (which
// seeds media there) set it with setStorageRoot.
package com.alibaba.sdk.android.oss;

import java.io.File;

public class OSSServiceProvider {

    private static final OSSService SERVICE = new OSSService();
    private static volatile File storageRoot = new File(System.getProperty("java.io.tmpdir"), "oss-standin");

    public static OSSService getService() {
        return SERVICE;
    }

    /** ProGuard name of getService (utils/GetAndUploadUtils). */
    public static OSSService a() {
        return getService();
    }

    /** Test-facing: the folder that holds the buckets. */
    public static void setStorageRoot(File root) {
        storageRoot = root;
    }

    public static File getStorageRoot() {
        return storageRoot;
    }
}
