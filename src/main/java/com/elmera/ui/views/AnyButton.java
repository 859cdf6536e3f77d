/*
 * Button that repaints its background whenever its drawable state changes. The constructors that
 * take attributes read btnTint and showTint from the TintableButton styleable, then apply the
 * attribute font except in the layout editor preview. drawableStateChanged then either fills the
 * current background with the tint or swaps in a new drawable from Util.setBackground.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.elmera.R;

public class AnyButton extends AppCompatButton{

    private int tint;
    /**
     * The context-only constructor skips init, so this stays false and such buttons are never
     * recolored.
     */
    private boolean showTint;

    public AnyButton(Context context) {
        super(context);
    }

    public AnyButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs,0);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
    public AnyButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
        init(context, attrs,defStyle);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TintableButton,defStyle,0);
        tint=a.getColor(R.styleable.TintableButton_btnTint,0);
        showTint=a.getBoolean(R.styleable.TintableButton_showTint,true);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // The cast needs a GradientDrawable background. Once Util.setBackground has replaced it,
        // the drawable it built is what comes back here on later state changes.
        GradientDrawable roundRect= (GradientDrawable) getBackground();
        if(showTint) {
            // A tint of 0 is also the default when btnTint is absent, so it falls through to the
            // configured top button color with 16 px corners.
            if (tint != 0) {
                roundRect.setColor(tint);
            } else {
                Util.setBackground(this, roundRect, true, false, false);
            }
        }
    }
}
