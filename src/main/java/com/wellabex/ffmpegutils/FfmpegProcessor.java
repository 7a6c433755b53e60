/*
 * Copies an ffmpeg executable out of the app's assets into a private directory, then builds ffmpeg
 * argument lists for video and audio jobs such as concatenation, cutting, muxing, watermarking,
 * rotation, cropping, frame capture and PCM-to-AAC conversion. The constructor calls init, which
 * stores the copied binary's canonical path in ffmpegPath. Each operation puts that path first in
 * a List<String> and hands it to runInParentDir. That method chmods the binary and launches it
 * through ProcessBuilder in the binary's own directory, streaming output lines to a LineListener
 * and passing the exit code to its onProgress. Most int-returning operations give the exit value,
 * or a negative code when building or launching the command throws; the MediaInfo-returning ones
 * let exceptions propagate.
 */
package com.wellabex.ffmpegutils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: USE FFMPEG CMD LINE
 */
public class FfmpegProcessor extends FfmpegTool implements FfmpegExecutor {

    /**
     * Used only by the Log.d call in killProcesses; other logging goes through logError and
     * logException.
     */
    private static final String LOG_TAG = "FfmpegService";
    /**
     * Serves both as the asset name opened in copyBinary and, through init, as the file name
     * created inside the private bin directory.
     */
    private static final String FFMPEG_NAME = "ffmpeg";
    /**
     * Only the constructor assigns this field. loadFfmpegBinary decides where the binary lands
     * using its own local File of the same name.
     */
    private File ffmpegFile;
    /**
     * Canonical path of the copied binary, or null if loading threw. It is the first argument of
     * every command, and its parent directory is the working directory of every run.
     */
    private String ffmpegPath;
    private Double lastDuration = null;
    private String shellPrefix = "sh cat";

    /**
     * Copy failures are caught inside loadFfmpegBinary. They leave ffmpegPath null instead of
     * reaching the caller, so later commands fail when they launch.
     */
    public FfmpegProcessor(Context context, File ffmpegFile) throws FileNotFoundException, IOException {
        this.ffmpegFile = ffmpegFile;
        init(context, false);
    }


    /**
     * Makes the binary executable, then runs the command in the given directory
     */
    private int runWithChmod(List<String> command, LineListener listener, File workingDirectory) throws Exception {
        // The chmod is issued before every launch, so the binary carries owner execute permission
        // when runProcess starts it.
        makeExecutable();
        return runProcess(command, listener, workingDirectory);
    }

    /**
     * Used to run ffmpeg from its parent dir
     */
    private int runInParentDir(List<String> command, LineListener listener) throws Exception {
        // Relative arguments such as concatlists.txt resolve against this directory. If ffmpegPath
        // is null, new File(null) throws NullPointerException here, and the public callers' catch
        // blocks turn it into their -1 or -2 result.
        return runWithChmod(command, listener, new File(ffmpegPath).getParentFile());
    }

    /**
     * Mode 700 gives read, write and execute to the owning app user only.
     */
    private void makeExecutable() throws IOException {
        String filePath = ffmpegPath;
        Runtime.getRuntime().exec("chmod 700 " + filePath);
    }

    /**
     * 执行 ffmpeg 命令
     */
    public void executeCommand(List<String> ffmpegCmd, LineListener listener) throws Exception {
        // Inserts the binary path at index 0 of the caller's own list, so the caller passes only
        // ffmpeg arguments. The list must be modifiable: a fixed-size list makes add(0, …) throw
        // UnsupportedOperationException. The exit value from runInParentDir is dropped.
        ffmpegCmd.add(0, ffmpegPath);
        logError(ffmpegCmd.toString());
        runInParentDir(ffmpegCmd, listener);
    }


    /**
     * Runs a single command string via ProcessBuilder and returns its exit value
     */
    private int runShell(String cmdStr, LineListener listener, File workingDirectory) throws Exception {
        // Formatting with a bare "%s" returns the string unchanged. The whole string becomes the
        // single command element given to ProcessBuilder, and the listener hears it only after
        // start succeeds.
        cmdStr = String.format(Locale.US, "%s", cmdStr);
        ProcessBuilder processBuilder = new ProcessBuilder(cmdStr);
        processBuilder.directory(workingDirectory);
        Process process = processBuilder.start();
        if (listener != null) {
            listener.onLine(cmdStr.toString());
        }
        // Both pipes are drained by separate readers while waitFor blocks. A child process writing
        // to an undrained pipe can stall once the pipe buffer fills.
        StreamLineReader errorStream = new StreamLineReader(process.getErrorStream(), "ERROR", listener);
        StreamLineReader outStream = new StreamLineReader(process.getInputStream(), "OUTPUT", listener);
        errorStream.start();
        outStream.start();
        // With debug on, whatever the readers have collected at this moment is logged, before
        // waitFor returns.
        if (getDebug()) {
            logError(errorStream.getOutput()
                    .toString());
            logError(outStream.getOutput()
                    .toString());
        }
        // onProgress receives the process exit code, not a percentage; 0 means ffmpeg reported
        // success.
        int exitValue = process.waitFor();
        if (listener != null) {
            listener.onProgress(exitValue);
        }
        return exitValue;
    }

