/*
 * Static helpers for Android file work: checking paths, reading and writing text, copying,
 * deleting and listing files, MD5 hashing, unpacking zip archives from assets or files, and
 * drawing text or a logo into PNG bitmaps. The instance methods split a file into numbered ".part"
 * chunks and join parts back together. They hand each part to a TrackingThreadPool task that reads
 * or writes at a computed offset, and joining writes into a target file whose size is set
 * beforehand. Both zip extractors check every entry path with isInsideDirectory before writing it.
 * Many helpers report failure by returning null, false or a negative code instead of throwing.
 */
package com.wellabex.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.video.TrackingThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * The process working directory with a backslash appended, computed once when the class loads.
     */
    public static String userDirPrefix = System.getProperty("user.dir") + "\\";

    /**
     * Decodes in two passes. The first pass reads only the image size; the second decodes at a
     * power-of-two sample size, doubled while both halved dimensions stay at 70 px or more. For a
     * 1000x800 image the size goes 1→2→4→8 and stops, because 1000/8/2 = 62 < 70, so the result is
     * about 125x100. Returns null when the file cannot be opened.
     */
    public static Bitmap decodeSampledBitmap(File path) {
        Bitmap bitmap = null;
        try {
            int sampleSize = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(path), null, options);
            while (options.outWidth / sampleSize / 2 >= 70 && options.outHeight / sampleSize / 2 >= 70)
                sampleSize *= 2;
            // A fresh Options object is needed because inJustDecodeBounds must be false for the
            // real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, options);
        } catch (FileNotFoundException e) { }
        return bitmap;
    }


    /**
     * Copies an asset to a file path in 1 KB blocks. Any exception is printed and not rethrown, so
     * callers cannot tell whether the copy succeeded.
     */
    public static void copyAssetToFile(String assetsFileName, String newFileName, Context context) {
        try      {
            OutputStream myOutput = new FileOutputStream(newFileName);
            InputStream myInput = context.getAssets().open(assetsFileName);
            byte[] buffer = new byte[1024];
            int len = myInput.read(buffer);
            // The loop ends when read returns 0 or -1.
            while (len > 0) {
                myOutput.write(buffer, 0, len);
                len = myInput.read(buffer);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns the whole file's MD5 as 32 lowercase hex characters. Returns null when MD5 is
	 * unavailable or the file cannot be opened; a read error becomes a RuntimeException.
	 */
	public static String computeMd5(File file) {
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[8192];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("FileUtils", "Exception while getting digest", e);
			return null;
		}
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Log.e("FileUtils", "Exception while getting FileInputStream", e);
			return null;
		}
		try {
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			// Signum 1 keeps the digest non-negative. toString(16) drops leading zeros, so "%32s"
			// left-pads with spaces, which are then turned into '0'. A digest beginning 0x0a would
			// otherwise yield 31 characters starting with "a".
			BigInteger bigInt = new BigInteger(1, digest.digest());
            return new String(String.format("%32s", bigInt.toString(16)).replace(' ', '0')); // need to hexify
        } catch (IOException e) {
			throw new RuntimeException("Unable to process file for MD5", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.e("FileUtils", "Exception on closing MD5 input stream", e);
			}
		}
	}
	
	/**
	 * Hashes up to rangeLength bytes starting at rangeOffset, and returns null or throws in the
	 * same cases as computeMd5. When every read fills its request and rangeLength is 20000, the
	 * reads are 8192, then 8192 (16384 + 8192 = 24576 > 20000, so readLen becomes 3616), then
	 * 3616, which brings the total to 20000 and exits the loop.
	 */
	public static String computeMd5Range(File file, int rangeOffset,
			int rangeLength) {
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[8192];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("FileUtils", "Exception while getting digest", e);
			return null;
		}
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			Log.e("FileUtils", "Exception while getting FileInputStream", e);
			return null;
		}
		try {
			// 设置文件偏移，也可用buffer读取偏移
			if (rangeOffset > 0) {
				in.skip(rangeOffset);
			}
			// The first request is capped by both the 8192-byte buffer and the range length, so a
			// range smaller than the buffer is read in one call.
			int readLen = Math.min(8192, rangeLength);
			int totalReadLen = 0;
			while ((len = in.read(buffer, 0, readLen)) > 0) {
				digest.update(buffer, 0, len);
				totalReadLen += len;
				if ((totalReadLen + buffer.length) > rangeLength) { // 最后一段
					readLen = rangeLength - totalReadLen;
				}
				if (totalReadLen >= rangeLength) { // 读完退出
					break;
				}
			}
			BigInteger bigInt = new BigInteger(1, digest.digest());
            return new String(String.format("%32s", bigInt.toString(16)).replace(' ', '0')); // need to hexify
        } catch (IOException e) {
			throw new RuntimeException("Unable to process file for MD5", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.e("FileUtils", "Exception on closing MD5 input stream", e);
			}
		}
	}

    /**
     * True for an existing, readable directory, even an empty one, or for a readable regular file
     * longer than zero bytes. A null path gives false.
     */
    public static boolean isAccessiblePath(File path) {
        if (path != null && path.exists() && path.canRead() && (path.isDirectory() || (path.isFile() && path.length() > 0))) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * A path that StringUtils reports as empty gives false without touching the file system.
     */
    public static boolean isAccessiblePath(String path) {
        if (!StringUtils.isEmpty(path)) {
            final File file = new File(path);
            return FileUtils.isAccessiblePath(file);
        }
        return false;
    }

    /**
     * Unlike isAccessiblePath, this rejects empty directories; list() returns null when the
     * directory cannot be read, which also gives false.
     */
    public static boolean isNonEmptyDirectory(String path) {
        if (!StringUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir != null && dir.exists() && dir.canRead() && dir.isDirectory() && dir.list() != null && dir.list().length > 0) { return true; }
        }
        return false;
    }

    /**
     * Same test as isAccessiblePath for files, but a directory always gives false here.
     */
    public static boolean isNonEmptyFile(String path) {
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            if (file != null && file.exists() && file.canRead() && file.isFile() && file.length() > 0) { return true; }
        }
        return false;
    }

    /**
     * Paths that are already directories are skipped. The mkdirs result is ignored, so a failure
     * to create a directory goes unreported.
     */
    public static void makeDirs(String... directories) {
        for (int i = 0; i < directories.length; i++ ) {
            File dir = new File(directories[i]);
            if (!dir.isDirectory()) { dir.mkdirs(); }
        }
    }

    /**
     * On devices that DeviceUtils flags, every "/sdcard" substring in the platform path is
     * replaced with "/sdcard-ext".
     */
    @SuppressLint("SdCardPath") public static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (DeviceUtils.isZteDevice()) { path = path.replace("/sdcard", "/sdcard-ext"); }
        return path;
    }

    public static long getFileLength(String filePath) {
        long fileLength = 0;
        try {
            // File.length() gives 0 for a file that does not exist or cannot be read, rather than
            // throwing.
            fileLength = new File(filePath).length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileLength < 0 ? null : fileLength;
    }

    /**
     * A null file gives 0, as does a missing file, through File.length().
     */
    public static long getFileLength(File file) {
        long fileLength = 0;
        if (file != null) { fileLength = file.length(); }
        return fileLength;
    }

    /**
     * Looks up the JDK's file-name map, which matches on the name's extension. The given default
     * is used when no type is known.
     */
    public static String getMimeType(String filePath, String defaultMimetype) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(filePath);
        if (contentType == null) { contentType = defaultMimetype; }
        return contentType;
    }

    public static String getMimeType(String filePath) {
        // Unknown types fall back to the generic binary type.
        return getMimeType(filePath, "application/octet-stream");
    }

    /**
     * Returns the text after the last dot, lowercased with the default locale, or "" when there is
     * no dot or the dot is the last character. Examples: "a/b.TAR.GZ" gives "gz" and "name." gives
     * "".
     */
    public static String getFileExtension(String file) {
        String ret = "";
        if (file != null) {
            int index = file.lastIndexOf(".");
            if (index >= 0 && index < file.length() - 1) { ret = file.substring(index + 1); }
        }
        return ret.toLowerCase(Locale.getDefault());
    }

    /**
     * Refuses directories and missing files, returning false; otherwise returns File.delete()'s
     * result.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) { return file.delete(); }
        return false;
    }

    /**
     * Deletes depth-first. A subdirectory is emptied by the recursive call and then removed by the
     * child.delete() that follows it, and the top directory is removed last. A plain file passed
     * in is left untouched.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
            {
                if (child.isDirectory()) { deleteRecursive(child); }
                child.delete();
            }
            fileOrDirectory.delete();
        }
    }

    public static void deleteRecursive(String filePath) {
        // Null or empty paths are ignored rather than being resolved against the working
        // directory.
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            deleteRecursive(file);
        }
    }

    public static boolean deleteFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            return deleteFile(file);
        }
        return false;
    }

    /**
     * Joins lines with "\r\n" whatever line endings the file used, and returns "" when the
     * argument is not a regular file. Read and close errors are rethrown as RuntimeException.
     */
    public static String readText(File file, String encoding) {
        StringBuilder sb = new StringBuilder("");
        if (file != null && file.isFile()) {
            InputStreamReader read = null;
            BufferedReader reader = null;
            try {
                read = new InputStreamReader (new FileInputStream(file), encoding);
                reader = new BufferedReader(read);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // The separator test looks at the text gathered so far, not at a line count,
                    // so leading empty lines add nothing: the lines "", "", "x" yield "x".
                    if (!sb.toString().equals("")) { sb.append("\r\n"); }
                    sb.append(line);
                }
                reader.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
        return sb.toString();
    }
    public static String readText(String filePath, String encoding) {
        return readText(new File(filePath), encoding);
    }
    /**
     * The default encoding is UTF-8.
     */
    public static String readText(File file) {
        return readText(file, "utf-8");
    }

    /**
     * Returns true only when every byte was written and flushed. Both streams are closed in
     * finally, and errors from closing are ignored.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        boolean result = false;
        try {
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
            fs.flush();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) { inStream.close(); }
            } catch (IOException e) {
            }
            try {
                if (fs != null) { fs.close(); }
            } catch (IOException e) {
            }
        }
        return result;
    }

    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }

    /**
     * Returns the part after the last '/', returns the input unchanged when it has no slash, and
     * returns null for an empty input. Example: "a/b/c.txt" gives "c.txt".
     */
    public static String getFileName(String filePathname) {
        String fileName = filePathname;
        if (StringUtils.isEmpty(filePathname)) {
            fileName = null;
        } else {
            int index = filePathname.lastIndexOf("/");
            if (index > -1) { fileName = filePathname.substring(index + 1); }
        }
        return fileName;
    }

    /**
     * Strips the directory and the last extension only when there is a slash and a dot after it.
     * "/x/y.tar.gz" gives "y.tar", while "y.txt", which has no slash, comes back unchanged.
     */
    public static String getFileNameWithoutExtension(String filePathname) {
        String fileName = filePathname;
        if (StringUtils.isEmpty(filePathname)) {
            fileName = null;
        } else {
            int index1 = filePathname.lastIndexOf("/");
            int index2 = filePathname.lastIndexOf(".");
            if (index1 > -1 && index2 > index1) { fileName = filePathname.substring(index1 + 1, index2); }
        }
        return fileName;
    }

    /**
     * Returns everything before the last '/', so "/a" gives "" and a path with no slash gives
     * null.
     */
    public static String getParentPath(String filePathname) {
        String fileName = null;
        if (!StringUtils.isEmpty(filePathname)) {
            int index = filePathname.lastIndexOf("/");
            if (index > -1) { fileName = filePathname.substring(0, index); }
        }
        return fileName;
    }

    /**
     * Returns the last component of the parent path: "/a/b/c" has parent "/a/b" and gives "b".
     * "a/c" gives null because its parent "a" has no slash.
     */
    public static String getParentName(String filePathname) {
        String fileName = null;
        if (!StringUtils.isEmpty(filePathname)) {
            String parentPath = getParentPath(filePathname);
            if (parentPath != null) {
                int index = parentPath.lastIndexOf("/");
                if (index > -1) { fileName = parentPath.substring(index + 1); }
            }
        }
        return fileName;
    }

    /**
     * Left-pads to digit characters, so padLeft("7", 3, '0') gives "007". Inputs already at least
     * that long are returned as they are. splitFile uses this so that part names sort in numeric
     * order.
     */
    public static String padLeft(String number, int digit, char padChar) {
        String ret = number;
        if (ret.length() < digit) {
            char[] chars = new char[digit];
            Arrays.fill(chars, padChar);
            char[] numberChars = number.toCharArray();
            System.arraycopy(numberChars, 0, chars, digit - numberChars.length,
                    numberChars.length);
            ret = new String(chars);
        }
        return ret;
    }


    /**
     * A missing file counts as success and returns true.
     */
    public static boolean deleteIfExists(String destinationFile) {
        File file = new File(destinationFile);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * Removes only regular files, at every depth; all directories, including the emptied ones, are
     * kept.
     */
    public static void deleteFilesInDirectory(String sourceFolder) {
        for (File file : listFilesRecursive(sourceFolder)) {
            deleteFile(file);
        }
    }

    /**
     * Collects regular files depth-first. A path that is not a directory gives an empty list, and
     * anything that is not a file is recursed into.
     */
    public static ArrayList<File> listFilesRecursive(String sourceFolder) {
        File folder = new File(sourceFolder);
        ArrayList<File> files = new ArrayList<File>();
        if (folder.isDirectory()){
            File[] list = folder.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    files.add(list[i]);
                } else {
                    files.addAll(listFilesRecursive(list[i].getPath()));
                }
            }
        }
        return files;
    }

    /**
     * Only direct children that are regular files; subdirectories are neither listed nor entered.
     */
    public static ArrayList<File> listFiles2(String sourceFolder) {
        File folder = new File(sourceFolder);
        File[] allFiles = folder.listFiles();

        ArrayList<File> files = new ArrayList<File>();
        for (File file : allFiles) {
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Absolute paths of every direct child, directories included. When the folder cannot be
     * listed, the result is an empty list.
     */
    public static List<String> listFilePaths(String sourceFolder) {
        File folder = new File(sourceFolder);
        File[] allFiles = folder.listFiles();
        List<String> filePaths = new ArrayList<String>();
        if (allFiles != null) {
            for (File file : allFiles) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        return filePaths;
    }

    /**
     * The suffix is matched case-insensitively, and then only regular files are kept. listFiles
     * returns files in no set order, which is why the callers sort the result.
     */
    public static ArrayList<File> listFilesWithSuffix(String sourceFolder, String suffix) {
        File folder = new File(sourceFolder);
        File[] allFiles = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.toLowerCase(Locale.getDefault()).endsWith(suffix.toLowerCase(Locale.getDefault()));
            }
        });
        ArrayList<File> files = new ArrayList<File>();
        for (File file : allFiles) {
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * The buffer is sized from available() and filled with a single read. The bytes are decoded
     * with the platform default charset.
     */
    public static String readAllText(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer);
    }

    /**
     * Truncates or creates the file and writes the content in the platform default charset.
     * Returns true whenever no exception is thrown.
     */
    public static boolean writeText(String filePath, String content) throws IOException {
        File file = new File(filePath);
        FileOutputStream outputStream = new FileOutputStream(file);
        outputStream.write(content.getBytes());
        outputStream.flush();
        outputStream.close();
        return true;
    }

    /**
     * Grows the file first, then writes the new bytes at the old end. When the file does not exist
     * nothing is written, yet true is still returned.
     */
    public static boolean appendText(String filePath, String content) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
            byte[] newBytes = content.getBytes();
            long filesize = file.length();
            randomFile.setLength(filesize + newBytes.length);
            randomFile.seek(filesize);
            randomFile.write(newBytes);
            randomFile.close();
        }
        return true;
    }

    /**
     * Splits the source into ceil(length / chunkSize) parts next to it, named name.N.part with N
     * counted from 1 and zero-padded to the number of digits in the part count. A 2500-byte
     * "v.mp4" with chunkSize 1000 gives v.mp4.1.part to v.mp4.3.part; with 12 parts they run from
     * .01 to .12. The part names are returned as soon as the tasks are submitted, without waiting
     * for them, so the files may still be being written.
     */
    public List<String> splitFile(final String sourceFile, final int chunkSize) throws IOException {
        List<String> results = new ArrayList<String>();
        File f = new File(sourceFile);
        final int chunkNum = (int) Math.ceil(((double) f.length()) / chunkSize);
        int i = 0, numLength = ("" + chunkNum).length();
        TrackingThreadPool threadPool = new TrackingThreadPool(chunkNum, 3 * chunkNum, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2 * chunkNum));
        while (i < chunkNum) {
            String partFileName = f.getName() + "." + padLeft("" + (i + 1), numLength, '0') + ".part";
            threadPool.execute(new ChunkCopyTask(chunkSize, i * chunkSize, new File(f.getAbsoluteFile().getParentFile(), partFileName).getPath(), f));
            results.add(partFileName);
            i++;
        }
        return results;
    }

    /**
     * Copies one chunk with a single read of up to chunkSize bytes at offset, then writes exactly
     * the bytes read to its own part file. The last chunk is therefore shorter.
     */
    private class ChunkCopyTask implements Runnable {
        int offset, chunkSize;
        String outputPath;
        File sourceFile;

        public ChunkCopyTask(final int chunkSize, final int offset, final String outputPath, final File sourceFile) {
            this.offset = offset;
            this.chunkSize = chunkSize;
            this.outputPath = outputPath;
            this.sourceFile = sourceFile;
        }

        @Override
        public void run() {
            try {
                RandomAccessFile raFromFile = new RandomAccessFile(sourceFile, "r");
                byte[] buffer = new byte[chunkSize];
                raFromFile.seek(offset);
                int len = raFromFile.read(buffer);
                OutputStream outputStream = new FileOutputStream(outputPath);
                outputStream.write(buffer, 0, len);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the whole source file into the target starting at offset. Mode "rw" opens the target
     * without truncating it, so tasks writing different ranges of the same target at once each
     * keep their own handle and do not clobber each other.
     */
    private class OffsetWriteTask implements Runnable {
        private long offset;
        private String targetPath;
        private File sourceFile;

        public OffsetWriteTask(final long offset, final String targetPath, final File sourceFile) {
            this.offset = offset;
            this.targetPath = targetPath;
            this.sourceFile = sourceFile;
        }

        @Override
        public void run() {
            RandomAccessFile raTargetFile = null;
            FileInputStream in = null;
            try {
                raTargetFile = new RandomAccessFile(targetPath, "rw");
                raTargetFile.seek(offset);
                in = new FileInputStream(sourceFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    raTargetFile.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (raTargetFile != null) {
                    try {
                        raTargetFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Assumes every part except the last is exactly chunkSize bytes. With chunkSize 1000 and parts
     * of 1000, 1000 and 500 bytes, the target is sized to 2 * 1000 + 500 = 2500 and the parts are
     * written at offsets 0, 1000 and 2000. The method blocks in awaitFinished until all the writes
     * have ended.
     */
    public void mergeParts(final String sourceFolder, final String fileSuffix, final int chunkSize, String targetPath) throws IOException {
        ArrayList<File> fileParts = listFilesWithSuffix(sourceFolder, fileSuffix);
        // Sorting by name puts the parts in order only because splitFile zero-pads the indices.
        Collections.sort(fileParts, new FileNameComparator());
        RandomAccessFile raTargetFile = new RandomAccessFile(targetPath, "rw");
        raTargetFile.setLength((long) (fileParts.size() - 1) * chunkSize + fileParts.get(fileParts.size() - 1).length());
        raTargetFile.close();
        TrackingThreadPool threadPool = new TrackingThreadPool(fileParts.size(), 3 * fileParts.size(), 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2 * fileParts.size()));
        for (int i = 0; i < fileParts.size(); i++) {
            threadPool.execute(new OffsetWriteTask((long) i * chunkSize, targetPath, fileParts.get(i)));
        }
        threadPool.awaitFinished();
    }

    /**
     * A raw Comparator that compares file names case-insensitively as text. "a.10.part" sorts
     * before "a.2.part", so numbered names need equal-width padding to come out in order.
     */
    private class FileNameComparator implements Comparator
    {
        public int compare(Object object1, Object object2)
        {
            return compareByName((File) object1, (File) object2);
        }
        public int compareByName(File file1, File file2) {
            return file1.getName().compareToIgnoreCase(file2.getName());
        }
    }

    /**
     * Unlike mergeParts, each offset is the sum of the lengths of the earlier sorted parts, so the
     * parts may differ in size. Parts of 300, 500 and 200 bytes go to offsets 0, 300 and 800 in a
     * 1000-byte target. Returns 0 when awaitFinished reports success and -1 otherwise or on any
     * exception.
     */
    public int concatFiles(final String sourceFolder, final String fileSuffix, final String targetPath) {
        ArrayList<File> fileParts = listFilesWithSuffix(sourceFolder, fileSuffix);
        Collections.sort(fileParts, new FileNameComparator());
        long totalLength = 0;
        for (File file : fileParts) { totalLength += file.length(); }
        int ret = 0;
        try {
            RandomAccessFile outputFile = new RandomAccessFile(targetPath, "rw");
            outputFile.setLength(totalLength);
            outputFile.close();
            long offset = 0;
            TrackingThreadPool threadPool = new TrackingThreadPool(fileParts.size(), 2 * fileParts.size(), 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2 * fileParts.size()));
            for (int i = 0; i < fileParts.size(); i++) {
                if (i > 0) { offset += fileParts.get(i - 1).length(); }
                threadPool.execute(new OffsetWriteTask(offset, targetPath, fileParts.get(i)));
            }
            ret = threadPool.awaitFinished() ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }


    /**
     * Reads the asset "emoji.txt" as UTF-8, one entry per line. Returns null on an IOException.
     */
    public static List<String> loadEmojiList(Context context)
    {
        try {
            List<String> list = new ArrayList<String>();
            AssetManager asset = context.getResources().getAssets();
            InputStream stream = asset.open("emoji.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String buffer;
            while ((buffer = br.readLine()) != null) {
                list.add(buffer);
            }
            return list;
        }
        catch (IOException e) {
            e.printStackTrace();
            return  null;
        }
    }


    /**
     * Joins the files in list order, one after another, on the calling thread. The target is first
     * sized to the sum of their lengths. Returns 0 on success, -1 when a source file cannot be
     * opened (the remaining files are skipped), and -2 for any other error.
     */
    public static int mergeFiles(ArrayList<String> pathList, String outputPath) {
        long mergedFileLength = 0l;
        for (String path : pathList) {
            File f = new File(path);
            mergedFileLength += f.length();
        }
        int ret = 0;
        RandomAccessFile outputFile = null;
        FileInputStream in = null;
        try {
            outputFile = new RandomAccessFile(outputPath, "rw");
            outputFile.setLength(mergedFileLength);
            for (String path : pathList) {
                try {
                    in = new FileInputStream(new File(path));
                    byte[] buffer = new byte[1024];
                    int readLen = 0;
                    while ((readLen = in.read(buffer)) != -1) {
                        outputFile.write(buffer, 0, readLen);
                    }
                } catch (FileNotFoundException e) {
                    ret = -1;
                    break;
                }
            }
        } catch (Exception e) {
            ret = -2;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }
    /**
     * Caches its output as theme_author.png in d. If that file exists, its path is returned
     * without redrawing, so a different author name has no effect. Otherwise the logo is stretched
     * to 480x360 at alpha 190, and the author text is drawn centred on x = 240 with its baseline
     * at 220 + textHeight. Returns null when d is missing or on any error.
     */
    public static String createThemeAuthorImage(File d, String author, Context  context){
        if(d==null || !d.exists()){
            return null ;
        }
        File f = new File(d,"theme_author.png") ;
        if(f.exists()) {
            return f.toString() ;
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE) ;
        textPaint.setTypeface(Typeface.SANS_SERIF) ;
        textPaint.setTextSize(20.0f);
        textPaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
        textPaint.setAlpha(190) ;
        Paint.FontMetrics fm = textPaint.getFontMetrics() ;
        int textWidth = (int) textPaint.measureText(author) ;
        // The ascent is negative, so descent - ascent is the full line height; it is rounded up,
        // with 2 px added for the shadow.
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent)+2);
        // The remainder is added, not padded up to a multiple of 16. A width of 100 becomes 104,
        // which only shifts the centred text 2 px left.
        if (textWidth%16!=0){
            textWidth+=(textWidth%16);
        }

        // An empty author measures zero width, so no image is made.
        if(textWidth<=0 || textHeight<=0){
            return null;
        }
        Bitmap bg = null ;
        Bitmap logo  = null ;
        FileOutputStream fos = null ;
        try{
            logo = BitmapFactory.decodeResource(context.getResources(),R.mipmap.logo);
            bg = Bitmap.createBitmap(480,360,Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bg);
            Paint p = new Paint();
            p.setDither(true);
            p.setFilterBitmap(true);
            p.setAlpha(190);
            c.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), new Rect(0, 0, 480, 360), p);

            int drawTextX = 240- textWidth/2;
            int drawTextY = 220+textHeight;
            c.drawText(author,drawTextX,drawTextY,textPaint);
            fos = new FileOutputStream(f) ;
            bg.compress(Bitmap.CompressFormat.PNG, 90, fos) ;
            return f.toString() ;
        }catch(Exception e){
            return null ;
        }finally{
            // The returned path is computed before finally runs, so recycling the bitmap here does
            // not affect the result.
            if(bg!=null && !bg.isRecycled()) bg.recycle() ;
            if(fos!=null) {
                try{
                    fos.close() ;
                }catch(IOException e){}finally{
                    fos = null ;
                }
            }
        }
    }

    /**
     * Streams the zip entries from an asset into dstPath. Every entry path is checked to be inside
     * dstPath before anything is created, and an entry outside it closes the stream and throws
     * IOException. When overwrite is false, existing entries are left as they are.
     */
    public static void extractAssetZip(Context context, String assetPath, String dstPath, boolean overwrite)
            throws IOException {
        File dir = new File(dstPath);
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        InputStream  in = context.getAssets().open(assetPath);
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry ze = zin.getNextEntry();
        // One 1 MB buffer is reused for every entry.
        final int BUFFER = 1024 * 1024;
        byte [] buffer = new byte[BUFFER];
        while (ze != null) {
            if (ze.isDirectory()) {
                // Assume directories are stored parents first then children.
                File dirInZip = new File(dstPath + File.separator + ze.getName());
                if (!isInsideDirectory(dir, dirInZip)) {
                    zin.close();
                    throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                }
                if (overwrite || !dirInZip.exists()) {
                    // mkdir creates a single level, which is why the parents must come before
                    // their children.
                    dirInZip.mkdir();
                }
            }
            else {
                // Assume directories are stored parents first then children.
                File fileInZip = new File(dstPath + File.separator + ze.getName());
                if (!isInsideDirectory(dir, fileInZip)) {
                    zin.close();
                    throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                }
                if (overwrite || !fileInZip.exists()) {
                    fileInZip.createNewFile();
                    FileOutputStream out = new FileOutputStream(fileInZip);
                    int count;
                    // ZipInputStream.read returns only the current entry's bytes and reports the
                    // end at that entry's boundary.
                    while ((count = zin.read(buffer)) > 0 ) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                }
            }
            ze = zin.getNextEntry();
        }

        zin.close();
    }
    /**
     * Returns the external cache directory with its last path component removed, so
     * ".../Android/data/pkg/cache" gives ".../Android/data/pkg". When getExternalCacheDir()
     * returns null, the resulting NullPointerException shows a toast, logs, exits the app through
     * ActivityStack, and returns null.
     */
    public static String getExternalCacheParent(Context context){
        try {
            String cacheParent = context.getExternalCacheDir().getAbsolutePath();
            return cacheParent.substring(0,cacheParent.lastIndexOf("/")) ;
        } catch (NullPointerException e) {
            e.printStackTrace();
            ToastUtil.postText("储存空间不足!");
            Log.e("FileUtils.java", "储存空间不足!");
            ActivityStack.exitApp();
            return null ;
        }
    }
    /**
     * Absolute paths of direct children whose names start with "skin" and end with "zip", with no
     * dot required before "zip". A missing path gives an empty list.
     */
    public static List<String> listSkinZips(String path){
        List<String> l =  new ArrayList<String>() ;
        File f = new File(path);
        if(f.exists()){
            File[] fs = f.listFiles() ;
            if(fs.length>0){
                for(File ff : fs){
                    if(ff.getName().startsWith("skin") && ff.getName().endsWith("zip")){
                        l.add(ff.getAbsolutePath()) ;
                    }
                }
            }
        }
        return l ;
    }
    //解压一个压缩文档 到指定位置
    public static void unzipFile(File zipFile, String folderPath) throws ZipException, IOException {
        // Unlike extractAssetZip, every file entry is written, replacing any existing file. Parent
        // directories are created per file, so entry order does not matter.
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
            ZipEntry entry = ((ZipEntry)entries.nextElement());
            String name = entry.getName();
            // An entry name holding only Latin-1 characters is re-read as GB2312 from its
            // ISO-8859-1 bytes, so names stored in that encoding come out right. The containment
            // check below runs on this final path, which is the one actually written.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(name)) {
                name = new String(name.getBytes("8859_1"), "GB2312");
            }
            String str = folderPath + File.separator + name;
            File desFile=new File(str);
            if (!isInsideDirectory(desDir, desFile)) {
                zf.close();
                throw new ZipException("Zip entry is outside of the target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                desFile.mkdirs();
                continue;
            }
            // The entry's input stream and the output stream are closed after each file, before
            // the next entry is read.
            InputStream in = zf.getInputStream(entry);
            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            OutputStream out = new FileOutputStream(desFile);
            byte buffer[] = new byte[1024 * 1024];
            int realLength;
            while ((realLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, realLength);
            }
            in.close();
            out.close();
        }
    }
    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Adding a trailing
     * separator to the prefix keeps "/data/out2" from counting as inside "/data/out"; the
     * directory itself counts as inside.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Logs the outcome only by whether the file existed beforehand; the result of delete() is not
     * checked.
     */
    public static void deleteImageFile(String imagePath){
        File image=new File(imagePath);

        if(image.exists()){//判断图片是否存在
            image.delete();
            Log.i("删除镜头成功",imagePath);
        }else{
            Log.i("删除镜头失败","该镜头可能从文件夹删除");
        }
    }

    /**
     * Sums regular-file lengths recursively. An exception inside a nested call is caught there, so
     * only that subtree counts as 0; a null listFiles() on the top argument gives 0 overall.
     */
    public static long getDirectorySize(File file) {
        long size = 0;  //保存文件夹大小
        try {
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    /**
     * Thresholds are powers of 1024, and "#.00" always prints two decimals. 1536 gives "1.50K",
     * 500 gives "500.00B", 2.5 * 1048576 gives "2.50M", and 0 gives the special "0KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0KB";
        }
        else{
            if (size < 1024) {
                fileSizeString = df.format((double) size) + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + "K";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) size / 1073741824) + "G";
            }
        }
        return fileSizeString;
    }


    /**
     * Deletes only direct children that are regular, writable files, and only when dir itself is
     * writable. Subdirectories are left alone.
     */
    public static void deleteWritableFiles(File dir){
        if(dir.canWrite()){
            File[] fs = dir.listFiles() ;
            for(File f : fs){
                if(f.isFile() && f.canWrite()){
                    f.delete() ;
                }
            }
        }
    }

    /**
     * Always draws on a 480x360 canvas. width and height describe a text box within it, placed at
     * x, y. The row count is estimated from the unwrapped width. For text 450 px wide, width 200,
     * fontSize 30 and height 120, rows = (int)(2.25 + 1) = 3 and textTop = (120 - 90) / 2 + y = 15
     * + y. Returns false on any exception, such as a colour string that Color.parseColor rejects.
     */
    public static boolean createTextImage(String content, int width, int height, int x, int y, float fontSize, String fontColor, String filePath) {
        boolean ret = true;
        try {
            Bitmap alphaBg = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(alphaBg);
            TextPaint tp = new TextPaint();

            tp.setTextSize(fontSize);
            tp.setColor(Color.parseColor(fontColor));
            tp.setAntiAlias(true);
            Typeface font = Typeface.MONOSPACE;
            tp.setTypeface(font);
            float textWidth = tp.measureText(content);
            int maxRows = (int) (textWidth / width + 1);
            int textTop = (int) ((height - maxRows * fontSize)/2 + y);
            // StaticLayout wraps the text to width and centres each line, with no extra line
            // spacing.
            StaticLayout sl = new StaticLayout(content, tp, width,
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            canvas.translate(x, textTop); // 位置的设定
            sl.draw(canvas);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore(); //保存
            File file = new File(filePath);
            FileOutputStream alphaImage = new FileOutputStream(file);
            alphaBg.compress(Bitmap.CompressFormat.PNG,100,alphaImage);
            alphaImage.flush();
            alphaImage.close();
            alphaBg.recycle(); //回收
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
