/*
 * Text view whose background and text color are reapplied on each drawable state change, using
 * flags read from the AnyTextView styleable. With showBg set, the background becomes a flat,
 * square-cornered drawable in the configured top button color. The text color is taken, in order
 * of priority, from the textColor attribute, the menu color, the static color or the variable
 * color. The constructors that take attributes also set the attribute font outside the editor
 * preview.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;

public class AnyTextView extends AppCompatTextView {

    /**
     * The attribute default is true, but the context-only constructor skips init and leaves false,
     * so those views get the variable color.
     */
    private boolean isStaticText;
    private boolean showBg;
    private boolean isMenu;
    private int textColor;


    public AnyTextView(Context context) {
        super(context);
    }

    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
        if (!isInEditMode()) {
            Util.setTypeface(attrs, this);
        }
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
        if (!isInEditMode())
            Util.setTypeface(attrs, this);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyTextView, defStyle, 0);
        isStaticText = a.getBoolean(R.styleable.AnyTextView_isStaticText, true);
        showBg = a.getBoolean(R.styleable.AnyTextView_showBg, false);
        isMenu = a.getBoolean(R.styleable.AnyTextView_isMenu, false);
        textColor = a.getColor(R.styleable.AnyTextView_textColor, 0);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (showBg) {
            // Util.setBackground builds a new drawable each time and replaces the background.
            GradientDrawable roundRect = (GradientDrawable) getBackground();
            Util.setBackground(this, roundRect, false, false, false);
        }
        // Example: with textColor unset, isMenu false and isStaticText true, the text gets
        // NSConfig's static text color.
        if (textColor != 0) {
            this.setTextColor(textColor);
        } else if (isMenu) {
            this.setTextColor(Color.parseColor(NSConfig.getInstance().getMenuTextColor()));
        } else {
            if (isStaticText)
                this.setTextColor(Color.parseColor(NSConfig.getInstance().getStaticTextColor()));
            else
                this.setTextColor(Color.parseColor(NSConfig.getInstance().getVariableTextColor()));
        }
    }
}