    /**
     * Runs a command via ProcessBuilder and returns its exit value
     */
    private int runProcess(List<String> cmd, LineListener listener, File workingDirectory) throws Exception {
        // The list form passes each argument verbatim with no shell parsing, so paths containing
        // spaces need no quoting.
        ProcessBuilder processBuilder = new ProcessBuilder(cmd);
        processBuilder.directory(workingDirectory);
        // A space-joined copy is built only for display. For example, [ffmpeg, -y, -i, a.mp4]
        // becomes "ffmpeg -y -i a.mp4 " with a trailing space.
        StringBuffer cmdStr = new StringBuffer();
        for (String command : cmd) {
            cmdStr.append(String.format(Locale.US, "%s", command));
            cmdStr.append(' ');
        }
        // The command line is reported before start, so the listener sees it even when start
        // throws.
        if (listener != null) {
            listener.onLine(cmdStr.toString());
        }
        // start throws IOException when the binary is missing or not executable. Private callers
        // propagate it, and the public operations catch it.
        Process process = processBuilder.start();
        StreamLineReader outStream = new StreamLineReader(process.getInputStream(), "OUTPUT", listener);
        StreamLineReader errorStream = new StreamLineReader(process.getErrorStream(), "ERROR", listener);
        outStream.start();
        errorStream.start();
        if (getDebug()) {
            logError(errorStream.getOutput()
                    .toString());
            logError(outStream.getOutput()
                    .toString());
        }
        // Blocks until ffmpeg exits; the readers keep consuming output meanwhile.
        int exitValue = process.waitFor();
        if (listener != null) {
            listener.onProgress(exitValue);
        }
        return exitValue;
    }


    /**
     * Returns null when init could not copy the binary.
     */
    public String getFfmpegPath() {
        return ffmpegPath;
    }


    /**
     * Copies the ffmpeg binary out of the assets and stores its path.
     */
    public void init(Context context, boolean isForce) {
        // Every call recopies the asset, because loadFfmpegBinary deletes an existing copy first.
        // isForce is passed through as the fourth argument and appVersion as 0.
        ffmpegPath = loadFfmpegBinary(context, 0, FFMPEG_NAME, isForce);
        logError(ffmpegPath);
    }

    /**
     * Loads the FFMpeg binary from our assets into a regular file
     *
     * @return The location of the file in our internal storage
     */
    private String loadFfmpegBinary(Context context, int appVersion, String name, boolean ffmpegHideOutput) {
        // Stays null if any step below throws, and that null becomes ffmpegPath.
        String loadedFilePath = null;
        try {
            // getDir creates the directory if needed; Android names it "app_bin" under the app
            // data directory. Mode 0 is MODE_PRIVATE.
            File ffmpegFile = new File(context.getDir("bin", 0), name);
            // The old copy is removed so each load writes the current asset contents.
            if (ffmpegFile.exists()) {
                ffmpegFile.delete();
            }
            copyBinary(context, appVersion, ffmpegFile, "0755");
            // The canonical form resolves symbolic links and relative segments. This exact string
            // later appears in commands and is matched by findPid.
            loadedFilePath = ffmpegFile.getCanonicalPath();
        } catch (Exception ex) {
            // Any failure, such as a missing asset or a write error, is logged and swallowed here.
            logException("loadFfmpegBinary failed: ", ex);
        }
        return loadedFilePath;
    }

    private void copyBinary(Context context, int appVersion, File ffmpegFile, String mode) throws Exception {
        String ffmpegFilePath = ffmpegFile.getAbsolutePath();
        // The file is opened for writing before the asset stream, so an exception from open leaves
        // an empty file behind.
        FileOutputStream fileOutputStream = new FileOutputStream(ffmpegFile);
        InputStream inputStream = context.getResources()
                .getAssets()
                .open(FFMPEG_NAME);
        byte[] buffer = new byte[1024];
        int cnt;
        // Copies in 1024-byte chunks until read returns -1. A 2500-byte asset is written as 1024,
        // 1024 and then 452 bytes.
        while ((cnt = inputStream.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, cnt);
        }
        fileOutputStream.close();
        inputStream.close();
        logError(ffmpegFilePath);
        // Mode 0755 makes the file executable by every user. Unlike makeExecutable, this chmod is
        // awaited before returning.
        Runtime.getRuntime()
                .exec("chmod " + mode + " " + ffmpegFilePath)
                .waitFor();

    }


