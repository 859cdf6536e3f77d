package com.elmera.vertify.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.interfaces.ProcessPhotoTaskInterface;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns the picture CameraActivity returned into the two files a deposit call uploads, in the
 * app's files dir: a colour JPEG (colorFile, e.g. front_color.jpg) and a black-and-white PNG
 * (bwFile, e.g. front.png: grey levels cut at one threshold). DepositModel reads them by those
 * names.
 * <p>
 * iface.onPreExecute runs first, on the calling thread; iface.onPostExecute runs on the main thread
 * once both files are written. When the picture cannot be read or written, both files are removed,
 * a toast says so and onPostExecute is not called, so the screen keeps asking for the side.
 */
public class ProcessPhotoTask extends AsyncTask<Intent, Void, Boolean> {

    private static final String TAG = AppConstants.VIP_LOG_TITLE;

    /**
     * Longest side of the files written; larger pictures are scaled down.
     */
    static final int MAX_SIDE = 1600;

    private final Context context;
    private final Context appContext;
    private final String colorFile;
    private final String bwFile;
    private final ProcessPhotoTaskInterface iface;

    public ProcessPhotoTask(Context context, String colorFile, String bwFile, ProcessPhotoTaskInterface iface) {
        this.context = context;
        // Files go through the application context; the given context is kept for the failure
        // toast.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.colorFile = colorFile;
        this.bwFile = bwFile;
        this.iface = iface;
    }

    @Override
    protected void onPreExecute() {
        if (iface != null) {
            iface.onPreExecute();
        }
    }

    @Override
    protected Boolean doInBackground(Intent... intents) {
        // Without an intent readPicture finds nothing and the task answers false.
        Intent data = intents != null && intents.length > 0 ? intents[0] : null;
        Bitmap picture = null;
        Bitmap blackAndWhite = null;
        try {
            picture = readPicture(data);
            if (picture == null) {
                Log.e(TAG, "No picture in the camera result");
                return false;
            }
            // The colour file is written first. If the black-and-white write fails, the catch
            // removes both, so one never exists without the other.
            writeFile(colorFile, picture, Bitmap.CompressFormat.JPEG, 90);
            blackAndWhite = toBlackAndWhite(picture);
            writeFile(bwFile, blackAndWhite, Bitmap.CompressFormat.PNG, 100);
            // The capture file is deleted only after both files are written; on failure it stays
            // in the cache dir.
            deleteCapture(data);
            return true;
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "Could not process the picture: " + e);
            appContext.deleteFile(colorFile);
            appContext.deleteFile(bwFile);
            return false;
        } finally {
            // The guard keeps the same bitmap from being recycled twice.
            if (blackAndWhite != null && blackAndWhite != picture) {
                blackAndWhite.recycle();
            }
            if (picture != null) {
                picture.recycle();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (Boolean.TRUE.equals(ok)) {
            if (iface != null) {
                iface.onPostExecute();
            }
        } else {
            Toast.makeText(context, R.string.photo_process_failed, Toast.LENGTH_LONG).show();
        }
    }

    // ---------------------------------------------------------------- reading

    /**
     * The picture is CameraActivity's file path in VIP_INTENT_DEPOSIT_IMAGE; JPEG bytes there, or
     * a path or bytes in VIP_INTENT_EXTRA_DEPOSIT_IMAGE_COLOR, are read too.
     */
    private Bitmap readPicture(Intent data) throws IOException {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        // VIP_INTENT_DEPOSIT_IMAGE is read first; the COLOR extra is consulted only when it is
        // absent.
        Object image = extras.get(AppConstants.VIP_INTENT_DEPOSIT_IMAGE);
        if (image == null) {
            image = extras.get(AppConstants.VIP_INTENT_EXTRA_DEPOSIT_IMAGE_COLOR);
        }
        if (image instanceof String) {
            return readFile((String) image);
        } else if (image instanceof byte[]) {
            return readBytes((byte[]) image);
        }
        return null;
    }

    /**
     * The file is read into memory and decoded from there (decodeFile goes through a file
     * descriptor, which some hosts do not give to the decoder).
     */
    private Bitmap readFile(String path) throws IOException {
        File file = new File(path);
        // A missing or empty file gives null. So does one too long for a Java array, whose size is
        // an int.
        if (!file.isFile() || file.length() == 0 || file.length() > Integer.MAX_VALUE) {
            return null;
        }
        byte[] jpeg = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            // readFully throws EOFException if the file is shorter than its reported length.
            in.readFully(jpeg);
        } finally {
            in.close();
        }
        Bitmap bitmap = readBytes(jpeg);
        if (bitmap == null) {
            return null;
        }
        // EXIF data is read only for file pictures; bytes passed in an extra are used as decoded.
        return rotate(bitmap, exifRotation(jpeg, path));
    }

