/*
 * Radio button that applies the font named by its typeface attribute via Util.setTypeface, except
 * in the editor preview; the context-only constructor keeps the default font.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class AnyRadioButton extends AppCompatRadioButton {

    public AnyRadioButton(Context context) {
        super(context);
    }

    public AnyRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
    public AnyRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }

}
