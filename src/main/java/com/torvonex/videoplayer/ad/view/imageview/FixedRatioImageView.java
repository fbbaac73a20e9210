/*
 * Keeps an image view's height at a fixed fraction of its measured width, and draws nine-patch
 * images stretched over the whole view. Each image setter reads ImageView's private mDrawable
 * field by reflection. onDraw draws that drawable directly when it is a NinePatchDrawable and
 * otherwise defers to ImageView. setFrame and refreshDrawable set boundsDirty, so the nine-patch
 * bounds are set again only after the drawable or the frame changes.
 */
package com.torvonex.videoplayer.ad.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import unnamed.ErrorReporter;
import unnamed.R;

public class FixedRatioImageView extends AppCompatImageView {
   private float ratio = 0.6f;

   public FixedRatioImageView(Context context) {
	  super(context);
   }

   public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  loadAttributes(context, attrs);
   }

   public FixedRatioImageView(Context context, AttributeSet attrs) {
	  this(context, attrs, 0);
	  loadAttributes(context, attrs);
   }

   private void loadAttributes(Context context, AttributeSet attrs) {
	  TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioView, 0, 0);
	  try {
		 // The first RatioView attribute overrides the 0.6 default; it is height divided by width.
		 ratio = attributes.getFloat(0, 0.6f);
	  } finally {
		 attributes.recycle();
	  };
   }

    /* Perform nine-patch handling */
   @Override
   public void setImageResource(int resId) {
	  super.setImageResource(resId);
	  refreshDrawable();
   }

   @Override
   public void setImageURI(Uri uri) {
	  super.setImageURI(uri);
	  refreshDrawable();
   }

   @Override
   public void setImageDrawable(Drawable drawable) {
	  super.setImageDrawable(drawable);
	  refreshDrawable();
   }

   private Drawable drawable;
   boolean isNinePatch;
   private void refreshDrawable() {
	  try {
		 // Both fields are reset before the lookup, so if reflection fails the view falls back to
		 // normal ImageView drawing.
		 drawable = null;
		 isNinePatch = false;

		 Field field = ImageView.class.getDeclaredField("mDrawable");
		 field.setAccessible(true);
		 // Reading the field after super has stored the image gives the drawable ImageView will
		 // actually draw.
		 drawable = (Drawable) field.get(this);

		 isNinePatch = drawable instanceof NinePatchDrawable;
		 boundsDirty = true;
	  } catch (Exception e) {
		 ErrorReporter.report(e);
	  }
   }

   @Override
   protected void onDraw(Canvas canvas) {
	  // The nine-patch path skips ImageView's scale type and image matrix, so the patch stretches
	  // to the full view instead of being scaled as a picture.
	  if (drawable != null && isNinePatch) {
		 if (boundsDirty) {
			boundsDirty = false;
			drawable.setBounds(0, 0, getWidth(), getHeight());
		 }
		 drawable.draw(canvas);
	  } else {
		 super.onDraw(canvas);
	  }
   }

   boolean boundsDirty;
   @Override
   protected boolean setFrame(int l, int t, int r, int b) {
	  // A new frame can change the size, so the nine-patch bounds must be recomputed on the next
	  // draw.
	  boundsDirty = true;
	  return super.setFrame(l, t, r, b);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
	  int widthMode = MeasureSpec.getMode(widthMeasureSpec);

	  // With a MATCH_PARENT width under an AT_MOST or UNSPECIFIED spec, the width is forced to
	  // exactly the parent's size, so the ratio is applied to the full width and not to the
	  // image's own width.
	  if (parentWidth > 0 && (MeasureSpec.AT_MOST == widthMode || MeasureSpec.UNSPECIFIED == widthMode)) {
		 ViewGroup.LayoutParams lp = getLayoutParams();
		 if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
		 }
	  }

	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  int width = getMeasuredWidth();
	  // The height spec is ignored. For example, a width of 500 with ratio 0.6 gives a height of
	  // 300; fractions are truncated by the int cast.
	  int height = (int) (width * ratio);
	  setMeasuredDimension(width, height);
   }
}
