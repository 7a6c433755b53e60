/*
 * Blurs a bitmap with one box-average pass across each row and then one down each column. boxPass
 * reads the packed pixels, stores the row averages per channel in r, g and b, and writes the
 * column averages back into pix while keeping each pixel's alpha. blur then copies pix into the
 * bitmap.
 */
package com.wellabex.android.util;

import android.graphics.Bitmap;

/**
 * Stack blur of a bitmap (the usual fast box-blur approximation of a Gaussian blur).
 */
public class BlurUtil {

    /**
     * The bitmap blurred with the radius; the original is used in place when canReuse is true,
     * otherwise a copy is blurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
        // A mutable source is blurred in place only when canReuse is true; otherwise an ARGB_8888
        // copy is used, and a null copy is returned unchanged.
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly a fresh copy, without blurring.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        boxPass(pix, r, g, b, w, h, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * A horizontal then a vertical running-average pass, each over 2 * radius + 1 pixels.
     */
    private static void boxPass(int[] pix, int[] r, int[] g, int[] b, int w, int h, int radius) {
        // The window size, for example 5 for radius 2.
        int div = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int rs = 0, gs = 0, bs = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices outside the row repeat the edge pixel, so the first window counts the
                // first pixel radius + 1 times.
                int p = pix[y * w + Math.min(w - 1, Math.max(i, 0))];
                rs += (p >> 16) & 0xff;
                gs += (p >> 8) & 0xff;
                bs += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                r[y * w + x] = rs / div;
                g[y * w + x] = gs / div;
                b[y * w + x] = bs / div;
                // After x is written, the pixel leaving the window is dropped and the one entering
                // is added, giving the sum for x + 1 in constant time.
                int out = pix[y * w + Math.max(x - radius, 0)];
                int in = pix[y * w + Math.min(x + radius + 1, w - 1)];
                rs += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                gs += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                bs += (in & 0xff) - (out & 0xff);
            }
        }
        for (int x = 0; x < w; x++) {
            int rs = 0, gs = 0, bs = 0;
            for (int i = -radius; i <= radius; i++) {
                int idx = Math.min(h - 1, Math.max(i, 0)) * w + x;
                rs += r[idx];
                gs += g[idx];
                bs += b[idx];
            }
            for (int y = 0; y < h; y++) {
                // Alpha is copied from the original pixel; only the color channels are averaged.
                int alpha = pix[y * w + x] & 0xff000000;
                pix[y * w + x] = alpha | ((rs / div) << 16) | ((gs / div) << 8) | (bs / div);
                int out = Math.max(y - radius, 0) * w + x;
                int in = Math.min(y + radius + 1, h - 1) * w + x;
                rs += r[in] - r[out];
                gs += g[in] - g[out];
                bs += b[in] - b[out];
            }
        }
    }
}