    /**
     * 合并视频
     *
     * @param videoList   视频文件列表
     * @param outputUrl   输出路径
     * @param hardDecode  是否直接复制流
     * @param stripVideo  是否去掉视频原声
     * @param lineListener 事件回调
     */
    @Override
    public int concatVideos(List<String> videoList, String outputUrl, boolean hardDecode,
                            boolean stripVideo, LineListener lineListener) {
        // The concat list is written into the binary's directory. The -i argument below names
        // concatlists.txt relative to the working directory, which is that same directory, so the
        // two locations must agree.
        if (!FfmpegUtils.writeConcatList(videoList, new File(ffmpegPath).getParentFile().getAbsolutePath())) {
            // Returns -1 without launching ffmpeg when the list file cannot be written.
            return -1;
        }
        List<String> command = new ArrayList<>();
        command.add(ffmpegPath);
        command.add("-y");
        // "-an" drops every audio stream from the output.
        if (stripVideo) {
            command.add("-an");
        }
        command.add("-f");
        command.add("concat");
        command.add("-i");
        command.add("concatlists.txt");
        // hardDecode copies the streams without re-encoding. Otherwise video is re-encoded with
        // libx264 baseline at the ultrafast preset, and "-strict -2" lets ffmpeg use encoders it
        // marks as experimental.
        if (hardDecode) {
            command.add("-c");
            command.add("copy");
        } else {
            command.add("-vcodec");
            command.add("libx264");
            command.add("-strict");
            command.add("-2");
            command.add("-profile:v");
            command.add("baseline");
            command.add("-preset");
            command.add("ultrafast");
        }
        // The bitrate, frame rate and container options are appended in both branches.
        command.add("-b:v");
        command.add("512k");
        command.add("-r");
        command.add("20");
        // faststart moves the MP4 index to the front of the file, so playback can begin before the
        // whole file is read.
        command.add("-movflags");
        command.add("faststart");
        command.add("-f");
        command.add("mp4");
        command.add(outputUrl);
        try {
            return runInParentDir(command, lineListener);
        } catch (Exception e) {
            logException("合并视频异常", e);
            // -2 marks an exception while launching or waiting, as opposed to a nonzero ffmpeg
            // exit code.
            return -2;
        }

    }

    @Override
    public int concatTs(StringBuffer streamBuffer, String outputUrl, LineListener lineListener) {
        // joins the streams listed in the buffer with the concat protocol
        if (streamBuffer.length() == 0) return -1;
        List<String> command = new ArrayList<>();
        command.add(ffmpegPath);
        command.add("-y");
        command.add("-i");
        // The buffer is used as-is after the concat protocol prefix, so it must already hold
        // pipe-separated names. For example, "a.ts|b.ts" becomes "concat:a.ts|b.ts".
        command.add("concat:" + streamBuffer.toString());
        // This filter converts ADTS-framed AAC from the transport streams into the form the MP4
        // muxer stores.
        command.add("-bsf:a");
        command.add("aac_adtstoasc");
        command.add("-vcodec");
        command.add("libx264");
        command.add("-strict");
        command.add("-2");
        command.add("-f");
        command.add("mp4");
        command.add(outputUrl);
        try {
            return runInParentDir(command, lineListener);
        } catch (Exception e) {
            logException("合并视频异常", e);
            return -2;
        }
    }

    @Override
    public int concatToFile(List<String> videoList, String outputUrl) {
        return 0;
    }

    @Override
    public int encodeVideo(String input, String output, int resX, int resY, int fps, int videoBitrate,
                           int KFI, int minRate, int muxrate, int audioBitrate, int audioSamplingRate) {
        return 0;
    }

    @Override
    public int concatClipsTo(ArrayList<String> videoList, String outputUrl, String tempFolder) {
        return 0;
    }

    @Override
    public int processFiles(String input, String secondInput, String output) {
        return 0;
    }

    /**
     * 使用ffmpeg剪切视频
     *
     * @param videoUrl    原始视频路径
     * @param outputUrl   输出路径
     * @param start       开始时间
     * @param end         时长
     * @param lineListener 事件回调
     * @return ffmpeg执行返回结果 0成功
     */
    @Override
    public int cutVideo(String videoUrl, String outputUrl, int start, int end, LineListener lineListener) {
        //ffmpeg -y -ss 00:00:10 -t 00:00:30 -i input.mp4 -vcodec copy -acodec copy out.mp4
        List<String> commandParams = new ArrayList<>();
        commandParams.add(ffmpegPath);
        commandParams.add("-y");
        // Placing -ss before -i seeks the input. With stream copy, the cut starts at a nearby
        // keyframe rather than the exact time.
        commandParams.add("-ss");
        commandParams.add(FfmpegUtils.toTimeString(start));
        commandParams.add("-t");
        // -t takes a length, so end is the clip length and not an end position. Its existing
        // example cuts 30 seconds starting at 10 seconds.
        commandParams.add(FfmpegUtils.toTimeString(end));
        commandParams.add("-i");
        commandParams.add(videoUrl);
        commandParams.add("-vcodec");
        commandParams.add("copy");
        commandParams.add("-acodec");
        commandParams.add("copy");
        commandParams.add("-f");
        commandParams.add("mp4");
        commandParams.add(outputUrl);
        try {
            return runInParentDir(commandParams, lineListener);
        } catch (Exception e) {
            logException("剪切视频异常", e);
            return -2;
        }
    }

