package com.elmera.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen preview of a check image. The view is built in code: the image, scaled to fit on a
 * black background, and a Close button in the top corner. Tapping the image, the button or back
 * dismisses the dialog. A null bitmap shows the empty background with the button.
 */
public class CheckImagePreview extends Dialog {

    protected final ImageView imageView;

    public CheckImagePreview(Context context, Bitmap bitmap) {
        // This theme has no title bar and covers the whole screen, so the black root fills the
        // display.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With FIT_CENTER, the whole image is shown at its own aspect ratio, with black bars where
        // it does not fill the screen.
        imageView.setAdjustViewBounds(true);
        // Without a bitmap, the image view stays empty but still dismisses the dialog on a tap.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(dismissListener);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        Button closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(dismissListener);
        // The button is added after the image, so it is drawn on top and takes taps in its corner.
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        setContentView(root);
    }
}
