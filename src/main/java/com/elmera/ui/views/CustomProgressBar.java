package com.elmera.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.elmera.entities.ns_config.NSConfig;

/**
 * Indeterminate progress bar whose spinner drawable is multiplied by NSConfig's variable text
 * color. Any failure while coloring, such as an unparseable color string, is logged and the
 * default look stays.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
        // Only this constructor sets indeterminate mode in code; the attribute constructors rely
        // on the layout or style.
        setIndeterminate(true);
        try{
          getIndeterminateDrawable().setColorFilter(Color.parseColor(NSConfig.getInstance().getVariableTextColor()), PorterDuff.Mode.MULTIPLY);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        try{
            this.getIndeterminateDrawable().setColorFilter(Color.parseColor(NSConfig.getInstance().getVariableTextColor()), PorterDuff.Mode.MULTIPLY);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor applies no color filter.
        super(context, attrs,defStyleAttr);
    }
}