    /**
     * 使用ffmpeg合并视频和音频
     *
     * @param videoUrl 视频文件url
     * @param mp3Url   音频文件
     * @param outUrl   合成后输出的路径
     */
    @Override
    public int mergeVideoAudio(String videoUrl, String mp3Url, String outUrl, LineListener lineListener) {
        List<String> commandParams = new ArrayList<>();
        commandParams.add(ffmpegPath);
        commandParams.add("-y");
        commandParams.add("-i");
        commandParams.add(videoUrl);
        commandParams.add("-i");
        commandParams.add(mp3Url);
        // amerge=inputs=2 combines two audio streams into one output stream; the first of them is
        // stream index 1 of the video file.
        commandParams.add("-filter_complex");
        commandParams.add("[0:1] amerge=inputs=2");
        commandParams.add("-vcodec");
        commandParams.add("libx264");
        commandParams.add("-profile:v");
        commandParams.add("baseline");
        commandParams.add("-strict");
        commandParams.add("-2");
        commandParams.add("-c:a");
        // libfdk_aac is only usable if the bundled binary was built with that encoder.
        commandParams.add("libfdk_aac");
        commandParams.add("-profile:a");
        commandParams.add("aac_low");
        commandParams.add("-q:a");
        commandParams.add("100");
        commandParams.add("-preset");
        commandParams.add("ultrafast");
        commandParams.add("-f");
        commandParams.add("mp4");
        commandParams.add(outUrl);
        try {
            return runInParentDir(commandParams, lineListener);
        } catch (Exception e) {
            logException("合并视频和音频异常", e);
            return -2;
        }
    }

    /**
     * Options taken from mi are placed before -i and so apply to reading the input; options from
     * out are placed after it and apply to the output. mi.audioBitrate and out.audioBitrate hold
     * the input and output paths. Exceptions propagate to the caller, and the exit code is
     * returned.
     */
    public int transcode(MediaInfo mi, MediaInfo out, boolean filenameExtChange, LineListener listener) throws Exception {
        ArrayList<String> commonFfmpegCmd = new ArrayList<>();
        commonFfmpegCmd.add(ffmpegPath);
        commonFfmpegCmd.add("-y");

        if (mi.resolution != null) {
            commonFfmpegCmd.add("-f");
            commonFfmpegCmd.add(mi.resolution);
        }

        if (mi.videoCodec != null) {
            commonFfmpegCmd.add("-vcodec");
            commonFfmpegCmd.add(mi.videoCodec);
        }

        if (mi.logLevel != null) {
            commonFfmpegCmd.add("-acodec");
            commonFfmpegCmd.add(mi.logLevel);
        }

        commonFfmpegCmd.add("-i");

        // The path is made canonical because the process runs in the bin directory, where a
        // relative input path would resolve wrongly.
        commonFfmpegCmd.add(new File(mi.audioBitrate).getCanonicalPath());

        // Zero or negative values skip the option. For example, out.audioChannels 800 yields "-b:v
        // 800k".
        if (out.audioChannels > 0) {
            commonFfmpegCmd.add("-b:v");
            commonFfmpegCmd.add(out.audioChannels + "k");
        }

        // Only width is tested. Width 1280 with height 720 yields "-s 1280x720", and a zero height
        // would still be written.
        if (out.width > 0) {
            commonFfmpegCmd.add("-s");
            //properly format the resolution arg
            commonFfmpegCmd.add(out.width + "x" + out.height);
        }

        if (out.audioCodec != null) {
            commonFfmpegCmd.add("-r");
            commonFfmpegCmd.add(out.audioCodec);
        }

        if (out.videoCodec != null) {
            commonFfmpegCmd.add("-vcodec");
            commonFfmpegCmd.add(out.videoCodec);
        }
        if (out.audioFilter != null) {
            commonFfmpegCmd.add("-vbsf");
            commonFfmpegCmd.add(out.audioFilter);
        }
        if (out.audioOption != null) {
            commonFfmpegCmd.add("-vf");
            commonFfmpegCmd.add(out.audioOption);
        }
        if (out.logLevel != null) {
            commonFfmpegCmd.add("-acodec");
            commonFfmpegCmd.add(out.logLevel);
        }
        if (out.videoBitrate != null) {
            commonFfmpegCmd.add("-absf");
            commonFfmpegCmd.add(out.videoBitrate);
        }
        // For example, sampleRate 2 yields "-ac 2" and frames 128 yields "-b:a 128k".
        if (out.sampleRate > 0) {
            commonFfmpegCmd.add("-ac");
            commonFfmpegCmd.add(out.sampleRate + "");
        }
        if (out.frames > 0) {
            commonFfmpegCmd.add("-b:a");
            commonFfmpegCmd.add(out.frames + "k");
        }

        //force the output format if necessary
        if (out.resolution != null) {
            commonFfmpegCmd.add("-f");
            commonFfmpegCmd.add(out.resolution);
        }
        // Adds "-strict -2" so experimental encoders are accepted for the new output format.
        if (filenameExtChange) {
            commonFfmpegCmd.add("-strict");
            commonFfmpegCmd.add("-2");
        }
        // The output path must be the final argument, after every output option.
        commonFfmpegCmd.add(new File(out.audioBitrate).getCanonicalPath());
        return runInParentDir(commonFfmpegCmd, listener);
    }


