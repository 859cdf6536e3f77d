/*
 * Swipe coordinator that positions a SwipeLayout foreground between a delete view on one side and
 * an action view on the other. doInitialViewsLocation finds all three child views by id and
 * anchors the foreground from their measured sizes.
 */
package com.elmera.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elmera.R;
import com.xenione.libs.swipemaker.AbsCoordinatorLayout;
import com.xenione.libs.swipemaker.SwipeLayout;

public class BothSideCoordinatorLayout extends AbsCoordinatorLayout {

    private SwipeLayout mForegroundView;
    private View mDelete;
    private View mAction;

    public BothSideCoordinatorLayout(Context context) {
        super(context);
    }

    public BothSideCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BothSideCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BothSideCoordinatorLayout(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void doInitialViewsLocation() {
        mForegroundView = (SwipeLayout) findViewById(R.id.foregroundView);
        mDelete = findViewById(R.id.deleteDeposit);
        mAction = findViewById(R.id.action);
        // Anchor points are the negative delete width, 0 and the action view's right edge; for
        // example, a 120 px delete view and an action right edge of 200 give anchor(-120, 0, 200).
        // The sizes are only nonzero after layout.
        mForegroundView.anchor(-mDelete.getWidth(), 0, mAction.getRight());
    }

    @Override
    public void onTranslateChange(float translation, int side, float distance) {
    }
}
