/*
 * Form edit text whose text color is reapplied on every drawable state change. The color comes
 * from the textColor attribute if it is nonzero, and otherwise from the variable text color string
 * in NSConfig. The constructors that take attributes also set the attribute font outside the
 * editor preview.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.andreabaccega.widget.FormEditText;
import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;

public class AnyEditTextView extends FormEditText {

    /**
     * Zero means unset, which is also the value left by the context-only constructor.
     */
    private int textColor;

    public AnyEditTextView(Context context) {
        super(context);
    }

    public AnyEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs,0);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
    public AnyEditTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
        init(context, attrs,defStyle);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.AnyTextView,defStyle,0);
        textColor=a.getColor(R.styleable.AnyTextView_textColor,0);
        a.recycle();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(textColor!=0)
        {
            this.setTextColor(textColor);
        }
        else {
                // Color.parseColor throws IllegalArgumentException if the configured string is not
                // a valid color, such as #RRGGBB.
                this.setTextColor(Color.parseColor(NSConfig.getInstance().getVariableTextColor()));
        }
    }
}