    /**
     * Re-encodes inFile into a temporary sibling, then swaps it in through
     * FfmpegUtils.replaceFile. Returns true only when ffmpeg exits with 0 and the replacement also
     * reports success.
     */
    private boolean reencodeIntra(String inFile, LineListener listener) {
        boolean isReencodeSuccess;
        File mFile = new File(inFile);
        String mPath = mFile.getParentFile()
                .getAbsolutePath();
        String mFileName = mFile.getName();
        // The temporary name reuses the extension, so clip.mp4 becomes tmp.mp4 in the same
        // directory. A name without a dot gives lastIndexOf -1, and "clip" becomes "tmp.clip".
        String mOutFileName = "tmp." + mFileName.substring(mFileName.lastIndexOf(".") + 1);
        ArrayList<String> commonFfmpegCmd = new ArrayList<>();
        commonFfmpegCmd.add(ffmpegPath);
        commonFfmpegCmd.add("-y");
        commonFfmpegCmd.add("-i");
        commonFfmpegCmd.add(inFile);
        commonFfmpegCmd.add("-q:v");
        commonFfmpegCmd.add("0");
        // "-q:v 0" asks for the highest quality scale, and -intra requests intra-only frames.
        commonFfmpegCmd.add("-intra");
        commonFfmpegCmd.add("-strict");
        commonFfmpegCmd.add("-2");
        commonFfmpegCmd.add(mPath + "/" + mOutFileName);
        try {
            int command = runInParentDir(commonFfmpegCmd, listener);
            isReencodeSuccess = command == 0;
            if (isReencodeSuccess) {
                return FfmpegUtils.replaceFile(mPath, mOutFileName, mFileName);
            }
        } catch (Exception e) {
            isReencodeSuccess = false;
        }
        return isReencodeSuccess;
    }

    /**
     * Takes the video from vi's path and the audio from ai's path. Codecs default to copy when out
     * leaves them null.
     */
    public MediaInfo muxAudioVideo(MediaInfo vi, MediaInfo ai, MediaInfo out, LineListener listener) throws Exception {
        ArrayList<String> commonFfmpegCmd = new ArrayList<>();
        commonFfmpegCmd.add(ffmpegPath);
        commonFfmpegCmd.add("-y");
        commonFfmpegCmd.add("-i");
        commonFfmpegCmd.add(new File(vi.audioBitrate).getCanonicalPath());
        commonFfmpegCmd.add("-i");
        commonFfmpegCmd.add(new File(ai.audioBitrate).getCanonicalPath());
        commonFfmpegCmd.add("-strict");
        commonFfmpegCmd.add("-2");
        commonFfmpegCmd.add("-acodec");
        if (out.logLevel != null) {
            commonFfmpegCmd.add(out.logLevel);
        } else {
            commonFfmpegCmd.add("copy");
        }
        commonFfmpegCmd.add("-vcodec");
        if (out.videoCodec != null) {
            commonFfmpegCmd.add(out.videoCodec);
        } else {
            commonFfmpegCmd.add("copy");
        }
        // Here only -1 means unset, so 0 would be written as "-b:v 0k"; the same holds for frames
        // below.
        if (out.audioChannels != -1) {
            commonFfmpegCmd.add("-b:v");
            commonFfmpegCmd.add(out.audioChannels + "k");
        }
        if (out.audioCodec != null) {
            commonFfmpegCmd.add("-r");
            commonFfmpegCmd.add(out.audioCodec);
        }
        if (out.frames != -1) {
            commonFfmpegCmd.add("-b:a");
            commonFfmpegCmd.add(out.frames + "k");
        }
        commonFfmpegCmd.add("-y");
        // Sets the audio encoder's cutoff frequency to 15000 Hz.
        commonFfmpegCmd.add("-cutoff");
        commonFfmpegCmd.add("15000");
        if (out.width > 0) {
            commonFfmpegCmd.add("-s");
            commonFfmpegCmd.add(out.width + "x" + out.height);
        }
        if (out.resolution != null) {
            commonFfmpegCmd.add("-f");
            commonFfmpegCmd.add(out.resolution);
        }
        commonFfmpegCmd.add(new File(out.audioBitrate).getCanonicalPath());
        // The exit value is not examined; out is returned either way, so callers must check the
        // output file themselves.
        runInParentDir(commonFfmpegCmd, listener);
        return out;
    }

