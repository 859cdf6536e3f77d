package com.elmera.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elmera.vertify.model.DepositModel;

/**
 * Preview of the check image just captured for a mobile deposit: front.png or back.png in the
 * app's files directory, read through DepositModel.frontImage()/backImage(). The caller switches
 * the activity to landscape before showing it; dismissing the preview puts the activity back to
 * portrait, the orientation MobileDepositFragment keeps while it is shown.
 */
public class ShowImagePreview extends CheckImagePreview {

    public ShowImagePreview(Context context, final Activity activity, DepositModel model, boolean isFront) {
        // checkImage is static because nothing on this instance can run before the super call; a
        // missing image reaches the preview as null.
        super(context, checkImage(model, isFront));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Changing the orientation of an activity that is already closing would only
                // restart it, so a finishing activity is left alone.
                if (activity != null && !activity.isFinishing()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    /**
     * Null when the model is missing or the side has no processed image.
     */
    private static Bitmap checkImage(DepositModel model, boolean isFront) {
        if (model == null) {
            return null;
        }
        BitmapDrawable drawable = isFront ? model.frontImage() : model.backImage();
        return drawable != null ? drawable.getBitmap() : null;
    }
}
