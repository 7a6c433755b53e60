/*
 * Parses the input description ffmpeg prints, one line at a time, as a LineListener, and writes
 * what it recognises into the shared MediaInfo. Each line is tested separately against the
 * duration, video-stream and audio-stream patterns, so a later matching line overwrites earlier
 * values. The first stream line also fixes mimeType. Exit codes are ignored.
 */
package com.wellabex.ffmpegutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the description ffmpeg prints for an input ("Duration: ...", "Stream ...: Video: ...")
 * into a MediaInfo.
 */
public class MediaSource implements LineListener {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    /**
     * For "Stream #0:0: Video: h264 (High), yuv420p, 1280x720, 25 fps" this captures h264, 1280
     * and 720. The lazy part stops at the first ", WxH".
     */
    private static final Pattern VIDEO = Pattern.compile("Stream #\\S+.*Video: (\\w+).*?, (\\d{2,5})x(\\d{2,5})");
    private static final Pattern FPS = Pattern.compile("(\\d+(?:\\.\\d+)?) fps");
    private static final Pattern AUDIO = Pattern.compile("Stream #\\S+.*Audio: (\\w+)(?:.*?, (\\d+) Hz)?(?:, (mono|stereo))?");

    private final MediaInfo info;

    public MediaSource(MediaInfo info) {
        this.info = info;
    }

    @Override
    public void onLine(String line) {
        if (line == null) {
            return;
        }
        Matcher m = DURATION.matcher(line);
        if (m.find()) {
            // "Duration: 00:01:30.50" gives 0*3600 + 1*60 + 30.5 = 90.5 seconds.
            info.duration = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
        }
        m = VIDEO.matcher(line);
        if (m.find()) {
            info.videoCodec = m.group(1);
            info.width = Integer.parseInt(m.group(2));
            info.height = Integer.parseInt(m.group(3));
            info.resolution = info.width + "x" + info.height;
            // Only the first stream line sets mimeType: a video line before the audio line gives
            // "video/h264".
            if (info.mimeType == null) {
                info.mimeType = "video/" + info.videoCodec;
            }
            Matcher fps = FPS.matcher(line);
            if (fps.find()) {
                // Kept as the matched text, e.g. "29.97".
                info.frameRate = fps.group(1);
            }
        }
        m = AUDIO.matcher(line);
        if (m.find()) {
            info.audioCodec = m.group(1);
            if (m.group(2) != null) {
                info.sampleRate = Integer.parseInt(m.group(2));
            }
            if (m.group(3) != null) {
                // Layouts other than mono or stereo, such as 5.1, leave audioChannels unchanged.
                info.audioChannels = "mono".equals(m.group(3)) ? 1 : 2;
            }
            if (info.mimeType == null) {
                info.mimeType = "audio/" + info.audioCodec;
            }
        }
    }

    @Override
    public void onProgress(int exitCode) {
    }
}