    public int killProcesses(boolean stripAlphabets, boolean isLogging) throws IOException {
        int ffmpegPid;
        int result = -1;
        // Repeats for as long as FfmpegUtils.findPid reports a process for this binary path. The
        // result is the last runCommand value, or -1 when no process was found.
        while ((ffmpegPid = FfmpegUtils.findPid(ffmpegPath)) != -1) {
            Log.d(LOG_TAG, "Found PID=" + ffmpegPid + " - killing now...");
            String[] command = {"kill -9 " + ffmpegPid};
            try {
                // The listener has empty bodies, so the kill command's output and exit code are
                // discarded.
                result = FfmpegUtils.runCommand(command, new LineListener() {
                    @Override
                    public void onLine(String line) {

                    }

                    @Override
                    public void onProgress(int resultString) {

                    }
                }, stripAlphabets, isLogging);
                // The pause gives the killed process time to disappear before findPid is asked
                // again.
                Thread.sleep(300); // Wait 0.3 sec
            } catch (Exception e) {
                logException("killVideoProcessor", e);
            }
        }
        return result;
    }


    public MediaInfo trimTo(MediaInfo src, boolean only, String output, LineListener listener) throws Exception {
        ArrayList<String> commonFfmpegCmd = new ArrayList<>();
        // The returned MediaInfo carries only the output path in audioBitrate; no other fields are
        // filled.
        MediaInfo out = new MediaInfo();
        String s = src.audioBitrate;
        commonFfmpegCmd.add(ffmpegPath);
        commonFfmpegCmd.add("-y");

        if (src.startTime != null) {
            commonFfmpegCmd.add("-ss");
            commonFfmpegCmd.add(src.startTime);
        }

        if (src.duration != -1d) {
            commonFfmpegCmd.add("-t");
            // Locale.US keeps '.' as the decimal separator; a duration of 12.5 becomes
            // "12.500000".
            commonFfmpegCmd.add(String.format(Locale.US, "%f", src.duration));
        }
        commonFfmpegCmd.add("-i");
        commonFfmpegCmd.add(s);
        // When only is false, "-an" drops the audio.
        if (!only) {
            commonFfmpegCmd.add("-an");
        }
        commonFfmpegCmd.add("-strict");
        commonFfmpegCmd.add("-2");
        out.audioBitrate = output;
        commonFfmpegCmd.add(out.audioBitrate);
        runInParentDir(commonFfmpegCmd, listener);
        return out;
    }


    @Override
    public MediaInfo copy(MediaInfo mi) throws Exception {
        // Runs ffmpeg with an input and no output, so it prints the input's stream details and
        // exits. Those lines go to a MediaSource built around mi.
        ArrayList<String> commonFfmpegCmd = new ArrayList<String>();
        commonFfmpegCmd.add(ffmpegPath);
        commonFfmpegCmd.add("-y");
        commonFfmpegCmd.add("-i");
        commonFfmpegCmd.add(new File(mi.audioBitrate).getCanonicalPath());
        // A null working directory makes the child inherit the app process's current directory
        // instead of the bin directory.
        runWithChmod(commonFfmpegCmd, new MediaSource(mi), null);
        try {
            // A short fixed pause follows the run, and any interruption is ignored.
            Thread.sleep(200);
        } catch (Exception e) {
        }
        return mi;
    }

