package com.wellabex.android.camera;

/**
 * What a recording is written as: the folder and file name of the mp4, frames per second, bits per
 * second and the rotation (degrees) stored in the video.
 */
public class RecordConfig {
    public String outputDir;
    public String fileName;
    /**
     * 30 unless changed. 0 or less, like bitRate 0, leaves the recorder's own value.
     */
    public int frameRate = 30;
    public int bitRate;
    public int rotation;
}
