/*
 * Declares the operations an ffmpeg runner offers: running a command against a path, with optional
 * option flags, a filter, a time span, a label or a LineListener; reading a MediaInfo; joining
 * clips; mixing a music track into a clip; and re-encoding. Every method except process returns an
 * int whose meaning is set by the implementation.
 */
package com.wellabex.ffmpegutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations built on ffmpeg commands.
 */
public interface FfmpegExecutor
{
    /**
     * Takes a prebuilt command in a StringBuffer instead of separate path and command strings.
     */
    int executeFromBuffer(StringBuffer cmdBuf, String label, LineListener listener);
    int executeWithOption(String path, String command, int options);
    int executeWithOption(String path, String command, int options, LineListener listener);
    int executeWithFilter(String path, String filter, int options, String label, LineListener listener);
    int execute(String path, String command);
    int execute(String path, String command, LineListener listener);
    int executeWithListener(String path, String command, LineListener listener);
    int executeLogged(String path, String command, LineListener listener);
    int executeSpan(String path, String command, int startTimeMs, int endTimeMs, LineListener listener);
    int executeSpanWithListener(String path, String command, int startTimeMs, int endTimeMs, LineListener listener);
    int executeSpanLogged(String path, String command, int startTimeMs, int endTimeMs, LineListener listener);
    /**
     * Takes and returns a MediaInfo and may throw any Exception, so callers must catch or declare
     * it.
     */
    MediaInfo process(MediaInfo activeMediaInfo) throws Exception;
    int concatListTo(String target, List<String> src, String label, int options, LineListener listener);
    int concatToFile(List<String> src, String target);
    int concatToFile(List<String> src, String target, boolean audioOnly, boolean videoOnly, LineListener listener);
    int concatClipsTo(ArrayList<String> clips, String itsOut, String catOption);
    int concatClipsTo(ArrayList<String> clips, String itsOut, LineListener listener);
    int muxAudio(String clip, String menu, String out);
    int muxAudioRange(String clip, String music, String out, int duration, int itemCount, LineListener listener);
    int muxAudioWithListener(String clip, String music, String out, LineListener listener);
    int muxAudio(String clip, String menu, String out, LineListener listener);
    int encodeClip(String srcPath, String dstPath, int inRate, int outRate, int bitRate, LineListener listener);
    /**
     * Unlike most methods here it takes no LineListener, so callers get no line or progress
     * callbacks from it.
     */
    int encodeVideo(String srcPath, String dstPath , int vidCodecId, int audCodecId, int audRate, int audBitRate, int audCh, int vidRate, int vidBitRate, int startMs, int durationMs);
}
