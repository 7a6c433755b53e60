/*
 * Shows the camera preview on a SurfaceHolder and records from it. While recording, each preview
 * frame goes to a native ffmpeg service with the camera id, and a background AudioRecorder thread
 * writes PCM to a separate audio file. The surface callbacks open and release the camera, so a
 * camera is held only while the surface exists; switchCamera reuses them to reopen with the other
 * id. startRecording picks the video path, initializes the native recorder and resumes audio.
 * stopRecording pauses audio, stops the native recorder and deletes the audio file when that stop
 * returns zero or less. The first frame of each recording is kept so saveSnapshot can write it as
 * a JPEG.
 */
package com.wellabex.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.utils.Log;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.ffmpegutils.NativeFfmpegServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MediaRecorder implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static String TAG = "MediaRecorder";
    private Context context;
    private SurfaceHolder surfaceHolder;
    private NativeFfmpegServiceImpl ffmpegService;

    private AudioRecorder audioRecorder;

    /**
     * Requested preview size. selectPreviewSize may replace it with a size the camera lists, and
     * saveSnapshot relies on it matching the frame held in previewBuffer.
     */
    private int previewWidth = 640, previewHeight = 480;//预览显示的分辨率
    /**
     * Passed to the native recorder as the output size, independent of the preview size.
     */
    private int videoWidth = 480, videoHeight = 360;//实际保存视频的分辨率

    private String videoPath = null;//视频文件路径
    private String audioPath;//音频文件路径
    /**
     * True when videoPath came from getVideoPath rather than setVideoPath, so the next recording
     * gets a freshly generated name.
     */
    private boolean videoPathGenerated = false;

    private boolean recording = false;//正在录制
    private int recordMode = 1;

    Camera camera;
    private Camera.Parameters cameraParameters;
    private boolean previewing = false;//正在预览
    private int cameraId;//0-back, 1-front
    /**
     * Frame rates in thousandths of a frame per second, the unit of Camera.Parameters fps ranges,
     * so 15 * 1000 means 15 fps. adjustPreviewFps may lower or raise both, and the change carries
     * over to every camera opened later.
     */
    private int curFps = 15 * 1000, maxFps = 30 * 1000;
    /**
     * First frame of the current recording and the only source for saveSnapshot.
     */
    private byte[] previewBuffer;//预览数据
    private boolean torchOn = false;
    private int frameCount = 0;
    private long startTime = 0;

    public MediaRecorder(Context context, SurfaceHolder surfaceHolder) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.addCallback(this);
        ffmpegService = new NativeFfmpegServiceImpl(context);
        // The audio thread starts here, paused, and runs until release() interrupts it.
        audioRecorder = new AudioRecorder();
        audioRecorder.start();
        ScreenUtil.a(context, 0.8f);
    }

    /**
     * Start recording.
     */
    public void startRecording() {
        startTime = 0;
        frameCount = 0;

        // Cleared so that the first frame of this recording, not the last one, becomes the
        // snapshot source.
        previewBuffer = null;

        // Example: after setVideoPath("a.mp4") the flag is false and the path is kept. With no
        // path set, getVideoPath returns "<external storage>/<millis>.yuv" and the flag becomes
        // true, so the next call clears that path and generates a new name.
        if (videoPathGenerated)
            videoPath = null;
        videoPathGenerated = videoPath == null || videoPath.length() <= 0;
        videoPath = getVideoPath();
        recording = true;

        // The native recorder takes whole frames per second, so 15000 becomes 15.
        ffmpegService.initRecorderVideo(videoPath, videoWidth, videoHeight, curFps / 1000);
        // Audio is captured only when this check on audioPath passes. The stream is opened before
        // resumeRecording; otherwise the audio thread discards what it reads.
        if (!StringUtils.f(audioPath)) {
            audioRecorder.setFilePath(audioPath);
            audioRecorder.resumeRecording();
        }
    }

    /**
     * Stop recording.
     */
    public int stopRecording() {
        recording = false;
        // Pausing closes the audio file before the native recorder is stopped.
        audioRecorder.pause();
        int cont = ffmpegService.stopRecorderVideo();
        // When the native stop returns zero or less, the audio file is removed. The same value
        // goes back to the caller.
        if (cont <= 0)
            FileUtils.deleteFile(audioPath);

        return cont;
    }

    /**
     * Release the resources.
     */
    public void release() {
        ScreenUtil.a(context, -1f);
        if (surfaceHolder != null) {
            surfaceDestroyed(surfaceHolder);
            surfaceHolder = null;
        }
        // The audio thread notices the interrupt only while paused, so recording must be stopped
        // before release() for that thread to end.
        audioRecorder.interrupt();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames outside a recording only feed the on-screen preview and are neither stored nor
        // encoded.
        if (recording) {
            if (startTime == 0)
                startTime = System.currentTimeMillis();

            // Keeps a reference to the first frame's array, not a copy.
            if (previewBuffer == null)
                previewBuffer = data;
            frameCount++;

            ffmpegService.recorderVideo(data, cameraId);

        }
    }

    /**
     * Picks, in order: continuous-picture for the listed models, then continuous-video, then auto.
     * Returns null when none is supported or no parameters are loaded yet.
     */
    private String findFocusMode() {
        if (cameraParameters != null) {
            List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            if (Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL.endsWith("MEIZU MX3"))
                if (containsString(supportedFocusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

            if (containsString(supportedFocusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

            if (containsString(supportedFocusModes, Camera.Parameters.FOCUS_MODE_AUTO))
                return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return null;
    }

    public void adjustPreviewFps(Camera.Parameters cameraParameters) {
        List<int[]> supportedPreviewFpsRange = cameraParameters.getSupportedPreviewFpsRange();
        // Only the last listed range is ever examined, because curFps is inside, below or above it
        // and each branch breaks. Example: a last range of [24000, 30000] with curFps 15000 raises
        // curFps to 24000 and keeps maxFps at 30000. With [7000, 10000], both become 10000.
        for (int i = supportedPreviewFpsRange.size() - 1; i >= 0; i--) {
            int[] tmp = supportedPreviewFpsRange.get(i);
            if (curFps >= tmp[0] && curFps <= tmp[1]) {
                if (maxFps > tmp[1])
                    maxFps = tmp[1];
                break;
            } else if (curFps < tmp[0]) {
                curFps = tmp[0];
                if (maxFps > tmp[1])
                    maxFps = tmp[1];
                break;
            } else if (curFps > tmp[1]) {
                curFps = tmp[1];
                maxFps = curFps;
                break;
            }
        }

        // Minimum and maximum are set equal to hold a constant frame rate when the camera lists
        // that fixed range, else the range curFps was clamped into is applied.
        int[] selected = supportedPreviewFpsRange.get(supportedPreviewFpsRange.size() - 1);
        // If the list is empty, the get above throws; initCamera catches that and releases the
        // camera.
        for (int[] range : supportedPreviewFpsRange) {
            if (range[0] == curFps && range[1] == curFps) {
                selected = range;
            }
        }
        cameraParameters.setPreviewFpsRange(selected[0], selected[1]);//锁定帧率
        Log.d(TAG, "curFps=" + curFps + ",maxFps=" + maxFps);
    }

    /**
     * 初始化camera
     */
    private void initCamera() {
        Log.a(TAG, "going into initCamera");
        if (previewing)
            camera.stopPreview();

        try {
            camera = Camera.open(cameraId);
            cameraParameters = camera.getParameters();
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            // Frames therefore arrive in YV12, which onPreviewFrame passes on unchanged and
            // saveSnapshot converts to NV21.
            cameraParameters.setPreviewFormat(ImageFormat.YV12);

            // no fps adjustment on huawei and meizu
            if (!(DeviceUtils.a("huawei") || DeviceUtils.a("meizu")))
                adjustPreviewFps(cameraParameters);

            //设置尺寸
            selectPreviewSize(camera.getParameters().getSupportedPreviewSizes());
            // The picture size is set only when the camera lists the exact preview size; otherwise
            // its default picture size stays.
            for (Camera.Size size : cameraParameters.getSupportedPictureSizes())
                if (size.width == previewWidth && size.height == previewHeight)
                    cameraParameters.setPictureSize(previewWidth, previewHeight);
            // Uses previewWidth and previewHeight as selectPreviewSize left them, which is the
            // requested size unchanged when nothing matched.
            cameraParameters.setPreviewSize(previewWidth, previewHeight);

            //对焦模式
            String focusMode = findFocusMode();
            // The focus mode is applied only when this check on the found mode passes.
            // findFocusMode returns null when nothing suits.
            if (!StringUtils.f(focusMode))
                cameraParameters.setFocusMode(focusMode);
            Log.a(TAG, "对焦模式：" + focusMode);

            //白平衡
            List<String> supportedWhiteBalance = cameraParameters.getSupportedWhiteBalance();
            // Auto white balance is set only when listed; containsString treats a missing list as
            // unsupported.
            if (containsString(supportedWhiteBalance, Camera.Parameters.WHITE_BALANCE_AUTO))
                cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

            //视频防抖
            if ("true".equals(cameraParameters.get("video-stabilization-supported")))
                cameraParameters.set("video-stabilization", "true");//去抖动

            //视频旋转角度
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // In portrait the "rotation" parameter turns captured pictures by 90 degrees.
                // setDisplayOrientation turns only the on-screen preview, so frames given to
                // onPreviewFrame keep the sensor orientation.
                cameraParameters.set("orientation", "portrait");
                cameraParameters.set("rotation", 90); // 镜头角度转90度（默认摄像头是横拍）
                camera.setDisplayOrientation(90);
            } else {// 如果是横屏
                cameraParameters.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
            }

            // Every setting above takes effect in this single call, before focusing and before the
            // preview starts.
            camera.setParameters(cameraParameters);

            //自动对焦
            if (focusMode != null)
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean b, Camera camera) {
                            // A failed focus attempt is cancelled; a successful one is left as is.
                            if (!b)
                                MediaRecorder.this.camera.cancelAutoFocus();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            camera.setPreviewDisplay(surfaceHolder);
            // The callback is registered before startPreview so the first frames already reach
            // onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // Any failure in the setup releases the camera and leaves it null, so toggleFlash and
            // surfaceDestroyed then do nothing. previewing keeps its earlier value.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        //do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            // The callback is detached first so that no frame reaches onPreviewFrame while the
            // camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Switch camera.
     */
    public void switchCamera() {
        // Toggles between ids 0 and 1 and reopens through the surface callbacks. torchOn is reset
        // so that the next toggleFlash turns the torch on.
        cameraId = cameraId == 0 ? 1 : 0;//切换前后摄像头
        surfaceDestroyed(surfaceHolder);
        surfaceCreated(surfaceHolder);
        torchOn = false;
    }

    /**
     * Reads fresh parameters each time so that other settings are kept; without an open camera (it
     * failed to open) it does nothing.
     */
    public void toggleFlash(ImageView mFlashImg) {
        if (camera == null)
            return;
        if (!torchOn) {
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            camera.setParameters(cameraParameters);
            //set torch state img on
            if (mFlashImg != null)
                mFlashImg.setImageResource(R.drawable.light_selector_check);
            torchOn = true;
        } else {
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);

            //set torch state img off
            if (mFlashImg != null)
                mFlashImg.setImageResource(R.drawable.light_selector);
            torchOn = false;
        }
    }

    private boolean containsString(List<String> modes, String model) {
        // Supported-mode lists can be null, and that counts as not supported.
        if (modes != null)
            return modes.contains(model);
        else
            return false;
    }

    private void selectPreviewSize(List<Camera.Size> sizes) {
        boolean findPresize = false;
        // The requested size is kept when the camera lists it exactly.
        for (Camera.Size size : sizes) {
            if (size.width == previewWidth && size.height == previewHeight) {
                findPresize = true;
                break;
            }
        }

        if (!findPresize) {
            Camera.Size maxSize = null;
            // take the first size with the same height or a close width
            for (Camera.Size size : sizes) {
                // Example: for 640x480 with sizes 1280x720 then 720x480, the first fails both
                // tests (height 720, width off by 640). The second matches on height, so the
                // preview becomes 720x480. If nothing matches, the requested size stays.
                if (size.height == previewHeight || (Math.abs(size.width - previewWidth) < 100 && maxSize == null)) {
                    maxSize = size;
                    break;
                }
            }

            if (!findPresize && maxSize != null) {
                previewHeight = maxSize.height;
                previewWidth = maxSize.width;
            }

            return;
        }
    }

    /**
     * Save recorded snapshot.
     *
     * @param path the path
     * @param width the crop width
     * @param height the crop height
     * @return the int
     */

    public int saveSnapshot(String path, int width, int height) {
        // Without a recorded frame there is nothing to save, and -1 is returned.
        if (previewBuffer != null) {
            FileOutputStream out = null;
            try {
                byte[] frame = previewBuffer;
                // YuvImage accepts NV21 but not YV12, so YV12 frames are converted first.
                if (cameraParameters != null && cameraParameters.getPreviewFormat() == ImageFormat.YV12)
                    frame = yv12ToNv21(previewBuffer, previewWidth, previewHeight);
                // The image is built at the current preview size, which must still match the
                // stored frame.
                YuvImage image = new YuvImage(frame,
                        ImageFormat.NV21, previewWidth, previewHeight, null);
                // The crop starts at the top-left corner, so width and height must fit within the
                // preview size. JPEG quality is 60 of 100.
                Rect rect = new Rect(0, 0, width, height);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compressToJpeg(rect, 60, baos);
                out = new FileOutputStream(path);
                out.write(baos.toByteArray());
                out.close();
                Log.c(TAG, "onPreviewFrame - wrote bytes: "
                        + previewBuffer.length);
                // 0 means the file was written. -1 means no frame or an I/O error.
                return 0;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return -1;
        } else {
            Log.c(TAG, "无帧数据。。。");
            return -1;
        }
    }

    private byte[] yv12ToNv21(byte[] yv12, int width, int height) {
        // YV12 rows are padded: the Y stride is the width rounded up to 16, and the chroma stride
        // is half of it rounded up to 16. Example for 640x480: yStride 640, cStride 320, cHeight
        // 240.
        int yStride = (int) Math.ceil(width / 16.0) * 16;
        int cStride = (int) Math.ceil(yStride / 32.0) * 16;
        int cHeight = height / 2;
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++)
            System.arraycopy(yv12, row * yStride, nv21, row * width, width);
        // YV12 stores the V plane before the U plane. For 640x480, V starts at 307200 and U at
        // 384000, and the output holds 460800 bytes.
        int vOffset = yStride * height;
        int uOffset = vOffset + cStride * cHeight;
        int out = width * height;
        // NV21 follows the Y plane with interleaved V then U, one pair for each 2x2 block of
        // pixels.
        for (int row = 0; row < cHeight; row++) {
            for (int col = 0; col < width / 2; col++) {
                nv21[out++] = yv12[vOffset + row * cStride + col];
                nv21[out++] = yv12[uOffset + row * cStride + col];
            }
        }
        return nv21;
    }

    /**
     * Is recording boolean.
     *
     * @return the boolean
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * Gets video path.
     *
     * @return the video path
     */
    public String getVideoPath() {
        // Without a set path, the name is built from the current time in milliseconds under
        // external storage, so each call that falls in a different millisecond yields a new name.
        if (videoPath == null || videoPath.length() <= 0)
            return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory().getPath() + "/%d.yuv", System.currentTimeMillis());
        return videoPath;
    }

    /**
     * Sets video path.
     *
     * @param videoPath the video path
     */
    public void setVideoPath(String videoPath) {
        // A caller-given path is reused for every recording until it is changed.
        this.videoPath = videoPath;
        this.videoPathGenerated = false;
    }

    /**
     * Sets audio path.
     *
     * @param audioPath the audio path
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Gets preview buffer.
     *
     * @return the preview buffer
     */
    public byte[] getPreviewBuffer() {
        return previewBuffer;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Takes effect the next time the camera is opened, where selectPreviewSize may replace it.
     */
    public void setPreviewWidth(int previewWidth) {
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
