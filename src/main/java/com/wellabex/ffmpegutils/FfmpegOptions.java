/*
 * Holds ffmpeg command-line flags as string constants so command builders share one spelling of
 * each. The two package-private fields give each instance a source and a target string.
 */
package com.wellabex.ffmpegutils;

public class FfmpegOptions {
    public static final String INPUT = "-i";

    public static final String VIDEO_CODEC = "-vcodec";

    public static final String AUDIO_CODEC = "-acodec";

    public static final String SIZE = "-s";

    public static final String FRAME_RATE = "-r";

    /**
     * The ":v" and ":a" suffixes on the bitrate flags limit them to video and audio streams.
     */
    public static final String VIDEO_BITRATE = "-b:v";

    public static final String AUDIO_RATE = "-ar";

    public static final String AUDIO_CHANNELS = "-ac";

    public static final String AUDIO_BITRATE = "-b:a";

    public static final String START_TIME = "-ss";

    public static final String DURATION = "-t";

    public static final String FORMAT = "-f";

    public static final String LOG_LEVEL = "-v";

    // disables audio output
    public static final String NO_AUDIO = "-an";

    public static final String AUDIO_BITSTREAM_FILTER = "-absf";

    public static final String VIDEO_BITSTREAM_FILTER = "-vbsf";

    /**
     * Package-private, so only classes in this package can set these, and nothing in this class
     * reads them.
     */
    String source;
    String target;
}
