/*
 * Switch with two separate color paths. drawableStateChanged sets the text color from the
 * textColor attribute, or from NSConfig's static text color when that attribute is 0. setChecked
 * recolors the thumb and track to match the checked state. The constructors that take attributes
 * also set the attribute font outside the editor preview.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.Switch;

import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;

public class AnySwitchButton extends Switch {
    /**
     * Zero means unset; the context-only constructor leaves it 0.
     */
    private int textColor;

    public AnySwitchButton(Context context) {
        super(context);
    }

    public AnySwitchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs,0);
        if(!isInEditMode())
            Util.setTypeface(attrs, this);
    }
    public AnySwitchButton(Context context, AttributeSet attrs, int defStyle)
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
                this.setTextColor(Color.parseColor(NSConfig.getInstance().getStaticTextColor()));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Recoloring is tied to setChecked, so the thumb and track colors follow each change made
        // through this method.
        changeColor(checked);
    }

    private void changeColor(boolean checked) {

        int _thumbColor;
        int _trackColor;

        // Checked gives the thumb and the track the variable text color. Unchecked keeps that
        // thumb color but makes the track black, since MULTIPLY with black zeroes every channel.
        if (checked) {
            _thumbColor = Color.parseColor(NSConfig.getInstance().getVariableTextColor());
            _trackColor = Color.parseColor(NSConfig.getInstance().getVariableTextColor());
        } else {
            _thumbColor = Color.parseColor(NSConfig.getInstance().getVariableTextColor());
            _trackColor = Color.BLACK;
        }

        // A missing thumb or track drawable raises NullPointerException, which is logged; the
        // coloring steps not yet reached are skipped.
        try {
            getThumbDrawable().setColorFilter(_thumbColor, PorterDuff.Mode.MULTIPLY);
            getTrackDrawable().setColorFilter(_trackColor, PorterDuff.Mode.MULTIPLY);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
