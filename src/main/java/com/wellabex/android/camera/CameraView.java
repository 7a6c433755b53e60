/*
 * Shows a camera preview in a black FrameLayout. Each startPreview or startPreviewWithSize call
 * releases the previous CameraControl and builds a new one from the wished size, with rotation 90
 * for portrait or 0 otherwise. It then sizes this view and a new child TextureView from the
 * preview size the control reports, and returns the control, or null when no size is reported. The
 * TextureView calls back into this view; once its surface is available the control's preview
 * starts on it, and the first SurfaceTexture is kept so that later TextureViews on API 16+ reuse
 * it. When touchFocusEnabled is true, a touch down asks the control to focus and shows a
 * translucent square until the focus listener runs.
 */
package com.wellabex.android.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 相机预览控件
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnTouchListener {

    private static final String TAG = "CameraView";
    /**
     * Static, so one switch covers every CameraView; when true, startPreview adds a TextView with
     * the sizing numbers and also logs them.
     */
    public static boolean debugEnabled = false;//是否显示调试参数

    /**
     * First texture handed to onSurfaceTextureAvailable, kept across TextureView replacements;
     * while it is set, onSurfaceTextureDestroyed returns false.
     */
    private SurfaceTexture surfaceTexture;
    private TextureView textureView;
    private CameraControl cameraManager;
    private float density;
    /**
     * Pixel size of the current TextureView, which can exceed this view when fit crops;
     * showFocusIndicator passes it to focus together with the touch point.
     */
    private int textureWidth;
    private int textureHeight;
    private View focusView;
    /**
     * Checked on every touch down; it is false by default, so touches do nothing until it is set
     * to true.
     */
    private boolean touchFocusEnabled = false;//触摸对焦是否可用

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        initBackground();
    }

    private void initBackground() {
        setBackgroundColor(Color.BLACK);
    }


    /**
     * 启动预览
     *
     * @param portrait 方向
     * @param dw       预览展示区宽度
     * @param wishW    你想要的预览宽度
     * @param wishH    你想要的预览高度
     * @param fit      是否适应控件切除四周 CENTER_CROP
     */
    public CameraControl startPreview(boolean portrait, int dw, int wishW, int wishH, boolean fit) {
        // The old control is released and every child (texture, debug text, focus square) is
        // removed first, so the view holds one preview at a time.
        if (cameraManager == null)
            ;
        else {
            cameraManager.release();
            removeAllViews();
        }
        cameraManager = new CameraControl(wishW, wishH, portrait ? 90 : 0);
        int[] size = cameraManager.getPreviewSize();
        // With no preview size, null is returned before the layout is touched, while cameraManager
        // still holds the new control.
        if (size == null) {
            return null;
        }
        int w = size[0];
        int h = size[1];
        // Portrait keeps the size as given and landscape swaps it, so each branch below reads w
        // and h in its own order; size 1280x720 in landscape gives w 720 and h 1280.
        if (!portrait) {
            //非垂直时交换
            int t = w;
            w = h;
            h = t;
        }
        // The view must already have layout params, for instance from being inflated into a
        // parent, or the field writes below throw NullPointerException.
        ViewGroup.LayoutParams lps = getLayoutParams();
        // One side is fixed to dw and the other follows the wished ratio (fit) or the preview
        // ratio, with integer division rounding down. Example: portrait, dw 720, size 1280x720, no
        // fit gives height 720*1280/720 = 1280; landscape with the same numbers gives width 1280.
        if (portrait) {
            lps.width = dw;
            if (fit) {
                lps.height = dw * wishH / wishW;
            } else {
                lps.height = dw * w / h;
            }
        } else {
            lps.height = dw;
            if (fit) {
                lps.width = dw * wishW / wishH;
            } else {
                lps.width = dw * h / w;
            }
        }
        setLayoutParams(lps);
        int marginT = 0, marginL = 0;
        if (fit) {//适应外框
            // Chooses which texture side matches the view so that the other side overflows.
            // Example: portrait, size 1280x720, wish 720x720, dw 720: 1280*720 > 720*720, so the
            // texture is 720 wide and 1280*720/720 = 1280 high inside a 720x720 view.
            boolean byWidth = 1 * w * wishW > h * wishH;
            if (byWidth) {//以宽度为基准,则高度被切除
                textureWidth = lps.width;
                textureHeight = w * textureWidth / h;
            } else {//以高度为基准,则宽度被切除
                textureHeight = lps.height;
                textureWidth = textureHeight * h / w;
            }
            // Overflow yields negative margins that center the texture, so equal parts fall
            // outside this view on both sides; the example above gives marginT (720-1280)/2 = -280
            // and marginL 0.
            marginT = (lps.height - textureHeight) / 2;
            marginL = (lps.width - textureWidth) / 2;
        } else {
            textureWidth = lps.width;
            textureHeight = lps.height;
        }

        // Inside this FrameLayout subclass, LayoutParams resolves to FrameLayout.LayoutParams,
        // which is the type that carries the margins.
        LayoutParams params = new LayoutParams(textureWidth, textureHeight);
        params.topMargin = marginT;
        params.leftMargin = marginL;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, params);
        textureView.setOnTouchListener(this);

        if (debugEnabled) {
            String txt = "\n系统支持的预览W,H: " + cameraManager.getPreviewWidth() + "," + cameraManager.getPreviewHeight()
                    + "\n你设置的预览宽高W,H: " + wishW + "," + wishH
                    + "\n是否裁剪: " + fit
                    + "\n预览TextureView-W,H: " + textureWidth + "," + textureHeight
                    + "\n显示CameraView-W,H: " + lps.width + "," + lps.height
                    + "\nmarginT,L:" + marginT + "," + marginL;
            TextView tv = new TextView(getContext());
            tv.setText(txt);
            addView(tv);
            Log.e(TAG, txt);
        }

        return cameraManager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable " + width + "-" + height);
        // On first availability, or before API 16, keep the texture and start the camera on it.
        // Later, on 16+, the saved texture is put back on the new TextureView and the current
        // camera is started on it.
        if (surfaceTexture == null || Build.VERSION.SDK_INT < 16) {
            surfaceTexture = st;
            cameraManager.startPreview(st);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                // TextureView.setSurfaceTexture exists only from API 16, which is why older
                // versions keep taking the new texture instead.
                textureView.setSurfaceTexture(surfaceTexture);
                cameraManager.startPreview(surfaceTexture);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        Log.i(TAG, "onSurfaceTextureSizeChanged " + width + "-" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        Log.i(TAG, "onSurfaceTextureDestroyed");
        // Returning false tells TextureView not to release the texture, so the saved one stays
        // usable for the next TextureView; it returns true only while none has been saved.
        return surfaceTexture == null ? true : false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    /**
     * 启动预览
     *
     * @param portrait 方向
     * @param containW 容器宽
     * @param containH 容器高
     * @param wishW    你想要的预览宽度
     * @param wishH    你想要的预览高度
     * @param fit      是否适应控件切除四周 CENTER_CROP
     */
    public CameraControl startPreviewWithSize(boolean portrait, int containW, int containH, int wishW, int wishH, boolean fit) {
        // Follows the same flow as startPreview, but the view takes containW x containH directly,
        // the fit test compares the container's shape with the preview's, and no debug overlay is
        // added.
        if (cameraManager == null)
            ;
        else {
            cameraManager.release();
            removeAllViews();
        }
        cameraManager = new CameraControl(wishW, wishH, portrait ? 90 : 0);
        int[] size = cameraManager.getPreviewSize();
        if (size == null) {
            return null;
        }
        int w = size[0];
        int h = size[1];
        if (!portrait) {
            //非垂直时交换
            int t = w;
            w = h;
            h = t;
        }
        ViewGroup.LayoutParams lps = getLayoutParams();

        lps.width = containW;
        lps.height = containH;

        setLayoutParams(lps);
        int marginT = 0, marginL = 0;
        if (fit) {//适应外框
            // Example: container 1080x1080 and portrait size 1280x720 give 1080*1280 > 1080*720,
            // so the texture is 1080 wide and 1280*1080/720 = 1920 high, with marginT
            // (1080-1920)/2 = -420.
            boolean byWidth = lps.width * w > lps.height * h;
            if (byWidth) {//以宽度为基准,则高度被切除
                textureWidth = lps.width;
                textureHeight = w * textureWidth / h;
            } else {//以高度为基准,则宽度被切除
                textureHeight = lps.height;
                textureWidth = textureHeight * h / w;
            }
            marginT = (lps.height - textureHeight) / 2;
            marginL = (lps.width - textureWidth) / 2;
        } else {
            textureWidth = lps.width;
            textureHeight = lps.height;
        }

        LayoutParams params = new LayoutParams(textureWidth, textureHeight);
        params.topMargin = marginT;
        params.leftMargin = marginL;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, params);
        textureView.setOnTouchListener(this);

        return cameraManager;
    }


    public SurfaceTexture getSurface() {
        return surfaceTexture;
    }

    public CameraControl getCameraManage() {
        return cameraManager;
    }

    /**
     * Replaces any earlier square, then calls focus with the texture size, touch point and radius.
     * Only when that call returns 0 is a translucent square, twice the radius wide and centered on
     * the touch, added; the listener of the second focus call then removes it and clears
     * focusView.
     */
    private void showFocusIndicator(int x, int y) {
        if (focusView != null) {
            removeView(focusView);
        }

        // Example: density 2 gives a radius of 70 px and a 140 px square; a touch at (300, 400)
        // puts the square's top-left corner at (230, 330).
        int focusRadius = (int) (35 * density);
        focusView = new View(getContext());
        int re = cameraManager.focus(textureWidth, textureHeight, x, y, focusRadius, new CameraCallbacks.Listener() {
            @Override
            public void onResult(boolean success, Object result) {
                removeView(focusView);
            }
        });
        if (re == 0) {
            focusView.setBackgroundColor(0x44000000);
            LayoutParams params = new LayoutParams(focusRadius * 2, focusRadius * 2);
            params.topMargin = y - focusRadius;
            params.leftMargin = x - focusRadius;
            focusView.setLayoutParams(params);
            addView(focusView);
            cameraManager.focus(textureWidth, textureHeight, x, y, focusRadius, new CameraCallbacks.Listener() {
                @Override
                public void onResult(boolean success, Object result) {
                    removeView(focusView);
                    focusView = null;
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Acts only on touch down; returning false leaves the event unconsumed.
        if (e.getAction() == MotionEvent.ACTION_DOWN & touchFocusEnabled) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            showFocusIndicator(x, y);
        }
        return false;
    }
}
