/*
 * Drives an android.hardware.Camera preview on a SurfaceHolder and, while recording is on, hands
 * each YV12 preview frame with the camera id to a native FFmpeg recorder. An AudioRecorder thread
 * started in the constructor is resumed and paused alongside each recording. The surface callbacks
 * open and tear down the camera, so the holder's lifecycle governs when frames arrive.
 * startRecording resolves the output path, sets the recording flag and initialises the recorder,
 * and stopRecording ends it and returns the frame count. The first frame of each recording is kept
 * so saveJpeg can write it out as a JPEG.
 */
package com.wellabex.android.recorder;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.ffmpegutils.NativeFfmpegServiceImpl;
import com.wellabex.android.camera.AudioRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CameraRecorder implements Camera.PreviewCallback, SurfaceHolder.Callback {
    //摄像头采集宽高
    private int previewWidth = 640, previewHeight = 480;
    //编码的宽高
    private int recordWidth = 480, recordHeight = 360;
    private Context context;
    private static String TAG = "MediaRecorder";
    private Camera camera;
    private String customOutputPath = null;
    /**
     * True when the current customOutputPath was generated by getOutputPath rather than set by
     * setOutputPath, so the next startRecording discards it.
     */
    private boolean generatedOutputPath = false;
    private boolean recording = false;
    private int cameraCount = 1, cameraId = 0, frameCounter = 0;
    private boolean previewing = false;
    private Parameters parameters;
    private SurfaceHolder surfaceHolder;
    /**
     * Frame rates in thousandths of a frame per second, as the Camera API reports them; 15000
     * means 15 fps.
     */
    private int maxFps = 30000, curFps = 15000;
    private boolean flashOn = false;
    /**
     * First preview frame of the current recording, kept by reference for saveJpeg; null until a
     * frame arrives while recording.
     */
    private byte[] firstFrame;
    /**
     * Path given to the audio thread on each start, and deleted by stopRecording when no video
     * frame was recorded.
     */
    private String outputFile;
    /**
     * Wall-clock time of the first recorded frame; 0 means none has arrived in this recording.
     */
    private long startTime = 0;

    private NativeFfmpegServiceImpl ffmpegService;
    private AudioRecorder encodeThread;

    /**
     * Registers as the holder's callback, so the camera opens only once the surface exists; the
     * audio thread is started here and is afterwards only resumed and paused.
     */
    public CameraRecorder(Context context, SurfaceHolder holder) {
        this.context = context;
        surfaceHolder = holder;

        holder.addCallback(this);
        ffmpegService = new NativeFfmpegServiceImpl(context);
        encodeThread = new AudioRecorder();
        encodeThread.start();
        ScreenUtil.setScreenBrightness(context, 0.8f);
    }

    public void startRecording() {
        startTime = 0;
        frameCounter = 0;
        firstFrame = null;
        // A generated path is dropped so each recording without a caller-set path gets a fresh
        // timestamped file, while a path from setOutputPath survives across recordings.
        if (generatedOutputPath) {
            customOutputPath = null;
        }
        generatedOutputPath = customOutputPath == null || customOutputPath.length() == 0;
        // Stores the resolved path back so later getOutputPath calls return this same file instead
        // of a new timestamp.
        customOutputPath = getOutputPath();
        recording = true;
        // The recorder gets the encode size, not the preview size, and whole frames per second:
        // 15000 becomes 15.
        ffmpegService.initRecorderVideo(customOutputPath, recordWidth, recordHeight, curFps / 1000);
        // Audio runs only when setOutputFile supplied a non-empty path.
        if (!StringUtils.isEmpty(outputFile)) {
            encodeThread.setFilePath(outputFile);
            encodeThread.resumeRecording();
        }
    }

    public int stopRecording() {
        recording = false;
        encodeThread.pause();
        int frameCount = ffmpegService.stopRecorderVideo();
        // A count of zero or less means nothing was encoded, so the audio output file is removed
        // rather than left without video.
        if(frameCount <= 0) {
            FileUtils.deleteIfExists(outputFile);
        }
        return frameCount;
    }

    public void release() {
        ScreenUtil.setScreenBrightness(context,-1);
        if (surfaceHolder != null) {
            // Tears the camera down through the same path as a destroyed surface; clearing the
            // holder makes a second release skip this step.
            surfaceDestroyed(surfaceHolder);
            surfaceHolder = null;
        }
        encodeThread.interrupt();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (recording) {
            // startRecording resets startTime and firstFrame, so both are captured from the first
            // frame of every recording.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            if (firstFrame == null) {
                firstFrame = data;
            }
            ++frameCounter;
            ffmpegService.recorderVideo(data, cameraId);
        }
    }

    /**
     * Returns continuous-picture only for the listed models, otherwise continuous-video, then
     * auto; null when parameters are unset or none is supported. A listed model lacking
     * continuous-picture falls through to the same order as other devices.
     */
    private String chooseFocusMode() {

        String val = null;

        if (parameters != null) {

            List<String> supportedFocusModes = parameters.getSupportedFocusModes();

            if ((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL
                    .endsWith("MEIZU MX3"))
                    && isModeSupported(supportedFocusModes, Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                val = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (isModeSupported(supportedFocusModes, Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                val = Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (isModeSupported(supportedFocusModes, Parameters.FOCUS_MODE_AUTO)) {
                val = Parameters.FOCUS_MODE_AUTO;
            }
        }
        return val;
    }

    /**
     * Clamps curFps into a supported range and lowers maxFps to that range's top, then sets a
     * range on parameters without committing it. The branches cover every case, so only the last
     * listed range is examined: with [15000,30000] curFps stays 15000; with [24000,30000] it
     * becomes 24000; with [7000,10000] both become 10000. An empty list throws, which openCamera
     * catches.
     */
    public void selectFpsRange(Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();

        for (int i = ranges.size() - 1; i >= 0; i--) {
            int[] range = ranges.get(i);
            if (curFps >= range[0] && curFps <= range[1]) {
                if (maxFps > range[1]) {
                    maxFps = range[1];
                }
                break;
            } else if (curFps < range[0]) {
                curFps = range[0];
                if (maxFps > range[1]) {
                    maxFps = range[1];
                }
                break;
            } else if (curFps > range[1]) {
                curFps = range[1];
                maxFps = curFps;
                break;
            }
        }
        // Pins both ends of the range to curFps when the camera lists that fixed range, else
        // applies the range curFps was clamped into.
        int[] selected = ranges.get(ranges.size() - 1);
        for (int[] range : ranges) {
            if (range[0] == curFps && range[1] == curFps) {
                selected = range;
            }
        }
        parameters.setPreviewFpsRange(selected[0], selected[1]);
        Logger.logError(TAG, "curFps=" + curFps + ",maxFps=" + maxFps);

    }

    /**
     * Opens cameraId, configures it from the current fields and starts the preview with this
     * object as frame callback; any exception releases the camera and leaves the field null, which
     * toggleFlash and surfaceDestroyed check.
     */
    private void openCamera() {
        Logger.logInfo(TAG, "going into initCamera");
        if (previewing)
            camera.stopPreview();
        try {
            camera = Camera.open(cameraId);
            parameters = camera.getParameters();

            parameters.setPictureFormat(ImageFormat.JPEG);
            // YV12 is the layout saveJpeg assumes when it repacks firstFrame.
            parameters.setPreviewFormat(ImageFormat.YV12);

            // Devices whose name matches these vendors keep the camera's default frame-rate range.
            boolean isAllowOpenfps = !DeviceUtils.matchesDeviceName("huawei") && !DeviceUtils.matchesDeviceName("meizu");
            if(isAllowOpenfps) {
                selectFpsRange(parameters);
            }

            // May replace previewWidth and previewHeight, so it must run before the picture and
            // preview sizes below are set.
            selectPreviewSize(camera.getParameters().getSupportedPreviewSizes());
            // The picture size follows the preview size only when the camera lists that exact
            // size.
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                if (size.width == previewWidth && size.height == previewHeight) {
                    parameters.setPictureSize(previewWidth, previewHeight);
                }
            }
            parameters.setPreviewSize(previewWidth, previewHeight);
            String focusMode = chooseFocusMode();
            if (!StringUtils.isEmpty(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            Logger.logInfo(TAG, "对焦模式：" + focusMode);


            if (isModeSupported(parameters.getSupportedWhiteBalance(), Parameters.WHITE_BALANCE_AUTO)) {
                parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
            }

            if ("true".equals(parameters.get("video-stabilization-supported"))) {
                parameters.set("video-stabilization", "true");
            }

            // Configuration orientation 2 is landscape; any other value, undefined included, is
            // treated as portrait with a 90-degree rotation.
            if (context.getResources().getConfiguration().orientation != 2) {
                parameters.set("orientation", "portrait");
                parameters.set("rotation", 90);
                camera.setDisplayOrientation(90);
            } else {
                parameters.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
            }

            // None of the parameter changes above take effect until here, so autofocus and preview
            // start must come after.
            camera.setParameters(parameters);

            // A failed focus pass is cancelled, and an exception from autoFocus is caught on its
            // own so the preview still starts.
            if (focusMode != null) {
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (!success) {
                                CameraRecorder.this.camera.cancelAutoFocus();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            camera.setPreviewDisplay(surfaceHolder);

            camera.setPreviewCallback(this);
            camera.startPreview();

            previewing = true;
        } catch (Exception e) {
            // The half-opened camera is detached and released so it can be opened again on the
            // next surface creation or switch.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the frame callback before stopping and releasing; the null check makes repeated
        // calls do nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        // Toggles between ids 0 and 1 and reopens through the surface callbacks; the flag is reset
        // so the next toggleFlash turns the torch on.
        cameraId = cameraId == 0 ? 1 : 0;
        surfaceDestroyed(surfaceHolder);
        surfaceCreated(surfaceHolder);
        flashOn = false;
    }

    /**
     * Each call flips between torch and off; without an open camera (it failed to open) it does
     * nothing.
     */
    public void toggleFlash(ImageView lightingImageView) {
        if (camera == null) {
            return;
        }
        if (!flashOn) {
            // Re-reads the camera's live parameters so only the flash mode changes; this also
            // replaces the parameters field chooseFocusMode reads.
            parameters = camera.getParameters();
            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            if (lightingImageView != null)
                lightingImageView.setImageResource(R.drawable.light_selector_check);
            flashOn = true;
        } else {
            parameters = camera.getParameters();
            parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            if (lightingImageView != null)
                lightingImageView.setImageResource(R.drawable.light_selector);
            flashOn = false;
        }
    }

    private boolean isModeSupported(List<String> modes, String val) {
        // A null list counts as unsupported.
        return modes != null && modes.contains(val);
    }

    private void selectPreviewSize(List<Camera.Size> sizes) {
        // Fall back to another preview size if the requested one is not supported.
        boolean selected = false;
        for (Camera.Size size : sizes) {
            if (size.width == previewWidth && size.height == previewHeight) {
                selected = true;
                break;
            }
        }

        if (!selected) {
            // Take the first size with the same height or a width within 100 pixels.
            Camera.Size bestMatch = null;
            for (Camera.Size size : sizes) {
                // Example: requesting 640x480 from a camera listing 1280x720 then 640x360 skips
                // 1280x720 (height differs, width off by 640) and picks 640x360; with no match the
                // requested size is kept.
                if (size.height == previewHeight || Math.abs(size.width - previewWidth) < 100) {
                    bestMatch = size;
                    break;
                }
            }

            // Set the matched size.
            if (!selected && bestMatch != null) {
                previewHeight = bestMatch.height;
                previewWidth = bestMatch.width;
            }
        }
    }

    /**
     * Writes firstFrame as a JPEG at quality 60 cropped to (0,0,w,h), returning 0 on success and
     * -1 when no frame was captured or writing failed. The preview size fields are read here, not
     * stored with the frame.
     */
    public int saveJpeg(String jpgPath, int w, int h) {
        int framesSaved = -1;
        FileOutputStream fos = null;
        if (firstFrame != null) {
            try {
                // The YV12 frame is repacked as NV21 at the current preview size, and the crop
                // rect must fit inside it.
                YuvImage im = new YuvImage(yv12ToNv21(firstFrame, previewWidth, previewHeight), ImageFormat.NV21,
                        previewWidth, previewHeight, null);

                Rect r = new Rect(0, 0, w, h);
                ByteArrayOutputStream tmp = new ByteArrayOutputStream();
                im.compressToJpeg(r, 60, tmp);
                fos = new FileOutputStream(jpgPath);
                fos.write(tmp.toByteArray());
                fos.close();
                framesSaved = 0;
                Logger.logDebug(TAG, "onPreviewFrame - wrote bytes: "
                        + firstFrame.length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Logger.logDebug(TAG, "无帧数据。。。");
        }
        return framesSaved;
    }

    /**
     * Repacks a YV12 frame (Y, then V, then U planes with 16-aligned strides) into NV21.
     */
    private static byte[] yv12ToNv21(byte[] yv12, int width, int height) {
        // Example for 176x144: yStride stays 176, but uvStride rounds 88 up to 96, so each chroma
        // row carries 8 padding bytes; vStart is 25344 and uStart 25344 + 96*72 = 32256.
        int yStride = (width + 15) / 16 * 16;
        int uvStride = (yStride / 2 + 15) / 16 * 16;
        int vStart = yStride * height;
        int uStart = vStart + uvStride * (height / 2);
        // NV21 is unpadded: the Y plane then width*height/2 bytes of V,U pairs, 38016 bytes for
        // 176x144.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++) {
            // Copied row by row so stride padding beyond width is dropped.
            System.arraycopy(yv12, row * yStride, nv21, row * width, width);
        }
        int out = width * height;
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // V precedes U in each pair, as NV21 requires.
                nv21[out++] = yv12[vStart + row * uvStride + col];
                nv21[out++] = yv12[uStart + row * uvStride + col];
            }
        }
        return nv21;
    }

    public boolean isRecording() {
        return recording;
    }


    /**
     * @return current YUV frame output file
     */
    public String getOutputPath() {
        // Without a stored path each call yields a new millisecond timestamp, which is why
        // startRecording keeps the result.
        return (customOutputPath != null && customOutputPath.length() > 0) ? customOutputPath : String.format(Locale.getDefault(), Environment.getExternalStorageDirectory().getPath() + "/%d.yuv", System.currentTimeMillis());
    }

    public void setOutputPath(final String outputPath) {
        // Marks the path as caller-owned so startRecording keeps it for every later recording.
        customOutputPath = outputPath;
        generatedOutputPath = false;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public byte[] getFirstFrame() {
        // Returns the field itself; null before the first recorded frame.
        return firstFrame;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        // Takes effect at the next openCamera, where selectPreviewSize may still replace it.
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public int getCameraId() {
        return cameraId;
    }
}
