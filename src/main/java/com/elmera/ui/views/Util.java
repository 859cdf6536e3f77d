/*
 * Shared styling helpers for the custom views. setTypeface and setTypefaceUpdated load the font
 * file named by a view's typeface attribute from the assets fonts folder, caching each loaded
 * Typeface by that name. setBackground builds a new GradientDrawable from NSConfig's button colors
 * and installs it on a view.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * Static, so one Typeface per font name is shared by every view in the process and is loaded
     * only once.
     */
    public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static void setTypeface(AttributeSet attrs, TextView view) {
        Context context = view.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyTextView);
        // The typeface attribute names the font file inside the assets fonts folder.
        final String ttf = a.getString(R.styleable.AnyTextView_typeface);

        //if no value is set, exit method.
        if (ttf == null) {
            a.recycle();
            return;
        }

        // Only successful loads are stored, so a font that failed to load is retried on the next
        // call.
        if (typefaceCache.containsKey(ttf)) {
            view.setTypeface(typefaceCache.get(ttf));
        } else {
            Typeface newTypeface = null;

            try {
                // The asset path is the assets_fonts_folder string plus the attribute value; for
                // example, with that string set to fonts/ and a value of bold.ttf, the path is
                // fonts/bold.ttf.
                String assetName = context.getString(R.string.assets_fonts_folder) + ttf;
                newTypeface = Typeface.createFromAsset(view.getContext().getAssets(), assetName);
            } catch (Exception e) {
                // A font that can't be loaded leaves the view's typeface unchanged.
                a.recycle();
                return;
            }

            typefaceCache.put(ttf, newTypeface);
            view.setTypeface(newTypeface);
        }

        a.recycle();
    }

    public static void setTypefaceUpdated(AttributeSet attrs, TextView view) {
        Context context = view.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyTextView);
        // Unlike setTypeface, there is no null check here. With no attribute, ttf is null and
        // string concatenation makes the asset name end in the text null.
        final String ttf = a.getString(R.styleable.AnyTextView_typeface);

        if (typefaceCache.containsKey(ttf)) {
            view.setTypeface(typefaceCache.get(ttf));
        } else {
            Typeface newTypeface = null;

            try {
                String assetName = context.getString(R.string.assets_fonts_folder) + ttf;
                newTypeface = Typeface.createFromAsset(view.getContext().getAssets(), assetName);
            } catch (Exception e) {
                a.recycle();
                return;
            }

            typefaceCache.put(ttf, newTypeface);
            view.setTypeface(newTypeface);
        }

        a.recycle();
    }

    /**
     * roundCorners gives the corners a radius of 16 pixels. Without gradient the fill is the top
     * button color only.
     */
    public static void setBackground(View view, GradientDrawable background, boolean roundCorners, boolean gradient, boolean outline) {
        GradientDrawable gradientDrawable;
        if (gradient) {
            // The fill runs from the top button color at the top edge to the bottom button color
            // at the bottom edge.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Color.parseColor(NSConfig.getInstance().getButtonColorTop()),
                            Color.parseColor(NSConfig.getInstance().getButtonColorBottom())
                    }
            );

            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(NSConfig.getInstance().getButtonColorTop()));
        }
        if (outline) {
            // The outline is a 3 px stroke in the configured border color.
            gradientDrawable.setStroke(3, Color.parseColor(NSConfig.getInstance().getButtonColorBorder()));
        }
        if (roundCorners) {
            gradientDrawable.setCornerRadius(16);
        }
        // The passed background is not reused; each call installs a freshly built drawable, and an
        // unparseable config color throws IllegalArgumentException before this point.
        view.setBackground(gradientDrawable);
    }
}
