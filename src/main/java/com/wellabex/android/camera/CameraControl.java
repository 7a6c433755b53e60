/*
 * Opens one hardware camera, shows its preview on a SurfaceTexture and records it with sound
 * through a MediaRecorder. The constructor opens the back camera, and open() picks the preview
 * size and focus mode. startPreview, switchCamera and release move the camera between open,
 * previewing and freed. Recording hands the camera to the recorder by unlocking it, and locks it
 * again when the recorder stops or fails. Touch focus turns view coordinates into the camera's
 * focus space with the same displayOrientation the preview is turned by.
 */
package com.wellabex.android.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One camera (android.hardware.Camera) with its preview and a MediaRecorder that records it with
 * the microphone to an mp4. Sizes are the camera's own (landscape): the preview size is the
 * supported one closest to the wished size. Some screens use other names for the same calls
 * (record/stop, openCamera/closeCamera, getWidth/getHeight, setFlashEnabled).
 */
public class CameraControl {

    private static final String TAG = "CameraControl";

    private final int wishW;
    private final int wishH;
    private final int displayOrientation;
    private int cameraId;
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceTexture surface;
    private boolean previewing;
    private MediaRecorder recorder;
    private boolean flashOn;

    /**
     * Opens the back camera (the first one when there is no back camera) and picks its preview size.
     *
     * @param displayOrientation degrees the preview is turned on the screen (90 in portrait)
     */
    public CameraControl(int wishW, int wishH, int displayOrientation) {
        // The wish is put in landscape order to match camera sizes: a wish of 720x1280 becomes
        // wishW 1280 and wishH 720.
        this.wishW = Math.max(wishW, wishH);
        this.wishH = Math.min(wishW, wishH);
        this.displayOrientation = displayOrientation;
        this.cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        open();
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // With no camera of that facing, camera 0 is used.
        return 0;
    }

