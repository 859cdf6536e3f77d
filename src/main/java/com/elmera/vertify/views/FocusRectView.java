/*
 * Draws a fixed-size focus marker: a white outer ring, a smaller inner ring and a horizontal line
 * across the inner ring. init converts the dp constants to pixels once, onMeasure reports that
 * size, and onDraw paints all three shapes with one reused Paint.
 */
package com.elmera.vertify.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elmera.application.BaseApplication;

public class FocusRectView extends View {

	public static final int VIP_FOCUS_RECT_WIDTH = 72;
	public static final int VIP_FOCUS_RECT_HEIGHT = 72;
	private static final float VIP_FOCUS_RECT_STROKE_WIDTH = 2.0f;
	private static final float VIP_FOCUS_RECT_STROKE_WIDTH_INNER = 3.0f;
	private static final int VIP_FOCUS_RECT_ALPHA = 242;
	private static final int VIP_FOCUS_RECT_ALPHA_INNER = 255;

	private int mWidth;
	private int mHeight;
	private float mRadius;
	private float mRadiusInner;
	private float mStrokeWidth;
	private float mStrokeWidthInner;
	private Paint mPaint;
	private Path mPathLine;

	public FocusRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FocusRectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public FocusRectView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// With a screen density of 2.0, the width and height become 144 px.
		mWidth = (int) ((VIP_FOCUS_RECT_WIDTH * BaseApplication.mScreenDensity));
		mHeight = (int) ((VIP_FOCUS_RECT_HEIGHT * BaseApplication.mScreenDensity));
		mStrokeWidth = (VIP_FOCUS_RECT_STROKE_WIDTH * BaseApplication.mScreenDensity);
		mStrokeWidthInner = (VIP_FOCUS_RECT_STROKE_WIDTH_INNER * BaseApplication.mScreenDensity);
		// Subtracting the stroke keeps the ring inside the view: at density 2.0, (144 - 4) / 2 =
		// 70, and half the 4 px stroke reaches exactly 72.
		mRadius = (mWidth - mStrokeWidth) / 2;
		// At density 2.0 this gives (144 - 6) / 5 = 27.6 px.
		mRadiusInner = (mWidth - mStrokeWidthInner) / 5;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored.
		setMeasuredDimension(mWidth, mHeight);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Created on the first draw, then reused.
		if (mPaint == null) {
			mPaint = new Paint();
			mPathLine = new Path();
		}

		mPaint.setShadowLayer(1, 1, -1, Color.BLACK);
		mPaint.setStyle(Style.STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setAlpha(VIP_FOCUS_RECT_ALPHA);
		canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mPaint);

		// The inner ring and the line both use these settings, so they must follow the outer
		// ring's draw.
		mPaint.setStrokeWidth(mStrokeWidthInner);
		mPaint.setAlpha(VIP_FOCUS_RECT_ALPHA_INNER);
		canvas.drawCircle(mWidth / 2, mHeight / 2, mRadiusInner, mPaint);

		mPathLine.reset();
		// The inset keeps the line inside the ring: at density 2.0 it runs from x 50.4 to 93.6.
		mPathLine.moveTo(mWidth / 2 - mRadiusInner + mStrokeWidthInner, mHeight / 2);
		mPathLine.lineTo(mWidth / 2 + mRadiusInner - mStrokeWidthInner, mHeight / 2);
		canvas.drawPath(mPathLine, mPaint);
		super.onDraw(canvas);
	}
}
