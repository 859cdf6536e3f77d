// Stand-in for xenione's swipemaker coordinator: a FrameLayout that places its views after layout and hears its SwipeLayout move.
package com.xenione.libs.swipemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * doInitialViewsLocation() runs after the first layout and after every layout that changes the
 * bounds, when the children have their sizes. A SwipeLayout child reports each move through
 * onTranslateChange.
 */
public abstract class AbsCoordinatorLayout extends FrameLayout {

    private boolean laidOut;

    public AbsCoordinatorLayout(Context context) {
        super(context);
    }

    public AbsCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !laidOut) {
            laidOut = true;
            doInitialViewsLocation();
        }
    }

    public abstract void doInitialViewsLocation();

    /**
     * @param globalPercent  position between the lowest (0) and highest (1) anchor
     * @param index          the section the position is in: between anchor index and index + 1
     * @param relativePercent position within that section, 0 to 1
     */
    public abstract void onTranslateChange(float globalPercent, int index, float relativePercent);
}
