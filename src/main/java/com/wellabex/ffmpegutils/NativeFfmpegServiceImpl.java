package com.wellabex.ffmpegutils;

import android.content.Context;
import android.util.Log;

import com.wellabex.android.util.RsaEncryptor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native (JNI) ffmpeg library of the app: every operation runs the ffmpeg
 * executable through ProcessBuilder, as FfmpegProcessor does. The executable is "ffmpeg" in the
 * app's "bin" directory when one was installed there, else "ffmpeg" from the PATH.
 * <p>
 * The camera recorder part (initRecorderVideo / recorderVideo / stopRecorderVideo) writes the
 * preview frames it is given (NV21) to a raw file next to the output and, when recording stops,
 * has ffmpeg encode that file to the MPEG-TS output (segments of it can be joined byte by byte).
 * <p>
 * Exit codes: 0 success, ffmpeg's own code on failure, -1 when ffmpeg could not be run.
 */
public class NativeFfmpegServiceImpl {

    private static final String TAG = "NativeFfmpeg";

    /**
     * Sample format of the app's raw PCM recordings (AudioRecord 44.1 kHz mono 16 bit).
     */
    private static final String[] PCM_INPUT = {"-f", "s16le", "-ar", "44100", "-ac", "1"};

    private static final String[] H264 = {"-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"};

    private final String ffmpegPath;

    // recorder state
    private final Object recorderLock = new Object();
    private OutputStream rawOut;
    private String recordPath;
    private String rawPath;
    private int recordWidth;
    private int recordHeight;
    private int recordFps;
    private int recordCameraId = -1;
    private int frameCount;
    private int frameBytes;

    public NativeFfmpegServiceImpl(Context context) {
        File installed = new File(context.getDir("bin", Context.MODE_PRIVATE), "ffmpeg");
        // The installed binary is used only when it is a regular executable file. Otherwise
        // "ffmpeg" must be found on the PATH.
        ffmpegPath = installed.isFile() && installed.canExecute() ? installed.getAbsolutePath() : "ffmpeg";
    }

    // ------------------------------------------------------------------ running ffmpeg

    private int run(LineListener listener, String... args) {
        return run(Arrays.asList(args), listener);
    }

