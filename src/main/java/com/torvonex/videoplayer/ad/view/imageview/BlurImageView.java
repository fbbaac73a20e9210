/*
 * Blurs a snapshot of what this view itself currently draws. blur() captures the drawing cache on
 * the calling thread and copies it; a new worker thread then redraws the copy onto a view-sized
 * bitmap, optionally shrinks it by 1/sampleRatio, blurs it with BitmapBlurHelper and posts a
 * BlurImageUpdater back to the view. While the view has no size, pendingBlur defers the request
 * until the next onLayout.
 */
package com.torvonex.videoplayer.ad.view.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapBlurHelper;
import unnamed.BlurImageUpdater;
import unnamed.R;

@SuppressLint("AppCompatCustomView")
public class BlurImageView extends ImageView {
   protected Bitmap cacheBitmap;
   protected Bitmap blurBitmap;

   protected int blurRadius;
   protected float sampleRatio;
   protected float scale;
   protected boolean downscale;
   private boolean pendingBlur = false;

   public BlurImageView(Context paramContext) {
	  this(paramContext, (AttributeSet) null);
   }

   public BlurImageView(Context paramContext, AttributeSet paramAttributeSet) {
	  this(paramContext, paramAttributeSet, 0);
   }

   public BlurImageView(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr) {
	  super(paramContext, paramAttributeSet, defStyleAttr);
	  TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.BlurImageView);
	  // The attribute defaults are downscale on, radius 8 and sample ratio 8, so scale defaults to
	  // 1/8 = 0.125.
	  this.downscale = typedArray.getBoolean(0, true);
	  this.blurRadius = typedArray.getInt(1, 8);
	  this.sampleRatio = typedArray.getInt(2, 8);
	  this.scale = 1.0F / this.sampleRatio;
	  typedArray.recycle();
   }

   protected void onMeasure(int paramInt1, int paramInt2) {
	  super.onMeasure(paramInt1, paramInt2);
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	  super.onLayout(changed, left, top, right, bottom);

	  // This retries a blur that was requested before the view had a width and height; the flag is
	  // cleared first so the retry runs only once.
	  if (this.pendingBlur) {
		 pendingBlur = false;
		 blur();
	  }
   }

   /**
    * Capture runs on the calling thread and the blur on a new thread. The result reaches the
    * view only through post(BlurImageUpdater).
    */
   public final void blur() {
	  // A zero-sized view has no drawing cache worth capturing, so the request is only recorded
	  // for onLayout.
	  if (getWidth() <= 0 || getHeight() <= 0) {
		 this.pendingBlur = true;
		 return;
	  }
	  cacheBitmap = getCacheBitmap();
	  // The worker gets its own copy, so later rebuilds of the drawing cache on the UI thread
	  // cannot change what is being blurred.
	  final Bitmap captured = cacheBitmap != null ? cacheBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
	  new Thread() {
		 public final void run() {
			super.run();
			setBitmap(captured);
		 }
	  }.start();
   }

   private Bitmap getCacheBitmap() {
	  buildDrawingCache();
	  return getDrawingCache();
   }

   private void setBitmap(Bitmap cacheBitmap1) {
	  // The size is read again on the worker thread; if it has become zero, the capture is dropped
	  // and the blur waits for the next layout.
	  if (getWidth() > 0 && getHeight() > 0) {
		 if (cacheBitmap1 != null) {
			// blurBitmap is view-sized. The drawing-cache content is drawn at its origin.
			this.blurBitmap = Bitmap.createBitmap(this.getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas localCanvas = new Canvas(this.blurBitmap);
			localCanvas.scale(1.0F, 1.0F);
			Paint localPaint = new Paint();
			localPaint.setFlags(2);
			localCanvas.drawBitmap(cacheBitmap1, 0.0F, 0.0F, localPaint);
			// The pipeline continues on a mutable copy, so blurBitmap keeps the unscaled,
			// unblurred snapshot.
			cacheBitmap1 = getNewBitmap();

			if (this.downscale) {
			   Matrix localMatrix = new Matrix();
			   // For example, an 800x600 view with the default scale of 0.125 is blurred as a
			   // 100x75 bitmap, which makes the blur cheaper.
			   localMatrix.postScale(this.scale, this.scale);
			   Bitmap localBitmap = Bitmap.createBitmap(cacheBitmap1, 0, 0, cacheBitmap1.getWidth(), cacheBitmap1.getHeight(), localMatrix, true);
			   // The full-size copy is no longer needed once the scaled version exists.
			   cacheBitmap1.recycle();
			   cacheBitmap1 = localBitmap;
			}

			System.currentTimeMillis();
			cacheBitmap1 = BitmapBlurHelper.blur(cacheBitmap1, this.blurRadius);
			// Only this post puts the result on the UI thread.
			this.post(new BlurImageUpdater(this, cacheBitmap1));
		 }
	  } else {
		 this.pendingBlur = true;
	  }
   }

   private Bitmap getNewBitmap() {
	  return this.blurBitmap.copy(this.blurBitmap.getConfig(), true);
   }
}
