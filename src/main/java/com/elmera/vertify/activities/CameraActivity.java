/*
 * Opens the first back-facing camera in onResume and releases it in onPause, and shows the preview
 * once both the camera is open and the preview surface exists. The lifecycle methods and the
 * SurfaceHolder callbacks share the surfaceReady, previewing and capturing flags, and startPreview
 * checks them, so either side may call it first. A tap takes one picture, and deliver checks it,
 * writes it to a fixed cache file for that side and finishes with the path. Every capture path,
 * whether it succeeds, fails or finds no camera, ends in deliver, which always calls finish.
 */
package com.elmera.vertify.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elmera.R;
import com.elmera.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Photographs one side of a check for mobile deposit. MobileDepositFragment starts it for a
 * result with the extras AppConstants.VIP_INTENT_EXTRA_DEPOSIT_OVERLAY_TITLE (the side's title,
 * shown over the preview) and AppConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT.
 * <p>
 * Capture answers with resultCode {@link #RESULT_PICTURE} (1) and an Intent whose
 * AppConstants.VIP_INTENT_DEPOSIT_IMAGE extra is the absolute path of the JPEG it wrote in the
 * cache dir (the picture can be bigger than an Intent may carry), plus ISFRONT echoed back.
 * ProcessPhotoTask turns it into the colour JPEG and black-and-white PNG the deposit calls upload.
 * Cancel or back answers RESULT_CANCELED.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = AppConstants.VIP_LOG_TITLE;

    /**
     * The result code MobileDepositFragment waits for.
     */
    public static final int RESULT_PICTURE = 1;

    /**
     * The names are fixed per side, so a new capture of the same side overwrites the older file,
     * and ProcessPhotoTask deletes the capture only when it has one of these names in the cache
     * dir.
     */
    static final String CAPTURE_FILE_FRONT = "vip_capture_front.jpg";
    static final String CAPTURE_FILE_BACK = "vip_capture_back.jpg";

    /**
     * Picture width asked of the camera: about what the deposit service's images need.
     */
    private static final int TARGET_PICTURE_WIDTH = 1600;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Stays -1 until openCamera picks a camera. displayRotation reads it, so it must be set before
     * configureCamera runs.
     */
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean previewing;
    /**
     * Set once a capture starts and never cleared, because each capture ends in deliver, which
     * finishes the activity.
     */
    private boolean capturing;
    private boolean isFront;
    private Button captureBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A check is wider than high, so it is photographed in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);

        Intent intent = getIntent();
        String title = intent.getStringExtra(AppConstants.VIP_INTENT_EXTRA_DEPOSIT_OVERLAY_TITLE);
        // With no extra the side counts as front. The flag picks the capture file name and is
        // echoed in the result.
        isFront = intent.getBooleanExtra(AppConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, true);

        TextView overlayTitle = findViewById(R.id.cameraOverlayTitle);
        overlayTitle.setText(title != null ? title : "");

        SurfaceView preview = findViewById(R.id.cameraPreview);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);

        captureBtn = findViewById(R.id.cameraCaptureBtn);
        captureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        findViewById(R.id.cameraCancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openCamera comes first, so that the startPreview here or in surfaceCreated, whichever
        // runs last, finds the camera open.
        openCamera();
        startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and opened again in onResume, so no open camera
        // outlives the visible screen.
        releaseCamera();
        super.onPause();
    }

    // ---------------------------------------------------------------- camera

    private void openCamera() {
        // Already open, for example after a resume with no pause between, so the camera is not
        // opened a second time.
        if (camera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // With no back camera, camera 0 is used. With count 0, cameraId stays -1 and camera
            // stays null, so a later capture falls through to deliver(null).
            if (cameraId < 0 && count > 0) {
                cameraId = 0;
            }
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
            }
        } catch (RuntimeException e) {
            // In use by another app, or no camera service.
            Log.e(TAG, "Camera unavailable: " + e.getMessage());
            camera = null;
        }
        if (camera != null) {
            configureCamera();
        }
    }

    /**
     * JPEG pictures about TARGET_PICTURE_WIDTH wide, autofocus, and the preview turned to the
     * screen. A camera that refuses a setting keeps its default.
     */
    private void configureCamera() {
        try {
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(android.graphics.ImageFormat.JPEG);
            params.setJpegQuality(90);
            // For example, widths 1280, 1920 and 4000 give 1920. If only 640 and 1280 are offered,
            // 1280, the widest, is used.
            Camera.Size pictureSize = pickPictureSize(params.getSupportedPictureSizes());
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            // The same angle turns both the saved JPEG (setRotation) and the on-screen preview.
            int rotation = displayRotation();
            params.setRotation(rotation);
            camera.setParameters(params);
            camera.setDisplayOrientation(rotation);
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera settings refused: " + e.getMessage());
        }
    }

    /**
     * The smallest supported size at least TARGET_PICTURE_WIDTH wide, else the widest.
     */
    private static Camera.Size pickPictureSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size widest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width > widest.width) {
                widest = size;
            }
            if (size.width >= TARGET_PICTURE_WIDTH && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        return best != null ? best : widest;
    }

    /**
     * The turn the back camera's picture needs to match the screen.
     */
    private int displayRotation() {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Adding 360 keeps the result from going negative. For example, a sensor orientation of 90
        // with the screen at ROTATION_90 gives (90 - 90 + 360) % 360 = 0, and a sensor orientation
        // of 0 at ROTATION_270 gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        // The previewing guard keeps startPreview from running twice when onResume and
        // surfaceCreated both call it.
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Preview failed: " + e.getMessage());
            // A failed start leaves previewing false, so capture skips takePicture and answers as
            // a failed capture.
            previewing = false;
        }
    }

    private void stopPreview() {
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared even when the camera is null or stopPreview threw, so a later startPreview is
        // not blocked.
        previewing = false;
    }

    private void releaseCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // During a capture the preview is left as it is, and the picture callback clears
        // previewing itself.
        if (capturing) {
            return;
        }
        // The stop comes first because startPreview returns at once while previewing is still
        // true.
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops; the camera stays open until onPause releases it.
        stopPreview();
    }

    // ---------------------------------------------------------------- capture

    private void capture() {
        if (capturing) {
            return;
        }
        capturing = true;
        // The disabled button and the capturing flag together make a double tap take only one
        // picture.
        captureBtn.setEnabled(false);
        if (camera != null && previewing) {
            try {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera cam) {
                        // The camera stops its preview after takePicture, so the flag is cleared
                        // to match.
                        previewing = false;
                        deliver(data);
                    }
                });
                // The picture callback will call deliver, so this return keeps deliver(null) from
                // also running.
                return;
            } catch (RuntimeException e) {
                Log.e(TAG, "takePicture failed: " + e.getMessage());
            }
        }
        // No camera, no running preview, or takePicture threw: deliver treats null as an unusable
        // picture and cancels.
        deliver(null);
    }

    /**
     * Writes the picture and answers MobileDepositFragment. A capture without a usable picture
     * (no camera, no preview surface, or data that does not decode) answers as a failed write.
     */
    void deliver(byte[] jpeg) {
        File file = new File(getCacheDir(), isFront ? CAPTURE_FILE_FRONT : CAPTURE_FILE_BACK);
        FileOutputStream out = null;
        try {
            // Unusable data takes the same path as a failed write: a toast, RESULT_CANCELED and
            // finish.
            if (!isUsablePicture(jpeg)) {
                throw new IOException("the camera gave no usable picture");
            }
            out = new FileOutputStream(file);
            out.write(jpeg);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "Could not save the picture: " + e.getMessage());
            Toast.makeText(this, R.string.photo_process_failed, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent result = new Intent();
        // Only the path travels in the Intent, and the bytes stay in the file until
        // ProcessPhotoTask reads and deletes it.
        result.putExtra(AppConstants.VIP_INTENT_DEPOSIT_IMAGE, file.getAbsolutePath());
        result.putExtra(AppConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, isFront);
        setResult(RESULT_PICTURE, result);
        finish();
    }

    static boolean isUsablePicture(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is used. Bytes that are not an image
        // leave the width or height not positive.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }
}
