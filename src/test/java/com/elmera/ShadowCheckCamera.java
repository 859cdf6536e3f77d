// Stand-in for the phone's camera (a device stand-in on the host's side: a Robolectric shadow of
// android.hardware.Camera, registered for every run in robolectric.properties).
package com.elmera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * One back camera. takePicture hands back a JPEG of a check drawn at capture time, with the
 * capture's number in its MICR line, so each capture is another picture. A test may give the
 * picture for the next capture with {@link #nextPicture}, as it plays the fingerprint sensor.
 */
@Implements(Camera.class)
public class ShadowCheckCamera extends ShadowCamera {

    /**
     * Shared by every camera. It is used for one capture only and then cleared.
     */
    private static byte[] next;
    /**
     * Counts only pictures drawn here, so the first drawn check has number 1.
     */
    private static int captures;

    @RealObject
    private Camera camera;

    /** Test hook: the picture that the next capture hands back. */
    public static void nextPicture(byte[] jpeg) {
        next = jpeg;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Reports a sensor turned a quarter turn, as in a phone held upright.
        info.orientation = 90;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = next != null ? next : check(++captures);
        // Cleared so a given picture is handed back for one capture only.
        next = null;
        if (shutter != null) {
            shutter.onShutter();
        }
        // Only the shutter and JPEG callbacks are called; the raw callback never is.
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    /**
     * A white check on a dark surface, 1200 x 540, with its payee and signature lines, and the
     * capture's number in its MICR line as wide (1) and narrow (0) bars. Drawn pixel by pixel, so
     * it shows in every graphics mode.
     */
    private static byte[] check(int number) {
        int width = 1200;
        int height = 540;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean paper = x >= 40 && x < width - 40 && y >= 40 && y < height - 40;
                // Two lines, each 4 px thick: the payee line at y 232 from x 400 to 879, and the
                // signature line at y 418 from x 700 to 1119.
                boolean line = y >= 232 && y < 236 && x >= 400 && x < 880 || y >= 418 && y < 422 && x >= 700 && x < 1120;
                // Each bit gets a 24 px cell from x 120 on, so bit i starts at x 120 + 24i. Bits 0
                // to 31 end at x 888.
                int bar = (x - 120) / 24;
                // A 1 bit draws a 16 px bar, a 0 bit a 6 px bar. For number 5 (binary 101), x 120
                // to 135 is black, then 144 to 149, then 168 to 183.
                boolean micr = y >= 450 && y < 490 && x >= 120 && bar < 32 && (x - 120) % 24 < ((number >> bar & 1) == 1 ? 16 : 6);
                pixels[y * width + x] = !paper ? Color.DKGRAY : line || micr ? Color.BLACK : Color.WHITE;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 90.
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
