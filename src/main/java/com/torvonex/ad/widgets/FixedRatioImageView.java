/*
 * An image view whose measured height is always its measured width times a ratio, which comes from
 * a styled attribute or defaults to 0.6. Each image setter re-reads ImageView's current drawable
 * through reflection. When that drawable is a nine-patch, onDraw stretches it over the whole view
 * instead of using the normal image drawing. The dirty flag is raised by a new image and by
 * setFrame, so the next draw resets the nine-patch bounds to the current size exactly once.
 */
package com.torvonex.ad.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import unnamed.ErrorReporter;
import unnamed.R;

public class FixedRatioImageView extends AppCompatImageView {

	/**
	 * Height-to-width factor: at the default, a width of 500 gives a height of 300.
	 */
	private float ratio = 0.6f;
	
	/**
	 * Copy of ImageView's private drawable, used only by the nine-patch path in onDraw.
	 */
	private Drawable	drawable;
	/**
	 * Raised on any image or frame change, so onDraw recomputes the bounds once per change and not
	 * on every frame.
	 */
	boolean				dirty;
	boolean				isNinePatch;
	
	/* Constructors */

	/**
	 * 
	 * @see View#View(Context)
	 */
	public FixedRatioImageView(Context context) {
		super(context);
	}

	/**
	 * 
	 * @see View#View(Context, AttributeSet, int)
	 */
	public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readRatio(context, attrs);
	}
	
	/**
	 * 
	 * @see View#View(Context, AttributeSet)
	 */
	public FixedRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		readRatio(context, attrs);
	}

	/**
	 * Falls back to 0.6 when the RatioView ratio attribute is absent. The TypedArray is recycled
	 * in finally, so it is released even if reading throws.
	 */
	private void readRatio(final Context context, final AttributeSet attrs) {
	    final Resources.Theme theme = context.getTheme();
	    {
            final TypedArray a = theme.obtainStyledAttributes(
                    attrs, R.styleable.RatioView, 0, 0);
            try {
                ratio = a.getFloat(R.styleable.RatioView_ratio, 0.6f);
            }
            finally {
                a.recycle();
            }
        }
    }

	/**
	 * 
	 * @see ImageView#setImageResource(int)
	 */
	@Override
	public void setImageResource (final int resId)
	{
		super.setImageResource(resId);
		refreshDrawable();
	}
	
	/**
	 * 
	 * @see ImageView#setImageURI(Uri)
	 */
	@Override
	public void setImageURI (final Uri uri)
	{
		super.setImageURI(uri);
		refreshDrawable();
	}
	
	/**
	 * 
	 * @see ImageView#setImageDrawable(Drawable)
	 */
	@Override
	public void setImageDrawable (final Drawable drawable)
	{
		super.setImageDrawable(drawable);
		refreshDrawable();
	}

	/**
	 * The cached drawable is cleared first, so a failed reflective read leaves the view on the
	 * normal drawing path and not holding the old image. Failures are reported, not thrown.
	 */
	private void refreshDrawable() {
		try {
			drawable = null;
			isNinePatch = false;
		    final Field f = ImageView.class.getDeclaredField("mDrawable");
		    f.setAccessible(true);
			drawable = (Drawable)f.get(this);
			isNinePatch = drawable instanceof NinePatchDrawable;
			dirty = true;
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	/**
	 * 
	 * @see ImageView#onDraw(Canvas)
	 */
	@Override
	protected void onDraw (final Canvas canvas)
	{
		// Nine-patches are drawn stretched to the full view size, with scale type and padding
		// ignored; any other drawable goes through ImageView's own drawing.
		if (drawable != null && isNinePatch) {
			if (dirty) {
				dirty = false;
				drawable.setBounds(0, 0, getWidth(), getHeight());
			}
			drawable.draw(canvas);
		}
		else {
			super.onDraw(canvas);
			
		}
	}
	
	/**
	 * Follows the contract stated in its superclass (don't forget calling the super method).
	 */
	@Override
	protected boolean setFrame (final int l, final int t, final int r, final int b)
	{
		// A new frame can change width and height, so the nine-patch bounds must be recomputed on
		// the next draw.
		dirty = true;
		return super.setFrame(l, t, r, b);
	}
	
	@Override
	protected void onMeasure (
    	int widthMeasureSpec,
    	final int heightMeasureSpec )
    {
		// When the parent offers a positive width as a limit or leaves it unspecified, and the
		// layout asks for match_parent, the spec is forced to exactly that width. The view then
		// fills the parent and does not wrap the image.
		final int parentW = MeasureSpec.getSize(widthMeasureSpec);
		final int parentWMode = MeasureSpec.getMode(widthMeasureSpec);
		if (parentW > 0
		&&	(	parentWMode == MeasureSpec.UNSPECIFIED
			||	parentWMode == MeasureSpec.AT_MOST )
		) {
			final ViewGroup.LayoutParams lp = getLayoutParams();
			if (	lp != null
    			&&	lp.width == ViewGroup.LayoutParams.MATCH_PARENT
    		) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentW, MeasureSpec.EXACTLY);
			}
		}
    	
		super.onMeasure (widthMeasureSpec, heightMeasureSpec);
		
		// Height replaces whatever super measured, and the cast truncates: a width of 333 at 0.6
		// gives 199.8, stored as 199.
		final int w = getMeasuredWidth();
		final int h = (int)(w * ratio);
	    setMeasuredDimension(w, h);
    }

}
