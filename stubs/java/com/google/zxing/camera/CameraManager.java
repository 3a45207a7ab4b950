// Stand-in for the unserved zxing Android module (camera/decode/view, R package
// com.michael.zxinglibrary): opens the back camera (android.hardware.Camera), shows its preview in the
// given surface turned upright, hands preview frames to the decoder and switches the torch.
package com.google.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraManager {

    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Context context) {
    }

    /** 没有相机权限时 Camera.open 抛 RuntimeException */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("没有可用的相机");
        }
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                int pixels = size.width * size.height;
                if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            theCamera.setParameters(parameters);
            Camera.Size size = theCamera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            theCamera.setDisplayOrientation(90);
            theCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e;
        }
        camera = theCamera;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** 下一帧预览（NV21，横向）交给 handler：what 为 message，arg1、arg2 为宽高，obj 为数据 */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
