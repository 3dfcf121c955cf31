/*
 * Changes only how the view measures itself: the width comes from the parent's spec and the height
 * follows the drawable's aspect ratio.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView as wide as its space and as tall as its picture's proportions ask.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// Drawables without an intrinsic size report -1, and a zero width would divide by zero, so
		// both cases fall back to normal measuring.
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// A 400x300 picture in a 600 px width gets 600*300/400 = 450 px.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