    /**
     * 去掉视频原声
     */
    @Override
    public int removeAudio(String input, String out, LineListener listener) {
        List<String> commands = new ArrayList<String>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(input);
        // Drops audio and copies the video stream without re-encoding it.
        commands.add("-an");
        commands.add("-vcodec");
        commands.add("copy");
        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException(" 去掉原音异常", e);
            return -2;
        }
    }

    @Override
    public int overlayImages(String video, List<String> imgs, String out, int startSec, LineListener lineListener) {
        // A start of 0 is replaced by 2 seconds.
        if (startSec == 0)
            startSec = 2;

        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(video);
        for (String img : imgs) {
            commands.add("-i");
            commands.add(img);
        }

        commands.add("-filter_complex");
        String cmd = "";
        // Image i appears at x = i + 200 and y = 135 - i, from time startSec - 1 + 0.15·i; before
        // that, x is nan. With startSec 2 and two images, the thresholds are "1.0" and "1.15" and
        // the y values are 135 and 134. The commas inside if() are backslash-escaped so they are
        // not read as filter separators.
        for (int i = 0; i < imgs.size(); i++) {
            cmd += ",overlay=x=if(gte(t\\," + String.valueOf((startSec - 1) + 0.15 * i) + ")\\," + String.valueOf(i + 200) + "\\,nan\\):y=" + String.valueOf(135 - i);
        }
        // Drops the leading comma. With an empty image list, cmd is "" and substring(1) throws
        // StringIndexOutOfBoundsException outside the try block.
        commands.add(cmd.substring(1));
        commands.add("-strict");
        commands.add("-2");
        commands.add("-vcodec");
        commands.add("libx264");

        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, lineListener);
        } catch (Exception e) {
            logException("处理水印异常", e);
            return -2;
        }
    }

    @Override
    public int captureFrame(String videoPath, String outputPath, int atTime, int frameWidth, int frameHeight, LineListener listener) {
        List<String> commands = new ArrayList<String>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(videoPath);
        commands.add("-f");
        commands.add("image2");
        // -ss placed after -i seeks by decoding, and "-t 0.001" keeps the output to roughly one
        // frame.
        commands.add("-ss");
        commands.add(FfmpegUtils.toTimeString(atTime));
        commands.add("-t");
        commands.add("0.001");
        commands.add("-s");
        // For example, 320 and 240 yield "320x240".
        commands.add(String.format("%1$sx%2$s", frameWidth, frameHeight));
        commands.add(outputPath);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("视频截图异常", e);
            return -2;
        }
    }

    @Override
    public int scaleVideo(String out, String input, LineListener lineListener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(input);
        commands.add("-s");
        commands.add("854*480");
        commands.add("-vcodec");
        commands.add("libx264");
        commands.add("-strict");
        commands.add("-2");
        commands.add("-b:v");
        commands.add("600k");
        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, lineListener);
        } catch (Exception e) {
            logException("处理水印异常", e);
            return -1;
        }
    }

    /**
     * 剪切并转成TS
     */
    @Override
    public int convertToTs(String videoUrl, String outputUrl, int start, int end, LineListener lineListener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        // The trim options are added only when either value is positive, and both are written as
        // plain numbers. start 0 with end 0 converts the whole file, while start 5 with end 0 adds
        // "-ss 5 -t 0".
        if (start > 0 || end > 0) {
            commands.add("-ss");
            commands.add(String.valueOf(start));
            commands.add("-t");
            commands.add(String.valueOf(end));
        }
        commands.add("-i");
        commands.add(videoUrl);
        commands.add("-vcodec");
        commands.add("libx264");
        commands.add("-acodec");
        commands.add("libfdk_aac");
        commands.add("-strict");
        commands.add("-2");
        commands.add("-r");
        commands.add("15");
        commands.add("-f");
        commands.add("mpegts");
        commands.add(outputUrl);
        try {
            return runInParentDir(commands, lineListener);
        } catch (Exception e) {
            logException("处理TS异常", e);
            return -1;
        }
    }


    /**
     * 视频添加淡入水印
     * ffmpeg -y -ss start -i input.mp4 -i watermark.png -filter_complex "[0][1]overlay=x=0:y=0[a];[a]fade=out:30:50" -bsf:v h264_mp4toannexb output.ts
     *
     * @param inputVideo  输入视频
     * @param waterMark   水印文件
     * @param outputVideo 输出文件
     */
    @Override
    public int addFadeWatermark(String inputVideo, String waterMark, int start, String outputVideo, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        // An -ss placed before the first -i applies only to inputVideo, not to the watermark.
        commands.add("-ss");
        commands.add(String.valueOf(start));
        commands.add("-i");
        commands.add(inputVideo);
        commands.add("-i");
        commands.add(waterMark);
        commands.add("-filter_complex");
        // Overlays the watermark at the top-left corner, then fades the result out over 50 frames
        // starting at frame 30.
        commands.add("[0][1]overlay=x=0:y=0[a];[a]fade=out:30:50");
        commands.add("-bsf:v");
        // Converts H.264 into the Annex B byte-stream form that transport streams use. No -f is
        // given, so the container follows the output name.
        commands.add("h264_mp4toannexb");
        commands.add(outputVideo);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("处理水印异常", e);
            return -1;
        }
    }

    /**
     * 视频添加图片水印
     * ffmpeg -i video.mp4 -i watermark.png -filter_complex "[1:v]scale=50:50[s];[0:v][s]overlay=10:10" -acodec copy watermarktest.mp4
     *
     * @param videoUrl     视频文件
     * @param waterMarkUrl 水印文件
     * @param out          输出视频
     */
    @Override
    public int addWatermark(String videoUrl, String waterMarkUrl, String out, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(videoUrl);
        commands.add("-i");
        commands.add(waterMarkUrl);
        commands.add("-filter_complex");
        // Scales the watermark to 50x50 and places it 10 pixels from the top-left corner.
        String cmd = "[1:v]scale=50:50[s];[0:v][s]overlay=10:10:1";
        commands.add(cmd);
        commands.add("-acodec");
        commands.add("copy");
        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("视频打水印异常", e);
            return -2;
        }
    }

    @Override
    public int overlayImage(String video, String image, String out, int start, int end, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(video);
        commands.add("-i");
        commands.add(image);
        commands.add("-filter_complex");
        String cmd = "overlay=0:0";
        commands.add(cmd);
        // -ss and -t come after both inputs, so they trim the output. start goes through
        // toTimeString, and end is written as a raw length.
        commands.add("-ss");
        commands.add(FfmpegUtils.toTimeString(start));
        commands.add("-t");
        commands.add(String.valueOf(end));
        commands.add("-acodec");
        commands.add("copy");
        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("给视频叠加图片异常", e);
            return -2;
        }
    }

    /**
     * 合并PCM转AAC,将多个PCM文件合并成一个AAC音频
     */
    @Override
    public int pcmToAac(ArrayList<String> filePaths, String out, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        // These options precede -i because raw PCM carries no header: it is read as 44.1 kHz,
        // mono, signed 16-bit little-endian.
        commands.add("-ar");
        commands.add("44100");
        commands.add("-ac");
        commands.add("1");
        commands.add("-f");
        commands.add("s16le");
        commands.add("-i");
        // The file list is collapsed into a single input argument by buildConcatInput.
        String concatFile = buildConcatInput(filePaths);
        commands.add(concatFile);
        commands.add("-acodec");
        commands.add("libfdk_aac");
        commands.add("-profile:a");
        commands.add("aac_low");
        commands.add("-b:a");
        commands.add("128k");
        commands.add(out);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("PCM", e);
            return -1;
        }
    }

    /**
     * 视频转码
     * ffmpeg -y -s 640*480 -i input.yuv -vcodec libx264 -b:v 1024k -r 15 -f mp4 out.mp4
     */
    @Override
    public int convertYuv(String input, String out, LineListener lineListener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        // Raw YUV has no header, so the frame size must be given before -i; every input is read as
        // 640 by 480.
        commands.add("-s");
        commands.add("640*480");
        commands.add("-i");
        commands.add(input);
        commands.add("-vcodec");
        commands.add("libx264");
        commands.add("-b:v");
        commands.add("1024k");
        commands.add("-r");
        commands.add("15");
        commands.add("-f");
        commands.add("mp4");
        commands.add(out);
        try {
            return runInParentDir(commands, lineListener);
        } catch (Exception e) {
            logException("YUV", e);
            return -1;
        }
    }

    /**
     * 视频旋转
     *
     * @param rotateDegree 0：逆时针旋转90度然后垂直翻转 1：顺时针旋转90度 2：逆时针旋转90度 3：顺时针旋转90度然后水平翻转
     */
    @Override
    public int rotateVideo(String srcUrl, String destUrl, int rotateDegree, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(srcUrl);
        commands.add("-filter_complex");
        // rotateDegree goes straight into transpose; the meanings of 0 to 3 are in the Javadoc
        // above. For example, 1 yields "[0:0]transpose=1".
        commands.add(String.format("[0:0]transpose=%d", rotateDegree));
        commands.add("-f");
        commands.add("mp4");
        commands.add(destUrl);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("recorder", e);
            return -1;
        }
    }

    /**
     * 裁剪视频
     */
    @Override
    public int cropVideo(String srcUrl, String destUrl, int time, int size, LineListener listener) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(srcUrl);
        commands.add("-filter_complex");
        // Crops a 480 by 270 region; with no offsets given, ffmpeg centers it.
        commands.add("[0:0]crop=480:270");
        commands.add("-strict");
        commands.add("-2");
        commands.add("-f");
        commands.add("mp4");
        commands.add(destUrl);
        try {
            return runInParentDir(commands, listener);
        } catch (Exception e) {
            logException("recorder", e);
            return -1;
        }
    }

    @Override
    public int executeWithOption(String srcUrl, String destUrl, int rotateDegree) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(srcUrl);
        commands.add("-filter_complex");
        // Chains rotation into a 480 by 360 crop labelled v1, passes audio stream 0:1 through
        // afade as a1, and maps only those two labels into the output.
        commands.add(String.format("[0:0]transpose=%d[a];[a]crop=480:360[v1];[0:1]afade[a1]", rotateDegree));
        commands.add("-map");
        commands.add("[v1]");
        commands.add("-map");
        commands.add("[a1]");
        commands.add("-strict");
        commands.add("-2");
        commands.add("-vcodec");
        commands.add("libx264");
        commands.add("-profile:v");
        commands.add("baseline");
        commands.add("-acodec");
        commands.add("libfdk_aac");
        commands.add("-movflags");
        commands.add("faststart");
        commands.add("-preset");
        commands.add("ultrafast");
        commands.add("-f");
        commands.add("mp4");
        commands.add(destUrl);
        try {
            // No listener is attached, so the output lines and exit code are not reported.
            return runInParentDir(commands, null);
        } catch (Exception e) {
            logException("recorder", e);
            return -1;
        }
    }

    /**
     * 视频转图片
     */
    @Override
    public int execute(String videoUrl, String outputDir) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegPath);
        commands.add("-y");
        commands.add("-i");
        commands.add(videoUrl);
        commands.add("-vsync");
        // "-vsync 1" with "-r 1" duplicates or drops frames to write exactly one image per second.
        commands.add("1");
        commands.add("-r");
        commands.add("1");
        commands.add("-f");
        commands.add("image2");
        // %03d numbers the images img-001, img-002 and so on inside outputDir.
        commands.add(outputDir + "/img-%03d");
        try {
            return runInParentDir(commands, null);
        } catch (Exception e) {
            logException("recorder", e);
            return -1;
        }
    }
}
