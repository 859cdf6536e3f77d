/*
 * Check box that applies the font named by its typeface attribute through Util.setTypeface, except
 * in the editor preview; the context-only constructor keeps the default font.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class AnyCheckBox extends AppCompatCheckBox {

    public AnyCheckBox(Context context) {
        super(context);
    }

    public AnyCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
    public AnyCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
}
