// Stand-in for xenione's swipemaker SwipeLayout: a FrameLayout dragged sideways between anchor positions.
package com.xenione.libs.swipemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Anchors are horizontal offsets in pixels (0 is the resting place). A drag moves the view between
 * the lowest and highest anchor; on release it settles on the nearest one. Every move is reported
 * to an AbsCoordinatorLayout parent.
 */
public class SwipeLayout extends FrameLayout {

    private int[] anchors = {0};
    private final int touchSlop;
    private float downX;
    private float downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void anchor(Integer... points) {
        int[] sorted = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            sorted[i] = points[i];
        }
        Arrays.sort(sorted);
        anchors = sorted.length > 0 ? sorted : new int[]{0};
        float translation = getTranslationX();
        if (translation < anchors[0] || translation > anchors[anchors.length - 1]) {
            translateTo(translation);
        }
    }

    /** Moves the view to x (kept between the outer anchors) and tells the coordinator. */
    public void translateTo(float x) {
        float min = anchors[0];
        float max = anchors[anchors.length - 1];
        x = Math.max(min, Math.min(max, x));
        setTranslationX(x);
        ViewParent parent = getParent();
        if (parent instanceof AbsCoordinatorLayout) {
            int index = 0;
            while (index < anchors.length - 2 && x >= anchors[index + 1]) {
                index++;
            }
            float global = max > min ? (x - min) / (max - min) : 0f;
            float relative = 0f;
            if (anchors.length > 1 && anchors[index + 1] > anchors[index]) {
                relative = (x - anchors[index]) / (anchors[index + 1] - anchors[index]);
            }
            ((AbsCoordinatorLayout) parent).onTranslateChange(global, index, relative);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfMoved(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfMoved(event)) {
                    translateTo(downTranslation + event.getRawX() - downX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    translateTo(nearestAnchor(getTranslationX()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getRawX();
        downTranslation = getTranslationX();
        dragging = false;
    }

    private boolean startDragIfMoved(MotionEvent event) {
        if (!dragging && Math.abs(event.getRawX() - downX) > touchSlop) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private int nearestAnchor(float x) {
        int nearest = anchors[0];
        for (int anchor : anchors) {
            if (Math.abs(anchor - x) < Math.abs(nearest - x)) {
                nearest = anchor;
            }
        }
        return nearest;
    }
}
