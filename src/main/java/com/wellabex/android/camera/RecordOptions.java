package com.wellabex.android.camera;

import java.io.File;

/**
 * One recording's settings, copied from a RecordConfig when the recording starts, so later changes
 * to the config do not affect it.
 */
public class RecordOptions {
    public final String outputPath;
    public final int frameRate;
    public final int bitRate;
    public final int rotation;

    public RecordOptions(RecordConfig config) {
        // A null outputDir gives just the file name as a relative path. A null fileName throws
        // NullPointerException.
        this.outputPath = new File(config.outputDir, config.fileName).getPath();
        this.frameRate = config.frameRate;
        this.bitRate = config.bitRate;
        this.rotation = config.rotation;
    }
}
