/*
 * Static helpers around running shell commands and handling the files they use. Path checks return
 * false for a null path instead of throwing. A concat list is written as a quoted file for
 * ffmpeg's concat demuxer. Running processes are found by scanning /proc. runCommand executes
 * command lines one after another, draining each one's merged output into a LineListener before
 * reporting its exit code.
 */
package com.wellabex.ffmpegutils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

/**
 * File and process helpers of the ffmpeg runners.
 */
public class FfmpegUtils {

    public static final String CONCAT_LIST_NAME = "concatlists.txt";

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * "HH:mm:ss" of a number of seconds.
     */
    public static String toTimeString(int seconds) {
        // Hours are not wrapped: 3725 gives 1, 62 % 60 = 2 and 5, so "01:02:05"; 90000 gives
        // "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Writes dir/concatlists.txt for ffmpeg's concat demuxer, one "file '...'" line per video.
     */
    public static boolean writeConcatList(List<String> videos, String dir) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, CONCAT_LIST_NAME)), "UTF-8");
            for (String video : videos) {
                // Each single quote is closed, escaped and reopened, so /a/it's.mp4 becomes file
                // '/a/it'\''s.mp4'. The absolute path keeps entries independent of the list's own
                // location.
                writer.write("file '" + new File(video).getAbsolutePath().replace("'", "'\\''") + "'\n");
            }
            // The finally block still closes the writer after the result is chosen. An exception
            // from close is swallowed, so it does not change the result.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Puts dir/newName in the place of dir/oldName.
     */
    public static boolean replaceFile(String dir, String newName, String oldName) {
        File target = new File(dir, oldName);
        // If the old file exists and cannot be deleted, nothing is renamed and false is returned.
        // Otherwise the result is that of the rename.
        if (target.exists() && !target.delete()) {
            return false;
        }
        return new File(dir, newName).renameTo(target);
    }

    /**
     * The id of a running process whose command line contains the path, or -1.
     */
    public static int findPid(String path) {
        File[] procs = new File("/proc").listFiles();
        if (procs == null || path == null) {
            return -1;
        }
        for (File proc : procs) {
            // Only all-digit entries of /proc are processes; names like "self" are skipped.
            if (!proc.getName().matches("\\d+")) {
                continue;
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new java.io.FileInputStream(new File(proc, "cmdline"))));
                String cmdline = reader.readLine();
                reader.close();
                // cmdline separates arguments with NUL bytes. Turning them into spaces lets a path
                // be found inside the joined command. The first match in listing order wins.
                if (cmdline != null && cmdline.replace('\0', ' ').contains(path)) {
                    return Integer.parseInt(proc.getName());
                }
            } catch (IOException ignored) {
            }
        }
        return -1;
    }

    /**
     * Runs each command line through "sh -c", handing the output lines and each exit code to the
     * listener; returns the last exit code.
     */
    public static int runCommand(String[] commands, LineListener listener, boolean lettersOnly, boolean logging) throws Exception {
        int ret = -1;
        for (String command : commands) {
            // stderr is merged so ffmpeg's messages arrive on the one stream read below. That
            // stream is read to its end before waitFor, so the child cannot stall on a full pipe.
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (lettersOnly) {
                    // Only ASCII letters and spaces survive, e.g. "frame= 12 fps=3.0" becomes
                    // "frame  fps".
                    line = line.replaceAll("[^A-Za-z ]", "");
                }
                // Lines are read and discarded when logging is off, which still drains the output.
                if (logging && listener != null) {
                    listener.onLine(line);
                }
            }
            reader.close();
            ret = process.waitFor();
            if (listener != null) {
                // Reports the exit code of each command, not a percentage.
                listener.onProgress(ret);
            }
        }
        // A failing command does not stop later ones. An empty array returns -1.
        return ret;
    }
}
