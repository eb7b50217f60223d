/*
 * Sizes an ImageView to keep its drawable's intrinsic aspect ratio during measurement. The
 * constructor reads fixed flags and ratios from styled attributes. onMeasure can first cap the
 * available width and height by a multiple of an ancestor's size. It then scales the drawable to
 * fit that space and passes EXACTLY specs for the adjusted dimensions to ImageView. With no
 * drawable, no flag set or a non-positive intrinsic size on the axis it uses, it falls back to
 * ImageView's default measuring.
 */
package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	private final boolean adjustWidth, adjustHeight;
	private final int ratioParentId;
	private final double widthRatio, heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
		// Attributes are read by index: index 0 is a bit mask (0x01 adjusts width, 0x02 height),
		// index 2 is an ancestor id, and indices 3 and 1 are the width and height ratios, each
		// defaulting to 1.
		TypedArray a = context.obtainStyledAttributes(attrs, ViewResources.Styleable.AspectRatioImageView, defaultStyle, 0);
		adjustWidth = ((a.getInt(0, 0) & 0x01) == 0x01);
		adjustHeight = ((a.getInt(0, 0) & 0x02) == 0x02);
		ratioParentId = a.getResourceId(2, -1);
		widthRatio = a.getFloat(3, 1);
		heightRatio = a.getFloat(1, 1);
		a.recycle();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int padding = getPaddingLeft() + getPaddingRight();
		final int vPadding = getPaddingTop() + getPaddingBottom();

		// This is the space left for content after padding, taken from the spec size whatever its
		// mode. It is zero or negative when the spec size does not exceed the padding.
		double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - padding;
		double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - vPadding;

		// Check for parent
		if (ratioParentId != -1 && !(widthRatio == 1 && heightRatio == 1)) {
			View view;
			ViewParent parent = getParent();
			// Walks up the parents until the first one with the matching id, or until the parent
			// is null or not a view (the window's root).
			while ((view = parent instanceof View ? (View) parent : null) != null) {
				if (view.getId() == ratioParentId) {
					// Found
					ViewGroup.LayoutParams parentLayoutParams = view.getLayoutParams();
					if (parentLayoutParams != null) {

						double maxWidthTemp;
						double maxHeightTemp;

						// A positive layout size is a fixed pixel size. Otherwise (the match or
						// wrap constants) the ancestor's last measured size is used. For example,
						// width 400 with ratio 0.5 and padding 20 gives 180.
						if (parentLayoutParams.width > 0) {
							maxWidthTemp = parentLayoutParams.width * widthRatio - padding;
						}
						else {
							maxWidthTemp = view.getMeasuredWidth() * widthRatio - padding;
						}

						if (parentLayoutParams.height > 0) {
							maxHeightTemp = parentLayoutParams.height * heightRatio - vPadding;
						}
						else {
							maxHeightTemp = view.getMeasuredHeight() * heightRatio - vPadding;
						}


						// A cap applies only when it is positive and tighter than the spec, so an
						// ancestor that is not yet measured (measured size 0) leaves the spec as
						// it is.
						if (maxWidthTemp > 0D && maxWidth > maxWidthTemp) {
							maxWidth = maxWidthTemp;
						}

						if (maxHeightTemp > 0D && maxHeight > maxHeightTemp) {
							maxHeight = maxHeightTemp;
						}

					}
					break;
				}
				else {
					parent = view.getParent();
				}
			}
		}

		Drawable d = getDrawable();

		if (d != null) {

			if (adjustWidth && adjustHeight) {
				// Get the intrinsic dimensions of the underlying bitmap
				double w = d.getIntrinsicWidth();
				double h = d.getIntrinsicHeight();

				if (w > 0D && h > 0D) {
					// These are per-axis scale factors, and abs keeps them non-negative when
					// padding exceeds the spec. The smaller factor fits the whole drawable: spec
					// 300x400 with a 100x50 drawable gives factors 3 and 8, so k = 3 and the
					// result is 300x150 plus padding.
					maxWidth = Math.abs(maxWidth / w);
					maxHeight = Math.abs(maxHeight / h);

					double k = Math.min(maxWidth, maxHeight);

					int widthSpecNew = MeasureSpec.makeMeasureSpec((int)(w*k + 0.5) + padding, MeasureSpec.EXACTLY);
					int heightSpecNew = MeasureSpec.makeMeasureSpec((int)(h*k + 0.5) + vPadding, MeasureSpec.EXACTLY);
					super.onMeasure(widthSpecNew, heightSpecNew);
				}
				else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else if (adjustWidth) {
				double w = d.getIntrinsicWidth();

				if (w > 0D) {
					double h = d.getIntrinsicHeight();

					// Width keeps the parent's spec and height follows the ratio, rounded. For
					// example, width 200 with a 100x50 drawable gives height 100 plus vertical
					// padding.
					int heightSpecNew = MeasureSpec.makeMeasureSpec((int)(h*maxWidth/w + 0.5) + vPadding, MeasureSpec.EXACTLY);
					super.onMeasure(widthMeasureSpec, heightSpecNew);
				}
				else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else if (adjustHeight) {
				double h = d.getIntrinsicHeight();

				if (h > 0D) {
					double w = d.getIntrinsicWidth();

					// Mirror of the width case: height keeps its spec and width becomes w *
					// maxHeight / h, rounded, plus horizontal padding.
					int widthSpecNew = MeasureSpec.makeMeasureSpec((int)(w*maxHeight/h + 0.5) + padding, MeasureSpec.EXACTLY);
					super.onMeasure(widthSpecNew, heightMeasureSpec);
				}
				else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
