/*
 * Static helpers for pictures. compress(String, ...) reads only the size first, picks a
 * power-of-two sample size, decodes, rotates upright from EXIF, scales to fit and saves as JPEG at
 * quality 90. The Uri variant decodes at full size and skips rotation. readRotation and save are
 * plain aliases.
 */
package com.wellabex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.wellabex.android.KpieApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading, turning, shrinking and saving pictures.
 */
public class BitmapUtil {

    /**
     * The picture's EXIF orientation in degrees (0, 90, 180, 270).
     */
    public static int readDegree(String path) {
        // Orientation values other than the three rotations, including mirrored ones, give 0, and
        // so does a file that cannot be read.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int readRotation(String path) {
        return readDegree(path);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // A null bitmap or a multiple of 360 returns the same instance; any other angle, for
        // example -90, produces a new rotated bitmap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeUri(Uri uri) {
        InputStream in = null;
        // An unopenable Uri throws FileNotFoundException, which is an IOException, so the result
        // is null.
        try {
            in = KpieApplication.getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Saves as JPEG; false when nothing was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        // A failed mkdirs is not checked here; it surfaces as an exception from FileOutputStream
        // and a false result.
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    /**
     * The picture at src, upright and shrunk to fit maxWidth x maxHeight, saved as JPEG to dst
     * (which may be src itself).
     */
    public static boolean compress(String src, String dst, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, so sampleSize
        // can be computed without loading pixels.
        BitmapFactory.decodeFile(src, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // Rotation comes before fit, so the size limit applies to the upright picture.
        return saveBitmap(fit(rotate(bitmap, readDegree(src)), maxWidth, maxHeight), dst);
    }

    public static boolean compress(Uri src, String dst, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeUri(src);
        return saveBitmap(fit(bitmap, maxWidth, maxHeight), dst);
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Non-positive limits leave the picture at its decoded size.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        // Each side is at least 1 px. For a 2000 x 1500 bitmap and a 1000 x 1000 limit, the scale
        // is 0.5, giving 1000 x 750.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles while both halved sides still reach the limits. For 4000 x 3000 and a 1000 x
            // 1000 limit, 1 becomes 2, then 4 fails because 750 is under 1000, so 2 is used.
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