    private void open() {
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera " + cameraId, e);
            camera = null;
            previewSize = null;
            return;
        }
        Camera.Parameters params = camera.getParameters();
        previewSize = closestSize(params.getSupportedPreviewSizes());
        // Without supported sizes the camera keeps its own default preview size.
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(params);
        camera.setDisplayOrientation(displayOrientation);
        // A freshly opened camera starts with the torch off, so the flag is reset here, also after
        // switchCamera.
        flashOn = false;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // first the aspect ratio, then the pixel count
            long aspect = Math.abs((long) s.width * wishH - (long) s.height * wishW);
            long area = Math.abs((long) s.width * s.height - (long) wishW * wishH);
            // Weighting the aspect by 4 makes shape count more than size. For a 1280x720 wish,
            // 1920x1080 scores 0*4 + 1152000 = 1152000 and wins over 1280x960, which scores
            // 307200*4 + 307200 = 1536000; 1280x720 itself scores 0.
            long score = aspect * 4 + area;
            if (score < bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    /**
     * {width, height} of the preview, or null when no camera could be opened.
     */
    public int[] getPreviewSize() {
        return previewSize == null ? null : new int[]{previewSize.width, previewSize.height};
    }

    public int getPreviewWidth() {
        return previewSize == null ? 0 : previewSize.width;
    }

    public int getPreviewHeight() {
        return previewSize == null ? 0 : previewSize.height;
    }

    public int getWidth() {
        return getPreviewWidth();
    }

    public int getHeight() {
        return getPreviewHeight();
    }

    /**
     * Shows the preview on the texture (reopening the camera after a release); a null texture
     * (not yet available) is ignored.
     */
    public void startPreview(SurfaceTexture texture) {
        if (texture == null) {
            return;
        }
        // Kept even when the camera cannot be opened, so switchCamera can restart the preview on
        // it later.
        surface = texture;
        if (camera == null) {
            open();
        }
        // previewing makes a second call a no-op until stopPreview.
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    public void openCamera(SurfaceTexture texture) {
        startPreview(texture);
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public void closeCamera() {
        stopPreview();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Starts recording the camera and microphone to options.outputPath.
     *
     * @return 0 when recording, -1 without a camera, -2 when the recorder could not start
     */
    public int startRecording(RecordOptions options) {
        if (camera == null) {
            return -1;
        }
        if (recorder != null) {
            // A second start while recording keeps the running recording and also answers 0.
            return 0;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can use it; the setters below
            // follow the order MediaRecorder requires: sources, then output format, then encoders
            // and size, then prepare and start.
            camera.unlock();
            r.setCamera(camera);
            r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setVideoSize(previewSize.width, previewSize.height);
            if (options.frameRate > 0) {
                r.setVideoFrameRate(options.frameRate);
            }
            if (options.bitRate > 0) {
                r.setVideoEncodingBitRate(options.bitRate);
            }
            // rotation is stored in the mp4 as a hint for players; the frames themselves are not
            // turned.
            r.setOrientationHint(options.rotation);
            r.setOutputFile(options.outputPath);
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecording", e);
            // On any failure the recorder is freed and the camera locked back, so preview and a
            // later attempt can use it; recorder stays null.
            r.release();
            camera.lock();
            return -2;
        }
        recorder = r;
        return 0;
    }

    public int record(RecordOptions options) {
        return startRecording(options);
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: no data was written
            Log.e(TAG, "stopRecording", e);
        }
        // Released and cleared whether stop worked or not, and the camera is locked back for
        // preview and focus.
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    public void stop() {
        stopRecording();
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Turns the torch on or off, where the camera has one.
     */
    public void setFlashOn(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Modes the camera lacks are ignored, leaving flashOn as it was.
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
            flashOn = on;
        }
    }

    public void setFlashEnabled(boolean on) {
        setFlashOn(on);
    }

    /**
     * Changes between the back and the front camera, keeping the preview on the same texture. Not
     * while recording.
     */
    public void switchCamera() {
        if (recorder != null || Camera.getNumberOfCameras() < 2) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int facing = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // When no camera of the other facing exists, findCamera answers 0; if that is the current
        // camera, nothing changes.
        int next = findCamera(facing);
        if (next == cameraId) {
            return;
        }
        // release() stops any preview and frees the old camera before the other one is opened;
        // startPreview then uses the saved surface, or does nothing when none was ever given.
        release();
        cameraId = next;
        open();
        startPreview(surface);
    }

    /**
     * Focuses on a touched point of the preview view.
     *
     * @return 0 when focusing started (the listener hears the result), -1 when it cannot
     */
    public int focus(int viewW, int viewH, int x, int y, int radius, final CameraCallbacks.Listener listener) {
        if (camera == null || !previewing || viewW <= 0 || viewH <= 0) {
            return -1;
        }
        Camera.Parameters params = camera.getParameters();
        // Without focus-area support, the camera just runs autofocus in its current mode.
        if (params.getMaxNumFocusAreas() > 0) {
            // view coordinates to the camera's -1000..1000 space
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Matrix toView = new Matrix();
            // This matrix maps camera focus space to the view: mirror for the front camera, turn
            // like the preview, scale 2000 units to the view size and move the origin to the view
            // centre. Its inverse maps the touch back, so a touch at the view centre gives (0,0).
            toView.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
            toView.postRotate(displayOrientation);
            toView.postScale(viewW / 2000f, viewH / 2000f);
            toView.postTranslate(viewW / 2f, viewH / 2f);
            Matrix toCamera = new Matrix();
            toView.invert(toCamera);
            float[] pt = {x, y};
            toCamera.mapPoints(pt);
            int cx = Math.round(pt[0]);
            int cy = Math.round(pt[1]);
            // Radius in focus units: for radius 100 on a 1080x1920 view, 100*2000/1920 = 104 by
            // integer division.
            int r = radius * 2000 / Math.max(viewW, viewH);
            // Each edge is clamped to -1000..1000, so near the border the area shrinks instead of
            // leaving the valid range.
            Rect rect = new Rect(clamp(cx - r), clamp(cy - r), clamp(cx + r), clamp(cy + r));
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));
            params.setFocusAreas(areas);
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(params);
        }
        try {
            // Any focus still running is cancelled first, so the new area is the one reported.
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    // Runs later from the camera's callback, with null as the second argument.
                    listener.onResult(success, null);
                }
            });
        } catch (RuntimeException e) {
            return -1;
        }
        return 0;
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /**
     * Stops recording and preview and frees the camera; startPreview opens it again.
     */
    public void release() {
        // The recorder must stop before the preview, and both before the camera is freed.
        stopRecording();
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