    private int run(List<String> args, LineListener listener) {
        List<String> cmd = new ArrayList<String>();
        cmd.add(ffmpegPath);
        // -y overwrites outputs without asking. -nostdin stops ffmpeg from reading stdin, which
        // nothing feeds here.
        cmd.add("-y");
        cmd.add("-nostdin");
        cmd.addAll(args);
        Log.d(TAG, cmd.toString());
        try {
            // stderr, where ffmpeg prints its description of the inputs, is merged into the stream
            // that the listener reads.
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (listener != null) {
                    listener.onLine(line);
                }
            }
            reader.close();
            // The output is read to the end before waitFor, so ffmpeg cannot block on a full pipe.
            int ret = process.waitFor();
            if (listener != null) {
                listener.onProgress(ret);
            }
            return ret;
        } catch (Exception e) {
            Log.e(TAG, "ffmpeg failed to run", e);
            if (listener != null) {
                // The listener also hears -1 when ffmpeg could not be run, so anyone waiting for
                // onProgress still gets an answer.
                listener.onProgress(-1);
            }
            return -1;
        }
    }

    /**
     * The copy is mutable. A plain Arrays.asList list is fixed-size and would reject addAll.
     */
    private static List<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    /**
     * The container of an output: by its extension, mp4 when it has none.
     */
    private static List<String> output(String out) {
        String name = new File(out).getName().toLowerCase(Locale.US);
        List<String> args = new ArrayList<String>();
        // .ts forces mpegts and a name without any dot forces mp4, e.g. "clip" becomes "-f mp4
        // clip". Other extensions are left to ffmpeg to choose.
        if (name.endsWith(".ts")) {
            args.add("-f");
            args.add("mpegts");
        } else if (!name.contains(".")) {
            args.add("-f");
            args.add("mp4");
        }
        args.add(out);
        return args;
    }

    private static List<String> audioInput(String path) {
        List<String> args = new ArrayList<String>();
        // The PCM format options go before -i because input options apply to the -i that follows
        // them.
        if (path.toLowerCase(Locale.US).endsWith(".pcm")) {
            args.addAll(Arrays.asList(PCM_INPUT));
        }
        args.add("-i");
        args.add(path);
        return args;
    }

    private static String seconds(float s) {
        // Locale.US keeps '.' as the decimal point: 1.5 gives "1.500".
        return String.format(Locale.US, "%.3f", s);
    }

    // ------------------------------------------------------------------ probing

    /**
     * Fills the MediaInfo of the file it names (its filePath, or audioBitrate as the app's callers
     * set it) from ffmpeg's description of the input.
     */
    public MediaInfo transform(MediaInfo info) throws Exception {
        // When filePath is null, audioBitrate is read as the path and written back to filePath.
        String path = info.filePath != null ? info.filePath : info.audioBitrate;
        if (info.filePath == null) {
            info.filePath = path;
        }
        // With no output given, ffmpeg only prints the input's description. The exit code is
        // ignored and only the printed text is used.
        run(new MediaSource(info), "-i", new File(path).getCanonicalPath());
        return info;
    }

    /**
     * Never throws. On failure the fields keep their defaults (0, null), which is why callers test
     * width > 0 or audioCodec == null.
     */
    private MediaInfo probe(String path) {
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        try {
            transform(info);
        } catch (Exception e) {
            Log.e(TAG, "probe failed", e);
        }
        return info;
    }

    /**
     * The rotation the file's metadata asks for, in degrees ("90", "180", "270"), or "".
     */
    public String getRotate(String in) {
        final String[] rotate = {""};
        final Pattern tag = Pattern.compile("rotate\\s*:\\s*(\\d+)");
        final Pattern matrix = Pattern.compile("rotation of (-?\\d+(?:\\.\\d+)?) degrees");
        run(new LineListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onLine(String line) {
                Matcher m = tag.matcher(line);
                // A rotate tag wins over a display matrix line.
                if (m.find()) {
                    rotate[0] = m.group(1);
                    return;
                }
                m = matrix.matcher(line);
                if (m.find() && rotate[0].length() == 0) {
                    int degrees = Math.round(Float.parseFloat(m.group(1)));
                    // The matrix angle is negated and brought into 0..359: "-90.00 degrees" gives
                    // 90, and "90.00 degrees" gives 270.
                    degrees = ((-degrees) % 360 + 360) % 360;
                    // 0 is reported as "", the same as no rotation.
                    rotate[0] = degrees == 0 ? "" : String.valueOf(degrees);
                }
            }
        }, "-i", in);
        return rotate[0];
    }

    /**
     * The RSA public key the app's requests are signed with (kept in the native library; the
     * same key as RsaEncryptor's).
     */
    public String getKey() {
        return RsaEncryptor.DEFAULT_RSA_PUBLIC_KEY;
    }

    // ------------------------------------------------------------------ cutting and joining

    /**
     * limit seconds from second seek.
     */
    public int cutVideo(String in, String out, int seek, int limit, LineListener listener) {
        // -ss before -i seeks in the input, and -c copy does not re-encode. The cut therefore
        // starts at a keyframe.
        List<String> args = list("-ss", String.valueOf(seek), "-t", String.valueOf(limit), "-i", in, "-c", "copy");
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * From second seek to second end.
     */
    public int cutVideoRange(String in, String out, int seek, int end, LineListener listener) {
        // -t after -i limits the output's length. An end before seek gives 0. Re-encoding lets the
        // cut start at the exact second.
        List<String> args = list("-ss", String.valueOf(seek), "-i", in, "-t", String.valueOf(Math.max(0, end - seek)));
        args.addAll(Arrays.asList(H264));
        args.addAll(list("-c:a", "aac"));
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * The video stream of one file with the sound of another (raw PCM when its name ends in .pcm).
     */
    public int combineVideoAndAudio(String video, String audio, String out, LineListener listener) {
        List<String> args = list("-i", video);
        args.addAll(audioInput(audio));
        // Takes the first video stream of input 0 and the first audio stream of input 1. -shortest
        // stops at the end of whichever is shorter.
        args.addAll(list("-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest"));
        args.addAll(output(out));
        return run(args, listener);
    }

    public int combineInputs(String video, String audio, String out) {
        return combineVideoAndAudio(video, audio, out, null);
    }

    public int removeSound(String in, String out, LineListener listener) {
        List<String> args = list("-i", in, "-an", "-c:v", "copy");
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * Joins the videos one after another, re-encoded to one format; without sound when asked.
     * framerate fixes the output at 25 frames per second.
     */
    public int concatVideo(List<String> videos, String out, boolean framerate, boolean needSound, LineListener listener) {
        // An empty list returns -1 without running ffmpeg.
        if (videos.isEmpty()) {
            return -1;
        }
        List<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        MediaInfo first = probe(videos.get(0));
        // & ~1 makes the size even, as yuv420p needs: 641 becomes 640. 640x480 is used when the
        // first file could not be probed.
        int width = first.width > 0 ? first.width & ~1 : 640;
        int height = first.height > 0 ? first.height & ~1 : 480;
        boolean sound = needSound;
        for (String video : videos) {
            args.add("-i");
            args.add(video);
            // If any input has no audio, the whole output is silent, because concat with a=1 needs
            // sound from every segment.
            if (sound && probe(video).audioCodec == null) {
                sound = false;
            }
        }
        for (int i = 0; i < videos.size(); i++) {
            // Every input is fitted inside the first video's size and centred on padding. For
            // example, 640x480 inside 1280x720 becomes 960x720 with 160 px on each side. concat
            // then gets equal frames.
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1[v%d];",
                    i, width, height, width, height, i));
        }
        for (int i = 0; i < videos.size(); i++) {
            filter.append("[v").append(i).append("]");
            if (sound) {
                // concat takes the segments' streams in order: v0 a0 v1 a1 and so on.
                filter.append("[").append(i).append(":a]");
            }
        }
        filter.append("concat=n=").append(videos.size()).append(":v=1:a=").append(sound ? 1 : 0).append("[v]");
        if (sound) {
            filter.append("[a]");
        }
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[v]"));
        if (sound) {
            args.addAll(list("-map", "[a]", "-c:a", "aac"));
        }
        args.addAll(Arrays.asList(H264));
        if (framerate) {
            args.addAll(list("-r", "25"));
        }
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * Joins the "|"-separated files (as the concat protocol does) into the output.
     */
    public int runBuffer(StringBuffer files, String out, LineListener listener) {
        // "a.ts|b.ts" becomes two inputs. Sound is asked for but dropped if any input has none.
        return concatVideo(Arrays.asList(files.toString().split("\\|")), out, false, true, listener);
    }

    /**
     * Joins the files byte by byte (MPEG-TS segments, raw PCM).
     */
    public int mergeFiles(ArrayList<String> inputs, String key, String out) {
        byte[] buffer = new byte[64 * 1024];
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(out));
            for (String input : inputs) {
                InputStream is = new FileInputStream(input);
                int n;
                // The bytes are copied without any change, which suits formats whose files can
                // simply follow one another. Any IOException returns -1, and the output may then
                // be partly written.
                while ((n = is.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                is.close();
            }
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "mergeFiles", e);
            return -1;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ------------------------------------------------------------------ encoding

    public int transcodeVideo(String out, String in, LineListener listener) {
        List<String> args = list("-i", in);
        args.addAll(Arrays.asList(H264));
        args.addAll(list("-c:a", "aac"));
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * The video's frames as raw planar YUV 4:2:0.
     */
    public int convertYuv(String in, String out, LineListener listener) {
        // No container is written, only the frames back to back.
        return run(listener, "-i", in, "-an", "-f", "rawvideo", "-pix_fmt", "yuv420p", out);
    }

    /**
     * The sound of the inputs, one after another, as the app's raw PCM.
     */
    public int convertPcm(ArrayList<String> inputs, String out, LineListener listener) {
        List<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.size(); i++) {
            args.addAll(audioInput(inputs.get(i)));
            filter.append("[").append(i).append(":a]");
        }
        filter.append("concat=n=").append(inputs.size()).append(":v=0:a=1[a]");
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[a]", "-f", "s16le", "-ar", "44100", "-ac", "1", out));
        return run(args, listener);
    }

    /**
     * Raw PCM files, one after another, as AAC.
     */
    public int runPCM2AAC(String[] inputs, String out) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(inputs));
        List<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            args.addAll(audioInput(list.get(i)));
            filter.append("[").append(i).append(":a]");
        }
        filter.append("concat=n=").append(list.size()).append(":v=0:a=1[a]");
        // adts writes a raw AAC stream with a header on each frame.
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[a]", "-c:a", "aac", "-f", "adts", out));
        return run(args, null);
    }

    /**
     * Raw PCM as AAC, starting offset milliseconds in.
     */
    public int encodePcm(String in, String out, int offset) {
        List<String> args = new ArrayList<String>();
        // The offset is in milliseconds: 1500 gives -ss 1.500. Placed before the input, it skips
        // that much of the PCM.
        args.addAll(list("-ss", seconds(offset / 1000f)));
        args.addAll(audioInput(in));
        args.addAll(list("-c:a", "aac", "-f", "adts", out));
        return run(args, null);
    }

    /**
     * Raw NV21 camera frames (640 wide, the given height) as H.264, turned a quarter clockwise
     * (rotation 1) or counter-clockwise (rotation 2).
     */
    public int recordVideo(String raw, String out, int height, int rotation, LineListener listener) {
        // A raw file has no header, so size, pixel format and rate must all be given. The rate is
        // always 15 fps.
        List<String> args = list("-f", "rawvideo", "-pix_fmt", "nv21", "-s", "640x" + height, "-r", "15", "-i", raw);
        // transpose=1 turns clockwise and transpose=2 counter-clockwise. Any other value leaves
        // the picture as it is.
        if (rotation == 1 || rotation == 2) {
            args.addAll(list("-vf", "transpose=" + rotation));
        }
        args.addAll(Arrays.asList(H264));
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * Turns the video with ffmpeg's transpose direction (0..3).
     */
    public int transpose(String in, String out, int direction, LineListener listener) {
        List<String> args = list("-i", in, "-vf", "transpose=" + direction);
        args.addAll(Arrays.asList(H264));
        // The sound is copied without re-encoding.
        args.addAll(list("-c:a", "copy"));
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * Keeps the cropWidth x cropHeight part of the picture at (cropX, cropY) (source pixels, kept
     * inside the picture; the whole picture when no size is given), scaled to width x height, from
     * startSec to endSec. The input's rotation is applied by ffmpeg as it decodes, so rotation
     * needs no further work.
     */
    public int encodeVideo(String in, String out, int cropWidth, int cropHeight, int cropX, int cropY,
                           int width, int height, int startSec, int endSec, int rotation) {
        // Commas inside expressions are escaped because a bare comma separates filters.
        String w = cropWidth > 0 ? "min(" + cropWidth + "\\,iw)" : "iw";
        String h = cropHeight > 0 ? "min(" + cropHeight + "\\,ih)" : "ih";
        // x is clamped to iw-ow so the crop stays inside. With iw 1920, a width of 1080 and cropX
        // 1000, x becomes 840. Negative offsets become 0, the length is at least 1 s, and odd
        // output sizes drop to even ones.
        List<String> args = list("-ss", String.valueOf(startSec), "-i", in, "-t", String.valueOf(Math.max(1, endSec - startSec)),
                "-vf", String.format(Locale.US, "crop=w=%s:h=%s:x=min(%d\\,iw-ow):y=min(%d\\,ih-oh),scale=%d:%d,setsar=1",
                        w, h, Math.max(0, cropX), Math.max(0, cropY), width & ~1, height & ~1));
        args.addAll(Arrays.asList(H264));
        args.addAll(list("-c:a", "aac"));
        args.addAll(output(out));
        return run(args, null);
    }

    /**
     * ffmpeg with the arguments of a C main (the first one, the program name, is skipped).
     */
    public int runFfmpeg(int argc, String[] argv) {
        // argc limits how many entries of argv are used. run adds its own executable path plus -y
        // and -nostdin, so a leading program name is removed.
        List<String> args = new ArrayList<String>(Arrays.asList(argv).subList(0, Math.min(argc, argv.length)));
        if (!args.isEmpty() && args.get(0).endsWith("ffmpeg")) {
            args.remove(0);
        }
        return run(args, null);
    }

    // ------------------------------------------------------------------ pictures

    /**
     * count 1: one JPEG frame (at 1 s, or the first frame of a shorter video) written to out;
     * otherwise up to count JPEG frames spread over the video, written as 1.jpg, 2.jpg ... into the
     * directory out.
     */
    public int createJPEG(String in, String out, int count) {
        MediaInfo info = probe(in);
        if (count <= 1) {
            // The frame is taken at 1 s only for videos of at least 1.5 s, otherwise at the start.
            // -update 1 lets image2 write one plain file name instead of a numbered pattern.
            String at = info.duration >= 1.5 ? "1" : "0";
            return run(null, "-ss", at, "-i", in, "-frames:v", "1", "-f", "image2", "-update", "1", out);
        }
        new File(out).mkdirs();
        // fps = count / duration: 10 frames over 50 s gives 0.2000, one frame every 5 s. An
        // unknown duration gives one frame per second.
        double duration = info.duration > 0 ? info.duration : count;
        String fps = String.format(Locale.US, "%.4f", count / duration);
        return run(null, "-i", in, "-vf", "fps=" + fps, "-frames:v", String.valueOf(count), "-f", "image2",
                new File(out, "%d.jpg").getAbsolutePath());
    }

    /**
     * A slideshow of the photos, 3 seconds each, 640x480, with a silent sound track.
     */
    public int createVideoByPhoto(String[] photos, int count, String out) {
        // At most count photos and at most as many as given. None gives -1.
        int n = Math.min(count, photos.length);
        if (n <= 0) {
            return -1;
        }
        List<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // -loop 1 with -t 3 turns each still picture into a 3-second stream.
            args.addAll(list("-loop", "1", "-t", "3", "-i", photos[i]));
        }
        // The silent track is input n and lasts 3 s per photo: 4 photos give 12 s.
        args.addAll(list("-f", "lavfi", "-t", String.valueOf(3 * n), "-i", "anullsrc=r=44100:cl=mono"));
        for (int i = 0; i < n; i++) {
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=640:480:force_original_aspect_ratio=decrease,pad=640:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v%d];", i, i));
        }
        for (int i = 0; i < n; i++) {
            filter.append("[v").append(i).append("]");
        }
        filter.append("concat=n=").append(n).append(":v=1:a=0[v]");
        // The silence is mapped by its input index, n, because it comes after the n photos.
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[v]", "-map", n + ":a", "-c:a", "aac", "-shortest"));
        args.addAll(Arrays.asList(H264));
        args.addAll(output(out));
        return run(args, null);
    }

    /**
     * A 2-second clip of the picture, at the size of the video, with silence, for the end of a
     * watermarked video.
     */
    public int overlayAtTime(String in, String picture, int seconds, String out, LineListener listener) {
        // The input is probed only for its picture size. The clip lasts the given number of
        // seconds.
        MediaInfo info = probe(in);
        int width = info.width > 0 ? info.width & ~1 : 640;
        int height = info.height > 0 ? info.height & ~1 : 480;
        List<String> args = list("-loop", "1", "-t", String.valueOf(seconds), "-i", picture,
                "-f", "lavfi", "-t", String.valueOf(seconds), "-i", "anullsrc=r=44100:cl=mono",
                "-vf", String.format(Locale.US,
                        "scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1",
                        width, height, width, height),
                "-c:a", "aac", "-shortest");
        args.addAll(Arrays.asList(H264));
        args.addAll(output(out));
        return run(args, listener);
    }

    /**
     * The second video shown over the first from startTime to endTime, fading in and out over
     * transLength seconds; bit is the video bit rate in kbit/s.
     */
    public int createOverlayVideo(String[] videos, int type, int bit, float startTime, float endTime,
                                  float transLength, String out) {
        if (videos.length < 2) {
            return -1;
        }
        // format=yuva420p gives the second video an alpha plane to fade. setpts moves its time 0
        // to startTime. With start 2, end 10 and transLength 1, it fades in over 2–3 s and out
        // over 9–10 s, and enable shows it only between 2 and 10.
        String filter = String.format(Locale.US,
                "[1:v]format=yuva420p,fade=t=in:st=0:d=%s:alpha=1,fade=t=out:st=%s:d=%s:alpha=1,setpts=PTS+%s/TB[o];"
                        + "[0:v][o]overlay=enable='between(t,%s,%s)'[v]",
                seconds(transLength), seconds(Math.max(0, endTime - startTime - transLength)), seconds(transLength),
                seconds(startTime), seconds(startTime), seconds(endTime));
        // "0:a?" maps the first video's sound when it has any, and maps nothing otherwise.
        List<String> args = list("-i", videos[0], "-i", videos[1], "-filter_complex", filter, "-map", "[v]", "-map", "0:a?",
                "-c:a", "aac", "-b:v", bit + "k");
        args.addAll(Arrays.asList(H264));
        args.addAll(output(out));
        return run(args, null);
    }

    /**
     * Makes the MV: each clip trimmed to its [start, end] seconds when needTrim says so, joined,
     * with the author picture (attrs[1]) shown for the last 3 seconds and the music (attrs[0],
     * may be empty) as sound, mixed with the clips' own sound unless muteClips is 1; written to
     * attrs[3]. attrs[2] names the chosen theme (effects of themes are not drawn here); hasMusic
     * tells whether music was chosen. This is the order CreateVideoActivity hands over through
     * VideoCreateTask (music, author picture, theme id, output; the "sound off" switch).
     */
    public int createVideo(String[] inputs, float[] start, float[] end, int[] needTrim, int count, int muteClips,
                           int hasMusic, String[] attrs) {
        int n = Math.min(count, inputs.length);
        if (n <= 0 || attrs == null || attrs.length < 4) {
            return -1;
        }
        String author = attrs[1];
        // Music is used only when hasMusic is 1 and attrs[0] names an existing file.
        String music = hasMusic == 1 ? attrs[0] : null;
        String out = attrs[3];
        boolean withMusic = music != null && music.length() > 0 && new File(music).exists();
        // a picture ffmpeg cannot read is left out
        boolean withAuthor = author != null && new File(author).exists() && probe(author).width > 0;
        boolean clipSound = muteClips != 1;
        // Clip sound is kept only when it is not muted and every clip has audio. The loop stops at
        // the first silent clip.
        for (int i = 0; i < n && clipSound; i++) {
            clipSound = probe(inputs[i]).audioCodec != null;
        }
        List<String> args = new ArrayList<String>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Trim options go before each -i so they apply to that clip alone, and a trimmed clip
            // lasts at least 0.1 s. Clips beyond needTrim's length are not trimmed.
            if (needTrim != null && i < needTrim.length && needTrim[i] == 1) {
                args.addAll(list("-ss", seconds(start[i]), "-t", seconds(Math.max(0.1f, end[i] - start[i]))));
            }
            args.addAll(list("-i", inputs[i]));
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=640:480:force_original_aspect_ratio=decrease,pad=640:480:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v%d];", i, i));
        }
        // next is the index of the next input after the n clips: the author picture, then the
        // music.
        int next = n;
        for (int i = 0; i < n; i++) {
            filter.append("[v").append(i).append("]");
            if (clipSound) {
                filter.append("[").append(i).append(":a]");
            }
        }
        filter.append("concat=n=").append(n).append(":v=1:a=").append(clipSound ? 1 : 0).append("[cv]");
        if (clipSound) {
            filter.append("[ca]");
        }
        String video = "[cv]";
        if (withAuthor) {
            args.addAll(list("-i", author));
            filter.append(String.format(Locale.US,
                    ";[%d:v]scale=640:-2[logo];[cv][logo]overlay=(W-w)/2:(H-h)/2:enable='gte(t,%s)'[lv]",
                    next, seconds(Math.max(0, totalLength(start, end, needTrim, inputs, n) - 3))));
            video = "[lv]";
            next++;
        }
        String audio = clipSound ? "[ca]" : null;
        if (withMusic) {
            // the music repeats as long as the clips last
            args.addAll(list("-stream_loop", "-1"));
            args.addAll(audioInput(music));
            if (clipSound) {
                filter.append(";[ca][").append(next).append(":a]amix=inputs=2:duration=first[ma]");
                audio = "[ma]";
            } else {
                // Without clip sound, the music input is mapped directly by its index.
                audio = next + ":a";
            }
        }
        args.addAll(list("-filter_complex", filter.toString(), "-map", video));
        if (audio != null) {
            args.addAll(list("-map", audio, "-c:a", "aac", "-shortest"));
        }
        args.addAll(Arrays.asList(H264));
        args.addAll(output(out));
        return run(args, null);
    }

    /**
     * Trimmed clips count their trim length, and other clips their probed duration. end - start is
     * used when probing fails.
     */
    private float totalLength(float[] start, float[] end, int[] needTrim, String[] inputs, int n) {
        float total = 0;
        for (int i = 0; i < n; i++) {
            if (needTrim != null && i < needTrim.length && needTrim[i] == 1) {
                total += Math.max(0.1f, end[i] - start[i]);
            } else {
                MediaInfo info = probe(inputs[i]);
                total += info.duration > 0 ? (float) info.duration : Math.max(0, end[i] - start[i]);
            }
        }
        return total;
    }

    // ------------------------------------------------------------------ camera recorder

    /**
     * Starts a recording of width x height preview frames at fps to the MPEG-TS file path.
     */
    public void initRecorderVideo(String path, int width, int height, int fps) {
        // The same lock guards recorderVideo and stopRecorderVideo, which can be called from the
        // camera's thread.
        synchronized (recorderLock) {
            // A recording still open is closed without being encoded.
            closeRaw();
            recordPath = path;
            // The raw frames go next to the output: "a.ts" gets "a.ts.nv21".
            rawPath = path + ".nv21";
            recordWidth = width;
            recordHeight = height;
            recordFps = fps > 0 ? fps : 15;
            recordCameraId = -1;
            frameCount = 0;
            frameBytes = 0;
            try {
                File parent = new File(rawPath).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // A 1 MiB buffer. A 640x480 NV21 frame is 460800 bytes.
                rawOut = new BufferedOutputStream(new FileOutputStream(rawPath), 1 << 20);
            } catch (IOException e) {
                Log.e(TAG, "initRecorderVideo", e);
                // With no stream, later frames are ignored, and stop then encodes nothing and
                // returns 0.
                rawOut = null;
            }
        }
    }

    /**
     * Adds one NV21 preview frame; cameraId 1 is the front camera. The frames may come at the
     * camera's preview size (same shape as the recording, e.g. 640x480 for 480x360): they are
     * scaled when the recording is encoded.
     */
    public void recorderVideo(byte[] data, int cameraId) {
        synchronized (recorderLock) {
            if (rawOut == null || data == null) {
                return;
            }
            // The first frame's length fixes the frame size. Longer frames are cut and shorter
            // ones padded with the value 128, so every frame in the file has the same length and
            // ffmpeg splits the frames at the right places.
            if (frameBytes == 0) {
                frameBytes = data.length;
            }
            int frameSize = frameBytes;
            try {
                rawOut.write(data, 0, Math.min(frameSize, data.length));
                for (int i = data.length; i < frameSize; i++) {
                    rawOut.write(128);
                }
                // The first frame's camera decides the turn for the whole recording.
                if (recordCameraId < 0) {
                    recordCameraId = cameraId;
                }
                frameCount++;
            } catch (IOException e) {
                Log.e(TAG, "recorderVideo", e);
            }
        }
    }

    /**
     * Ends the recording: the frames are encoded to the output (turned upright: back camera a
     * quarter clockwise, front camera a quarter counter-clockwise). Returns the number of frames,
     * 0 when there were none or the encoding failed (the output is then missing).
     */
    public int stopRecorderVideo() {
        String raw;
        String out;
        int frames;
        int width;
        int height;
        int fps;
        int cameraId;
        int bytes;
        synchronized (recorderLock) {
            // The state is copied and reset under the lock, and the encoding runs outside it, so
            // the camera thread is not held up by ffmpeg. Because rawPath is cleared, a second
            // stop returns 0.
            closeRaw();
            raw = rawPath;
            out = recordPath;
            frames = frameCount;
            width = recordWidth;
            height = recordHeight;
            fps = recordFps;
            cameraId = recordCameraId;
            bytes = frameBytes;
            rawPath = null;
            frameCount = 0;
        }
        if (raw == null) {
            return 0;
        }
        int result = -1;
        if (frames > 0) {
            // -s must match the frames as they were written. They are then scaled to the
            // recording's size and turned upright.
            int[] size = frameSize(bytes, width, height);
            List<String> args = list("-f", "rawvideo", "-pix_fmt", "nv21", "-s", size[0] + "x" + size[1],
                    "-r", String.valueOf(fps), "-i", raw, "-vf", String.format(Locale.US, "scale=%d:%d,%s",
                            width, height, cameraId == 1 ? "transpose=2" : "transpose=1"));
            args.addAll(Arrays.asList(H264));
            args.addAll(list("-f", "mpegts", out));
            result = run(args, null);
        }
        // The raw file is deleted whether or not the encoding worked.
        new File(raw).delete();
        return result == 0 ? frames : 0;
    }

    /**
     * The width and height of NV21 frames of the given length that have the shape of the
     * recording (the recording's own size when no such frame size exists).
     */
    private static int[] frameSize(int bytes, int width, int height) {
        // NV21 holds 12 bits per pixel, so 460800 bytes give 307200 pixels. h = sqrt(pixels *
        // height / width): for a 480x360 recording this gives 480, so w is 640.
        int pixels = bytes * 2 / 3;
        if (pixels == width * height || width <= 0 || height <= 0) {
            return new int[]{width, height};
        }
        int h = (int) Math.round(Math.sqrt((double) pixels * height / width));
        int w = h > 0 ? pixels / h : 0;
        // A size that is not exact, or is odd, falls back to the recording's own size.
        if (w * h != pixels || w % 2 != 0 || h % 2 != 0) {
            return new int[]{width, height};
        }
        return new int[]{w, h};
    }

    /**
     * Called with recorderLock held. close flushes the buffered frames to the raw file.
     */
    private void closeRaw() {
        if (rawOut != null) {
            try {
                rawOut.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            rawOut = null;
        }
    }
}
