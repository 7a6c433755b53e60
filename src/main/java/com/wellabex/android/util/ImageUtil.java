package com.wellabex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Saves the bitmap as JPEG. A path outside external storage is taken as relative to it
     * ("/kPie/..." lands in the external storage's kPie folder). False when nothing was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A plain prefix test. Example: "/kPie/a.jpg" becomes the kPie folder under the external
        // storage root, while a path that already starts with that root is kept as it is.
        return writeJpeg(bitmap, path.startsWith(root) ? new File(path) : new File(root, path));
    }

    /** Writes the bitmap to the file as JPEG, making its folder; false when nothing was written. */
    public static boolean writeJpeg(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. A failure shows up when the stream opens.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100. Write errors are printed and give false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The bitmap cut to the largest centred circle.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        // The side of the square result is the shorter side of the source.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source by half its excess so the circle is centred. Example: 300x200 gives
        // size 200, shifted 50 to the left.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Outside the circle the new ARGB_8888 bitmap stays transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * Shows the image view in grey.
     */
    public static void grayscale(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes colour. The filter stays on the view until cleared.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Takes the image off the view, so its bitmap can be freed (it may still be held by an image
     * cache, so it is not recycled here).
     */
    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
