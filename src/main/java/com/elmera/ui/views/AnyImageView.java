/*
 * Image view that recolors its image through a color filter on each drawable state change. When
 * showTint is on, the tintColor attribute is used if nonzero; otherwise it uses the menu text
 * color for isMenu views and the variable text color for all others, both taken from NSConfig. It
 * sets no font, since it is not a text view.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;

public class AnyImageView extends AppCompatImageView {

    private int tint;
    /**
     * The attribute default is true, but the context-only constructor skips init and leaves false,
     * so those views are never tinted.
     */
    private boolean showTint;
    private boolean isMenu;

    public AnyImageView(Context context) {
        super(context);
    }

    public AnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AnyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        tint = a.getColor(R.styleable.TintableImageView_tintColor, 0);
        showTint = a.getBoolean(R.styleable.TintableImageView_showTint, true);
        isMenu = a.getBoolean(R.styleable.TintableImageView_isMenu,false);
        a.recycle();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (showTint) {
            // A tintColor of 0 (absent, or fully transparent) counts as unset and falls through to
            // the configured colors.
            if (tint != 0) {
                setColorFilter(tint);
            } else {
                if (isMenu){
                    setColorFilter(Color.parseColor(NSConfig.getInstance().getMenuTextColor()));
                }
                else {
                    setColorFilter(Color.parseColor(NSConfig.getInstance().getVariableTextColor()));
                }
            }
        }
    }

}