    private Bitmap readBytes(byte[] jpeg) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, opts);
        // Sampling gets near MAX_SIDE cheaply, then fitMaxSide scales to it exactly.
        return bitmap == null ? null : fitMaxSide(bitmap);
    }

    /**
     * The largest power of two that keeps the longest side at least MAX_SIDE, so the decode does
     * not hold a full camera picture in memory.
     */
    static int sampleSize(int width, int height) {
        int longest = Math.max(width, height);
        int sample = 1;
        // For 4000x3000: 4000 / 2 = 2000 >= 1600, but 4000 / 4 = 1000 < 1600, so sample 2. That
        // decodes 2000x1500, which fitMaxSide turns into 1600x1200.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The turn the camera recorded in the picture's EXIF data, 0 when there is none.
     */
    private static int exifRotation(byte[] jpeg, String path) {
        try {
            // ExifInterface reads from a stream only from API 24 on; earlier it needs the file
            // path.
            ExifInterface exif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? new ExifInterface(new ByteArrayInputStream(jpeg)) : new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations count as 0.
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
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same bitmap; only a replaced one is recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static Bitmap fitMaxSide(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = MAX_SIDE / (float) longest;
        // Math.max(1, ...) keeps a very thin picture from scaling to a zero-pixel side.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    // ---------------------------------------------------------------- black and white

    /**
     * Grey level of each pixel (luma weights), then black below / white above one threshold chosen
     * from the picture's histogram (Otsu's method), so the check's ink stays black and the paper
     * white whatever the light.
     */
    static Bitmap toBlackAndWhite(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // At 1600x1200 this is 1,920,000 ints, about 7.7 MB, on top of the source bitmap.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] histogram = new int[256];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            // The weights 77 + 150 + 29 add up to 256, so >> 8 keeps grey in 0..255; pure white
            // gives 255.
            int grey = (77 * Color.red(color) + 150 * Color.green(color) + 29 * Color.blue(color)) >> 8;
            pixels[i] = grey;
            histogram[grey]++;
        }
        int threshold = otsuThreshold(histogram, pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            // A pixel exactly at the threshold becomes black.
            pixels[i] = pixels[i] > threshold ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The grey level that best splits the histogram into two classes (largest between-class
     * variance); 127 when the picture has a single grey level.
     */
    static int otsuThreshold(int[] histogram, int total) {
        long sum = 0;
        for (int level = 0; level < 256; level++) {
            // long because the sum reaches 255 × total, which passes int above about 8.4 million
            // pixels.
            sum += (long) level * histogram[level];
        }
        long sumBackground = 0;
        long weightBackground = 0;
        double best = -1;
        int threshold = 127;
        boolean split = false;
        for (int level = 0; level < 256; level++) {
            weightBackground += histogram[level];
            // Empty low levels are skipped until the background class has pixels.
            if (weightBackground == 0) {
                continue;
            }
            long weightForeground = total - weightBackground;
            if (weightForeground == 0) {
                // Once every pixel is in the background no further split exists.
                break;
            }
            sumBackground += (long) level * histogram[level];
            double meanBackground = sumBackground / (double) weightBackground;
            double meanForeground = (sum - sumBackground) / (double) weightForeground;
            double diff = meanBackground - meanForeground;
            // The product is taken in double: two counts near a million each already pass int.
            double between = (double) weightBackground * weightForeground * diff * diff;
            // Strict > keeps the lowest level among equally good splits.
            if (between > best) {
                best = between;
                threshold = level;
                split = true;
            }
        }
        // With a single grey level the loop breaks at that level before any split. An all-white
        // picture gets 127 and stays all white.
        return split ? threshold : 127;
    }

    // ---------------------------------------------------------------- writing

    private void writeFile(String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
        // MODE_PRIVATE replaces any earlier file of the same name.
        OutputStream out = appContext.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            // A failed encode becomes an IOException, so the task removes both files.
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Could not encode " + name);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * CameraActivity's capture file is temporary; other paths are left alone.
     */
    private void deleteCapture(Intent data) {
        Object image = data.getExtras() != null ? data.getExtras().get(AppConstants.VIP_INTENT_DEPOSIT_IMAGE) : null;
        if (!(image instanceof String)) {
            return;
        }
        File file = new File((String) image);
        File cacheDir = appContext.getCacheDir();
        // Only CameraActivity's two capture names inside the cache dir are deleted. A path given
        // in any other form is left in place.
        if (cacheDir != null && cacheDir.equals(file.getParentFile())
                && (file.getName().equals(CameraActivity.CAPTURE_FILE_FRONT) || file.getName().equals(CameraActivity.CAPTURE_FILE_BACK))) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
