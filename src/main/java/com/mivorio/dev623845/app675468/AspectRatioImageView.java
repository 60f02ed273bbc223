package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that sizes itself from its drawable's aspect ratio. The available size can be capped
 * to a fraction of a chosen ancestor's size.
 */
public class AspectRatioImageView extends ImageView {
    private final boolean fixHeightRatio;
    private final boolean fixWidthRatio;
    private final double heightRatio;
    private final int targetParentId;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, i, 0);
        // Attribute 0 holds flags. Bit 1 keeps the given width and derives the height, bit 2 keeps
        // the height and derives the width, and both together fit the image inside the available
        // box.
        this.fixWidthRatio = (obtainStyledAttributes.getInt(0, 0) & 1) == 1;
        this.fixHeightRatio = (obtainStyledAttributes.getInt(0, 0) & 2) == 2;
        // An id of -1 means no ancestor cap. Both ratios default to 1.0.
        this.targetParentId = obtainStyledAttributes.getResourceId(2, -1);
        this.widthRatio = (double) obtainStyledAttributes.getFloat(3, 1.0f);
        this.heightRatio = (double) obtainStyledAttributes.getFloat(1, 1.0f);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        MeasureSpec.getMode(i);
        MeasureSpec.getMode(i2);
        MeasureSpec.getSize(i);
        MeasureSpec.getSize(i2);
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        int paddingTop = getPaddingTop() + getPaddingBottom();
        // All ratio math uses the content area with padding removed. Padding is added back when
        // the exact specs are built.
        double size = (double) (MeasureSpec.getSize(i) - paddingLeft);
        double size2 = (double) (MeasureSpec.getSize(i2) - paddingTop);
        // Limit the available size to a fraction of the target ancestor's size
        if (this.targetParentId != -1 && !(this.widthRatio == 1.0d && this.heightRatio == 1.0d)) {
            ViewParent parent = getParent();
            // Walks up the View ancestors to the first with the target id. If none matches, no
            // cap is applied. The cap is also skipped when both ratios are 1.0.
            while (parent instanceof View) {
                View view = (View) parent;
                if (view.getId() != this.targetParentId) {
                    parent = view.getParent();
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // An explicit positive layout size takes precedence over the ancestor's
                        // last measured size. Example: ancestor 1000 px wide, widthRatio 0.5 and
                        // 20 px horizontal padding give a 480 px cap. A cap of 0 or below is
                        // ignored.
                        double width = layoutParams.width > 0 ? (double) layoutParams.width : (double) view.getMeasuredWidth();
                        double maxWidth = width * this.widthRatio - (double) paddingLeft;
                        double height = layoutParams.height > 0 ? (double) layoutParams.height : (double) view.getMeasuredHeight();
                        double maxHeight = height * this.heightRatio - (double) paddingTop;
                        if (maxWidth > 0.0d && size > maxWidth) {
                            size = maxWidth;
                        }
                        if (maxHeight > 0.0d && size2 > maxHeight) {
                            size2 = maxHeight;
                        }
                    }
                    break;
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (this.fixWidthRatio && this.fixHeightRatio) {
                double intrinsicWidth = (double) drawable.getIntrinsicWidth();
                double intrinsicHeight = (double) drawable.getIntrinsicHeight();
                if (intrinsicWidth > 0.0d && intrinsicHeight > 0.0d) {
                    // Uses the smaller scale so the image fits in both directions. Example: a
                    // 400x300 box with a 200x200 drawable gives min(2, 1.5) = 1.5, so 300x300 plus
                    // padding. Adding 0.5 before the int cast rounds to the nearest pixel.
                    double min = Math.min(Math.abs(size / intrinsicWidth), Math.abs(size2 / intrinsicHeight));
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (intrinsicWidth * min + 0.5d)) + paddingLeft, 1073741824), MeasureSpec.makeMeasureSpec(((int) (intrinsicHeight * min + 0.5d)) + paddingTop, 1073741824));
                    return;
                }
                // Drawables without an intrinsic size report -1 and fall back to normal measuring.
                super.onMeasure(i, i2);
                return;
            }
            if (this.fixWidthRatio) {
                double intrinsicWidth = (double) drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0.0d) {
                    double intrinsicHeight = (double) drawable.getIntrinsicHeight();
                    // Height = width × drawable height / width. Example: 300 px of width and a
                    // 200x100 drawable give 150. The width spec passes through unchanged.
                    super.onMeasure(i, MeasureSpec.makeMeasureSpec(((int) (size * intrinsicHeight / intrinsicWidth + 0.5d)) + paddingTop, 1073741824));
                    return;
                }
                super.onMeasure(i, i2);
                return;
            }
            if (this.fixHeightRatio) {
                double intrinsicHeight = (double) drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0.0d) {
                    double intrinsicWidth = (double) drawable.getIntrinsicWidth();
                    // Width = height × drawable width / height. The height spec passes through
                    // unchanged.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (size2 * intrinsicWidth / intrinsicHeight + 0.5d)) + paddingLeft, 1073741824), i2);
                    return;
                }
                super.onMeasure(i, i2);
                return;
            }
            super.onMeasure(i, i2);
            return;
        }
        super.onMeasure(i, i2);
    }
}
