/*
 * Mutable record of one media file's properties, filled through public fields. Numeric fields
 * start at -1 and trackCount at 1 until set. copy and clone give an independent duplicate, and the
 * is methods sort the file by its MIME type prefix.
 */
package com.wellabex.ffmpegutils;

public class MediaInfo implements Cloneable {
    public String filePath;
    public String mimeType;
    public String description;
    public String resolution;
    public String videoCodec;
    public String audioCodec;
    public String frameRate;
    public int width = -1;
    public int height = -1;
    public int audioChannels = -1;
    public int sampleRate = -1;
    public int frames = -1;
    public String startTime;
    public double duration = -1;
    public int trackCount = 1;
    public String videoBitrate;
    public String audioBitrate;
    public String audioOption;
    public String audioFilter;
    public String container;
    public String logLevel;
    public int codecId = -1;

    public MediaInfo() {}

    public MediaInfo(String audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    /**
     * Field-by-field copy from Object.clone; since all fields are strings or primitives, changing
     * the copy never changes the original.
     */
    public MediaInfo copy() throws CloneNotSupportedException {
        return (MediaInfo) super.clone();
    }

    /**
     * Calls copy, which uses super.clone rather than this clone, so there is no recursion.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Prefix match, so "image/png" gives true; a null mimeType gives false.
     */
    public boolean isImage() {
        return this.mimeType != null ? this.mimeType.startsWith("image") : false;
    }

    public boolean isVideo() {
        return this.mimeType != null ? mimeType.startsWith("video") : false;
    }

    public boolean isAudio() {
        return this.mimeType != null ? mimeType.startsWith("audio") : false;
    }
}
