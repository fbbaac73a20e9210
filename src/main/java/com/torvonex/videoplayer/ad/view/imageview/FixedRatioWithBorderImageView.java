/*
 * Adds a rectangular stroked border on top of the fixed-ratio image view, drawn after the parent
 * has drawn the image. Border width and colour come from attributes, defaulting to the ui_2_dp
 * dimension and a fixed colour.
 */
package com.torvonex.videoplayer.ad.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.R;

public class FixedRatioWithBorderImageView extends FixedRatioImageView {

   private int borderColor;
   private int borderWidth;

   public FixedRatioWithBorderImageView(Context context) {
	  super(context);
   }

   public FixedRatioWithBorderImageView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  loadAttributes(context, attrs);
   }

   public FixedRatioWithBorderImageView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  loadAttributes(context, attrs);
   }

   private void loadAttributes(Context context, AttributeSet attrs) {
	  TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.FixedRatioWithBorderImageView);
	  // Attribute index 1 holds the width and index 0 the colour.
	  borderWidth = attributes.getDimensionPixelSize(1, getResources()
				.getDimensionPixelSize(R.dimen.ui_2_dp));
	  borderColor = attributes.getColor(0, Color.parseColor("#ff4F5054"));
	  attributes.recycle();
   }

   @Override
   protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  int x = this.getWidth();
	  int y = this.getHeight();
	  // A border width of zero turns the border off entirely.
	  if (borderWidth != 0) {
		 Paint mPaint = new Paint();
		 mPaint.setStyle(Paint.Style.STROKE);
		 mPaint.setAntiAlias(true);
		 mPaint.setColor(borderColor);
		 mPaint.setStrokeWidth(borderWidth);
		 // A stroke is centred on the rectangle's edges, so half of its width lies beyond the view
		 // bounds.
		 canvas.drawRect(0, 0, x, y, mPaint);
	  }
   }
}
