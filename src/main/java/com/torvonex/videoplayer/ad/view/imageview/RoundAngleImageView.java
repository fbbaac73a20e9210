/*
 * Clips an image view's drawing to a rounded rectangle whose corner radius comes from an attribute
 * and defaults to 0. onLayout caches the view size. onDraw rebuilds a path from that cached size
 * on every draw and clips the canvas before ImageView draws, so only the content drawn in onDraw
 * gets the rounded corners.
 */
package com.torvonex.videoplayer.ad.view.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.R;

@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {
   private int cornerRadius;
   private Path path;

   private int viewWidth;
   private int viewHeight;

   public RoundAngleImageView(Context context) {
	  this(context, null);
   }

   public RoundAngleImageView(Context context, AttributeSet attrs) {
	  this(context, attrs, 0);
   }

   public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
	  super(context, attrs, defStyleAttr);

	  // Before API 18, hardware-accelerated canvases do not support clipPath, so the view falls
	  // back to a software layer.
	  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
		 setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	  }

	  TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);

	  cornerRadius = array.getDimensionPixelOffset(0, 0);

	  array.recycle();
   }



   @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	  super.onLayout(changed, left, top, right, bottom);

	  // Until the first layout both sizes are 0, so a positive radius fails the check in onDraw
	  // and nothing is clipped.
	  viewWidth = getWidth();
	  viewHeight = getHeight();
   }

   @Override
   protected void onDraw(Canvas canvas) {

	  // Corners are rounded only when both sides fit two radii; for example, a radius of 20 needs
	  // at least 40x40, otherwise the image is drawn unclipped. A radius of 0 always passes, and
	  // the path is then a plain rectangle.
	  if (viewWidth >= cornerRadius * 2 && viewHeight >= cornerRadius * 2) {
		 if (path == null) {
			path = new Path();
		 }
		 path.reset();
		 // The path goes clockwise from the top edge, and each corner is a quadratic curve whose
		 // control point is the sharp corner, so the rounded corners approximate circular arcs.
		 path.moveTo(cornerRadius, 0);
		 path.lineTo(viewWidth - cornerRadius, 0);
		 path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
		 path.lineTo(viewWidth, viewHeight - cornerRadius);
		 path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
		 path.lineTo(cornerRadius, viewHeight);
		 path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
		 path.lineTo(0, cornerRadius);
		 path.quadTo(0, 0, cornerRadius, 0);

		 canvas.clipPath(path);
	  }
	  super.onDraw(canvas);
   }
}
